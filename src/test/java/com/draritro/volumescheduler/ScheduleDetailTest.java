/*
 * Drives the schedule detail screen through Robolectric the way a user would: clicking the main
 * screen's FAB, typing into dialogs, picking dates, times, days, icons and tones, toggling
 * switches and spinners, and using the menu. Tests read the row back with ScheduleRecord.getById
 * right after each edit to show it was written at once, and check what the screen shows and which
 * alarms, services, broadcasts or toasts follow. Shared helpers build the screen either as the FAB
 * does or from a record id, shift the default time zone so the current hour is 20, and unlock the
 * app through the billing acknowledgement handler. Setup starts MainActivity and clears its
 * started activities and dialogs, and teardown puts the default zone back.
 */
package com.draritro.volumescheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import app.data.ScheduleRecord;
import app.ui.PurchaseResponseHandler;
import app.util.AppUtils;

import com.android.billingclient.api.BillingResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

/** The schedule detail screen, used as a user does. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleDetailTest {
    /**
     * Built fresh before each test; createNew clicks its FAB and reads the activity that click
     * starts.
     */
    private MainActivity main;

    @Before
    public void startMain() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs what launch posted to the main looper, so any activity MainActivity starts on
        // launch is queued before the drain below.
        idle();
        // Pops every started activity so that createNew's getNextStartedActivity returns the one
        // the FAB starts, not one left from launch.
        while (shadowOf(main).getNextStartedActivity() != null) { }
        // Forgets dialogs from launch, so getLatestDialog and getLatestAlertDialog only see
        // dialogs a test opens.
        ShadowDialog.reset();
    }

    @After
    public void restoreZone() {
        // Passing null makes the next TimeZone.getDefault read the system zone again, undoing
        // eveningNow so the shift does not leak into later tests.
        java.util.TimeZone.setDefault(null);
    }

    private static void idle() {
        // Runs every task posted to the main looper; tests call this after clicks and dialog
        // buttons so posted work has run before they assert.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Moves the default zone so that it is now 20:xx there, where the 12-hour field reads 8. */
    private static void eveningNow() {
        int utcHour = java.time.OffsetDateTime.now(java.time.ZoneOffset.UTC).getHour();
        // Picks an offset from -12 to +11 hours whose local hour is 20, since utcHour +
        // floorMod(32 - utcHour, 24) - 12 is 20 modulo 24. For utcHour 5, floorMod(27, 24) is 3,
        // the offset is -9 and 5 - 9 wraps to 20; for utcHour 15 the offset is +5 and 15 + 5 is
        // 20.
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone(java.time.ZoneOffset.ofHours(Math.floorMod(32 - utcHour, 24) - 12)));
    }

    /** "HH:mm" of each alarm queued for this schedule. */
    private static java.util.List<String> alarmTimes(int id) {
        // The application's AlarmManager, whose shadow keeps the alarms set through it.
        AlarmManager am = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Activity.ALARM_SERVICE);
        java.util.List<String> times = new java.util.ArrayList<>();
        for (org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm al : shadowOf(am).getScheduledAlarms()) {
            // Keeps only alarms whose PendingIntent carried this id under the recordid extra.
            if (shadowOf(al.operation).getSavedIntent().getIntExtra("recordid", -1) == id) {
                // SimpleDateFormat formats in the default zone at this moment, so after eveningNow
                // the strings are local times of the shifted zone, and a time picked as 14:05
                // reads 14:05.
                times.add(new java.text.SimpleDateFormat("HH:mm").format(new java.util.Date(al.getTriggerAtMs())));
            }
        }
        return times;
    }

    /** Opens the screen as the FAB does, types the name into the name dialog and presses OK. */
    private scheduleDetailActivity createNew(String name) {
        main.fab.performClick();
        // The FAB starts the detail screen through an intent; it is read back and checked to
        // target scheduleDetailActivity.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(scheduleDetailActivity.class.getName(), started.getComponent().getClassName());
        // Built from the exact intent the FAB sent, so any extras it carries reach the screen.
        scheduleDetailActivity a = Robolectric.buildActivity(scheduleDetailActivity.class, started).setup().get();
        idle();
        // A new screen opens with the name dialog, which is the latest alert dialog because setup
        // reset the dialog record.
        AlertDialog nameDialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) nameDialog.findViewById(R.id.verNameEdit)).setText(name);
        // OK creates the record, so recordId is only set after this click and idle; on cancel it
        // stays 0.
        nameDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        return a;
    }

    private static scheduleDetailActivity open(int id, boolean copy) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), scheduleDetailActivity.class);
        i.putExtra("recordid", id);
        // The copy extra is only added when asked for, so open(id, false) edits the stored row
        // itself.
        if (copy) i.putExtra("copy", true);
        scheduleDetailActivity a = Robolectric.buildActivity(scheduleDetailActivity.class, i).setup().get();
        idle();
        return a;
    }

    private void unlockThroughBilling() {
        // Feeds the acknowledgement callback a result with response code 0, the billing library's
        // OK code; the assert then checks the app is unlocked.
        new PurchaseResponseHandler(main).onAcknowledgePurchaseResponse(
                BillingResult.newBuilder().setResponseCode(0).build());
        assertTrue(AppUtils.isAppUnlocked());
    }

    private static void assertUpgradeDialogShown() {
        Dialog d = ShadowDialog.getLatestDialog();
        // The upgrade prompt is an AndroidX AlertDialog, so it is found through ShadowDialog
        // rather than the platform alert-dialog shadow.
        assertTrue(d instanceof androidx.appcompat.app.AlertDialog && d.isShowing());
        // Having the text_override view is what marks the latest dialog as the upgrade prompt.
        assertNotNull(d.findViewById(R.id.text_override));
    }

    // New schedule -----------------------------------------------------------------------------

    @Test
    public void newSchedule_fabNameDialogOkCreatesRecordFillsScreenAndQueuesAlarms() {
        // With the zone at hour 20, the new record's time comes from the current hour, checked
        // below as hours == 20.
        eveningNow();
        scheduleDetailActivity a = createNew("Gym");
        ScheduleRecord r = ScheduleRecord.getById(a.recordId);
        assertEquals("Gym", r.name);
        assertEquals(20, r.hours);
        assertEquals(1, r.isEnabled);
        assertEquals("Gym", a.nameEdit.getText().toString());
        assertEquals("Gym", a.collapsingToolbar.getTitle().toString());
        assertTrue(a.enabledSwitch.isChecked());
        // A new schedule starts with every day of the week, listed Sunday first.
        assertEquals("Sun, Mon, Tue, Wed, Thu, Fri, Sat", a.daysText.getText().toString());
        // Creating the record is enough to queue at least one alarm for it.
        assertFalse(alarmTimes(a.recordId).isEmpty());
    }

    @Test
    public void newSchedule_blankOrOneLetterNameBecomesNoName() {
        // A blank name and a single letter padded with spaces both end as No Name; two letters are
        // kept as typed.
        assertEquals("No Name", ScheduleRecord.getById(createNew(" ").recordId).name);
        assertEquals("No Name", ScheduleRecord.getById(createNew(" x ").recordId).name);
        assertEquals("ab", ScheduleRecord.getById(createNew("ab").recordId).name);
    }

    @Test
    public void newSchedule_cancelClosesTheScreen() {
        eveningNow();
        main.fab.performClick();
        scheduleDetailActivity a = Robolectric.buildActivity(scheduleDetailActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // Before the name dialog is answered, the time row already shows the current hour, 20
        // under eveningNow.
        assertTrue(a.timeText.getText().toString().contains(": 20:"));
        // Cancel finishes the screen and leaves recordId at 0, so no record is made.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(a.isFinishing());
        assertEquals(0, a.recordId);
    }

    // Fields -----------------------------------------------------------------------------------

    @Test
    public void fields_nameDateTimeAndRepeatUntilDateAreStoredAndShown() {
        scheduleDetailActivity a = createNew("Work");
        // The name is written on each text change, with no save button.
        a.nameEdit.setText("Office");
        assertEquals("Office", ScheduleRecord.getById(a.recordId).name);
        // Focus is taken, the row is changed behind the screen, then focus is dropped: the row
        // reads Office again, so losing focus writes the field's text back over other changes.
        assertTrue(a.nameEdit.requestFocus());
        android.content.ContentValues elsewhere = new android.content.ContentValues();
        elsewhere.put("name", "Changed elsewhere");
        ScheduleRecord.update(elsewhere, a.recordId);
        a.nameEdit.clearFocus();
        assertEquals("Office", ScheduleRecord.getById(a.recordId).name);

        a.findViewById(R.id.dateLayout).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based, so 2 is March; the record stores that same
        // number, 2.
        date.updateDate(2027, 2, 15);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        a.findViewById(R.id.timeLayout).performClick();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Picking 14:05 moves the schedule's alarm; the queued alarms are checked for 14:05 below.
        time.updateTime(14, 5);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        a.findViewById(R.id.weeklyLayout).performClick();
        // The weekly row opens the repeat-until date picker; month 0 day 2 is 2 January 2028.
        DatePickerDialog until = (DatePickerDialog) ShadowDialog.getLatestDialog();
        until.updateDate(2028, 0, 2);
        until.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        ScheduleRecord r = ScheduleRecord.getById(a.recordId);
        assertEquals(15, r.dayOfMonth);
        assertEquals(2, r.monthOfYear);
        assertEquals(2027, r.yearScheduled);
        assertEquals(14, r.hours);
        assertEquals(5, r.minutes);
        java.util.Calendar c = java.util.Calendar.getInstance();
        // repeatTillDate is kept as epoch milliseconds, so it is read back through a Calendar in
        // the default zone.
        c.setTimeInMillis(r.repeatTillDate);
        assertEquals(2028, c.get(java.util.Calendar.YEAR));
        assertEquals(2, c.get(java.util.Calendar.DAY_OF_MONTH));
        assertEquals(AppUtils.formatDate(2027, 2, 15), a.dateText.getText().toString());
        assertEquals(AppUtils.formatDate(2028, 0, 2), a.repeatUntilText.getText().toString());
        // The time text is the localized label, a colon and space, then the formatted time.
        assertTrue(a.timeText.getText().toString().startsWith(a.getString(R.string.time_text) + ": "));
        assertTrue(alarmTimes(a.recordId).contains("14:05"));
    }

    @Test
    public void fields_spinnersStoreTypesAndShowTheirSections() {
        scheduleDetailActivity a = createNew("Trip");
        // Spinner positions are stored as the type numbers, so position 1 becomes repeatType 1.
        a.repeatTypeSpinner.setSelection(1);
        // Spinner selection callbacks arrive through the looper, so idle is needed before reading
        // the row.
        idle();
        assertEquals(1, ScheduleRecord.getById(a.recordId).repeatType);
        // repeatType 1 shows both the daily section and the day-of-week row; type 0 later hides
        // the daily section.
        assertEquals(View.VISIBLE, a.dailyLayout.getVisibility());
        assertEquals(View.VISIBLE, a.daysLayout.getVisibility());
        // repeatTillType 2 shows monthlyLayout and hides weeklyLayout; type 1 reverses that.
        a.repeatTillSpinner.setSelection(2);
        idle();
        assertEquals(2, ScheduleRecord.getById(a.recordId).repeatTillType);
        assertEquals(View.VISIBLE, a.monthlyLayout.getVisibility());
        assertEquals(View.GONE, a.weeklyLayout.getVisibility());
        // The count and counter fields store their numbers as ints on each change, with no idle
        // needed.
        a.repeatCountEdit.setText("7");
        a.counterEdit.setText("3");
        ScheduleRecord r = ScheduleRecord.getById(a.recordId);
        assertEquals(7, r.repeatTillOccurance);
        assertEquals(3, r.repeatOccuranceCounter);
        a.repeatTillSpinner.setSelection(1);
        idle();
        assertEquals(View.VISIBLE, a.weeklyLayout.getVisibility());
        assertEquals(View.GONE, a.monthlyLayout.getVisibility());
        a.repeatTypeSpinner.setSelection(0);
        idle();
        assertEquals(View.GONE, a.dailyLayout.getVisibility());
    }

    @Test
    public void fields_daysDialogSavesTickedDaysAndNoneShowsNoDaysText() {
        scheduleDetailActivity a = createNew("Days");
        a.daysText.setText(a.getString(R.string.no_days));
        a.daysLayout.performClick();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // Items are indexed Sunday first, so items 1 and 3 are Mon and Wed, and the saved text
        // joins them with a comma and space.
        shadowOf(d).clickOnItem(1);
        shadowOf(d).clickOnItem(3);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Mon, Wed", a.daysText.getText().toString());
        assertEquals("Mon, Wed", ScheduleRecord.getById(a.recordId).days);

        a.daysText.setText("");
        a.daysLayout.performClick();
        d = ShadowAlertDialog.getLatestAlertDialog();
        // With the label emptied, item 2 (Tue) is ticked and then unticked, so OK sees no day
        // ticked; no_days is then both shown and stored as the days text.
        shadowOf(d).clickOnItem(2);
        shadowOf(d).clickOnItem(2);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(a.getString(R.string.no_days), a.daysText.getText().toString());
        assertEquals(a.getString(R.string.no_days), ScheduleRecord.getById(a.recordId).days);
    }


    @Test
    public void fields_iconFromTheGridIsStoredAndShown() {
        scheduleDetailActivity a = createNew("Icon");
        a.iconButton.performClick();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // The icon button shows a grid with one cell for each entry in iconIds.
        GridView grid = (GridView) shadowOf(d).getView();
        assertEquals(a.iconIds.size(), grid.getAdapter().getCount());
        // Clicking position 5 taps the sixth icon; the stored big and small icons both map back
        // through AppUtils.getIconResource to iconIds[5], and the dialog closes.
        grid.performItemClick(null, 5, 5);
        idle();
        int picked = (Integer) a.iconIds.get(5);
        ScheduleRecord r = ScheduleRecord.getById(a.recordId);
        assertEquals(picked, AppUtils.getIconResource(r.bigIcon));
        assertEquals(picked, AppUtils.getIconResource(r.smallIcon));
        assertFalse(d.isShowing());
    }

    @Test
    public void fields_lockedUserGetsUpgradeDialogForRingtoneAndAskToApply() {
        scheduleDetailActivity a = createNew("Locked");
        // Without an unlock, the ringtone row shows the upgrade dialog instead of starting a
        // picker.
        a.findViewById(R.id.ringtoneLayout).performClick();
        assertUpgradeDialogShown();
        assertNull(shadowOf(a).getNextStartedActivity());
        // Clearing the record means the next assertion can only pass on a dialog that the
        // ask-to-apply click opens itself.
        ShadowDialog.reset();
        a.findViewById(R.id.selectAskToApply).performClick();
        assertUpgradeDialogShown();
        // The locked ask-to-apply click leaves the stored value at 0.
        assertEquals(0, ScheduleRecord.getById(a.recordId).askToApply);
    }

    @Test
    public void fields_unlockedUserPicksRingtoneAndEveryoneNotificationSound() {
        // Unlocks the app and grants WRITE_SETTINGS before the screen opens.
        unlockThroughBilling();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_SETTINGS);
        scheduleDetailActivity a = createNew("Tones");
        a.findViewById(R.id.ringtoneLayout).performClick();
        // The picker is started for a result; receiveResult hands back a picked URI as the system
        // picker would, and its string form is stored in ringtoneUri.
        Intent picker = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.getAction());
        Uri tone = Uri.parse("content://media/internal/audio/media/12");
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, tone));
        assertEquals(tone.toString(), ScheduleRecord.getById(a.recordId).ringtoneUri);

        // The notification sound row uses the same picker flow and stores into
        // notificationSoundUri.
        a.findViewById(R.id.notificationSoundLayout).performClick();
        picker = shadowOf(a).getNextStartedActivityForResult().intent;
        Uri sound = Uri.parse("content://media/internal/audio/media/34");
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, sound));
        assertEquals(sound.toString(), ScheduleRecord.getById(a.recordId).notificationSoundUri);
    }

    @Test
    public void fields_switchesByRowAndBySwitchAreStored() {
        unlockThroughBilling();
        scheduleDetailActivity a = createNew("Switches");
        // A new schedule starts enabled, so the row click turns it off and the switch click turns
        // it back on; both paths toggle and store.
        a.findViewById(R.id.selectEnabled).performClick();
        assertEquals(0, ScheduleRecord.getById(a.recordId).isEnabled);
        a.enabledSwitch.performClick();
        assertEquals(1, ScheduleRecord.getById(a.recordId).isEnabled);
        // Vibrate starts off, so the row click stores 1 and the switch click stores 0.
        a.findViewById(R.id.selectVibrate).performClick();
        assertEquals(1, ScheduleRecord.getById(a.recordId).vibrateOnApply);
        a.vibrateSwitch.performClick();
        assertEquals(0, ScheduleRecord.getById(a.recordId).vibrateOnApply);

        // With overlay drawing refused, the ask-to-apply row asks for the overlay permission
        // instead of storing, and declining leaves the switch off.
        ShadowSettings.setCanDrawOverlays(false);
        a.findViewById(R.id.selectAskToApply).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(a.askToApplySwitch.isChecked());
        // Asking again shows the prompt with askToApply still 0; accepting starts the
        // overlay-permission settings screen for a result.
        a.findViewById(R.id.selectAskToApply).performClick();
        AlertDialog overlay = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(overlay.isShowing());
        assertEquals(0, ScheduleRecord.getById(a.recordId).askToApply);
        overlay.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                shadowOf(a).getNextStartedActivityForResult().intent.getAction());
        // Once overlays are allowed, the switch and the row each store 1 or 0 to match the
        // switch's checked state.
        ShadowSettings.setCanDrawOverlays(true);
        a.askToApplySwitch.performClick();
        assertEquals(a.askToApplySwitch.isChecked() ? 1 : 0, ScheduleRecord.getById(a.recordId).askToApply);
        a.findViewById(R.id.selectAskToApply).performClick();
        assertEquals(a.askToApplySwitch.isChecked() ? 1 : 0, ScheduleRecord.getById(a.recordId).askToApply);
    }

    // Volume profile ---------------------------------------------------------------------------

    private static profileDialogActivity openProfile(scheduleDetailActivity a) {
        // The profile row starts profileDialogActivity as its own activity; it is built here from
        // that intent and writes the volumes into the same record.
        a.findViewById(R.id.profileLayout).performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(profileDialogActivity.class.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(profileDialogActivity.class, i).setup().get();
    }

    private static void stepUp(android.widget.SeekBar bar) {
        // One DPAD_RIGHT key press moves the bar up by its key increment, as a keyboard would; the
        // tests expect one unit per press.
        bar.onKeyDown(android.view.KeyEvent.KEYCODE_DPAD_RIGHT,
                new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_DPAD_RIGHT));
    }

    @Test
    public void profile_volumesAndRingerModeAreStoredAndShownOnReopen() {
        scheduleDetailActivity a = createNew("Loud");
        profileDialogActivity p = openProfile(a);
        // Two presses put media at 2, and one press each puts the other bars at 1.
        stepUp(p.mediaVolumeBar);
        stepUp(p.mediaVolumeBar);
        stepUp(p.alarmVolumeBar);
        stepUp(p.notificationVolumeBar);
        stepUp(p.systemVolumeBar);
        stepUp(p.voiceCallVolumeBar);
        // Each change is stored as it happens, with no save step.
        p.vibrateModeCheckBox.performClick();
        ScheduleRecord r = ScheduleRecord.getById(a.recordId);
        assertEquals(2, r.mediaVolume);
        assertEquals(1, r.alarmVolume);
        assertEquals(1, r.notificationVolume);
        assertEquals(1, r.systemVolume);
        assertEquals(1, r.voiceCallVolume);
        assertEquals(3, r.ringerMode); // 3 = vibrate, as notificationActionService.applyProfile reads it

        // A fresh dialog reads the row back, so its bars and boxes show the stored values.
        profileDialogActivity again = openProfile(a);
        assertEquals(2, again.mediaVolumeBar.getProgress());
        assertEquals(1, again.voiceCallVolumeBar.getProgress());
        assertTrue(again.vibrateModeCheckBox.isChecked());
        assertFalse(again.silentModeCheckBox.isChecked());
        // The ringer boxes act as one choice: ticking silent unticks vibrate and stores 2.
        again.silentModeCheckBox.performClick();
        assertFalse(again.vibrateModeCheckBox.isChecked());
        assertEquals(2, ScheduleRecord.getById(a.recordId).ringerMode); // 2 = silent
        assertTrue(openProfile(a).silentModeCheckBox.isChecked());
    }

    @Test
    public void profile_ringBarDrivesTheRingerMode() {
        scheduleDetailActivity a = createNew("Ring");
        profileDialogActivity p = openProfile(a);
        // Ticking normal stores ringerMode 1 together with a phone volume of 30.
        p.normalModeCheckBox.performClick();
        ScheduleRecord r = ScheduleRecord.getById(a.recordId);
        assertEquals(1, r.ringerMode);
        assertEquals(30, r.phoneVolume);
        // setProgress puts the bar at 1 without a key press; the left key then lowers it to 0,
        // which the ring bar turns into vibrate mode.
        p.phoneVolumeBar.setProgress(1);
        p.phoneVolumeBar.onKeyDown(android.view.KeyEvent.KEYCODE_DPAD_LEFT,
                new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_DPAD_LEFT));
        assertTrue(p.vibrateModeCheckBox.isChecked());
        r = ScheduleRecord.getById(a.recordId);
        assertEquals(0, r.phoneVolume);
        assertEquals(3, r.ringerMode); // dropping the ring volume to 0 picks vibrate
        // Raising the ring volume from 0 switches the ringer back to normal.
        stepUp(p.phoneVolumeBar);
        assertTrue(p.normalModeCheckBox.isChecked());
        assertEquals(1, ScheduleRecord.getById(a.recordId).phoneVolume);
        assertEquals(1, ScheduleRecord.getById(a.recordId).ringerMode); // normal, as the checkbox stores it
    }

    /** Whether a shown TextView in the tree carries this text (the snackbar's message). */
    private static boolean shows(View v, String text) {
        // A matching TextView answers with isShown, so a hidden match gives false and the search
        // goes on through its siblings.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v.isShown();
        if (v instanceof android.view.ViewGroup) {
            // Searches children depth first and stops at the first shown match.
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                if (shows(((android.view.ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    // Opening a stored schedule ----------------------------------------------------------------

    private static ScheduleRecord stored(String name) {
        // Builds a row that is disabled, ask-to-apply, vibrate on apply, repeating on Mon and Fri,
        // with repeatTillType 2 and a counter already equal to its count of 4.
        ScheduleRecord s = new ScheduleRecord();
        s.name = name;
        s.hours = 9;
        s.minutes = 30;
        s.dayOfMonth = 4;
        s.monthOfYear = 6;
        s.yearScheduled = 2027;
        s.askToApply = 1;
        s.isEnabled = 0;
        s.vibrateOnApply = 1;
        s.setDays("Mon, Fri");
        s.repeatType = 2;
        s.repeatTillType = 2;
        s.repeatTillOccurance = 4;
        s.repeatOccuranceCounter = 4;
        s.mediaVolume = 6;
        s.ringerMode = 3;
        // GregorianCalendar months are zero-based, so 9 is October; the date is kept as epoch
        // milliseconds.
        s.repeatTillDate = new java.util.GregorianCalendar(2027, 9, 8, 12, 0).getTimeInMillis();
        // The icon is stored as AppUtils.iconId of the drawable, the reverse of the
        // getIconResource mapping other tests read.
        s.bigIcon = AppUtils.iconId(R.drawable.icon_25_big);
        s.ringtoneUri = "";
        s.notificationSoundUri = "";
        // The tests open the row by s.id after this insert.
        ScheduleRecord.insert(s);
        return s;
    }

    @Test
    public void open_existingScheduleFillsEveryFieldAndShowsExpiredSnackbar() {
        ScheduleRecord s = stored("Night");
        // Every stored value is loaded into the controls; repeatTillType 2 shows monthlyLayout and
        // fills both count fields with 4.
        scheduleDetailActivity a = open(s.id, false);
        assertEquals("Night", a.nameEdit.getText().toString());
        assertEquals("Night", a.collapsingToolbar.getTitle().toString());
        assertEquals(AppUtils.formatDate(2027, 6, 4), a.dateText.getText().toString());
        assertTrue(a.timeText.getText().toString().endsWith(AppUtils.formatTime(9, 30)));
        assertTrue(a.askToApplySwitch.isChecked());
        assertFalse(a.enabledSwitch.isChecked());
        assertTrue(a.vibrateSwitch.isChecked());
        assertEquals("Mon, Fri", a.daysText.getText().toString());
        assertEquals(2, a.repeatTypeSpinner.getSelectedItemPosition());
        assertEquals(2, a.repeatTillSpinner.getSelectedItemPosition());
        assertEquals(View.VISIBLE, a.monthlyLayout.getVisibility());
        assertEquals("4", a.repeatCountEdit.getText().toString());
        assertEquals("4", a.counterEdit.getText().toString());
        assertTrue(a.repeatUntilText.getText().toString().contains("2027"));
        assertEquals(R.drawable.icon_25_big, a.selectedIconRes);
        // Counter equal to count with repeatTillType 2 makes the screen show the repeat_expired
        // snackbar, found by walking the window's view tree.
        assertTrue(shows(a.getWindow().getDecorView(), a.getString(R.string.repeat_expired)));
        // Filling the controls on open does not write altered values back: the stored volume and
        // repeat type stay as inserted.
        ScheduleRecord after = ScheduleRecord.getById(s.id);
        assertEquals(6, after.mediaVolume);
        assertEquals(2, after.repeatType);
    }

    @Test
    public void open_copyInsertsANamedCopyAndEditsIt() {
        // eveningNow shows that the copy takes the current hour, 20, instead of the source's 9:30.
        eveningNow();
        ScheduleRecord s = stored("Night");
        scheduleDetailActivity a = open(s.id, true);
        // The copy extra inserts a new row and the screen edits that row, not the source.
        assertTrue(a.recordId != s.id);
        ScheduleRecord copy = ScheduleRecord.getById(a.recordId);
        assertEquals("Night - Copy", copy.name);
        assertEquals("Night - Copy", a.nameEdit.getText().toString());
        assertEquals(6, copy.mediaVolume);
        assertEquals(3, copy.ringerMode); // vibrate, as the source
        assertEquals(20, copy.hours);
        assertEquals("Mon, Fri", copy.days);
        // The copy keeps days, volumes and ringer mode but restarts the repeat counter at 0.
        assertEquals(0, copy.repeatOccuranceCounter);
        // Edits go to the copy only; the source keeps its name.
        a.nameEdit.setText("Late");
        assertEquals("Late", ScheduleRecord.getById(a.recordId).name);
        assertEquals("Night", ScheduleRecord.getById(s.id).name);
    }

    @Test
    public void rules_expiryNoticeOnlyForCountedRepeatsAndEveryDayFillsAllDays() {
        ScheduleRecord s = stored("Until");
        android.content.ContentValues v = new android.content.ContentValues();
        // repeatTillType 1 with counter equal to count still shows no expiry notice; the days are
        // emptied for the fill checked below.
        v.put("repeattilltype", 1);
        v.put("days", "");
        ScheduleRecord.update(v, s.id);
        scheduleDetailActivity a = open(s.id, false);
        assertFalse(shows(a.getWindow().getDecorView(), a.getString(R.string.repeat_expired)));
        assertEquals(View.VISIBLE, a.weeklyLayout.getVisibility());
        // Choosing repeat type 1 on a schedule with no days fills in all seven days and stores the
        // type.
        a.repeatTypeSpinner.setSelection(1);
        idle();
        assertEquals("Sun, Mon, Tue, Wed, Thu, Fri, Sat", a.daysText.getText().toString());
        assertEquals(1, ScheduleRecord.getById(s.id).repeatType);
    }

    // Menu -------------------------------------------------------------------------------------

    @Test
    public void menu_deleteRemovesTheRowAndToasts() {
        ScheduleRecord s = stored("Gone");
        scheduleDetailActivity a = open(s.id, false);
        // clickMenuItem returns true when the item is handled; delete removes the row, finishes
        // the screen and toasts.
        assertTrue(shadowOf(a).clickMenuItem(R.id.deleteNoteMenu));
        assertNull(ScheduleRecord.getById(s.id));
        assertTrue(a.isFinishing());
        assertEquals(a.getString(R.string.deletenotification), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void menu_activateNowStartsTheService() {
        ScheduleRecord s = stored("Now");
        scheduleDetailActivity a = open(s.id, false);
        // Activate now starts notificationActionService with action_activate_now and the record
        // id, read from the application's started services.
        assertTrue(shadowOf(a).clickMenuItem(R.id.activateProfileMenu));
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(notificationActionService.class.getName(), service.getComponent().getClassName());
        assertEquals("action_activate_now", service.getAction());
        assertEquals(s.id, service.getIntExtra("recordid", 0));
    }

    @Test
    public void menu_createShortcutBroadcastsNameAndIcon() {
        ScheduleRecord s = stored("Desk");
        scheduleDetailActivity a = open(s.id, false);
        shadowOf(a).clickMenuItem(R.id.createShortcut);
        Intent install = null;
        // Keeps the last INSTALL_SHORTCUT broadcast, which carries the shortcut's name, icon
        // resource and the intent it opens.
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(i.getAction())) install = i;
        }
        assertEquals("Desk", install.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        Intent.ShortcutIconResource icon = install.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
        // The icon is the record's big icon, compared by resource name.
        assertEquals(a.getResources().getResourceName(R.drawable.icon_25_big), icon.resourceName);
        Intent target = install.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        // The shortcut's intent carries the record id, so opening it opens this schedule.
        assertEquals(s.id, target.getIntExtra("recordid", 0));
    }
}
