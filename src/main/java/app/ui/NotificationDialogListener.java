/*
 * Dialog button handler that, by an action code set at construction, opens the app's notification
 * settings, opens the notification policy access settings, or restarts the app.
 */
package app.ui;

import android.content.DialogInterface;
import android.content.Intent;

import app.util.AppUtils;

import com.draritro.volumescheduler.MainActivity;

public final class NotificationDialogListener implements DialogInterface.OnClickListener {
    public final int action;
    public final MainActivity activity;

    public NotificationDialogListener(MainActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.action) {
            case 0:
                // NEW_TASK and the package extra make the system open this app's own notification
                // page.
                Intent intent = new Intent("android.settings.APP_NOTIFICATION_SETTINGS").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent.putExtra("android.provider.extra.APP_PACKAGE", activity.getPackageName()));
                return;
            case 1:
                this.activity.startActivity(new Intent("android.settings.NOTIFICATION_POLICY_ACCESS_SETTINGS"));
                return;
            // Every code besides 0 and 1, such as the 2 used after a purchase, restarts the app.
            default:
                AppUtils.restartApp(this.activity);
                return;
        }
    }
}
