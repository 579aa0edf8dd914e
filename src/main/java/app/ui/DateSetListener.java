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

    public DateSetListener(scheduleDetailActivity alarmdetailactivity, ContentValues contentvalues, int i) {
        this.mode = i;
        this.activity = alarmdetailactivity;
        this.values = contentvalues;
    }

    /**
     * i is the year, k the zero-based month (0 is January) and i1 the day of month, as
     * DatePickerDialog passes them.
     */
    public final void onDateSet(DatePicker datepicker, int i, int k, int i1) {
        switch (this.mode) {
            case 0:
                scheduleDetailActivity activity = this.activity;
                activity.repeatUntilText.setText(AppUtils.formatDate(i, k, i1));
                ContentValues values = this.values;
                values.clear();
                Calendar calendar = Calendar.getInstance();
                // Fields 1, 2 and 5 are Calendar.YEAR, MONTH and DAY_OF_MONTH. The time of day is
                // left at the current time, so the stored millis are the picked date at the moment
                // of picking.
                calendar.set(1, i);
                calendar.set(2, k);
                calendar.set(5, i1);
                values.put("repeat_tilldate", Long.valueOf(calendar.getTimeInMillis()));
                activity.saveValues(values);
                return;
            default:
                scheduleDetailActivity activity2 = this.activity;
                activity2.dateText.setText(AppUtils.formatDate(i, k, i1));
                ContentValues values2 = this.values;
                values2.clear();
                values2.put("dayofmonth", Integer.valueOf(i1));
                // The month is stored zero-based, exactly as the picker gives it.
                values2.put("monthofyear", Integer.valueOf(k));
                values2.put("yearscheduled", Integer.valueOf(i));
                activity2.saveValues(values2);
                return;
        }
    }
}
