package app.ui;

import android.view.View;

import app.snackbar.SnackbarBuilder;

public final class SnackbarActionListener implements View.OnClickListener {
    public final int action;
    public final SnackbarBuilder target;

    public SnackbarActionListener(SnackbarBuilder target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                this.target.dispatchDismiss(3);
                break;
            default:
                this.target.dispatchDismiss(3);
                break;
        }
    }
}
