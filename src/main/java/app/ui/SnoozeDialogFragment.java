/*
 * Lets the user edit six snooze lengths in minutes, stored in shared preferences as snooze1minutes
 * to snooze6minutes. onCreateView fills each field from its preference, or from a default of 5,
 * 10, 15, 30, 60 or 90. The done button refills any empty field with that same default, writes all
 * six as ints and dismisses the dialog.
 */
package app.ui;

import android.app.DialogFragment;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.draritro.volumescheduler.MyApplication;
import com.draritro.volumescheduler.R;

public class SnoozeDialogFragment extends DialogFragment
        implements View.OnClickListener {

  /**
   * Each input maps by its number to the preference key with the same number.
   */
  public EditText snooze1Input;
  public EditText snooze2Input;
  public EditText snooze3Input;
  public EditText snooze4Input;
  public EditText snooze5Input;
  public EditText snooze6Input;

  public SnoozeDialogFragment() {
      // empty constructor required for DialogFragment
  }

  /**
   * The mode argument is ignored.
   */
  public SnoozeDialogFragment(int mode) {
  }

  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_dialog_snooze, container,
        false);
    // getDialog returns null when this fragment is not shown as a dialog, so it must be opened
    // with show.
    getDialog().setTitle(getString(R.string.title_snooze));
    snooze1Input = ((EditText) view.findViewById(R.id.snooze1_edittext));
    snooze2Input = ((EditText) view.findViewById(R.id.snooze2_edittext));
    snooze3Input = ((EditText) view.findViewById(R.id.snooze3_edittext));
    snooze4Input = ((EditText) view.findViewById(R.id.snooze4_edittext));
    snooze5Input = ((EditText) view.findViewById(R.id.snooze5_edittext));
    snooze6Input = ((EditText) view.findViewById(R.id.snooze6_edittext));

    snooze1Input.setText(""+MyApplication.prefs.getInt("snooze1minutes",5));
    snooze2Input.setText(""+MyApplication.prefs.getInt("snooze2minutes",10));
    snooze3Input.setText(""+MyApplication.prefs.getInt("snooze3minutes",15));
    snooze4Input.setText(""+MyApplication.prefs.getInt("snooze4minutes",30));
    snooze5Input.setText(""+MyApplication.prefs.getInt("snooze5minutes",60));
    snooze6Input.setText(""+MyApplication.prefs.getInt("snooze6minutes",90));

      final Button doneButton = ((Button) view.findViewById(R.id.button_done));
      doneButton.setOnClickListener(this);

    return view;
  }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case (R.id.button_done):
          // Empty text is replaced with the field's default, so the parse below never sees an
          // empty string.
          if(snooze1Input.getText().length()==0)
          {
              snooze1Input.setText("5");
          }
            if(snooze2Input.getText().length()==0)
            {
                snooze2Input.setText("10");
            }
            if(snooze3Input.getText().length()==0)
            {
                snooze3Input.setText("15");
            }
            if(snooze4Input.getText().length()==0)
            {
                snooze4Input.setText("30");
            }
            if(snooze5Input.getText().length()==0)
            {
                snooze5Input.setText("60");
            }
            if(snooze6Input.getText().length()==0)
            {
                snooze6Input.setText("90");
            }
          SharedPreferences.Editor editor = MyApplication.prefs.edit();
            // Integer.valueOf throws NumberFormatException for text that is not a decimal int,
            // such as a value above 2147483647; only empty text is handled above.
            editor.putInt("snooze1minutes",Integer.valueOf(snooze1Input.getText().toString()));
            editor.putInt("snooze2minutes",Integer.valueOf(snooze2Input.getText().toString()));
          editor.putInt("snooze3minutes",Integer.valueOf(snooze3Input.getText().toString()));
          editor.putInt("snooze4minutes",Integer.valueOf(snooze4Input.getText().toString()));
          editor.putInt("snooze5minutes",Integer.valueOf(snooze5Input.getText().toString()));
          editor.putInt("snooze6minutes",Integer.valueOf(snooze6Input.getText().toString()));
            // commit writes synchronously, so the new values are stored before the dialog closes.
            editor.commit();

                this.dismiss();
                break;
            // Clicks from other views are ignored.
            default:
                break;
        }
    }


}
