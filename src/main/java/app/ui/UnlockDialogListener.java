/*
 * Click handler for the unlock dialog's buttons. Code 0 or 1 starts a billing flow for the main
 * activity's primary or secondary product offer, and any other code opens a store page. The dialog
 * is dismissed in every case.
 */
package app.ui;

import android.app.Activity;
import android.view.View;

import com.android.billingclient.api.ProductDetails;
import androidx.appcompat.app.AlertDialog;
import app.util.AppUtils;

import com.draritro.volumescheduler.MainActivity;

public final class UnlockDialogListener implements View.OnClickListener {
    public final int action;
    public final Activity activity;
    public final AlertDialog dialog;

    public UnlockDialogListener(Activity activity, AlertDialog dialog, int action) {
        this.action = action;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                // Codes 0 and 1 need the activity to be a MainActivity, or the cast throws
                // ClassCastException.
                MainActivity mainActivity = (MainActivity) this.activity;
                ProductDetails offer = mainActivity.primaryOffer;
                // When the offer is null, no billing flow starts, but the dialog still closes.
                if (offer != null) {
                    MainActivity.launchBillingFlow(mainActivity, offer);
                }
                this.dialog.dismiss();
                break;
            case 1:
                MainActivity mainActivity2 = (MainActivity) this.activity;
                ProductDetails secondOffer = mainActivity2.secondaryOffer;
                if (secondOffer != null) {
                    MainActivity.launchBillingFlow(mainActivity2, secondOffer);
                }
                this.dialog.dismiss();
                break;
            default:
                AppUtils.openPlayStore(this.activity, "com.example.volumeschedulerpro");
                this.dialog.dismiss();
                break;
        }
    }
}
