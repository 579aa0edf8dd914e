/*
 * Dismisses the given snackbar on click; both branches do the same, so the action code does not
 * change behaviour.
 */
package app.ui;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

public final class SnackbarActionListener implements View.OnClickListener {
    public final int action;
    public final Snackbar target;

    public SnackbarActionListener(Snackbar target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                this.target.dismiss();
                break;
            default:
                this.target.dismiss();
                break;
        }
    }
}
