/*
 * A single Runnable runs one of four tasks chosen by the integer kind given to its constructor.
 * Kinds 10, 12 and 13 show or load a Unity ad for an activity and then dismiss a ProgressDialog.
 * Kind 11 passes a notification-action intent to handleAction for the schedule service, then may
 * re-register the boot alarm and stops the service. handleAction recovers the record id from the
 * intent and branches on the action string: it snoozes, posts a snooze-choice notification, opens
 * activities, or runs a scheduled profile after checking its repeat rules. target and argument are
 * untyped, and each kind casts them to the types it expects.
 */
package app.dialog;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.RemoteViews;

import com.draritro.volumescheduler.AskToApplyActivity;
import com.draritro.volumescheduler.MainActivity;
import com.draritro.volumescheduler.MyApplication;
import com.draritro.volumescheduler.R;
import com.draritro.volumescheduler.ServiceCallReceiver;
import com.draritro.volumescheduler.notificationActionService;
import com.draritro.volumescheduler.scheduleDetailActivity;
import com.draritro.volumescheduler.NotificationHelper;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;

import androidx.core.app.NotificationCompat;

import app.data.ScheduleRecord;

import app.ui.DetailAdLoadListener;
import app.ui.MainAdLoadListener;

import app.util.AppUtils;

import java.util.Calendar;

/**
 * Shared runnable; {@code kind} selects which task runs on {@link #run()}.
 */
public final class TaskRunnable implements Runnable {
    /**
     * Selects the branch in run; only 10, 11, 12 and 13 are handled, and any other value makes run
     * return without doing anything.
     */
    public final int kind;
    /**
     * Cast per kind: MainAdLoadListener for 10, notificationActionService for 11 and in
     * handleAction, DetailAdLoadListener for 12, scheduleDetailActivity for 13.
     */
    public final Object target;
    /**
     * A ProgressDialog for kinds 10, 12 and 13, and the service Intent for kind 11.
     */
    public final Object argument;

    public TaskRunnable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Takes the same three values in a different order; flag is never read.
     */
    public TaskRunnable(Object argument, Object target, int kind, boolean flag) {
        this.kind = kind;
        this.argument = argument;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 10: {
                // Show an ad at most once per 72 seconds, then dismiss the progress dialog.
                if (MyApplication.lastActionTime + 72000L < System.currentTimeMillis()) {
                    // The timestamp is stamped before the ad is shown, so another kind-10 run
                    // within 72 seconds skips the ad. For example, with lastActionTime 1,000,000
                    // and now 1,050,000, 1,072,000 is not less than now, so no ad is shown; at
                    // 1,080,000 it is. The dialog is dismissed in either case.
                    MyApplication.lastActionTime = System.currentTimeMillis();
                    MainActivity activity = ((MainAdLoadListener) target).activity;
                    UnityAds.show(activity, activity.adPlacementId, new UnityAdsShowOptions(), activity.adShowListener);
                }
                ((ProgressDialog) argument).dismiss();
                return;
            }
            case 11: {
                // Handle the service intent, then reschedule if needed and stop the service.
                notificationActionService service = (notificationActionService) target;
                Intent intent = (Intent) argument;
                try {
                    // The body clears running after one pass, so under normal flow handleAction is
                    // reached at most once per run.
                    while (service.running) {
                        // The global schedule switch defaults to on when unset;
                        // action_activate_now bypasses it so a manual activation still works while
                        // schedules are turned off.
                        if (MyApplication.prefs.getBoolean("IS_SCHEDULE_ON", true) || intent.getAction().equalsIgnoreCase("action_activate_now")) {
                            handleAction(service.getApplicationContext(), intent);
                        }
                        service.running = false;
                    }
                } catch (Exception ex) {
                    // Exceptions from handleAction are printed and swallowed, so the finally block
                    // still reschedules and stops the service.
                    ex.printStackTrace();
                } finally {
                    // Only the two snooze-execution actions, action_snooze and action_rollback
                    // trigger a fresh boot alarm; every other action just stops the service.
                    if (intent.getAction().equalsIgnoreCase("action_execute_snooze_next_schedule") || intent.getAction().equalsIgnoreCase("action_execute_snooze") || intent.getAction().equalsIgnoreCase("action_snooze") || intent.getAction().equalsIgnoreCase("action_rollback")) {
                        notificationActionService.scheduleBootAlarm(service.getApplicationContext());
                    }
                    // Stops the service with the same intent that started it, whether or not
                    // handleAction ran.
                    service.getApplicationContext().stopService(intent);
                }
                return;
            }
            case 12: {
                // Show an ad, then dismiss the progress dialog.
                scheduleDetailActivity activity = ((DetailAdLoadListener) target).activity;
                // Unlike kind 10, no 72-second throttle applies here.
                UnityAds.show(activity, activity.adPlacementId, new UnityAdsShowOptions(), activity.adShowListener);
                ((ProgressDialog) argument).dismiss();
                return;
            }
            case 13: {
                // Load an ad, mark it loaded, then dismiss the progress dialog.
                scheduleDetailActivity activity = (scheduleDetailActivity) target;
                UnityAds.load(activity.adPlacementId, activity.adLoadListener);
                // The flag is set as soon as the load is requested, before adLoadListener reports
                // the outcome.
                activity.adLoaded = true;
                ((ProgressDialog) argument).dismiss();
                return;
            }
        }
    }

    /**
     * Handles a notification action for the schedule service held in {@code target}.
     * @param context
     * @param intent
     */
    public void handleAction(Context context, Intent intent) {
        notificationActionService service = (notificationActionService) target;
        String currentAction = intent.getAction();
        Log.e("snooze", "complete action started, action: " + currentAction);
        // Defaults to -1 when the intent carries no record id.
        int recordId = intent.getIntExtra("recordid", -1);
        // Snoozed alarms carry the record id plus 100000 (see the snooze branch below), so this
        // restores the plain id, e.g. 100042 becomes 42.
        if (recordId > 100000) {
            recordId -= 100000;
        }
        Log.e("snooze", "noteidbefore next minus: " + recordId);
        // Strips an offset of 10000 times the chosen snooze index when the id exceeds it. For
        // index 2, 20042 becomes 42, while an id of 42 stays 42. Together with the earlier step,
        // 120042 becomes 20042 and then 42.
        if (currentAction.equalsIgnoreCase("action_snooze_with_minutes")) {
            int snoozeIndex = intent.getIntExtra("snoozed_selected", 0);
            // An index of 0, which is also the default when the extra is missing, leaves the id
            // unchanged.
            if (snoozeIndex != 0) {
                switch (snoozeIndex) {
                    case 1:
                        if (recordId > 10000) {
                            recordId -= 10000;
                            break;
                        }
                        break;
                    case 2:
                        if (recordId > 20000) {
                            recordId -= 20000;
                            break;
                        }
                        break;
                    case 3:
                        if (recordId > 30000) {
                            recordId -= 30000;
                            break;
                        }
                        break;
                    case 4:
                        if (recordId > 40000) {
                            recordId -= 40000;
                            break;
                        }
                        break;
                    case 5:
                        if (recordId > 50000) {
                            recordId -= 50000;
                            break;
                        }
                        break;
                    case 6:
                        if (recordId > 60000) {
                            recordId -= 60000;
                            break;
                        }
                        break;
                }
            }
        }
        Log.e("snooze", "noteid afternext minus: " + recordId);
        if (currentAction.equalsIgnoreCase("action_snooze_with_minutes")) {
            // Removes both the record's own notification and the snooze-choice notification that
            // the action_snooze branch posts under service.notificationId.
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel(recordId);
            notificationManager.cancel(service.notificationId);
            // Here a missing extra means index 1, not 0 as above, so it uses the first snooze
            // length; an index outside 1–6 keeps 5 minutes.
            int snoozeSelectedIndex = intent.getIntExtra("snoozed_selected", 1);
            Log.e("snooze", "snoozeSelectedIndex: " + snoozeSelectedIndex);
            int snoozeMinutes = 5;
            switch (snoozeSelectedIndex) {
                case 1:
                    // Each index reads its own preference key; the defaults 5, 10, 15, 30, 60 and
                    // 90 match the labels shown on the choice notification.
                    snoozeMinutes = service.prefs.getInt("snooze1minutes", 5);
                    break;
                case 2:
                    snoozeMinutes = service.prefs.getInt("snooze2minutes", 10);
                    break;
                case 3:
                    snoozeMinutes = service.prefs.getInt("snooze3minutes", 15);
                    break;
                case 4:
                    snoozeMinutes = service.prefs.getInt("snooze4minutes", 30);
                    break;
                case 5:
                    snoozeMinutes = service.prefs.getInt("snooze5minutes", 60);
                    break;
                case 6:
                    snoozeMinutes = service.prefs.getInt("snooze6minutes", 90);
                    break;
                default:
                    break;
            }
            Log.e("snooze", "snoozeMinutes: " + snoozeMinutes);
            // Minutes are converted to milliseconds from now, e.g. 10 minutes adds 600000 ms.
            long snoozeMillis = System.currentTimeMillis() + (snoozeMinutes * 60 * 1000);
            // Adding 100000 marks the alarm as a snooze; the check at the top of this method
            // removes it when the alarm fires, e.g. 42 is scheduled as 100042.
            int snoozedRecordId = recordId + 100000;
            Log.e("snooze", "noteId+100000: " + snoozedRecordId);
            // The alarm fires action_execute_snooze, which is handled by the execute branch
            // further down.
            notificationActionService.scheduleProfileAlarm(service.getApplicationContext(), snoozedRecordId, snoozeMillis, "action_execute_snooze");
        } else if (currentAction.equalsIgnoreCase("action_snooze")) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel(recordId);
            // Builds a notification whose custom layout holds six buttons, one for each configured
            // snooze length.
            RemoteViews seekBarNotificationLayout = new RemoteViews(context.getPackageName(), R.layout.notification_snooze_custom_with_seekbar);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            builder.setContent(seekBarNotificationLayout);
            // Labels show the current preference values, using the same defaults as the
            // snooze-length lookup.
            seekBarNotificationLayout.setTextViewText(R.id.panelbutton11, MyApplication.prefs.getInt("snooze1minutes", 5) + "");
            seekBarNotificationLayout.setTextViewText(R.id.panelbutton22, MyApplication.prefs.getInt("snooze2minutes", 10) + "");
            seekBarNotificationLayout.setTextViewText(R.id.panelbutton33, MyApplication.prefs.getInt("snooze3minutes", 15) + "");
            seekBarNotificationLayout.setTextViewText(R.id.panelbutton44, MyApplication.prefs.getInt("snooze4minutes", 30) + "");
            seekBarNotificationLayout.setTextViewText(R.id.panelbutton55, MyApplication.prefs.getInt("snooze5minutes", 60) + "");
            seekBarNotificationLayout.setTextViewText(R.id.panelbutton66, MyApplication.prefs.getInt("snooze6minutes", 90) + "");
            // Each button broadcasts action_snooze_with_minutes to ServiceCallReceiver with the
            // plain record id and its own index 1–6.
            Intent snooze1MinutesIntent = new Intent(service.getApplicationContext(), ServiceCallReceiver.class);
            snooze1MinutesIntent.setAction("action_snooze_with_minutes");
            snooze1MinutesIntent.putExtra("recordid", recordId);
            snooze1MinutesIntent.putExtra("snoozed_selected", 1);
            // Request codes 110000+id through 160000+id give each of the six buttons its own
            // PendingIntent, e.g. 110042…160042 for record 42. Without distinct codes,
            // FLAG_UPDATE_CURRENT would make the buttons share a single intent, and all six would
            // carry the last index.
            seekBarNotificationLayout.setOnClickPendingIntent(R.id.panelbutton11, PendingIntent.getBroadcast(service.getApplicationContext(), 110000 + recordId, snooze1MinutesIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            Intent snooze2MinutesIntent = new Intent(service.getApplicationContext(), ServiceCallReceiver.class);
            snooze2MinutesIntent.setAction("action_snooze_with_minutes");
            snooze2MinutesIntent.putExtra("recordid", recordId);
            snooze2MinutesIntent.putExtra("snoozed_selected", 2);
            seekBarNotificationLayout.setOnClickPendingIntent(R.id.panelbutton22, PendingIntent.getBroadcast(service.getApplicationContext(), 120000 + recordId, snooze2MinutesIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            Intent snooze3MinutesIntent = new Intent(service.getApplicationContext(), ServiceCallReceiver.class);
            snooze3MinutesIntent.setAction("action_snooze_with_minutes");
            snooze3MinutesIntent.putExtra("recordid", recordId);
            snooze3MinutesIntent.putExtra("snoozed_selected", 3);
            seekBarNotificationLayout.setOnClickPendingIntent(R.id.panelbutton33, PendingIntent.getBroadcast(service.getApplicationContext(), 130000 + recordId, snooze3MinutesIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            Intent snooze4MinutesIntent = new Intent(service.getApplicationContext(), ServiceCallReceiver.class);
            snooze4MinutesIntent.setAction("action_snooze_with_minutes");
            snooze4MinutesIntent.putExtra("recordid", recordId);
            snooze4MinutesIntent.putExtra("snoozed_selected", 4);
            seekBarNotificationLayout.setOnClickPendingIntent(R.id.panelbutton44, PendingIntent.getBroadcast(service.getApplicationContext(), 140000 + recordId, snooze4MinutesIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            Intent snooze5MinutesIntent = new Intent(service.getApplicationContext(), ServiceCallReceiver.class);
            snooze5MinutesIntent.setAction("action_snooze_with_minutes");
            snooze5MinutesIntent.putExtra("recordid", recordId);
            snooze5MinutesIntent.putExtra("snoozed_selected", 5);
            seekBarNotificationLayout.setOnClickPendingIntent(R.id.panelbutton55, PendingIntent.getBroadcast(service.getApplicationContext(), 150000 + recordId, snooze5MinutesIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            Intent snooze6MinutesIntent = new Intent(service.getApplicationContext(), ServiceCallReceiver.class);
            snooze6MinutesIntent.setAction("action_snooze_with_minutes");
            snooze6MinutesIntent.putExtra("recordid", recordId);
            snooze6MinutesIntent.putExtra("snoozed_selected", 6);
            seekBarNotificationLayout.setOnClickPendingIntent(R.id.panelbutton66, PendingIntent.getBroadcast(service.getApplicationContext(), 160000 + recordId, snooze6MinutesIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            builder.setPriority(NotificationCompat.PRIORITY_MAX);
            builder.setSmallIcon(R.mipmap.ic_launcher);
            builder.setChannelId("com.draritro.volumescheduler.timer");
            builder.setAutoCancel(true);
            builder.setOngoing(false);
            Notification notification = builder.build();
            // Posted under service.notificationId so that choosing a length can cancel it by that
            // id.
            notificationManager.notify(service.notificationId, notification);
        } else if (currentAction.equalsIgnoreCase("action_rollback")) {
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(recordId);
            // Opens the apply prompt for the record; FLAG_ACTIVITY_NEW_TASK is needed because the
            // activity is started from a service rather than an activity.
            Intent activityIntent = new Intent(service.getApplicationContext(), AskToApplyActivity.class);
            activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle bundle = new Bundle();
            bundle.putInt("recordid", recordId);
            activityIntent.putExtras(bundle);
            service.startActivity(activityIntent);
        } else if (currentAction.equalsIgnoreCase("action_open")) {
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(recordId);
            // Opens the schedule's detail screen for the same record id after clearing its
            // notification.
            Intent activityIntent = new Intent(service.getApplicationContext(), scheduleDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("recordid", recordId);
            activityIntent.putExtras(bundle);
            activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            service.startActivity(activityIntent);
        } else if (currentAction.equalsIgnoreCase("action_execute_snooze") || currentAction.equalsIgnoreCase("action_execute_snooze_next_schedule")) {
            Log.e("notre", "action called KEY_EXECUTE_SNOOZE starts!! noteid: " + recordId);
            // A null result skips every repeat check below and goes straight to the notification
            // step.
            ScheduleRecord schedule = ScheduleRecord.getById(recordId);
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            // A repeatType of 0 means no repeat rules, so the schedule proceeds directly.
            if (schedule != null && schedule.repeatType > 0) {
                if (schedule.repeatType == 1 || schedule.repeatType == 2) {
                    Log.e("notre", "objSchedule.getKEY_REPEAT_ON() == 1 or 2");
                    // Calendar reports Sunday as 1 through Saturday as 7; the switch maps these to
                    // indexes 0–6 into R.array.weeks, e.g. Tuesday (3) becomes index 2.
                    int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
                    int dayIndex = -1;
                    switch (dayOfWeek) {
                        case 1:
                            dayIndex = 0;
                            break;
                        case 2:
                            dayIndex = 1;
                            break;
                        case 3:
                            dayIndex = 2;
                            break;
                        case 4:
                            dayIndex = 3;
                            break;
                        case 5:
                            dayIndex = 4;
                            break;
                        case 6:
                            dayIndex = 5;
                            break;
                        case 7:
                            dayIndex = 6;
                            break;
                    }
                    String[] weekLabels = context.getResources().getStringArray(R.array.weeks);
                    String currentDay = weekLabels[dayIndex];
                    String scheduleDays = schedule.days;
                    Log.e("notre", "strAllScheduleDays= " + scheduleDays + " currentday " + currentDay);
                    Log.e("notre", "days from schedule= " + scheduleDays);
                    // The schedule's days string is searched for today's label as a substring; if
                    // it is absent, the method returns and no notification or profile change
                    // happens.
                    if (!scheduleDays.contains(currentDay)) {
                        return;
                    }
                }
                Log.e("notre", "next step 1");
                Log.e("notre", "objSchedule.get_repeattilltype(): " + schedule.repeatTillType);
                // Type 1 repeats until a date; the end is stretched to 23:59:59 of that day, so a
                // firing at 22:00 on the end date still proceeds, while one on the following day
                // returns.
                if (schedule.repeatTillType == 1) {
                    Log.e("notre", "KEY_REPEAT_TILL==1 ");
                    Calendar calendarTillTime = Calendar.getInstance();
                    calendarTillTime.setTimeInMillis(schedule.repeatTillDate);
                    calendarTillTime.set(Calendar.HOUR_OF_DAY, 23);
                    calendarTillTime.set(Calendar.MINUTE, 59);
                    calendarTillTime.set(Calendar.SECOND, 59);
                    Log.e("notre", "currenttime: " + AppUtils.formatDateTime(calendar.getTimeInMillis()));
                    Log.e("notre", "tilldatetime: " + AppUtils.formatDateTime(calendarTillTime.getTimeInMillis()));
                    if (calendar.getTimeInMillis() > calendarTillTime.getTimeInMillis()) {
                        return;
                    }
                } else if (schedule.repeatTillType == 2) {
                    Log.e("notre", "getKEY_REPEAT_TILL==2 ");
                    int occurrenceLimit = schedule.repeatTillOccurance;
                    int occurrenceCount = schedule.repeatOccuranceCounter;
                    Log.e("notre", "occuranceLimit= " + occurrenceLimit);
                    Log.e("notre", "noOfOccurances= " + occurrenceCount);
                    if (occurrenceCount >= occurrenceLimit) {
                        return;
                    }
                    // The counter is saved before the notification and profile steps, so a later
                    // failure in those steps still uses up an occurrence.
                    ContentValues values = new ContentValues();
                    values.put("repeatoccurancecounter", occurrenceCount + 1);
                    ScheduleRecord.update(values, schedule.id);
                    Log.e("notre", "done with aciton");
                }
            }
            Log.e("notre", "calling create notification next");
            // The notification respects the shownotification preference, which defaults to on.
            if (MyApplication.prefs.getBoolean("shownotification", true)) {
                NotificationHelper.createNotification(context, schedule);
            }
            Log.e("notre", "done with executing create notification");
            // When askToApply is 1, the prompt activity is started and the method returns, so the
            // profile is not applied here.
            if (schedule != null && schedule.askToApply == 1) {
                Intent activityIntent = new Intent(service.getApplicationContext(), AskToApplyActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("recordid", recordId);
                activityIntent.putExtras(bundle);
                activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                service.startActivity(activityIntent);
                return;
            }
            // Fetches the record again, so the profile is applied from the stored row that
            // includes any counter update made above.
            service.applyProfile(ScheduleRecord.getById(recordId));
        } else if (currentAction.equalsIgnoreCase("action_execute_boot_completed")) {
            // Re-registers alarms for all schedules through the detail activity's static helper.
            scheduleDetailActivity.scheduleAllAlarms();
        } else if (currentAction.equalsIgnoreCase("action_activate_now")) {
            // Manual activation skips the repeat rules and the shownotification preference: it
            // always posts the notification and then applies the profile.
            ScheduleRecord schedule = ScheduleRecord.getById(recordId);
            NotificationHelper.createNotification(context, schedule);
            service.applyProfile(schedule);
        }
    }

}
