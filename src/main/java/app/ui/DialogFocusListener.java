/*
 * When the watched view gains focus, the dialog's window is set to keep the soft keyboard shown;
 * losing focus changes nothing.
 */
package app.ui;

import android.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public final class DialogFocusListener implements View.OnFocusChangeListener {
    public final AlertDialog dialog;

    public DialogFocusListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            Window window = dialog.getWindow();
            // The mode is set again on each gain of focus and is not undone when focus leaves.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }
}
