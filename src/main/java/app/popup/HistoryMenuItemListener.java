/*
 * Handles the two items of a history row's popup menu, reading both the adapter and the schedule
 * id from the MenuClickListener it wraps. Opening starts the detail screen for that schedule;
 * deleting removes every history row that refers to it.
 */
package app.popup;

import android.content.Intent;
import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import app.schedule.ui.DatedScheduleAdapter;
import app.schedule.ui.MenuClickListener;
import com.draritro.volumescheduler.Data.AppContentProvider;
import com.draritro.volumescheduler.R;
import com.draritro.volumescheduler.scheduleDetailActivity;

/**
 * Item handler of the applied-history row menu: open the schedule, or delete its entries from the
 * history. DatedScheduleAdapter hands MenuClickListener the schedule's id, not the history row's.
 */
public final class HistoryMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    public final MenuClickListener menuListener;

    public HistoryMenuItemListener(MenuClickListener menuClickListener, int unusedMode) {
        this.menuListener = menuClickListener;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        // The wrapped listener's adapter must be a DatedScheduleAdapter; any other adapter makes
        // this cast throw.
        DatedScheduleAdapter adapter = (DatedScheduleAdapter) this.menuListener.adapter;
        int id = item.getItemId();
        if (id == R.id.menu_history_open) {
            Intent intent = new Intent(adapter.activity, scheduleDetailActivity.class);
            intent.putExtra("recordid", this.menuListener.scheduleId);
            adapter.activity.startActivity(intent);
            return true;
        } else if (id == R.id.menu_history_delete) {
            // The selection is by schedule id, so all applied entries of that schedule go, not
            // only the tapped one; the id is passed as a bound argument.
            adapter.activity.getContentResolver().delete(AppContentProvider.APPLIED_HISTORY_URI, "scheduleid=?",
                    new String[]{String.valueOf(this.menuListener.scheduleId)});
            return true;
        }
        // Any other item id is left for other handlers.
        return false;
    }
}
