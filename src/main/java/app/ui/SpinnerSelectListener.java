/*
 * Saves a spinner choice on the schedule detail screen. Mode 1 updates the weekly section and
 * saves the position as repeattilltype, while mode 0 and any other mode update the repeat-type
 * section and save it as repeattype.
 */
package app.ui;

import android.view.View;
import android.widget.AdapterView;

import com.draritro.volumescheduler.scheduleDetailActivity;


public final class SpinnerSelectListener implements AdapterView.OnItemSelectedListener {
    public final int mode;
    public final Object host;

    public SpinnerSelectListener(Object host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    public final void onItemSelected(AdapterView parent, View view, int position, long id) {
        switch (this.mode) {
            case 0:
                // break leaves the switch and falls through to the repeat-type code after it; only
                // mode 1 returns early.
                break;
            case 1:
                scheduleDetailActivity activity = (scheduleDetailActivity) this.host;
                activity.updateWeeklyVisibility(position);
                // pendingValues is cleared first, so only this one key is saved.
                activity.pendingValues.clear();
                activity.pendingValues.put("repeattilltype", position);
                activity.saveValues(activity.pendingValues);
                return;
        }
        scheduleDetailActivity activity = (scheduleDetailActivity) this.host;
        activity.updateRepeatTypeVisibility(position);
        activity.pendingValues.clear();
        activity.pendingValues.put("repeattype", position);
        activity.saveValues(activity.pendingValues);
    }

    public final void onNothingSelected(AdapterView parent) {
    }
}
