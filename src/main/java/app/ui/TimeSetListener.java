package app.ui;

import android.app.TimePickerDialog;
import android.content.ContentValues;
import android.widget.TimePicker;

import com.draritro.volumescheduler.R;
import com.draritro.volumescheduler.scheduleDetailActivity;
import app.util.AppUtils;

/**
 * Time-picker callback. Both modes save hours and minutes and differ only in how the label is
 * formatted.
 */
public final class TimeSetListener implements TimePickerDialog.OnTimeSetListener {
    public final int mode;
    public final ContentValues values;
    public final scheduleDetailActivity activity;

    public TimeSetListener(scheduleDetailActivity alarmdetailactivity, ContentValues contentvalues, int i) {
        this.mode = i;
        this.activity = alarmdetailactivity;
        this.values = contentvalues;
    }

    /**
     * i is the hour of day from 0 to 23, and j is the minute.
     */
    public final void onTimeSet(TimePicker timepicker, int i, int j) {
        switch (this.mode) {
            case 0:
                scheduleDetailActivity activity = this.activity;
                // Fields 11 and 12 are Calendar.HOUR_OF_DAY and MINUTE. The activity's calendar is
                // updated first so timeFormat renders the picked time; a pick of 14 and 5 gives
                // 14:05 in a 24-hour format.
                activity.calendar.set(11, i);
                activity.calendar.set(12, j);
                String s = activity.getString(R.string.time_text) + ": " + activity.timeFormat.format(Long.valueOf(activity.calendar.getTimeInMillis()));
                activity.timeText.setText(s);
                ContentValues values = this.values;
                values.clear();
                values.put("minutes", Integer.valueOf(j));
                values.put("hours", Integer.valueOf(i));
                activity.saveValues(values);
                return;
            default:
                scheduleDetailActivity activity2 = this.activity;
                // This mode formats with AppUtils.formatTime and leaves the activity's calendar
                // unchanged.
                String s2 = activity2.getString(R.string.time_text) + ": " + AppUtils.formatTime(i, j);
                activity2.timeText.setText(s2);
                ContentValues values2 = this.values;
                values2.clear();
                values2.put("minutes", Integer.valueOf(j));
                values2.put("hours", Integer.valueOf(i));
                activity2.saveValues(values2);
                return;
        }
    }
}
