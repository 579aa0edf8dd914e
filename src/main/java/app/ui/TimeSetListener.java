/*
 * Shows a picked time on the schedule detail screen and saves it as hours and minutes. Mode 0
 * formats the label with the activity's own timeFormat, using the activity's calendar. Any other
 * mode uses AppUtils.formatTime and leaves that calendar untouched.
 */
package app.ui;

import android.app.TimePickerDialog;
import android.content.ContentValues;
import android.widget.TimePicker;

import com.draritro.volumescheduler.R;
import com.draritro.volumescheduler.scheduleDetailActivity;
import app.util.AppUtils;

import java.util.Calendar;

public final class TimeSetListener implements TimePickerDialog.OnTimeSetListener {
    public final int mode;
    public final ContentValues values;
    public final scheduleDetailActivity activity;

    public TimeSetListener(scheduleDetailActivity activity, ContentValues values, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.values = values;
    }

    /**
     * hourOfDay is the hour of day from 0 to 23, and minute is the minute.
     */
    public final void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        switch (this.mode) {
            case 0:
                // The activity's calendar is updated first so timeFormat renders the picked time; a
                // pick of 14 and 5 gives 14:05 in a 24-hour format.
                activity.calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                activity.calendar.set(Calendar.MINUTE, minute);
                String deviceFormatLabel = activity.getString(R.string.time_text) + ": " + activity.timeFormat.format(activity.calendar.getTimeInMillis());
                activity.timeText.setText(deviceFormatLabel);
                // values is shared with the activity; clearing it means only minutes and hours are
                // saved.
                values.clear();
                values.put("minutes", minute);
                values.put("hours", hourOfDay);
                activity.saveValues(values);
                return;
            default:
                // This path does not update activity.calendar, so code that reads it later still
                // sees the previous time.
                String label = activity.getString(R.string.time_text) + ": " + AppUtils.formatTime(hourOfDay, minute);
                activity.timeText.setText(label);
                values.clear();
                values.put("minutes", minute);
                values.put("hours", hourOfDay);
                activity.saveValues(values);
                return;
        }
    }
}
