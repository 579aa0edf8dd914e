package app.popup;

import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import app.schedule.ui.DatedScheduleAdapter;
import app.schedule.ui.MenuClickListener;
import com.draritro.volumescheduler.Data.AppContentProvider;
import com.draritro.volumescheduler.R;
import com.draritro.volumescheduler.scheduleDetailActivity;

/**
 * Item handler of the applied-history row menu: open the schedule, or delete the history row
 * addressed by the id that MenuClickListener carries.
 */
public final class PopupMenuDismissListener implements PopupMenu.OnMenuItemClickListener {
    public final MenuClickListener menuListener;

    public PopupMenuDismissListener(MenuClickListener menuClickListener, int i) {
        this.menuListener = menuClickListener;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        DatedScheduleAdapter adapter = (DatedScheduleAdapter) this.menuListener.adapter;
        int id = item.getItemId();
        if (id == R.id.menu_history_open) {
            Intent intent = new Intent(adapter.activity, scheduleDetailActivity.class);
            intent.putExtra("recordid", this.menuListener.position);
            adapter.activity.startActivity(intent);
            return true;
        } else if (id == R.id.menu_history_delete) {
            Uri uri = Uri.parse(AppContentProvider.APPLIED_HISTORY_URI + "/" + this.menuListener.position);
            adapter.activity.getContentResolver().delete(uri, null, null);
            return true;
        }
        return false;
    }
}
