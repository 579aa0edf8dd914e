package app.ui;

import android.widget.Toast;

import app.billing.BillingResult;
import app.billing.ConfirmDialogBuilder;
import app.compat.AlertDialogBuilder;

import com.android.billingclient.api.Purchase;
import com.draritro.volumescheduler.MainActivity;
import com.draritro.volumescheduler.MyApplication;

import java.util.Iterator;
import java.util.List;

public final class PurchaseResponseHandler {
    public final MainActivity activity;

    public PurchaseResponseHandler(MainActivity activity) {
        this.activity = activity;
    }

    public void onAcknowledged(BillingResult billingResult) {
        int i = MainActivity.ZERO_INT;
        MainActivity activity = this.activity;
        activity.getClass();
        if (billingResult.a == 0) {
            Toast.makeText(activity, "Purchase acknowledged", 0).show();
            MyApplication.prefs.edit().putBoolean("isappunlocked", true).commit();
            return;
        }
        MyApplication.prefs.edit().putBoolean("isappunlocked", false).commit();
    }

    public void onPurchasesUpdated(BillingResult billingResult, List list) {
        MainActivity activity = this.activity;
        int responseCode = billingResult.a;
        if (responseCode == 0 && list != null) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                activity.acknowledgePurchase((Purchase) it.next());
            }
            MyApplication.prefs.edit().putBoolean("isappunlocked", true).commit();
            ConfirmDialogBuilder confirmDialogBuilder = new ConfirmDialogBuilder(activity);
            AlertDialogBuilder alertDialogBuilder = (AlertDialogBuilder) confirmDialogBuilder.params;
            alertDialogBuilder.title = "Thank you for the purchase";
            alertDialogBuilder.message = "App unlocked successfully, Please restart the app.";
            alertDialogBuilder.iconId = 2131230850;
            NotificationDialogListener notificationDialogListener = new NotificationDialogListener(activity, 2);
            alertDialogBuilder.positiveText = "Restart";
            alertDialogBuilder.positiveListener = notificationDialogListener;
            alertDialogBuilder.negativeText = "Ok";
            alertDialogBuilder.negativeListener = null;
            confirmDialogBuilder.show();
            return;
        }
        if (responseCode == 1) {
            Toast.makeText(activity, "Purchase canceled", 0).show();
        }
    }
}
