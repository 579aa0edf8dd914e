package app.ui;

import android.app.DatePickerDialog;
import android.content.ContentValues;
import android.widget.DatePicker;

import com.draritro.volumescheduler.scheduleDetailActivity;
import app.util.AppUtils;

import java.util.Calendar;

/**
 * Date-picker callback for the detail screen. Mode 0 sets the repeat-until date and any other mode
 * sets the scheduled date. The shared values are cleared each time, so only this change is saved.
 */
public final class DateSetListener implements DatePickerDialog.OnDateSetListener {
    public final int mode;
    public final ContentValues values;
    public final scheduleDetailActivity activity;

    public DateSetListener(scheduleDetailActivity activity, ContentValues values, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.values = values;
    }

    /**
     * year is the year, month the zero-based month (0 is January) and dayOfMonth the day of month, as
     * DatePickerDialog passes them.
     */
    public final void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        switch (this.mode) {
            case 0:
                activity.repeatUntilText.setText(AppUtils.formatDate(year, month, dayOfMonth));
                values.clear();
                Calendar calendar = Calendar.getInstance();
                // The time of day is left at the current time, so the stored millis are the picked
                // date at the moment of picking.
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                values.put("repeat_tilldate", calendar.getTimeInMillis());
                activity.saveValues(values);
                return;
            default:
                activity.dateText.setText(AppUtils.formatDate(year, month, dayOfMonth));
                values.clear();
                values.put("dayofmonth", dayOfMonth);
                // The month is stored zero-based, exactly as the picker gives it.
                values.put("monthofyear", month);
                values.put("yearscheduled", year);
                activity.saveValues(values);
                return;
        }
    }
}
