/*
 * Keeps the activity's day flags in step with a multi-choice day dialog and, on each toggle,
 * rebuilds the days label from all checked day names.
 */
package app.ui;

import android.content.DialogInterface;

import app.util.ListUtils;
import com.draritro.volumescheduler.R;
import com.draritro.volumescheduler.scheduleDetailActivity;

public final class MultiChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
    public final scheduleDetailActivity activity;

    public MultiChoiceListener(scheduleDetailActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which, boolean isChecked) {
        // which indexes both dayChecked and dayNames.
        activity.dayChecked[which] = isChecked;
        // Checked names are joined with "~" in dayNames order; the trailing separator is cut
        // below.
        String days = "";
        for (int day = 0; day < activity.dayNames.length; day++) {
            if (activity.dayChecked[day]) {
                days = ListUtils.concat(new StringBuilder().append(days), activity.dayNames[day], "~");
            }
        }
        if (days.endsWith("~")) {
            days = days.substring(0, days.length() - 1);
        }
        // Text of two characters or fewer counts as no days; for example, "Mon~Wed" is shown as
        // "Mon, Wed".
        if (days.length() > 2) {
            activity.daysText.setText(days.replace("~", ", "));
            return;
        } else {
            activity.daysText.setText(activity.getString(R.string.no_days));
            return;
        }
    }
}
