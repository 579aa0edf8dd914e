/*
 * Tests how a stored schedule is fired and applied: alarms queued by the schedule scan, broadcasts
 * handled by ServiceCallReceiver, the work notificationActionService does on its worker thread,
 * the schedule and snooze notifications, audio settings, history rows and the ask-to-apply screen.
 * Public static helpers build an every-day schedule, deliver a broadcast to the receiver, run the
 * service it starts and wait for that worker thread while keeping the main looper running. The
 * tests read results back from the Robolectric shadows of AlarmManager, NotificationManager and
 * AudioManager, from the app's content provider and from MyApplication.prefs.
 */
package com.draritro.volumescheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
import android.os.Looper;
import android.widget.SeekBar;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import app.data.ScheduleRecord;

import com.draritro.volumescheduler.Data.AppContentProvider;

import org.junit.Assume;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPendingIntent;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Schedules fire and apply: alarms, the action service, notifications, ask-to-apply. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleFiringTest {

    /**
     * The Robolectric application each helper uses as its Context.
     */
    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A schedule every day at hh:mm with the given volumes, ringer silent, tones empty. */
    public static ScheduleRecord schedule(String name, int hours, int minutes, int enabled) {
        ScheduleRecord r = new ScheduleRecord();
        r.name = name;
        r.setDays("Sun~Mon~Tue~Wed~Thu~Fri~Sat");
        r.hours = hours;
        r.minutes = minutes;
        r.isEnabled = enabled;
        r.repeatType = 1;
        r.mediaVolume = 3;
        r.alarmVolume = 4;
        r.phoneVolume = 2;
        r.systemVolume = 1;
        r.voiceCallVolume = 2;
        r.notificationVolume = 5;
        r.ringerMode = 2;
        r.ringtoneUri = "";
        r.notificationSoundUri = "";
        // Tests pass r.id on as the record id after this insert.
        ScheduleRecord.insert(r);
        return r;
    }

    /**
     * Delivers the broadcast to ServiceCallReceiver as the alarm would, starts the service it asks
     * for with that intent and waits for the service's worker thread.
     */
    public static void fire(String action, int recordId) throws Exception {
        // The explicit component targets ServiceCallReceiver, and recordid is the extra the
        // receiver and service read.
        deliver(new Intent(app(), ServiceCallReceiver.class).setAction(action).putExtra("recordid", recordId));
    }

    public static void deliver(Intent broadcast) throws Exception {
        // Calls onReceive directly instead of sending a broadcast, so the receiver runs at once on
        // this thread.
        new ServiceCallReceiver().onReceive(app(), broadcast);
        Intent started = null;
        // Drains every started service and keeps the last; if none was started, started stays null
        // and runService fails on its first line.
        for (Intent i; (i = shadowOf(app()).getNextStartedService()) != null; ) started = i;
        runService(started);
    }

    /** Starts notificationActionService with the intent and waits for its worker thread. */
    public static notificationActionService runService(Intent started) throws Exception {
        // Fails unless the receiver asked for notificationActionService.
        assertEquals(notificationActionService.class.getName(), started.getComponent().getClassName());
        // Snapshot of live threads, so the loop below can tell which ones the service started.
        Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
        // startCommand(0, 1) passes no flags and start id 1, running onStartCommand with the given
        // intent.
        notificationActionService svc = Robolectric.buildService(notificationActionService.class, started)
                .create().startCommand(0, 1).get();
        // One ten-second budget shared by all new threads, so a stuck worker ends the wait instead
        // of hanging the test.
        long deadline = System.currentTimeMillis() + 10000;
        // Only new threads with the default Thread-N name are waited on; each pass idles the main
        // looper, then joins for 20 ms.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            // The worker may post to the main thread (starting an activity), so the looper keeps running.
            while (!before.contains(t) && t.getName().startsWith("Thread-") && t.isAlive()
                    && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle();
                t.join(20);
            }
        }
        // Runs anything the worker posted just before it ended.
        shadowOf(Looper.getMainLooper()).idle();
        return svc;
    }

    public static List<ScheduledAlarm> alarms() {
        return shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
    }

    public static int historyRows(int scheduleId) {
        // Counts applied-history rows for this schedule; the id is passed as a selection argument.
        Cursor c = app().getContentResolver().query(AppContentProvider.APPLIED_HISTORY_URI, null,
                "scheduleid = ?", new String[]{"" + scheduleId}, null);
        int n = c.getCount();
        c.close();
        return n;
    }

    public static AudioManager audio() {
        return (AudioManager) app().getSystemService(Context.AUDIO_SERVICE);
    }

    public static NotificationManager notifications() {
        return (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void scheduleAllAlarmsQueuesTodayAndTomorrowForEnabledSchedulesOnly() throws Exception {
        Calendar now = Calendar.getInstance();
        // A 23:59 schedule is only queued for today while 23:59 is still ahead, so the test is
        // skipped during that minute.
        Assume.assumeFalse("23:59 has passed today", now.get(Calendar.HOUR_OF_DAY) == 23 && now.get(Calendar.MINUTE) == 59);
        // Late is due later today, Early's 00:00 has already come today, and Off is disabled.
        ScheduleRecord late = schedule("Late", 23, 59, 1);
        ScheduleRecord early = schedule("Early", 0, 0, 1);
        ScheduleRecord off = schedule("Off", 23, 59, 0);

        // Boot completed triggers the scan over the stored schedules.
        fire("action_execute_boot_completed", 0);

        List<String> seen = new ArrayList<>();
        Calendar today = Calendar.getInstance();
        for (ScheduledAlarm a : alarms()) {
            ShadowPendingIntent pi = shadowOf(a.operation);
            Intent i = pi.getSavedIntent();
            assertEquals(ServiceCallReceiver.class.getName(), i.getComponent().getClassName());
            Calendar at = Calendar.getInstance();
            at.setTimeInMillis(a.triggerAtTime);
            // Any trigger not on today's day of year counts as tomorrow, offset 1.
            int dayOffset = at.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR) ? 0 : 1;
            seen.add(i.getIntExtra("recordid", -1) + " " + i.getAction() + " " + dayOffset + " "
                    + at.get(Calendar.HOUR_OF_DAY) + ":" + at.get(Calendar.MINUTE));
        }
        // Late gets an action_execute_snooze alarm today and an
        // action_execute_snooze_next_schedule alarm tomorrow, Early only the tomorrow one and Off
        // none, three in total.
        assertTrue(seen.toString(), seen.contains(late.id + " action_execute_snooze 0 23:59"));
        assertTrue(seen.toString(), seen.contains(late.id + " action_execute_snooze_next_schedule 1 23:59"));
        assertTrue(seen.toString(), seen.contains(early.id + " action_execute_snooze_next_schedule 1 0:0"));
        assertEquals(seen.toString(), 3, seen.size());

        // The other three callers run the same scan.
        alarms().clear();
        new NetworkChangeReceiver().onReceive(app(), new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        // Network change and the job service each give the same three alarms; after the job the
        // count stays 3 without clearing, so a repeated scan adds no duplicates.
        assertEquals(3, alarms().size());
        Robolectric.buildService(ScheduleProfileJobService.class).create().get().onStartJob(null);
        assertEquals(3, alarms().size());
        // Saving on the detail screen (switching "Off" on) queues its two alarms as well.
        scheduleDetailActivity detail = Robolectric.buildActivity(scheduleDetailActivity.class,
                new Intent(app(), scheduleDetailActivity.class).putExtra("recordid", off.id)).setup().get();
        // Enabling Off adds its two alarms, today and tomorrow, making 5.
        detail.findViewById(R.id.selectEnabled).performClick();
        assertEquals(1, ScheduleRecord.getById(off.id).isEnabled);
        assertEquals(5, alarms().size());
    }

    @Test
    public void firedAlarmExecutesTheScheduleThroughTheService() throws Exception {
        ScheduleRecord r = schedule("Quiet", 7, 30, 1);

        Intent broadcast = new Intent(app(), ServiceCallReceiver.class).setAction("action_execute_snooze").putExtra("recordid", r.id);
        new ServiceCallReceiver().onReceive(app(), broadcast);
        // Runs the service directly to keep its instance for the foreground check.
        notificationActionService svc = runService(shadowOf(app()).getNextStartedService());
        // The service runs in the foreground under notification id 98858 and then stops itself.
        assertEquals(98858, shadowOf(svc).getLastForegroundNotificationId());
        assertEquals(notificationActionService.class.getName(), shadowOf(app()).getNextStoppedService().getComponent().getClassName());

        // The schedule notification is posted under the record id, with the schedule's name as
        // title and three actions.
        Notification n = shadowOf(notifications()).getNotification(r.id);
        assertNotNull("schedule notification posted", n);
        assertEquals("Quiet", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(3, n.actions.length);
        // The fired schedule becomes the active one in prefs and gets one history row.
        assertEquals(r.id, MyApplication.prefs.getInt("activescheduleid", -1));
        assertEquals(1, historyRows(r.id));
        // After an executed schedule the hourly boot alarm is queued.
        ScheduledAlarm hourly = null;
        for (ScheduledAlarm a : alarms()) {
            if ("action_execute_boot_completed".equals(shadowOf(a.operation).getSavedIntent().getAction())) hourly = a;
        }
        // Among the alarms is an action_execute_boot_completed one repeating every hour.
        assertEquals(AlarmManager.INTERVAL_HOUR, hourly.interval);
    }

    @Test
    public void applyProfileSetsVolumesRingerTonesHistoryAndActiveId() throws Exception {
        // A real file, so the ringtone path resolves; the notification sound points to a file in
        // the same folder that does not exist.
        File tone = File.createTempFile("tone", ".ogg");
        ScheduleRecord r = schedule("Loud", 8, 0, 1);
        r.ringtoneUri = tone.getAbsolutePath();
        r.notificationSoundUri = new File(tone.getParentFile(), "missing.ogg").getAbsolutePath();
        MyApplication.prefs.edit().putBoolean("shownotification", false).commit();
        // vibrateOnApply is set on this object only, which applyProfile is handed directly.
        r.vibrateOnApply = 1;
        // The tone file is playable, so RingtoneManager resolves it as on a device.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app(), android.net.Uri.parse(r.ringtoneUri)),
                new ShadowMediaPlayer.MediaInfo(1000, 0));

        // The service is only created, not started; its prefs field is set by hand before
        // applyProfile is called directly.
        notificationActionService svc = Robolectric.buildService(notificationActionService.class).create().get();
        svc.prefs = MyApplication.prefs;
        svc.applyProfile(r);

        AudioManager am = audio();
        // Each stream gets the schedule's volume, and ringerMode 2 gives silent.
        assertEquals(3, am.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(4, am.getStreamVolume(AudioManager.STREAM_ALARM));
        assertEquals(2, am.getStreamVolume(AudioManager.STREAM_RING));
        assertEquals(1, am.getStreamVolume(AudioManager.STREAM_SYSTEM));
        assertEquals(2, am.getStreamVolume(AudioManager.STREAM_VOICE_CALL));
        assertEquals(5, am.getStreamVolume(AudioManager.STREAM_NOTIFICATION));
        assertEquals(AudioManager.RINGER_MODE_SILENT, am.getRingerMode());
        // Applying adds one history row, marks the schedule active and vibrates because
        // vibrateOnApply is 1.
        assertEquals(1, historyRows(r.id));
        assertEquals(r.id, MyApplication.prefs.getInt("activescheduleid", -1));
        assertTrue(shadowOf((android.os.Vibrator) app().getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
        // The playable file becomes the default ringtone, while the missing notification file
        // leaves the notification default reading null.
        assertEquals(tone.getAbsolutePath(), android.media.RingtoneManager
                .getActualDefaultRingtoneUri(app(), android.media.RingtoneManager.TYPE_RINGTONE).getPath());
        assertNull(android.media.RingtoneManager.getActualDefaultRingtoneUri(app(), android.media.RingtoneManager.TYPE_NOTIFICATION));
    }

    @Test
    public void snoozeActionsPostThePickerAndQueueTheSnoozedAlarm() throws Exception {
        ScheduleRecord r = schedule("Nap", 9, 0, 1);
        // The second snooze choice is set to 12 minutes through prefs.
        MyApplication.prefs.edit().putInt("snooze2minutes", 12).commit();
        fire("action_execute_snooze", r.id);
        // The schedule's notification offers snooze, rollback and open, each starting the service.
        // NotificationHelper reuses one Intent for the three; Robolectric keeps that object (a device
        // copies it), so each action's intent is taken from it with the action the helper set.
        Notification.Action[] actions = shadowOf(notifications()).getNotification(r.id).actions;
        // Base intent for the three actions; each run below sets its own action on a copy.
        Intent service = shadowOf(actions[0].actionIntent).getSavedIntent();
        assertEquals(r.id, service.getIntExtra("recordid", -1));

        // Snoozing removes the schedule notification and posts the picker under id 171.
        runService(new Intent(service).setAction("action_snooze"));
        assertNull(shadowOf(notifications()).getNotification(r.id));
        // The picker shows the six minute values; its second button asks for 12 minutes.
        Notification picker = shadowOf(notifications()).getNotification(171);
        // The RemoteViews are inflated into a real view so their buttons can be read and clicked.
        android.view.View panel = picker.contentView.apply(app(), new android.widget.FrameLayout(app()));
        assertEquals("5", ((TextView) panel.findViewById(R.id.panelbutton11)).getText().toString());
        // The second button shows the 12 from prefs, between the first button's 5 and the sixth's
        // 90.
        assertEquals("12", ((TextView) panel.findViewById(R.id.panelbutton22)).getText().toString());
        assertEquals("90", ((TextView) panel.findViewById(R.id.panelbutton66)).getText().toString());
        // Cleared so the snooze alarm found below comes from this click.
        alarms().clear();
        panel.findViewById(R.id.panelbutton22).performClick();
        // Clicking a picker button sends a broadcast, and the last one sent is delivered to the
        // receiver.
        List<Intent> sent = shadowOf(app()).getBroadcastIntents();
        // Times taken before and after deliver bound the trigger: at least before plus 12 minutes,
        // at most the later time plus 12 minutes.
        long before = System.currentTimeMillis();
        deliver(sent.get(sent.size() - 1));
        assertNull(shadowOf(notifications()).getNotification(171));
        ScheduledAlarm snoozed = null;
        for (ScheduledAlarm a : alarms()) {
            if ("action_execute_snooze".equals(shadowOf(a.operation).getSavedIntent().getAction())) snoozed = a;
        }
        assertNotNull(snoozed);
        // The snoozed alarm's recordid is the record id plus 100000.
        assertEquals(r.id + 100000, shadowOf(snoozed.operation).getSavedIntent().getIntExtra("recordid", -1));
        assertTrue(snoozed.triggerAtTime >= before + 12 * 60000 && snoozed.triggerAtTime <= System.currentTimeMillis() + 12 * 60000);

        // Rollback opens AskToApplyActivity for the schedule.
        runService(new Intent(service).setAction("action_rollback"));
        Intent ask = shadowOf(app()).getNextStartedActivity();
        assertEquals(AskToApplyActivity.class.getName(), ask.getComponent().getClassName());
        assertEquals(r.id, ask.getIntExtra("recordid", -1));

        // Open shows the detail screen for the schedule.
        runService(new Intent(service).setAction("action_open"));
        Intent open = shadowOf(app()).getNextStartedActivity();
        assertEquals(scheduleDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(r.id, open.getIntExtra("recordid", -1));
    }

    @Test
    public void askToApplyShowsTheScheduleAndApplyDismissAndSnoozeWork() throws Exception {
        ScheduleRecord r = schedule("Meeting", 10, 0, 1);
        android.content.ContentValues v = new android.content.ContentValues();
        // Written to the stored row, so the service sees asktoapply 1 when it fires.
        v.put("brightness", 3);
        v.put("asktoapply", 1);
        ScheduleRecord.update(v, r.id);
        // The fired schedule posts its notification and opens the dialog instead of applying.
        fire("action_execute_snooze", r.id);
        // With ask-to-apply on, the notification is posted but nothing is applied yet, so there is
        // no history row; the activity start it made is kept to build several dialogs.
        assertNotNull(shadowOf(notifications()).getNotification(r.id));
        assertEquals(0, historyRows(r.id));
        Intent start = shadowOf(app()).getNextStartedActivity();

        // The dialog shows the stored name, volumes and snooze choices, with vibrate ticked and
        // normal not.
        AskToApplyActivity a = Robolectric.buildActivity(AskToApplyActivity.class, start).setup().get();
        assertEquals("Meeting", ((TextView) a.findViewById(R.id.scheduleName)).getText().toString());
        assertEquals(3, ((SeekBar) a.findViewById(R.id.musicVolumeBar)).getProgress());
        assertEquals(5, ((SeekBar) a.findViewById(R.id.notificationBar)).getProgress());
        assertTrue(a.vibrateModeBox.isChecked());
        assertFalse(a.normalModeBox.isChecked());
        assertEquals("90", a.snooze6Text.getText().toString());
        // The icon view's drawable was made from the resource of the record's big icon.
        assertEquals(app.util.AppUtils.getIconResource(r.bigIcon), shadowOf(a.appIconView.getDrawable()).getCreatedFromResId());

        // The left button applies the profile: volume and vibrate ringer are set, a history row
        // and the active id are written, the dialog finishes and the schedule notification is
        // cancelled.
        a.findViewById(R.id.leftButton).performClick();
        assertEquals(3, audio().getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio().getRingerMode());
        assertEquals(1, historyRows(r.id));
        assertEquals(r.id, MyApplication.prefs.getInt("activescheduleid", -1));
        assertTrue(a.isFinishing());
        assertNull(shadowOf(notifications()).getNotification(r.id));

        // Each button is tried on a fresh activity from the same intent, since each click finishes
        // its activity.
        AskToApplyActivity d = Robolectric.buildActivity(AskToApplyActivity.class, start).setup().get();
        d.findViewById(R.id.dismissButton).performClick();
        assertTrue(d.isFinishing());
        AskToApplyActivity c = Robolectric.buildActivity(AskToApplyActivity.class, start).setup().get();
        c.findViewById(R.id.cancelButton).performClick();
        assertTrue(c.isFinishing());

        int[] buttons = {R.id.snooze1Text, R.id.snooze2Text, R.id.snooze3Text, R.id.snooze4Text, R.id.snooze5Text, R.id.snooze6Text};
        // Snooze buttons one to six each broadcast action_snooze_with_minutes with
        // snoozed_selected 1 to 6 and close the dialog.
        for (int i = 0; i < 6; i++) {
            AskToApplyActivity s = Robolectric.buildActivity(AskToApplyActivity.class, start).setup().get();
            s.findViewById(buttons[i]).performClick();
            List<Intent> sent = shadowOf(app()).getBroadcastIntents();
            Intent last = sent.get(sent.size() - 1);
            assertEquals("action_snooze_with_minutes", last.getAction());
            assertEquals(i + 1, last.getIntExtra("snoozed_selected", -1));
            assertTrue(s.isFinishing());
        }
    }
}
