/*
 * Builds the settings screen and handles every click on it in one onClick dispatch by view id.
 * onCreateView must run first: it loads the default preferences, binds the switches and rows, sets
 * each switch from its stored value, and registers this fragment as their click listener. Most
 * options come as a row and a switch that share a key: clicking the row flips the switch and
 * saves, while clicking the switch saves the state it has already toggled to. Other rows open the
 * store, share, email or rating pages, or a snooze dialog when unlocked.
 */
package app.ui;

import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import app.util.AppUtils;

import com.draritro.volumescheduler.MainActivity;
import com.draritro.volumescheduler.MyApplication;
import com.draritro.volumescheduler.R;

public class SettingsFragment extends Fragment implements View.OnClickListener {
    /**
     * Found by the proTextView id; hidden once the app is unlocked.
     */
    public LinearLayout proRow;

    public ImageView logoView;

    public View rootView;

    public SwitchCompat confirmDeleteSwitch;

    public SwitchCompat darkThemeSwitch;

    /**
     * Default shared preferences of the main activity, assigned in onCreateView before any switch
     * reads them.
     */
    public SharedPreferences prefs;

    public SwitchCompat notificationSwitch;

    public SwitchCompat toneSwitch;

    /**
     * Holds the notification tone row, shown only while shownotification is true.
     */
    public RelativeLayout notificationRow;

    public SettingsFragment() {
        super();
    }

    public SettingsFragment(int mode) {
    }

    @Override
    public final void onClick(View view) {
        int id = view.getId();
        // Both the text and the logo open the store page for the given package.
        if (id == R.id.proTextView || id == R.id.proImageView) {
            AppUtils.openPlayStore(getActivity(), "com.example.redeemerfree");
        } else if (id == R.id.confirmOnDeleteRow) {
            // A row click flips the switch itself, then stores the new state.
            this.confirmDeleteSwitch.setChecked(!this.confirmDeleteSwitch.isChecked());
            SharedPreferences.Editor editor = this.prefs.edit();
            editor.putBoolean("isConfirmOnDelete", this.confirmDeleteSwitch.isChecked()).commit();
        } else if (id == R.id.confirmOnDeleteSwitch) {
            // The switch has already toggled by the time its click arrives, so its current state
            // is stored as is.
            SharedPreferences.Editor editor = this.prefs.edit();
            editor.putBoolean("isConfirmOnDelete", this.confirmDeleteSwitch.isChecked()).commit();
        } else if (id == R.id.darkThemeRow) {
            this.darkThemeSwitch.setChecked(!this.darkThemeSwitch.isChecked());
            SharedPreferences.Editor editor = this.prefs.edit();
            // The theme choice is committed synchronously, so it is on disk before restartApp
            // runs.
            editor.putBoolean("isDarkTheme", this.darkThemeSwitch.isChecked()).commit();
            AppUtils.restartApp(getActivity());
        } else if (id == R.id.themeSwitch) {
            SharedPreferences.Editor editor = this.prefs.edit();
            editor.putBoolean("isDarkTheme", this.darkThemeSwitch.isChecked()).commit();
            AppUtils.restartApp(getActivity());
        } else if (id == R.id.showNotificationRow) {
            this.notificationSwitch.setChecked(!this.notificationSwitch.isChecked());
            SharedPreferences.Editor editor = this.prefs.edit();
            editor.putBoolean("shownotification", this.notificationSwitch.isChecked()).commit();
            // The tone row follows the value just written: false hides it with GONE, so it takes
            // no space.
            if (this.prefs.getBoolean("shownotification", true)) {
                this.notificationRow.setVisibility(View.VISIBLE);
            } else {
                this.notificationRow.setVisibility(View.GONE);
            }
        } else if (id == R.id.notificationPriorSwitch) {
            SharedPreferences.Editor editor = this.prefs.edit();
            editor.putBoolean("shownotification", this.notificationSwitch.isChecked()).commit();
            // Same visibility rule as the row click above.
            if (this.prefs.getBoolean("shownotification", true)) {
                this.notificationRow.setVisibility(View.VISIBLE);
            } else {
                this.notificationRow.setVisibility(View.GONE);
            }
        } else if (id == R.id.showNotificationToneRow) {
            this.toneSwitch.setChecked(!this.toneSwitch.isChecked());
            SharedPreferences.Editor editor = this.prefs.edit();
            editor.putBoolean("playnotificationtone", this.toneSwitch.isChecked()).commit();
        } else if (id == R.id.notificationToneSwitch) {
            SharedPreferences.Editor editor = this.prefs.edit();
            editor.putBoolean("playnotificationtone", this.toneSwitch.isChecked()).commit();
        } else if (id == R.id.scheduleSnoozeInfoRow) {
            // Snooze settings open only when unlocked; otherwise the main activity shows its info
            // dialog instead.
            boolean isappunlocked = AppUtils.isAppUnlocked();
            if (isappunlocked) {
                SnoozeDialogFragment snoozeDialogFragment = new SnoozeDialogFragment(0);
                snoozeDialogFragment.show(getFragmentManager(), "dfaffd");
            } else {
                MainActivity mainActivity = MyApplication.mainActivity;
                mainActivity.showInfoDialog(mainActivity);
            }
        } else if (id == R.id.shareRow) {
            AppUtils.shareApp(getActivity());
        } else if (id == R.id.emailRow) {
            // The message/rfc822 type limits the chooser to mail clients; subject and body come
            // from string resources.
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("message/rfc822");
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
            Context context = MyApplication.appContext;
            intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.email_subject_label) + " : " + context.getString(R.string.app_name));
            intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.email_body_label) + ":  ");
            try {
                MainActivity mainActivity = MyApplication.mainActivity;
                mainActivity.startActivity(Intent.createChooser(intent, MyApplication.appContext.getString(R.string.email_chooser_title)));
            } catch (ActivityNotFoundException ex) {
                // If no app can handle the intent, a short toast is shown instead.
                Toast.makeText(MyApplication.mainActivity, MyApplication.appContext.getString(R.string.email_no_client), Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.rateusRow) {
            AppUtils.openRatePage(getActivity());
            // This flag goes to MyApplication.prefs, not this.prefs; it is the same key
            // DismissClickListener sets.
            SharedPreferences.Editor editor = MyApplication.prefs.edit();
            editor.putBoolean("isRateclicked", true).commit();
        } else if (id == R.id.tellafriendRow) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
            // The shared text is the store listing address built from this app's package name.
            String shareText = "https://play.google.com/store/apps/details?id=" + MyApplication.appContext.getPackageName();
            intent.putExtra(Intent.EXTRA_TEXT, shareText);
            startActivity(Intent.createChooser(intent, getString(R.string.share_chooser_title)));
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_settings, container, false);
        // Read from MyApplication.mainActivity, so that activity must already be set when the view
        // is created.
        this.prefs = PreferenceManager.getDefaultSharedPreferences(MyApplication.mainActivity);
        this.logoView = (ImageView)rootView.findViewById(R.id.proImageView);
        this.logoView.setOnClickListener(this);
        this.logoView.setImageResource(R.drawable.settings_logo);
        this.proRow = (LinearLayout)rootView.findViewById(R.id.proTextView);
        this.proRow.setOnClickListener(this);
        this.logoView.setOnClickListener(this);
        // Unlocked users never see the upgrade row.
        if (AppUtils.isAppUnlocked()) {
            this.proRow.setVisibility(View.GONE);
        }
        ((LinearLayout)rootView.findViewById(R.id.scheduleSnoozeInfoRow)).setOnClickListener(this);

        ((RelativeLayout)rootView.findViewById(R.id.confirmOnDeleteRow)).setOnClickListener(this);
        // notificationRow is the tone row, so its visibility is tied to the shownotification
        // setting below.
        this.notificationRow = (RelativeLayout)rootView.findViewById(R.id.showNotificationToneRow);
        this.notificationRow.setOnClickListener(this);
        ((RelativeLayout)rootView.findViewById(R.id.showNotificationRow)).setOnClickListener(this);
        this.toneSwitch = (SwitchCompat)rootView.findViewById(R.id.notificationToneSwitch);
        this.toneSwitch.setOnClickListener(this);
        // Missing keys default to true for the tone and notification settings, and to false for
        // confirm-on-delete and dark theme.
        this.toneSwitch.setChecked(this.prefs.getBoolean("playnotificationtone", true));
        this.notificationSwitch = (SwitchCompat)rootView.findViewById(R.id.notificationPriorSwitch);
        this.notificationSwitch.setOnClickListener(this);
        this.notificationSwitch.setChecked(this.prefs.getBoolean("shownotification", true));
        if (this.prefs.getBoolean("shownotification", true)) {
            this.notificationRow.setVisibility(View.VISIBLE);
        } else {
            this.notificationRow.setVisibility(View.GONE);
        }

        this.confirmDeleteSwitch = (SwitchCompat)rootView.findViewById(R.id.confirmOnDeleteSwitch);
        this.confirmDeleteSwitch.setOnClickListener(this);
        this.confirmDeleteSwitch.setChecked(this.prefs.getBoolean("isConfirmOnDelete", false));
        ((RelativeLayout)rootView.findViewById(R.id.darkThemeRow)).setOnClickListener(this);
        this.darkThemeSwitch = (SwitchCompat)rootView.findViewById(R.id.themeSwitch);
        this.darkThemeSwitch.setOnClickListener(this);
        this.darkThemeSwitch.setChecked(this.prefs.getBoolean("isDarkTheme", false));
        ((LinearLayout)rootView.findViewById(R.id.shareRow)).setOnClickListener(this);
        ((LinearLayout)rootView.findViewById(R.id.rateusRow)).setOnClickListener(this);
        ((LinearLayout)rootView.findViewById(R.id.tellafriendRow)).setOnClickListener(this);
        ((LinearLayout)rootView.findViewById(R.id.emailRow)).setOnClickListener(this);
        TextView versionTextView = (TextView)rootView.findViewById(R.id.versionTextView);
        String versionText = getActivity().getString(R.string.version_label) + ": ";
        Context context = getActivity();
        // 0 stays as the shown version if the package lookup throws NameNotFoundException.
        String versionName = "0";
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getApplicationContext().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException ex) {
        }
        // The label and the version name are joined by a colon and a space.
        versionTextView.setText(versionText + versionName);
        return this.rootView;
    }
}
