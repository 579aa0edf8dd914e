/*
 * Handles a view click in one of three ways, chosen by an int code at construction. The code acts
 * on a target whose type must match it: a switch whose state is saved as the schedule flag, a
 * dialog to dismiss, or the main activity, which opens the detail screen.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import androidx.appcompat.app.AlertDialog;

import com.draritro.volumescheduler.MainActivity;
import com.draritro.volumescheduler.MyApplication;
import com.draritro.volumescheduler.scheduleDetailActivity;

public final class ActionClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    public ActionClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Codes other than 0, 1 and 2 do nothing; a target of the wrong type for its code throws
        // ClassCastException.
        switch (this.action) {
            case 0:
                // commit writes synchronously, and the switch's state after the click is what gets
                // stored.
                MyApplication.prefs.edit().putBoolean("IS_SCHEDULE_ON", ((SwitchCompat) this.target).isChecked()).commit();
                return;
            case 1:
                ((AlertDialog) this.target).dismiss();
                return;
            case 2:
                Intent intent = new Intent((MainActivity) this.target, scheduleDetailActivity.class);
                ((MainActivity) this.target).startActivity(intent);
                return;
        }
    }
}
