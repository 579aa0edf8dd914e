/*
 * Dialog button handler whose behaviour is fixed by an index given at construction; the clicked
 * button's which value is ignored.
 */
package app.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.draritro.volumescheduler.MyApplication;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    public final int buttonIndex;

    public DismissClickListener(int buttonIndex) {
        this.buttonIndex = buttonIndex;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // 0 opens the exact-alarm permission screen through the main activity, 1 and unknown
        // indexes do nothing, 2 cancels, and 3 records the rating click before cancelling.
        switch (buttonIndex) {
            case 0:
                Intent intent = new Intent("android.settings.REQUEST_SCHEDULE_EXACT_ALARM");
                MyApplication.mainActivity.startActivity(intent);
                break;
            case 1:
                break;
            case 2:
                dialog.cancel();
                break;
            case 3:
                // commit writes synchronously, so the flag is stored before the dialog closes.
                MyApplication.prefs.edit().putBoolean("isRateclicked", true).commit();
                dialog.cancel();
                break;
            default:
                break;
        }
    }
}
