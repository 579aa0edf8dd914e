/*
 * Deletes whatever the given content URI addresses when the confirm dialog's positive button is
 * pressed, then reports it with a short snackbar anchored to the given view. HistoryListFragment
 * creates it with the applied-history URI and the button that opened the dialog.
 */
package app.ui;

import android.content.DialogInterface;
import android.net.Uri;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.draritro.volumescheduler.R;

public final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    public final HistoryListFragment fragment;
    public final Uri uri;
    public final View view;

    public DeleteConfirmListener(HistoryListFragment fragment, Uri uri, View view) {
        this.fragment = fragment;
        this.uri = uri;
        this.view = view;
    }

    public final void onClick(DialogInterface dialog, int which) {
        // Null selection and arguments pass no row filter to the provider.
        fragment.getActivity().getContentResolver().delete(this.uri, null, null);
        String message = fragment.getActivity().getString(R.string.schedule_deleted_msg);
        Snackbar snackbar = Snackbar.make(this.view, message, Snackbar.LENGTH_SHORT);
        snackbar.setAction("Action", null);
        snackbar.show();
    }
}
