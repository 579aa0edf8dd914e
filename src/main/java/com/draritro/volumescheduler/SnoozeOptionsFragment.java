/*
 * Dialog that edits the six snooze durations. onCreateView fills each field with its stored
 * minutes from MyApplication.mysettings, defaulting to 5, 10, 15, 30, 60 and 90. Tapping Done
 * refills any empty field with its default, parses all six as ints, commits them under
 * SettingFragment's snooze keys and closes the dialog.
 */
package com.draritro.volumescheduler;

import android.app.DialogFragment;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

public class SnoozeOptionsFragment extends DialogFragment implements View.OnClickListener {

	private EditText txtSnoozeEdit1,txtSnoozeEdit2,txtSnoozeEdit3,txtSnoozeEdit4,txtSnoozeEdit5,txtSnoozeEdit6;
	private Button btnDone;
	
	/**
	 * Empty fields are reset before parsing because Integer.valueOf throws NumberFormatException
	 * on an empty string. For example, clearing the fourth field and tapping Done stores 30 for
	 * it.
	 */
	@Override
	public void onClick(View v) {

	switch (v.getId()) {
	case R.id.btnDone:
		if(txtSnoozeEdit1.getText().length()==0)
		{
			txtSnoozeEdit1.setText("5");
		}
		if(txtSnoozeEdit2.getText().length()==0)
		{
			txtSnoozeEdit2.setText("10");
		}
		if(txtSnoozeEdit3.getText().length()==0)
		{
			txtSnoozeEdit3.setText("15");
		}
		if(txtSnoozeEdit4.getText().length()==0)
		{
			txtSnoozeEdit4.setText("30");
		}
		if(txtSnoozeEdit5.getText().length()==0)
		{
			txtSnoozeEdit5.setText("60");
		}
		if(txtSnoozeEdit6.getText().length()==0)
		{
			txtSnoozeEdit6.setText("90");
		}
		
		// All six values go through one editor and a single commit, so they are saved together,
		// and dismiss runs only after the commit returns.
		SharedPreferences.Editor editor=MyApplication.mysettings.edit();
		editor.putInt(SettingFragment.pref_SNOOZE_1_MINUTES, Integer.valueOf(txtSnoozeEdit1.getText().toString()));
		editor.putInt(SettingFragment.pref_SNOOZE_2_MINUTES, Integer.valueOf(txtSnoozeEdit2.getText().toString()));
		editor.putInt(SettingFragment.pref_SNOOZE_3_MINUTES, Integer.valueOf(txtSnoozeEdit3.getText().toString()));
		editor.putInt(SettingFragment.pref_SNOOZE_4_MINUTES, Integer.valueOf(txtSnoozeEdit4.getText().toString()));
		editor.putInt(SettingFragment.pref_SNOOZE_5_MINUTES, Integer.valueOf(txtSnoozeEdit5.getText().toString()));
		editor.putInt(SettingFragment.pref_SNOOZE_6_MINUTES, Integer.valueOf(txtSnoozeEdit6.getText().toString()));
		editor.commit();
		
		dismiss();

		break;

	default:	break;
	}}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.snooze_option_dialog, container, false);
		
		// getDialog is non-null here because the fragment is shown as a dialog from
		// SettingFragment.
		getDialog().setTitle(getString(R.string.txt_snooze_config_title));
		
		//init view
		txtSnoozeEdit1=(EditText) view.findViewById(R.id.txtSnoozeEdit1);
		txtSnoozeEdit2=(EditText) view.findViewById(R.id.txtSnoozeEdit2);
		txtSnoozeEdit3=(EditText) view.findViewById(R.id.txtSnoozeEdit3);
		txtSnoozeEdit4=(EditText) view.findViewById(R.id.txtSnoozeEdit4);
		txtSnoozeEdit5=(EditText) view.findViewById(R.id.txtSnoozeEdit5);
		txtSnoozeEdit6=(EditText) view.findViewById(R.id.txtSnoozeEdit6);

		// Concatenating with an empty string turns the stored int into text for the field. A
		// missing key shows its default, here 5.
		txtSnoozeEdit1.setText(""+MyApplication.mysettings.getInt(SettingFragment.pref_SNOOZE_1_MINUTES, 5));
		txtSnoozeEdit2.setText(""+MyApplication.mysettings.getInt(SettingFragment.pref_SNOOZE_2_MINUTES, 10));
		txtSnoozeEdit3.setText(""+MyApplication.mysettings.getInt(SettingFragment.pref_SNOOZE_3_MINUTES, 15));
		txtSnoozeEdit4.setText(""+MyApplication.mysettings.getInt(SettingFragment.pref_SNOOZE_4_MINUTES, 30));
		txtSnoozeEdit5.setText(""+MyApplication.mysettings.getInt(SettingFragment.pref_SNOOZE_5_MINUTES, 60));
		txtSnoozeEdit6.setText(""+MyApplication.mysettings.getInt(SettingFragment.pref_SNOOZE_6_MINUTES, 90));
		
		// Done is the only control given a listener; the fields are read only when it is tapped.
		btnDone=(Button)view.findViewById(R.id.btnDone);
		btnDone.setOnClickListener(this);
				
		return view;
	}
}
