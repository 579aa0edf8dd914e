package app.ui;

import android.content.DialogInterface;

import app.util.ListUtils;
import com.draritro.volumescheduler.R;
import com.draritro.volumescheduler.scheduleDetailActivity;

/**
 * Records which days are ticked in the activity and rebuilds the days label from them.
 */
public final class MultiChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
    public final scheduleDetailActivity activity;

    public MultiChoiceListener(scheduleDetailActivity alarmdetailactivity) {
        this.activity = alarmdetailactivity;
    }

    public final void onClick(DialogInterface dialogInterface, int i, boolean bool) {
        scheduleDetailActivity activity1 = this.activity;
        // i indexes both dayChecked and dayNames.
        activity1.dayChecked[i] = bool;
        String s = "";
        for (int j = 0; j < activity1.dayNames.length; j++) {
            if (activity1.dayChecked[j]) {
                s = ListUtils.concat(new StringBuilder().append(s), activity1.dayNames[j], "~");
            }
        }
        // A trailing "~" is cut, then the remaining separators become ", ".
        if (s.endsWith("~")) {
            s = s.substring(0, s.length() - 1);
        }
        // Only a result longer than two characters is shown as a day list. Anything shorter,
        // including an empty one, shows the no-days text.
        if (s.length() > 2) {
            activity1.daysText.setText(s.replace("~", ", "));
            return;
        } else {
            activity1.daysText.setText(activity1.getString(R.string.no_days));
            return;
        }
    }
}
