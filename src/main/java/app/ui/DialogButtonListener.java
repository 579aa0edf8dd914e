/*
 * Handles a button of one of several dialogs on the schedule detail screen, choosing its action by
 * mode. Mode 0 unchecks the ask-to-apply switch, 1 opens the overlay-permission settings for this
 * package, 2 requests permission to read audio media, and any other mode finishes the activity.
 */
package app.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.draritro.volumescheduler.scheduleDetailActivity;

public final class DialogButtonListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final scheduleDetailActivity activity;

    public DialogButtonListener(scheduleDetailActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        switch (this.mode) {
            case 0:
                this.activity.askToApplySwitch.setChecked(false);
                return;
            case 1:
                Uri uri = Uri.parse("package:" + activity.getPackageName());
                Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", uri);
                // Request code 8444 lets the activity pick this result out in onActivityResult.
                activity.startActivityForResult(intent, 8444);
                return;
            case 2:
                String[] permission = {"android.permission.READ_MEDIA_AUDIO"};
                // Request code 1234 identifies the answer in onRequestPermissionsResult.
                this.activity.requestPermissions(permission, 1234);
                return;
            default:
                this.activity.finish();
                return;
        }
    }
}
