/*
 * Handles the four items of a schedule row's popup menu, taking the activity from the
 * ScheduleListAdapter and the schedule id from the wrapped MenuClickListener. Edit and copy both
 * open scheduleDetailActivity with the id, copy adding a flag. Activate only shows a yes/no dialog
 * here; the yes button's RateClickListener gets this object and mode 1.
 */
package app.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;

import app.data.ScheduleRecord;
import app.schedule.ui.MenuClickListener;
import app.schedule.ui.ScheduleListAdapter;
import com.draritro.volumescheduler.MyApplication;
import com.draritro.volumescheduler.R;
import com.draritro.volumescheduler.scheduleDetailActivity;

/**
 * Item handler of the schedule row menu. Edit and copy open the detail screen, activate asks
 * first and then applies the schedule through RateClickListener, and delete asks first only when
 * the setting isConfirmOnDelete is on.
 */
public final class PopupMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    /**
     * Typed Object, so onMenuItemClick must cast it back to MenuClickListener before use.
     */
    public final Object menuListener;

    public PopupMenuItemListener(MenuClickListener menuClickListener, int unusedMode) {
        this.menuListener = menuClickListener;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        final MenuClickListener menuClickListener = (MenuClickListener) this.menuListener;
        // Requires the wrapped listener's adapter to be a ScheduleListAdapter; another adapter
        // type makes the cast throw.
        Activity activity = ((ScheduleListAdapter) menuClickListener.adapter).activity;
        int id = item.getItemId();
        if (id == R.id.menu_schedule_edit || id == R.id.menu_schedule_copy) {
            Intent intent = new Intent(activity, scheduleDetailActivity.class);
            intent.putExtra("recordid", menuClickListener.scheduleId);
            // Copy differs from edit only by the "copy" extra set to true; the detail screen
            // decides what to do with it.
            if (id == R.id.menu_schedule_copy) {
                intent.putExtra("copy", true);
            }
            activity.startActivity(intent);
            return true;
        } else if (id == R.id.menu_schedule_activate) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(activity.getString(R.string.schedule_activate_confirm));
            builder.setPositiveButton(activity.getString(R.string.yes), new RateClickListener(this, 1));
            builder.setNegativeButton(activity.getString(R.string.no), null);
            builder.show();
            return true;
        } else if (id == R.id.menu_schedule_delete) {
            // The setting defaults to false, so without a stored value the row is deleted at once
            // with no dialog.
            if (MyApplication.prefs.getBoolean("isConfirmOnDelete", false)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(activity.getString(R.string.schedule_delete_confirm));
                builder.setPositiveButton(activity.getString(R.string.yes), new DialogInterface.OnClickListener() {
                    // menuClickListener is final so this listener can read the schedule id when
                    // the yes button is pressed, after onMenuItemClick has returned.
                    public final void onClick(DialogInterface dialog, int which) {
                        ScheduleRecord.delete(menuClickListener.scheduleId);
                    }
                });
                builder.setNegativeButton(activity.getString(R.string.no), null);
                builder.show();
            } else {
                ScheduleRecord.delete(menuClickListener.scheduleId);
            }
            return true;
        }
        // Returns false for any other item so it can be handled elsewhere.
        return false;
    }
}
