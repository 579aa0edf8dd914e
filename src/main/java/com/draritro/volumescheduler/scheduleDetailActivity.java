/*
 * Edits one stored schedule row, whose columns hold volume levels, sounds, switches, days, date,
 * time and repeat settings, and writes each change back as soon as it is made. Every save goes
 * through saveValues, which updates the row at CONTENT_URI/recordId and then rebuilds the alarms
 * of all enabled schedules with scheduleAllAlarms. The shared pendingValues map is cleared before
 * each single-column save, while pickers and dialogs get a fresh ContentValues from onClick and
 * write through listener classes. onCreate must run first: it binds the views, fills defaults from
 * the current time and the system sounds, then either loads an existing row (optionally copying
 * it) or asks for the name of a new one. Ads are initialized only while the app is not unlocked,
 * and ad loading or showing is tied to sound picking and to the activate menu item.
 */
package com.draritro.volumescheduler;

import app.ui.DialogFocusListener;
import app.ui.FieldTextWatcher;
import app.ui.DismissClickListener;
import app.ui.SnackbarActionListener;
import app.ui.DateSetListener;
import app.ui.TimeSetListener;
import app.ui.GridItemClickListener;
import app.ui.MultiChoiceListener;
import app.ui.PositiveClickListener;
import app.ui.DialogButtonListener;
import app.ui.DetailAdLoadListener;
import app.ui.DetailAdShowListener;
import app.ui.SpinnerSelectListener;

import app.data.ScheduleRecord;
import com.draritro.volumescheduler.Data.DatabaseHandler;

import app.dialog.TaskRunnable;

import app.util.AppUtils;

import app.schedule.ui.GridAdapter;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.appcompat.widget.Toolbar;

import com.draritro.volumescheduler.Data.AppContentProvider;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.UnityAds;

import com.google.android.material.snackbar.Snackbar;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Serves as the click listener for every tappable row and switch on the screen, as the focus
 * listener of the name field, and as the ads initialization callback, so one onClick dispatches on
 * the view id.
 */
public class scheduleDetailActivity extends AppCompatActivity implements View.OnClickListener, View.OnFocusChangeListener, IUnityAdsInitializationListener {


        /**
         * Value of recordId that means no record is chosen yet; onCreate reads the id from the
         * intent extras only while recordId still equals it.
         */
        public static final int MODE_NONE = 0;
        /**
         * Id of the row being edited. Zero until onCreate reads the extras, and replaced by the
         * new row's id when loadSchedule copies a record. saveValues builds the update URI from it
         * on every call.
         */
        public int recordId = 0;
        public Uri recordUri;
        public CollapsingToolbarLayout collapsingToolbar;
        public EditText nameEdit, counterEdit, repeatCountEdit;
        public TextView dateText, timeText, daysText, ringtoneText, notificationSoundText, repeatUntilText;
        public SwitchCompat askToApplySwitch, enabledSwitch, vibrateSwitch;


        /**
         * Set to the current time in onCreate and read by the time picker as its starting hour and
         * minute. No code here moves it after that.
         */
        public Calendar calendar;
        public DateFormat timeFormat;

        public LinearLayout weeklyLayout, monthlyLayout, dailyLayout, dateLayout, timeLayout, daysLayout;
        public Spinner repeatTypeSpinner, repeatTillSpinner;
        public String notificationSoundUri, ringtoneUri;
        public FloatingActionButton iconButton;
        /**
         * Drawable resource ids offered in the icon grid, in display order; onCreate fills it once
         * and the GridAdapter reads it as its items.
         */
        public ArrayList iconIds;
        /**
         * Scratch map reused by every single-column save. Each caller clears it first, so an
         * update never carries a column left over from an earlier save.
         */
        public ContentValues pendingValues;
        /**
         * Day labels loaded from a string array resource in onCreate; they feed the days text and
         * the multi-choice dialog, so both must use the same order.
         */
        public String dayNames[];
        /**
         * Rebuilt each time the days dialog opens, one entry per dayNames element, and handed to
         * the dialog as its initial checked state.
         */
        public boolean dayChecked[];
        /**
         * Holds the icon grid dialog after it is shown, so code outside onClick can reach the open
         * dialog.
         */
        public AlertDialog shortcutDialog = null;



        /**
         * Stays false until something outside the shown code sets it. While false, picking a
         * notification sound starts an ad load and the activate menu item starts the delayed ad
         * task.
         */
        public boolean adLoaded = false;

        //Unity Ads integration --------------------------------------------------------------------------------------
        public final String unityGameId = "YOUR_UNITY_GAME_ID";
        /**
         * Passed to UnityAds.initialize; with false the SDK is initialized for live ad serving.
         */
        public final boolean testMode = false;
        /**
         * Placement id used for every UnityAds.load call on this screen.
         */
        public final String adPlacementId = "video";
        /**
         * One load listener is reused for every load, built with this activity so it can report
         * back to it.
         */
        public final DetailAdLoadListener adLoadListener = new DetailAdLoadListener(this);
        public final DetailAdShowListener adShowListener = new DetailAdShowListener();
        /**
         * Drawable id of the icon chosen for the record and of the icon that was stored. onCreate
         * sets both to the same default, and loadSchedule replaces both with the stored bigIcon
         * mapped through AppUtils.getIconResource.
         */
        public int selectedIconRes, defaultIconRes;




    /**
     * Reads every row through the content provider into ScheduleRecord objects, then for each
     * enabled record schedules up to two alarms at its hours and minutes: one today if that time
     * has not passed, and one tomorrow. It is static and uses the application context, so it can
     * be called without an activity instance, and it runs after every save.
     */
    public static void scheduleAllAlarms() {
        Log.e("noterror", "scheduleAllNotes starts---------");
        ContentResolver resolver = MyApplication.appContext.getContentResolver();
        ArrayList<ScheduleRecord> schedules = new ArrayList<ScheduleRecord>();
        ScheduleRecord record;
        // The three null arguments mean no selection and no sort order, so every stored schedule
        // is read.
        Cursor cursor = resolver.query(AppContentProvider.CONTENT_URI, DatabaseHandler.SCHEDULE_CLS,
                null, null, null);
        // An empty table skips the loop entirely; the list stays empty and no alarm is scheduled.
        if (cursor.moveToFirst()) {
            do {
                record = new ScheduleRecord();
                int idColIndex = cursor.getColumnIndex("_id");
                record.id = cursor.getInt(idColIndex);
                int nameColIndex = cursor.getColumnIndex("name");
                record.name = cursor.getString(nameColIndex);
                int descriptionColIndex = cursor.getColumnIndex("description");
                record.description = cursor.getString(descriptionColIndex);
                int askToApplyColIndex = cursor.getColumnIndex("asktoapply");
                // The three flag columns are read as strings and parsed, so each must hold a
                // numeric string; Integer.valueOf throws NumberFormatException on null or
                // non-numeric text.
                record.askToApply = Integer.valueOf(cursor.getString(askToApplyColIndex));
                int minutesColIndex = cursor.getColumnIndex("minutes");
                record.minutes = cursor.getInt(minutesColIndex);
                int isEnabledColIndex = cursor.getColumnIndex("isenabled");
                record.isEnabled = Integer.valueOf(cursor.getString(isEnabledColIndex));
                int vibrateColIndex = cursor.getColumnIndex("vibrateonapply");
                record.vibrateOnApply = Integer.valueOf(cursor.getString(vibrateColIndex));
                int alarmVolumeColIndex = cursor.getColumnIndex("alarmvolume");
                record.alarmVolume = cursor.getInt(alarmVolumeColIndex);
                int brightnessColIndex = cursor.getColumnIndex("brightness");
                // The ringerMode field is filled from the column named brightness; the copy code
                // in loadSchedule carries ringerMode across unchanged.
                record.ringerMode = cursor.getInt(brightnessColIndex);
                int daysColIndex = cursor.getColumnIndex("days");
                // Days are passed through setDays as the stored string rather than assigned
                // directly.
                record.setDays(cursor.getString(daysColIndex));
                int doNotBrightnessColIndex = cursor.getColumnIndex("donotbrightness");
                record.doNotBrightness = cursor.getInt(doNotBrightnessColIndex);
                int hoursColIndex = cursor.getColumnIndex("hours");
                record.hours = cursor.getInt(hoursColIndex);
                int voiceCallVolumeColIndex = cursor.getColumnIndex("voicecallvolume");
                record.voiceCallVolume = cursor.getInt(voiceCallVolumeColIndex);
                int mediaVolumeColIndex = cursor.getColumnIndex("mediavolume");
                record.mediaVolume = cursor.getInt(mediaVolumeColIndex);
                int notificationVolumeColIndex = cursor.getColumnIndex("notificationvolume");
                record.notificationVolume = cursor.getInt(notificationVolumeColIndex);
                int phoneVolumeColIndex = cursor.getColumnIndex("phonevolume");
                record.phoneVolume = cursor.getInt(phoneVolumeColIndex);
                int systemVolumeColIndex = cursor.getColumnIndex("systemvolume");
                record.systemVolume = cursor.getInt(systemVolumeColIndex);
                int bigIconColIndex = cursor.getColumnIndex("bigicon");
                record.bigIcon = cursor.getInt(bigIconColIndex);
                int smallIconColIndex = cursor.getColumnIndex("smallicon");
                record.smallIcon = cursor.getInt(smallIconColIndex);
                int notificationSoundUriColIndex = cursor.getColumnIndex("notificationsounduri");
                record.notificationSoundUri = cursor.getString(notificationSoundUriColIndex);
                int ringtoneUriColIndex = cursor.getColumnIndex("ringtoneuri");
                record.ringtoneUri = cursor.getString(ringtoneUriColIndex);
                int createdDateTimeColIndex = cursor.getColumnIndex("createddatetime");
                record.createdDateTime = cursor.getLong(createdDateTimeColIndex);
                int dayOfMonthColIndex = cursor.getColumnIndex("dayofmonth");
                record.dayOfMonth = cursor.getInt(dayOfMonthColIndex);
                int monthOfYearColIndex = cursor.getColumnIndex("monthofyear");
                record.monthOfYear = cursor.getInt(monthOfYearColIndex);
                int yearScheduledColIndex = cursor.getColumnIndex("yearscheduled");
                record.yearScheduled = cursor.getInt(yearScheduledColIndex);
                int repeatTillDateColIndex = cursor.getColumnIndex("repeat_tilldate");
                record.repeatTillDate = cursor.getLong(repeatTillDateColIndex);
                int repeatTillOccuranceColIndex = cursor.getColumnIndex("repeattilloccurance");
                record.repeatTillOccurance = cursor.getInt(repeatTillOccuranceColIndex);
                int repeatTillTypeColIndex = cursor.getColumnIndex("repeattilltype");
                record.repeatTillType = cursor.getInt(repeatTillTypeColIndex);
                int repeatTypeColIndex = cursor.getColumnIndex("repeattype");
                record.repeatType = cursor.getInt(repeatTypeColIndex);
                int repeatOccuranceCounterColIndex = cursor.getColumnIndex("repeatoccurancecounter");
                record.repeatOccuranceCounter = cursor.getInt(repeatOccuranceCounterColIndex);
                //Add all schedules to local var
                schedules.add(record);
            } while (cursor.moveToNext());
        }
        // Closing the cursor before any alarm is scheduled means the loop below works only on the
        // copied records.
        cursor.close();

        //Now iterate the array and schedule each enabled one
        if (schedules.size() > 0) {
            for (int iter = 0; iter < schedules.size(); iter++) {
                ScheduleRecord schedule = schedules.get(iter);
                //Schedule only if enabled
                if (schedule.isEnabled != 0) {//0=false
                    Log.e("noterror", "shedule id: " + schedule.id);
                    Context context = MyApplication.appContext;
                    Log.e("noterror", "scheduleRecurringReminder starts---------");
                    // nowCal is captured once per record and alarmCal is then built from its date,
                    // so both comparisons below use the same now.
                    Calendar nowCal = Calendar.getInstance();
                    nowCal.setTimeInMillis(System.currentTimeMillis());
                    Calendar alarmCal = Calendar.getInstance();
                    alarmCal.setTimeInMillis(System.currentTimeMillis());
                    alarmCal = Calendar.getInstance();
                    // Seconds and milliseconds are zeroed so the alarm falls exactly on the
                    // minute. Example: at 14:30:20 with hours 18 and minutes 5, alarmCal becomes
                    // today 18:05:00.000.
                    alarmCal.set(Calendar.HOUR_OF_DAY, schedule.hours);
                    alarmCal.set(Calendar.MINUTE, schedule.minutes);
                    alarmCal.set(Calendar.SECOND, 0);
                    alarmCal.set(Calendar.MILLISECOND, 0);
                    alarmCal.set(Calendar.DAY_OF_MONTH, nowCal.get(Calendar.DAY_OF_MONTH));
                    alarmCal.set(Calendar.MONTH, nowCal.get(Calendar.MONTH));
                    alarmCal.set(Calendar.YEAR, nowCal.get(Calendar.YEAR));
                    // Today's alarm is scheduled only if its time is at or after now. Example: now
                    // 14:30 and schedule 09:00 skips today; schedule 18:00 is scheduled today at
                    // 18:00.
                    if (nowCal.getTimeInMillis() <= alarmCal.getTimeInMillis()) {
                        Log.e("noterror", "Noteid: " + schedule.id + " repeat on=1 : " + AppUtils.formatDateTime(alarmCal.getTimeInMillis()));
                        // Today's alarm and tomorrow's alarm are passed different action strings,
                        // and both carry the record id.
                        notificationActionService.scheduleProfileAlarm(context, schedule.id, alarmCal.getTimeInMillis(), "action_execute_snooze");
                    }
                    //Get next day alarm for this record
                    alarmCal.add(Calendar.DAY_OF_MONTH, 1);
                    if (nowCal.getTimeInMillis() <= alarmCal.getTimeInMillis()) {
                        Log.e("noterror", "Noteid: " + schedule.id + " repeat on=1 nextday : " + AppUtils.formatDateTime(alarmCal.getTimeInMillis()));
                        notificationActionService.scheduleProfileAlarm(context, schedule.id, alarmCal.getTimeInMillis(), "action_execute_snooze_next_schedule");
                    }
                    Log.e("noterror", "scheduleRecurringReminder ends---------");
                }
            }
        }
        Log.e("noterror", "scheduleAllNotes ends---------");
    }

    /**
     * Returns whether the app may change system settings. When it may not, a toast is shown and
     * the system screen for this package's write-settings permission is opened; callers then stop,
     * so the user has to repeat the action after granting.
     */
    public final boolean checkWriteSettingsPermission() {
        boolean canWrite = Settings.System.canWrite(this);
        if (canWrite == false) {
            Toast.makeText(this, "Please enable Permission require to change ringtone!!", Toast.LENGTH_LONG).show();
            Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS);
            // The package: URI makes the settings screen open on this app's own entry.
            intent.setData(Uri.parse("package:" + this.getPackageName()));
            startActivity(intent);
        }
        return canWrite;
    }

    /**
     * Saves the current state of one of the three switches, named by its view id. The switch has
     * already been flipped by the time this runs. An id other than the three cases is ignored and
     * leaves pendingValues empty.
     */
    public final void saveToggleOption(int switchId) {
        // pendingValues is a shared field. It is cleared first so each update writes only the one toggled
        // column.
        pendingValues.clear();
        switch (switchId) {
            case R.id.checkEnabled:
                pendingValues.put("isenabled", enabledSwitch.isChecked());
                saveValues(pendingValues);
                break;
            case R.id.checkAskToApply:
                boolean canDrawOverlays = true;
                // Overlay permission is checked only from Android Q upward; on older versions
                // canDrawOverlays stays true and the switch state is saved at once.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    canDrawOverlays = Settings.canDrawOverlays(this);
                }
                // Without overlay permission the new switch state is not saved here; a
                // non-cancelable dialog offers ALLOW and NO, handled by DialogButtonListener with
                // codes 1 and 0.
                if (!canDrawOverlays) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(scheduleDetailActivity.this);
                    builder.setMessage("Ask to apply option need overlay permission, please allow.").setCancelable(false).setPositiveButton("ALLOW", new DialogButtonListener(this, 1)).setNegativeButton("NO", new DialogButtonListener(this, 0));
                    final AlertDialog alert = builder.create();
                    alert.show();
                } else {
                    pendingValues.put("asktoapply", askToApplySwitch.isChecked());
                    saveValues(pendingValues);
                }
                break;
            case R.id.checkVibrate:
                pendingValues.put("vibrateonapply", vibrateSwitch.isChecked());
                saveValues(pendingValues);
                break;
        }
    }

    /**
     * Joins every entry of dayNames, in order, into one comma-separated string, shows it in
     * daysText and returns it. Example: names Mon, Tue and Wed give "Mon~Tue~Wed~", then
     * "Mon~Tue~Wed" once the trailing tilde is cut, then "Mon, Tue, Wed". An empty array gives an
     * empty string.
     */
    public final String updateDaysText() {
        String daysValue = "";
        for (int iter = 0; iter < dayNames.length; iter++) {
            daysValue = daysValue + dayNames[iter] + "~";
        }
        if (daysValue.endsWith("~")) {
            daysValue = daysValue.substring(0, daysValue.length() - 1);
        }
        // The tilde is a temporary separator; any tilde inside a day name would also become a
        // comma here.
        daysValue = daysValue.replace("~", ", ");
        daysText.setText(daysValue);
        return daysValue;
    }

    /**
     * Every column change on the screen ends here. The URI is rebuilt from recordId on each call
     * so it follows a copy's new id, and rescheduling right after the update makes alarms reflect
     * changed times, days or the enabled flag.
     */
    public final void saveValues(ContentValues values) {
        recordUri = Uri.parse(AppContentProvider.CONTENT_URI + "/" + recordId);
        getContentResolver().update(recordUri, values, null, null);
        scheduleAllAlarms();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 9603 is the request code the ringtone row uses to start the picker in onClick, and 9606
        // is the one the notification sound row uses. A result other than RESULT_OK changes
        // nothing.
        if (resultCode == RESULT_OK && requestCode == 9603) {
            Uri uri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
            // A null picked URI is stored as an empty string, which both title updaters and
            // onClick treat as no sound chosen.
            if (uri != null) {
                ringtoneUri = uri.toString();
            } else {
                ringtoneUri = "";
            }
            pendingValues.clear();
            pendingValues.put("ringtoneuri", ringtoneUri);
            saveValues(pendingValues);
            // The title is refreshed after the save, so the label follows the stored value; an
            // empty URI leaves the old label in place.
            updateRingtoneTitle();
        } else if (resultCode == RESULT_OK && requestCode == 9606) {
            Uri uri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
            if (uri != null) {
                notificationSoundUri = uri.toString();
            } else {
                notificationSoundUri = "";
            }
            pendingValues.clear();
            pendingValues.put("notificationsounduri", notificationSoundUri);
            saveValues(pendingValues);
            updateNotificationSoundTitle();

            //Unity after select the sound load the advertisements
            if (UnityAds.isInitialized() && !adLoaded) {
                UnityAds.load(adPlacementId, adLoadListener);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // A fresh ContentValues is built per click and handed to whichever listener the branch
        // creates, so changes from pickers and dialogs never share pendingValues.
        final int id = v.getId();
        ContentValues values = new ContentValues();

        // Today's date seeds both date pickers, so they always open on today rather than on the
        // stored date.
        Calendar now = Calendar.getInstance();
        int currentHour = now.get(Calendar.HOUR_OF_DAY);
        int currentMinute = now.get(Calendar.MINUTE);
        int year = now.get(Calendar.YEAR);
        int month = now.get(Calendar.MONTH);
        int dayOfMonth = now.get(Calendar.DAY_OF_MONTH);

        if (id == R.id.weeklyLayout) {
            // The weekly row and the date row share DateSetListener and differ only by its mode
            // argument, 0 or 1.
            DatePickerDialog datePickerDialog = new DatePickerDialog(this, R.style.MyDialogTheme, new DateSetListener(this, values, 0), year, month, dayOfMonth);
            datePickerDialog.show();
        } else if (id == R.id.dateLayout) {
            DatePickerDialog datePickerDialog = new DatePickerDialog(this, R.style.MyDialogTheme, new DateSetListener(this, values, 1), year, month, dayOfMonth);
            datePickerDialog.show();
        } else if (id == R.id.timeLayout) {
            TimeSetListener timePickerListener = new TimeSetListener(this, values, 0);
            // The time picker starts from calendar, which onCreate set to the time the screen opened.
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            TimePickerDialog timePicker = new TimePickerDialog(this, timePickerListener, hour, minute, false);
            timePicker.show();
        } else if (id == R.id.ringtoneLayout) {
            // The ringtone picker needs the app to be unlocked; otherwise the main activity's info
            // dialog is shown over this screen instead.
            if (AppUtils.isAppUnlocked()) {
                //Check Write setting permission
                if (checkWriteSettingsPermission()) {
                    Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
                    intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, getString(R.string.activatetone));
                    intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, false);
                    intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, true);
                    intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE,
                            RingtoneManager.TYPE_RINGTONE);
                    // The current choice is preselected in the picker. An empty stored URI falls
                    // back to the system default ringtone, and if no Ringtone can be built for the
                    // URI the extra is left out and the picker opens with nothing preselected.
                    Uri existingUri = Uri.parse(ringtoneUri);
                    if (ringtoneUri.length() <= 0) {
                        existingUri = RingtoneManager.getActualDefaultRingtoneUri(getApplicationContext(), RingtoneManager.TYPE_RINGTONE);
                    }
                    Ringtone tone = RingtoneManager.getRingtone(this, existingUri);
                    if (tone != null) {
                        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, existingUri);
                    }
                    startActivityForResult(intent, 9603);
                }
            } else {
                MyApplication.mainActivity.showInfoDialog(this);
            }
        } else if (id == R.id.notificationSoundLayout) {
            //Check Write setting permission
            if (checkWriteSettingsPermission()) {
                // The notification sound picker is not gated by the unlock check, only by the
                // write-settings permission, and returns under request code 9606.
                Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE,
                        RingtoneManager.TYPE_NOTIFICATION);
                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, getString(R.string.deactivatetone));
                Uri existingUri = Uri.parse(notificationSoundUri);
                if (notificationSoundUri.length() <= 0) {
                    existingUri = RingtoneManager.getActualDefaultRingtoneUri(getApplicationContext(), RingtoneManager.TYPE_NOTIFICATION);
                }
                Ringtone tone = RingtoneManager.getRingtone(this, existingUri);
                if (tone != null) {
                    intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, existingUri);
                }
                startActivityForResult(intent, 9606);

            }
        } else if (id == R.id.numberType) {
            // Builds a four-column, single-choice grid of iconIds inside a dialog; a tap goes to
            // GridItemClickListener in mode 0 with this click's ContentValues.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            GridView grid = new GridView(this);
            GridAdapter gridAdapter = new GridAdapter();
            gridAdapter.activity = this;
            gridAdapter.items = iconIds;
            grid.setAdapter(gridAdapter);
            grid.setNumColumns(4);
            grid.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
            grid.setOnItemClickListener(new GridItemClickListener(0, this, values));
            builder.setView(grid);
            shortcutDialog = builder.create();
            shortcutDialog.show();
        } else if (id == 9999) {
            // Opens a time picker that starts from the current time and reports to TimeSetListener
            // in mode 1, unlike the time row, which starts from calendar and uses mode 0.
            long nowMillis = System.currentTimeMillis();
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(nowMillis);
            int hour = cal.get(Calendar.HOUR_OF_DAY);
            int minute = cal.get(Calendar.MINUTE);
            TimeSetListener timePickerListener = new TimeSetListener(this, values, 1);
            TimePickerDialog timePicker = new TimePickerDialog(this, timePickerListener, hour, minute, false);
            timePicker.setTitle(getString(R.string.customicon));
            timePicker.show();
        } else if (id == R.id.daysClickable) {
            //Select days
            dayChecked = new boolean[dayNames.length];
            String selectedDays = daysText.getText().toString();
            for (int iter = 0; iter < dayNames.length; iter++) {
                if (selectedDays.equals("ALL")) {
                    dayChecked[iter] = true;
                } else if (selectedDays.contains(dayNames[iter])) {
                    dayChecked[iter] = true;
                } else {
                    dayChecked[iter] = false;
                }
            }

            AlertDialog.Builder daysDialogBuilder = new AlertDialog.Builder(this);
            daysDialogBuilder.setTitle("Select");
            // MultiChoiceListener gets this activity, so taps update dayChecked, and
            // PositiveClickListener in mode 0 gets this click's values for the save.
            daysDialogBuilder.setMultiChoiceItems(dayNames, dayChecked, new MultiChoiceListener(this));
            daysDialogBuilder.setPositiveButton(getString(R.string.ok), new PositiveClickListener(this, values, 0));
            daysDialogBuilder.show();
        } else if (id == R.id.selectAskToApply) {
            // Tapping the row flips the switch in code before saving, while tapping the switch
            // itself arrives already flipped and is only saved. Both paths require the app to be
            // unlocked.
            if (AppUtils.isAppUnlocked()) {
                askToApplySwitch.setChecked(!askToApplySwitch.isChecked());
                saveToggleOption(R.id.checkAskToApply);
            } else {
                MyApplication.mainActivity.showInfoDialog(this);
            }
        } else if (id == R.id.checkAskToApply) {
            if (AppUtils.isAppUnlocked()) {
                saveToggleOption(R.id.checkAskToApply);
            } else {
                MyApplication.mainActivity.showInfoDialog(this);
            }
        } else if (id == R.id.selectEnabled) {
            // The enabled and vibrate rows work like the ask-to-apply row but without the unlock
            // check.
            enabledSwitch.setChecked(!enabledSwitch.isChecked());
            saveToggleOption(R.id.checkEnabled);
        } else if (id == R.id.checkEnabled) {
            saveToggleOption(R.id.checkEnabled);
        } else if (id == R.id.selectVibrate) {
            vibrateSwitch.setChecked(!vibrateSwitch.isChecked());
            saveToggleOption(R.id.checkVibrate);
        } else if (id == R.id.checkVibrate) {
            saveToggleOption(R.id.checkVibrate);
        } else if (id == R.id.profileLayout) {
            // The profile screen gets the record id under the recordid extra, the same key
            // onCreate reads.
            Bundle bundle = new Bundle();
            bundle.putInt("recordid", recordId);
            Intent intent = new Intent(this, profileDialogActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The dark theme must be chosen before super.onCreate and setContentView, or the layout is
        // inflated with the default theme.
        if (MyApplication.prefs.getBoolean("isDarkTheme", false)) {
            setTheme(R.style.AppThemeDark);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule_info);
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setNavigationBarColor(ContextCompat.getColor(this, R.color.colorApp));
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        collapsingToolbar = findViewById(R.id.collapsing_toolbar);
        collapsingToolbar.setTitle("Schedule Info");

        // pendingValues must exist before any listener attached below can fire, since every
        // single-column save clears and fills it.
        pendingValues = new ContentValues();

        android.text.format.DateFormat.getDateFormat(getApplicationContext());
        timeFormat = android.text.format.DateFormat.getTimeFormat(getApplicationContext());

        calendar = Calendar.getInstance();
        dateText = findViewById(R.id.dateValue);
        timeText = findViewById(R.id.iconTextValue);

        dailyLayout = findViewById(R.id.dailyLayout);
        dateLayout = findViewById(R.id.dateLayout);
        timeLayout = findViewById(R.id.timeLayout);

        dateLayout.setOnClickListener(this);
        timeLayout.setOnClickListener(this);

        counterEdit = findViewById(R.id.counterEdit);
        // counterEdit, repeatCountEdit and nameEdit each get their own FieldTextWatcher bound to
        // that field.
        counterEdit.addTextChangedListener(new FieldTextWatcher(this, counterEdit));

        ringtoneText = findViewById(R.id.ringtoneTitleClickable);
        notificationSoundText = findViewById(R.id.notificationSoundTitleClickable);
        repeatUntilText = findViewById(R.id.repeatUntilValue);
        repeatCountEdit = findViewById(R.id.repeatCountOutOf);
        repeatCountEdit.addTextChangedListener(new FieldTextWatcher(this, repeatCountEdit));

        //Repeat type
        monthlyLayout = findViewById(R.id.monthlyLayout);
        monthlyLayout.setOnClickListener(this);

        weeklyLayout = findViewById(R.id.weeklyLayout);
        weeklyLayout.setOnClickListener(this);

        LinearLayout notificationSoundLayout = findViewById(R.id.notificationSoundLayout);
        notificationSoundLayout.setOnClickListener(this);
        LinearLayout ringtoneLayout = findViewById(R.id.ringtoneLayout);
        ringtoneLayout.setOnClickListener(this);

        askToApplySwitch = findViewById(R.id.checkAskToApply);
        askToApplySwitch.setOnClickListener(this);
        enabledSwitch = findViewById(R.id.checkEnabled);
        enabledSwitch.setOnClickListener(this);
        vibrateSwitch = findViewById(R.id.checkVibrate);
        vibrateSwitch.setOnClickListener(this);

        nameEdit = findViewById(R.id.titleEdit);
        nameEdit.addTextChangedListener(new FieldTextWatcher(this, nameEdit));
        nameEdit.setOnFocusChangeListener(this);
        daysText = findViewById(R.id.daysValue);

        //Select Ask to apply
        RelativeLayout selectAskToApply = findViewById(R.id.selectAskToApply);
        selectAskToApply.setOnClickListener(this);
        daysLayout = findViewById(R.id.daysClickable);
        daysLayout.setOnClickListener(this);
        RelativeLayout selectEnabled = findViewById(R.id.selectEnabled);
        selectEnabled.setOnClickListener(this);

        LinearLayout profileLayout = findViewById(R.id.profileLayout);
        profileLayout.setOnClickListener(this);
        LinearLayout dailyIntervalLayout = findViewById(R.id.dailyIntervalLayout);
        dailyIntervalLayout.setOnClickListener(this);
        RelativeLayout selectVibrate = findViewById(R.id.selectVibrate);
        selectVibrate.setOnClickListener(this);

        iconButton = findViewById(R.id.numberType);
        iconButton.setOnClickListener(this);

        //-----------
        //Repeat Type
        repeatTypeSpinner = findViewById(R.id.repeatTypeSpinner);
        ArrayAdapter<CharSequence> repeatTypeAdapter = ArrayAdapter.createFromResource(this,
                R.array.repeattypearray, android.R.layout.simple_spinner_item);
        repeatTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        repeatTypeSpinner.setAdapter(repeatTypeAdapter);
        // dayNames must be loaded before updateRepeatTypeVisibility(1), because repeat type 1
        // calls updateDaysText, which walks dayNames. daysText and daysLayout are bound above for
        // the same reason.
        dayNames = getApplicationContext().getResources().getStringArray(R.array.cal_days_values);
        // The screen starts in repeat type 1; loadSchedule later switches to the stored type.
        // Because this call hides the weekly and monthly rows and updateWeeklyVisibility is not
        // called here, both stay hidden until a repeat-till type is applied.
        updateRepeatTypeVisibility(1);
        // The two spinners share SpinnerSelectListener and are told apart by its mode argument, 0
        // for repeat type and 1 for repeat till.
        repeatTypeSpinner.setOnItemSelectedListener(new SpinnerSelectListener(this,0));

        //Repeat Till Spinner
        repeatTillSpinner = findViewById(R.id.repeatTillSpinner);
        ArrayAdapter<CharSequence> repeatTillAdapter = ArrayAdapter.createFromResource(this,
                R.array.repeatTilltypearray, android.R.layout.simple_spinner_item);
        repeatTillAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        repeatTillSpinner.setAdapter(repeatTillAdapter);
        repeatTillSpinner.setOnItemSelectedListener(new SpinnerSelectListener(this,1));
        //-------

        //Icons offered in the icon picker
        iconIds = new ArrayList<Integer>();
        iconIds.clear();
        iconIds.add(R.drawable.icon_11_big);
        iconIds.add(R.drawable.icon_22_big);
        iconIds.add(R.drawable.icon_33_big);
        iconIds.add(R.drawable.icon_39_big);
        iconIds.add(R.drawable.icon_40_big);
        iconIds.add(R.drawable.icon_41_big);
        iconIds.add(R.drawable.icon_42_big);
        iconIds.add(R.drawable.icon_43_big);
        iconIds.add(R.drawable.icon_44_big);
        iconIds.add(R.drawable.icon_01_big);
        iconIds.add(R.drawable.icon_02_big);
        iconIds.add(R.drawable.icon_03_big);
        iconIds.add(R.drawable.icon_04_big);
        iconIds.add(R.drawable.icon_05_big);
        iconIds.add(R.drawable.icon_06_big);
        iconIds.add(R.drawable.icon_07_big);
        iconIds.add(R.drawable.icon_08_big);
        iconIds.add(R.drawable.icon_09_big);
        iconIds.add(R.drawable.icon_10_big);
        iconIds.add(R.drawable.icon_12_big);
        iconIds.add(R.drawable.icon_13_big);
        iconIds.add(R.drawable.icon_14_big);
        iconIds.add(R.drawable.icon_15_big);
        iconIds.add(R.drawable.icon_16_big);
        iconIds.add(R.drawable.icon_17_big);
        iconIds.add(R.drawable.icon_18_big);
        iconIds.add(R.drawable.icon_19_big);
        iconIds.add(R.drawable.icon_20_big);
        iconIds.add(R.drawable.icon_21_big);
        iconIds.add(R.drawable.icon_23_big);
        iconIds.add(R.drawable.icon_24_big);
        iconIds.add(R.drawable.icon_25_big);
        iconIds.add(R.drawable.icon_26_big);
        iconIds.add(R.drawable.icon_27_big);
        iconIds.add(R.drawable.icon_28_big);
        iconIds.add(R.drawable.icon_29_big);
        iconIds.add(R.drawable.icon_30_big);
        iconIds.add(R.drawable.icon_31_big);
        iconIds.add(R.drawable.icon_32_big);
        iconIds.add(R.drawable.icon_34_big);
        iconIds.add(R.drawable.icon_35_big);
        iconIds.add(R.drawable.icon_36_big);
        iconIds.add(R.drawable.icon_37_big);
        iconIds.add(R.drawable.icon_38_big);

        // The button shows a generic select image, while both icon ids default to one fixed
        // drawable until loadSchedule reads the stored icon.
        iconButton.setImageResource(R.drawable.icon_select);
        selectedIconRes = R.drawable.icon_17_big;
        defaultIconRes = R.drawable.icon_17_big;
        // Both sound URIs start as the system defaults, an empty string when there is none. Any
        // exception here is swallowed, which can leave either URI null; the title updaters skip a
        // null URI.
        try {
            //Default ringtone from settings
            Uri defaultRingtoneUri = RingtoneManager.getActualDefaultRingtoneUri(getApplicationContext(), RingtoneManager.TYPE_RINGTONE);
            if (defaultRingtoneUri != null) {
                ringtoneUri = defaultRingtoneUri.toString();
            } else {
                ringtoneUri = "";
            }
            //Default notificationSoundUri
            defaultRingtoneUri = RingtoneManager.getActualDefaultRingtoneUri(getApplicationContext(), RingtoneManager.TYPE_NOTIFICATION);
            if (defaultRingtoneUri != null) {
                notificationSoundUri = defaultRingtoneUri.toString();
            } else {
                notificationSoundUri = "";
            }
            updateRingtoneTitle();
            updateNotificationSoundTitle();
        } catch (Exception ex) {
        }

        // Time and date labels are first filled with the current time and date, so a new record
        // shows them until the listener code changes them.
        long nowMillis = System.currentTimeMillis();
        Calendar nowCal = Calendar.getInstance();
        nowCal.setTimeInMillis(nowMillis);
        int hour = nowCal.get(Calendar.HOUR_OF_DAY);
        int minute = nowCal.get(Calendar.MINUTE);
        //
        int dayOfMonth = nowCal.get(Calendar.DAY_OF_MONTH);
        int month = nowCal.get(Calendar.MONTH);
        int year = nowCal.get(Calendar.YEAR);
        //Parse datetime to string
        String fromTime = AppUtils.formatTime(hour, minute);
        timeText.setText(getString(R.string.custom_icon_time) + ": " + fromTime);
        String todayDate = AppUtils.formatDate(year, month, dayOfMonth);
        dateText.setText(todayDate);

        Bundle extras = null;
        if (getIntent() != null) {
            extras = getIntent().getExtras();
        }
        if (extras != null) {
            // recordId is read from extras only while it is still MODE_NONE, and a missing extra
            // gives 0.
            if (recordId == MODE_NONE) {
                recordId = extras.getInt("recordid", 0);
            }
        }
        // A positive id opens an existing record, loaded as a copy when the copy extra is true.
        // Any other value is treated as a new record.
        if (recordId > 0) {
            //If its copy, then add now
            if (extras.containsKey("copy") && extras.getBoolean("copy", false)) {
                loadSchedule(true);
            } else {
                loadSchedule(false);
            }
            //
            if (!AppUtils.isAppUnlocked()) {
                //Initialize UNITY SDK
                UnityAds.initialize(getApplicationContext(), unityGameId, testMode, this);
            }
        } else {//New
            // A new record first needs a name: the dialog cannot be dismissed by back or outside
            // taps, OK hands the entered text to PositiveClickListener in mode 1, and Cancel goes
            // to DialogButtonListener with code 3.
            AlertDialog dialog = new AlertDialog.Builder(this).create();
            dialog.setTitle("Schedule Name");
            LayoutInflater inflater = LayoutInflater.from(this);
            View dialogView = inflater.inflate(R.layout.edit_name_layout, null, false);
            EditText verNameEdit = dialogView.findViewById(R.id.verNameEdit);
            // DialogFocusListener gets the dialog so it can react when the name field's focus
            // changes.
            verNameEdit.setOnFocusChangeListener(new DialogFocusListener(dialog));
            dialog.setView(dialogView);
            dialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.ok), new PositiveClickListener(this, verNameEdit, 1));
            dialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.cancel), new DialogButtonListener(this, 3));
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.schedule_info_menu, menu);
        return true;

    }

    /**
     * The name is saved when the field loses focus rather than on each keystroke, as a one-column
     * update through saveValues.
     */
    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            pendingValues.clear();
            pendingValues.put("name", nameEdit.getText().toString());
            saveValues(pendingValues);
        }
    }

    @Override
    public final void onInitializationComplete() {
        // Runs once the ads SDK reports it is ready and starts loading the placement, so an ad can
        // be ready before the user activates the schedule.
        UnityAds.load(adPlacementId, adLoadListener);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            // The row is deleted before the screen closes, and the toast uses the application
            // context because the activity is finishing.
            case R.id.deleteNoteMenu:
                ScheduleRecord.delete(recordId);
                finish();
                Toast.makeText(getApplicationContext(), getString(R.string.deletenotification), Toast.LENGTH_SHORT).show();
                return true;
            case R.id.activateProfileMenu:
                // The schedule is applied at once by the notification action service, with the
                // record id under the recordid extra.
                Intent activateIntent = new Intent(MyApplication.appContext, notificationActionService.class);
                activateIntent.setAction("action_activate_now");
                activateIntent.putExtra("recordid", recordId);
                this.startService(activateIntent);
                //Check if you can show ads
                if (UnityAds.isInitialized()) {
                    // An ad is offered at most once per screen while adLoaded is false. The
                    // progress dialog is handed to the task that runs 2500 ms later.
                    if (!adLoaded) {
                        // A blocking progress dialog is shown and handed to TaskRunnable in mode
                        // 13, which the handler runs 2500 ms later; the runnable gets the dialog
                        // so it can deal with it. Nothing here happens when the SDK is not
                        // initialized or adLoaded is already true.
                        ProgressDialog progress = ProgressDialog.show(this, "Please Wait", "Loading Advertisement, Please Wait....", true);
                        progress.show();
                        final Handler handler = new Handler();
                        final Runnable showAd = new TaskRunnable(13, this, progress);
                        handler.postDelayed(showAd, 2500);
                    }
                }
                return true;
            case R.id.createShortcut:
                // Any shortcut with the same target intent and name is removed through the
                // launcher's uninstall broadcast before the new one is installed, so creating it
                // again does not leave a duplicate. Both broadcasts target AskToApplyActivity with
                // the record id.
                ScheduleRecord record = ScheduleRecord.getById(recordId);
                Context context = MyApplication.appContext;
                Intent oldShortcutIntent = new Intent(context, AskToApplyActivity.class);
                oldShortcutIntent.setAction("android.intent.action.MAIN");
                oldShortcutIntent.putExtra("recordid", recordId);
                Intent removeIntent = new Intent();
                removeIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, oldShortcutIntent);
                removeIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, record.name);
                removeIntent.setAction("com.android.launcher.action.UNINSTALL_SHORTCUT");
                context.sendBroadcast(removeIntent);

                Intent shortcutIntent = new Intent(context, AskToApplyActivity.class);
                shortcutIntent.setAction(Intent.ACTION_MAIN);
                shortcutIntent.putExtra("recordid", recordId);
                Intent addIntent = new Intent();
                addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
                addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, record.name);
                // The shortcut icon is the stored bigIcon mapped to a drawable through
                // AppUtils.getIconResource.
                Intent.ShortcutIconResource iconResource = Intent.ShortcutIconResource.fromContext(context, AppUtils.getIconResource(record.bigIcon));
                addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource);
                addIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
                context.sendBroadcast(addIntent);
                // Unlike the other items, this case breaks instead of returning, so the item is
                // also passed on to the superclass.
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // 1234 is the request code loadSchedule uses for the audio permission. An empty result,
        // which comes back when the request is interrupted, is handled the same way as a grant.
        if (requestCode == 1234) {

            if (grantResults.length == 0 || grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                return;
            } else {
                // On denial a confirm dialog explains the need again, with DismissClickListener in
                // modes 4 and 5 behind its two buttons.
                showConfirmDialog(getString(R.string.sdcardmessage),
                        new DismissClickListener(4),
                        new DismissClickListener(5));
            }
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Fills the screen from the stored row. With copyToNew it also inserts a copy and makes that
     * copy the edited record. Any exception is swallowed, so a half-filled screen is possible.
     */
    public final void loadSchedule(boolean copyToNew) {
        try {
            // hour and minute are the current time and are used only to give a copied record a
            // fresh time.
            long nowMillis = System.currentTimeMillis();
            // Create a Date from the saved time
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(nowMillis);
            int hour = cal.get(Calendar.HOUR_OF_DAY);
            int minute = cal.get(Calendar.MINUTE);
            //
            ScheduleRecord schedule = ScheduleRecord.getById(recordId);
            nameEdit.setText(schedule.name);
            collapsingToolbar.setTitle(schedule.name);
            String fromTime = AppUtils.formatTime(schedule.hours, schedule.minutes);
            timeText.setText(getString(R.string.custom_icon_time) + ": " + fromTime);

            String scheduledDate = AppUtils.formatDate(schedule.yearScheduled, schedule.monthOfYear, schedule.dayOfMonth);
            dateText.setText(scheduledDate);


            // Each switch is off for a stored 0 and on for any other value.
            if (schedule.askToApply == 0) {//0-false,1=true
                askToApplySwitch.setChecked(false);
            } else {
                askToApplySwitch.setChecked(true);
            }
            if (schedule.isEnabled == 0) {//0-false,1=true
                enabledSwitch.setChecked(false);
            } else {
                enabledSwitch.setChecked(true);
            }
            if (schedule.vibrateOnApply == 0) {//0-false,1=true
                vibrateSwitch.setChecked(false);
            } else {
                vibrateSwitch.setChecked(true);
            }
            //
            daysText.setText(schedule.days);

            //Repeat type
            repeatTypeSpinner.setSelection(schedule.repeatType);
            updateRepeatTypeVisibility(schedule.repeatType);
            //Repeat Till type
            repeatTillSpinner.setSelection(schedule.repeatTillType);
            updateWeeklyVisibility(schedule.repeatTillType);

            // A repeat target of 0 or less leaves the count field as it is.
            if (schedule.repeatTillOccurance > 0) {
                repeatCountEdit.setText(String.valueOf(schedule.repeatTillOccurance));
            }

            //Execution counter
            counterEdit.setText(schedule.repeatOccuranceCounter + "");
            // The expiry snackbar shows only when the counter has reached the target and the
            // repeat-till type is 2. Example: counter 5, target 5, type 2 shows it; counter 4 does
            // not. It stays until dismissed through its OK action.
            if (schedule.repeatOccuranceCounter >= schedule.repeatTillOccurance) {
                if (schedule.repeatTillType == 2) {
                    Snackbar snackbar = Snackbar.make(counterEdit, getString(R.string.repeat_expired), Snackbar.LENGTH_INDEFINITE);
                    snackbar.setAction(getString(R.string.ok),new SnackbarActionListener(snackbar,1));
                    snackbar.show();
                }
            }

            // repeatTillDate is formatted as a numeric date with the year.
            repeatUntilText.setText(DateUtils.formatDateTime(MyApplication.appContext, schedule.repeatTillDate, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_NUMERIC_DATE));

            //------
            notificationSoundUri = schedule.notificationSoundUri;
            ringtoneUri = schedule.ringtoneUri;
            updateRingtoneTitle();
            updateNotificationSoundTitle();
            defaultIconRes = AppUtils.getIconResource(schedule.bigIcon);
            selectedIconRes = AppUtils.getIconResource(schedule.bigIcon);
            // The stored icon is shown only when it maps to a positive resource id; otherwise the
            // select image stays.
            if (defaultIconRes > 0)
                iconButton.setImageResource(selectedIconRes);

            //Copy name
            if (copyToNew) {
                recordId = 0; // the copy's name below is not saved into the source row
                nameEdit.setText(schedule.name + " - Copy");
                collapsingToolbar.setTitle(nameEdit.getText().toString());
                ScheduleRecord newSchedule = new ScheduleRecord();
                newSchedule.name = nameEdit.getText().toString();
                newSchedule.alarmVolume = schedule.alarmVolume;
                newSchedule.mediaVolume = schedule.mediaVolume;
                newSchedule.notificationVolume = schedule.notificationVolume;
                newSchedule.phoneVolume = schedule.phoneVolume;
                newSchedule.systemVolume = schedule.systemVolume;
                newSchedule.voiceCallVolume = schedule.voiceCallVolume;
                newSchedule.ringerMode = schedule.ringerMode;
                newSchedule.askToApply = schedule.askToApply;//Ask to apply
                newSchedule.vibrateOnApply = schedule.vibrateOnApply;//vibrate
                newSchedule.isEnabled = schedule.isEnabled;//Enabled
                //
                newSchedule.minutes = minute;
                newSchedule.hours = hour;
                //
                newSchedule.repeatTillOccurance = 5;//Repeat counter
                newSchedule.repeatOccuranceCounter = 0;//Execution counter
                newSchedule.repeatTillType = 1;//Repeat Till Type
                newSchedule.repeatTillDate = schedule.repeatTillDate;
                newSchedule.createdDateTime = System.currentTimeMillis();
                //
                newSchedule.dayOfMonth = schedule.dayOfMonth;
                newSchedule.monthOfYear = schedule.monthOfYear;
                newSchedule.yearScheduled = schedule.yearScheduled;
                newSchedule.notificationSoundUri = schedule.notificationSoundUri;
                newSchedule.ringtoneUri = schedule.ringtoneUri;
                newSchedule.bigIcon = schedule.bigIcon;
                newSchedule.smallIcon = schedule.smallIcon;
                // Days pass through setDays, the same way scheduleAllAlarms fills them from the
                // cursor.
                newSchedule.setDays(schedule.days);
                //Save
                ScheduleRecord.insert(newSchedule);
                recordId = newSchedule.id;
                Uri.parse(AppContentProvider.CONTENT_URI + "/" + recordId);
            } else {
                // Only a record opened normally makes the icon button visible and plays the grow
                // animation.
                iconButton.setVisibility(View.VISIBLE);
                Animation grow = AnimationUtils.loadAnimation(scheduleDetailActivity.this, R.anim.circle_grow);
                iconButton.startAnimation(grow);
            }
            // When audio read permission is missing, the explanation dialog is shown without a
            // request if no rationale is due, with DialogButtonListener code 2 behind OK; if a
            // rationale is due, the permission is requested at once. The result comes back to
            // onRequestPermissionsResult under 1234.
            if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_MEDIA_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                if (!shouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_AUDIO)) {
                    showConfirmDialog(getString(R.string.sdcardmessage),
                            new DialogButtonListener(this, 2),
                            new DismissClickListener(6));
                    return;
                }
                requestPermissions(new String[]{Manifest.permission.READ_MEDIA_AUDIO}, 1234);
            }
        } catch (Exception ex) {
        }
    }

    @Override
    public final void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message) {

    }

    /**
     * Shows the ringtone's title under the rt label. A null or empty URI, a URI with no Ringtone,
     * or an empty title leaves the current label unchanged.
     */
    public final void updateRingtoneTitle() {
        if (ringtoneUri != null && ringtoneUri.length() > 0) {
            Ringtone ringtone = RingtoneManager.getRingtone(this, Uri.parse(ringtoneUri));
            if (ringtone != null) {
                String title;
                title = ringtone.getTitle(this);
                if (title != null && title.length() > 0) {
                    ringtoneText.setText(getString(R.string.rt) + ": " + ringtone.getTitle(this));
                }
            }
        }
    }

    /**
     * Same steps as updateRingtoneTitle, but for the notification sound and the nt label.
     */
    public final void updateNotificationSoundTitle() {
        if (notificationSoundUri != null && notificationSoundUri.length() > 0) {
            Ringtone ringtone = RingtoneManager.getRingtone(this, Uri.parse(notificationSoundUri));
            if (ringtone != null) {
                String title;
                title = ringtone.getTitle(this);
                if (title != null && title.length() > 0) {
                    notificationSoundText.setText(getString(R.string.nt) + ": " + ringtone.getTitle(this));
                }
            }
        }
    }

    /**
     * Builds a two-button dialog with OK and Cancel labels taken from string resources; the caller
     * supplies both click handlers.
     */
    public final void showConfirmDialog(String message, DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(scheduleDetailActivity.this);
        AlertDialog dialog = builder.setMessage(message)
                .setPositiveButton(getString(R.string.ok), okListener)
                .setNegativeButton(getString(R.string.cancel), cancelListener)
                .create();
        dialog.show();
    }

    /**
     * Hides the daily, weekly, monthly and days rows, then shows the ones for the given repeat
     * type: 1 shows days and daily, 2 shows days and daily, 3 and 4 show daily only, and any other
     * value leaves all four hidden. Since the weekly and monthly rows are hidden here,
     * updateWeeklyVisibility has to run after this to show them again.
     */
    public final void updateRepeatTypeVisibility(int repeatType) {
        //Hide
        dailyLayout.setVisibility(View.GONE);
        weeklyLayout.setVisibility(View.GONE);
        monthlyLayout.setVisibility(View.GONE);
        daysLayout.setVisibility(View.GONE);
        //Show based on the repeat type
        switch (repeatType) {
            case 1:
                daysLayout.setVisibility(View.VISIBLE);
                // For type 1 the days text is refilled from updateDaysText only when it is empty
                // or still holds the prompt text, so a stored day list is kept.
                if (daysText.getText().length() == 0 || daysText.getText().toString().equalsIgnoreCase("Choose Days, it should work on")) {
                    daysText.setText(updateDaysText());
                }
                dailyLayout.setVisibility(View.VISIBLE);
                break;
            case 2:
                daysLayout.setVisibility(View.VISIBLE);
                dailyLayout.setVisibility(View.VISIBLE);
                break;
            case 3:
                dailyLayout.setVisibility(View.VISIBLE);
                break;
            case 4:
                dailyLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Hides the weekly and monthly rows and shows one of them by repeat-till type: 1 shows weekly,
     * 2 shows monthly, and any other value leaves both hidden.
     */
    public final void updateWeeklyVisibility(int repeatTillType) {
        //Hide
        weeklyLayout.setVisibility(View.GONE);
        monthlyLayout.setVisibility(View.GONE);
        //Show based on the repeat till type
        switch (repeatTillType) {
            case 1:
                weeklyLayout.setVisibility(View.VISIBLE);
                break;
            case 2:
                monthlyLayout.setVisibility(View.VISIBLE);
                break;
        }
    }
}
