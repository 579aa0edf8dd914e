/*
 * Checks the rules that decide whether a fired schedule is applied: its days, its end date, its
 * occurrence limit, the global schedules switch, the notification and ask-to-apply settings, and
 * the id offsets that snooze alarms carry. Each test makes records with ScheduleFiringTest's
 * helpers and changes columns through with. It then sends an action and reads the outcome through
 * applied, which also requires the notification, the active id and the history row to agree.
 */
package app.dialog;

import static com.draritro.volumescheduler.ScheduleFiringTest.alarms;
import static com.draritro.volumescheduler.ScheduleFiringTest.app;
import static com.draritro.volumescheduler.ScheduleFiringTest.deliver;
import static com.draritro.volumescheduler.ScheduleFiringTest.fire;
import static com.draritro.volumescheduler.ScheduleFiringTest.historyRows;
import static com.draritro.volumescheduler.ScheduleFiringTest.notifications;
import static com.draritro.volumescheduler.ScheduleFiringTest.schedule;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;

import app.data.ScheduleRecord;

import com.draritro.volumescheduler.AskToApplyActivity;
import com.draritro.volumescheduler.MyApplication;
import com.draritro.volumescheduler.ServiceCallReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.Calendar;

/** The rules handleAction applies when a schedule fires. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleActionRulesTest {

    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, because Calendar numbers Sunday as 1.
     */
    static final String[] WEEK = {"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};

    static ScheduleRecord with(String column, Object value, ScheduleRecord r) {
        ContentValues v = new ContentValues();
        // Each value is written as its toString text. Calls can be nested, and the innermost runs
        // first; the record is read back so the caller sees the stored row.
        v.put(column, value.toString());
        ScheduleRecord.update(v, r.id);
        return ScheduleRecord.getById(r.id);
    }

    static boolean applied(ScheduleRecord r) {
        boolean notified = shadowOf(notifications()).getNotification(r.id) != null;
        boolean active = MyApplication.prefs.getInt("activescheduleid", -1) == r.id;
        // A schedule counts as applied only when its notification, the active schedule id in prefs
        // and exactly one history row appear together. Any mismatch between them fails the test
        // here.
        assertEquals(notified, active);
        assertEquals(active ? 1 : 0, historyRows(r.id));
        return active;
    }

    @Test
    public void dayCheckSkipsADayNotInTheScheduleForRepeatTypes1And2() throws Exception {
        String today = WEEK[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1];
        // On a Tuesday, "Sun~Mon~Tue~Wed~Thu~Fri~Sat" loses "Tue", and the doubled "~" collapses,
        // leaving every day but today.
        ScheduleRecord other = with("days", String.join("~", WEEK).replace(today, "").replace("~~", "~"),
                schedule("Weekdays", 7, 0, 1));
        fire("action_execute_snooze", other.id);
        assertTrue(!applied(other));

        // Repeat type 2 with only today in its days passes the day check and is applied.
        ScheduleRecord type2 = with("repeattype", 2, with("days", today, schedule("Today", 7, 0, 1)));
        fire("action_execute_snooze_next_schedule", type2.id);
        assertTrue(applied(type2));
    }

    @Test
    public void untilDateStopsAfterTheEndOfThatDay() throws Exception {
        Calendar c = Calendar.getInstance();
        // Zeroing hours and minutes puts the end date at the start of today. The schedule is still
        // applied, so the limit covers the whole of that day.
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        ScheduleRecord endsToday = with("repeat_tilldate", c.getTimeInMillis(),
                with("repeattilltype", 1, schedule("EndsToday", 7, 0, 1)));
        fire("action_execute_snooze", endsToday.id);
        assertTrue(applied(endsToday));

        // A date within yesterday counts as past, and the schedule is not applied.
        c.add(Calendar.DAY_OF_MONTH, -1);
        ScheduleRecord ended = with("repeat_tilldate", c.getTimeInMillis(),
                with("repeattilltype", 1, schedule("Ended", 7, 0, 1)));
        fire("action_execute_snooze", ended.id);
        assertTrue(!applied(ended));
    }

    @Test
    public void countLimitStopsAtTheLimitAndOtherwiseRaisesTheCounter() throws Exception {
        // The nested calls run from the inside out: repeat-till type 2, then a limit of 2, then a
        // counter of 1, one below the limit.
        ScheduleRecord last = with("repeatoccurancecounter", 1, with("repeattilloccurance", 2,
                with("repeattilltype", 2, schedule("Last", 7, 0, 1))));
        fire("action_execute_snooze", last.id);
        assertTrue(applied(last));
        // Applying the schedule raises the counter from 1 to 2.
        assertEquals(2, ScheduleRecord.getById(last.id).repeatOccuranceCounter);

        // Clearing the active id and the notifications leaves only what the second fire does to be
        // checked.
        MyApplication.prefs.edit().remove("activescheduleid").commit();
        notifications().cancelAll();
        ScheduleRecord done = ScheduleRecord.getById(last.id);
        fire("action_execute_snooze", done.id);
        assertEquals(-1, MyApplication.prefs.getInt("activescheduleid", -1));
        assertNull(shadowOf(notifications()).getNotification(done.id));
        // The single history row comes from the first fire, so applied cannot be used here. At the
        // limit the schedule is not applied and the counter stays at 2.
        assertEquals(1, historyRows(done.id));
        assertEquals(2, ScheduleRecord.getById(done.id).repeatOccuranceCounter);
    }

    @Test
    public void schedulesSwitchOffBlocksFiredAlarmsButNotActivateNow() throws Exception {
        MyApplication.prefs.edit().putBoolean("IS_SCHEDULE_ON", false).commit();
        ScheduleRecord r = schedule("Switched", 7, 0, 1);
        fire("action_execute_snooze", r.id);
        assertTrue(!applied(r));

        // action_activate_now ignores the switch that blocked the fired alarm above.
        fire("action_activate_now", r.id);
        assertTrue(applied(r));
    }

    @Test
    public void notificationOffStillAppliesAndAskToApplyOpensTheDialogInstead() throws Exception {
        MyApplication.prefs.edit().putBoolean("shownotification", false).commit();
        ScheduleRecord quiet = schedule("NoNote", 7, 0, 1);
        fire("action_execute_snooze", quiet.id);
        assertNull(shadowOf(notifications()).getNotification(quiet.id));
        // With notifications off, the schedule is still made active.
        assertEquals(quiet.id, MyApplication.prefs.getInt("activescheduleid", -1));

        MyApplication.prefs.edit().putBoolean("shownotification", true).commit();
        ScheduleRecord ask = with("asktoapply", 1, schedule("Ask", 7, 0, 1));
        fire("action_execute_snooze", ask.id);
        assertNotNull(shadowOf(notifications()).getNotification(ask.id));
        Intent opened = shadowOf(app()).getNextStartedActivity();
        assertEquals(AskToApplyActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(ask.id, opened.getIntExtra("recordid", -1));
        // The ask-to-apply schedule posts its notification and opens AskToApplyActivity for its
        // id, but the active id stays with quiet.
        assertEquals(quiet.id, MyApplication.prefs.getInt("activescheduleid", -1));
    }

    @Test
    public void snoozeIdOffsetsAreStrippedOnTheWayBackToTheSchedule() throws Exception {
        ScheduleRecord r = schedule("Offsets", 7, 0, 1);
        // As AskToApplyActivity's third snooze button sends it: id + 130000, index 3 (15 minutes).
        Intent snooze = new Intent(app(), ServiceCallReceiver.class).setAction("action_snooze_with_minutes")
                .putExtra("recordid", r.id + 130000).putExtra("snoozed_selected", 3);
        long before = System.currentTimeMillis();
        deliver(snooze);
        ScheduledAlarm a = alarms().get(0);
        Intent queued = shadowOf(a.operation).getSavedIntent();
        assertEquals("action_execute_snooze", queued.getAction());
        // The queued alarm carries id + 100000 in its extra and as its request code, and it is set
        // at least 15 minutes ahead. Delivering it applies r, so that offset is stripped as well.
        assertEquals(r.id + 100000, queued.getIntExtra("recordid", -1));
        assertEquals(r.id + 100000, shadowOf(a.operation).getRequestCode());
        assertTrue(a.triggerAtTime >= before + 15 * 60000);

        deliver(queued);
        assertTrue(applied(r));
    }
}
