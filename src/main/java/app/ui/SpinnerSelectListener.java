package app.ui;

import android.view.View;
import android.widget.AdapterView;

import com.draritro.volumescheduler.scheduleDetailActivity;


/**
 * Selection handler chosen by mode. Mode 0 saves the repeat type, mode 1 saves the repeat-until
 * type, and any other mode re-shows a popup list's selection.
 */
public final class SpinnerSelectListener implements AdapterView.OnItemSelectedListener {
    public final int mode;
    public final Object host;

    public SpinnerSelectListener(Object obj, int i) {
        this.mode = i;
        this.host = obj;
    }

    private void onFirstSelected(AdapterView adapterview) {
    }

    private void onSecondSelected(AdapterView adapterview) {
    }

    private void onThirdSelected(AdapterView adapterview) {
    }

    public final void onItemSelected(AdapterView adapterview, View view, int index, long l) {
        switch (this.mode) {
            // Mode 0 breaks out to the repeat-type code after the switch; every other case returns
            // first.
            case 0:
                break;
            case 1:
                int i = scheduleDetailActivity.MODE_NONE;
                scheduleDetailActivity activity = (scheduleDetailActivity) this.host;
                activity.updateWeeklyVisibility(index);
                activity.pendingValues.clear();
                // The spinner position is stored as is, so the spinner order must match the stored
                // repeattilltype values.
                activity.pendingValues.put("repeattilltype", Integer.valueOf(index));
                activity.saveValues(activity.pendingValues);
                return;
        }
        int i = scheduleDetailActivity.MODE_NONE;
        scheduleDetailActivity activity1 = (scheduleDetailActivity) this.host;
        // The repeat type is stored as the spinner position, so the spinner order must match the
        // stored values.
        activity1.updateRepeatTypeVisibility(index);
        activity1.pendingValues.clear();
        activity1.pendingValues.put("repeattype", Integer.valueOf(index));
        activity1.saveValues(activity1.pendingValues);
    }

    /**
     * Clearing the selection changes nothing.
     */
    public final void onNothingSelected(AdapterView adapterview) {
        int i = this.mode;
    }
}
