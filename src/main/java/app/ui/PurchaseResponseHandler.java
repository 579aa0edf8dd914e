/*
 * Turns billing callbacks into the stored unlock flag. A successful purchase update acknowledges
 * each purchase through the activity, sets isappunlocked and offers a restart. An acknowledgement
 * result sets the flag true on success and false otherwise. Both paths write MyApplication.prefs
 * with commit, so the flag is on disk when the call returns.
 */
package app.ui;

import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesUpdatedListener;

import com.android.billingclient.api.Purchase;
import com.draritro.volumescheduler.MainActivity;
import com.draritro.volumescheduler.MyApplication;

import java.util.Iterator;
import java.util.List;

public final class PurchaseResponseHandler implements PurchasesUpdatedListener, AcknowledgePurchaseResponseListener {
    public final MainActivity activity;

    public PurchaseResponseHandler(MainActivity activity) {
        this.activity = activity;
    }

    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        int i = MainActivity.ZERO_INT;
        MainActivity activity = this.activity;
        activity.getClass();
        // Response code 0 is the billing library's OK; any other code clears the unlock flag, even
        // one set earlier by onPurchasesUpdated.
        if (billingResult.getResponseCode() == 0) {
            Toast.makeText(activity, "Purchase acknowledged", 0).show();
            MyApplication.prefs.edit().putBoolean("isappunlocked", true).commit();
            return;
        }
        MyApplication.prefs.edit().putBoolean("isappunlocked", false).commit();
    }

    public void onPurchasesUpdated(BillingResult billingResult, List purchases) {
        MainActivity activity = this.activity;
        int responseCode = billingResult.getResponseCode();
        // A null list with code 0 falls through to the cancel check and does nothing; an empty
        // list still unlocks and shows the dialog.
        if (responseCode == 0 && purchases != null) {
            Iterator it = purchases.iterator();
            while (it.hasNext()) {
                // Every purchase in the update is acknowledged, whatever its product.
                activity.acknowledgePurchase((Purchase) it.next());
            }
            MyApplication.prefs.edit().putBoolean("isappunlocked", true).commit();
            AlertDialog.Builder confirmDialogBuilder = new AlertDialog.Builder(activity);
            confirmDialogBuilder.setTitle("Thank you for the purchase");
            confirmDialogBuilder.setMessage("App unlocked successfully, Please restart the app.");
            confirmDialogBuilder.setIcon(2131230850);
            // Action 2 makes the Restart button restart the app; Ok has no listener and only
            // closes the dialog.
            NotificationDialogListener notificationDialogListener = new NotificationDialogListener(activity, 2);
            confirmDialogBuilder.setPositiveButton("Restart", notificationDialogListener);
            confirmDialogBuilder.setNegativeButton("Ok", null);
            confirmDialogBuilder.show();
            return;
        }
        // Code 1 is the user cancelling; other failure codes pass without any message.
        if (responseCode == 1) {
            Toast.makeText(activity, "Purchase canceled", 0).show();
        }
    }
}
