/*
 * Handles the positive button of two dialogs, chosen by kind. Kind 0 records that the rating
 * prompt was accepted and opens the store page for this package. Any other kind activates the
 * schedule picked from a list item's popup menu and confirms it with a snackbar.
 */
package app.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import app.data.ScheduleRecord;
import app.schedule.ui.MenuClickListener;
import app.schedule.ui.ScheduleListAdapter;
import com.google.android.material.snackbar.Snackbar;
import com.draritro.volumescheduler.MyApplication;
import com.draritro.volumescheduler.R;

public final class RateClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    public RateClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    public final void onClick(DialogInterface dialog, int which) {
        Activity activity;
        switch (this.kind) {
            case 0:
                // The flag is committed synchronously before the store opens, even if opening then
                // fails, and PositiveClickListener stops offering the rate dialog once it is set.
                MyApplication.prefs.edit().putBoolean("isRateclicked", true).commit();
                activity = (Activity) this.target;
                Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
                Intent intent = new Intent("android.intent.action.VIEW", uri);
                try {
                    activity.startActivity(intent);
                    return;
                } catch (ActivityNotFoundException unused) {
                    Toast.makeText(activity, activity.getString(R.string.failed_market_app_msg), Toast.LENGTH_LONG).show();
                    return;
                }
            default:
                PopupMenuItemListener popupMenuItemListener = (PopupMenuItemListener) this.target;
                // target is the popup listener whose menuListener must be a MenuClickListener; it
                // supplies the schedule id, the adapter whose activity gives the message text, and
                // the snackbar anchor.
                ScheduleRecord.activate(((MenuClickListener) popupMenuItemListener.menuListener).scheduleId);
                MenuClickListener menuClickListener = (MenuClickListener) popupMenuItemListener.menuListener;
                String message = ((ScheduleListAdapter) menuClickListener.adapter).activity.getString(R.string.schedule_activated_msg);
                Snackbar snackbar = Snackbar.make(menuClickListener.anchor, message, Snackbar.LENGTH_SHORT);
                snackbar.setAction("Action", null);
                snackbar.show();
                return;
        }
    }
}
