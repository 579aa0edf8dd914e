/*
 * Reacts to the billing client finishing its connection. After a successful setup it starts two
 * independent async calls: one fetches product details and stores them on the activity, the other
 * lists owned in-app purchases and passes them to PurchaseRestoreHandler. The two callbacks may
 * arrive in either order, so neither may rely on the other having run.
 */
package app.ui;

import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.draritro.volumescheduler.MainActivity;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;

/**
 * Connection state of MainActivity's billing client. Once the client is set up, the two in-app
 * products are queried (unlock -> primaryOffer, tip -> secondaryOffer) and earlier purchases are
 * restored through PurchaseRestoreHandler.
 */
public final class BillingStateListener implements BillingClientStateListener {
    public final int action;
    public final MainActivity activity;

    public BillingStateListener(MainActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onBillingSetupFinished(BillingResult billingResult) {
        // Without a store (billing unavailable) nothing is queried and the app stays as it is.
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            return;
        }
        final MainActivity activity = this.activity;
        // Both products are requested in one call; the ids here must equal the ids compared in the
        // callback below, or the offers stay unset.
        List productList = Arrays.asList(
                QueryProductDetailsParams.Product.newBuilder().setProductId("com.example.volumescheduler.unlock")
                        .setProductType(BillingClient.ProductType.INAPP).build(),
                QueryProductDetailsParams.Product.newBuilder().setProductId("com.example.volumescheduler.tipus")
                        .setProductType(BillingClient.ProductType.INAPP).build());
        activity.billingClient.queryProductDetailsAsync(
                QueryProductDetailsParams.newBuilder().setProductList(productList).build(),
                (result, productDetailsList) -> {
                    // A failed query or a null list leaves primaryOffer and secondaryOffer as they
                    // were, e.g. null on the first run.
                    if (result.getResponseCode() != BillingClient.BillingResponseCode.OK || productDetailsList == null) {
                        return;
                    }
                    Iterator it = productDetailsList.iterator();
                    while (it.hasNext()) {
                        ProductDetails productDetails = (ProductDetails) it.next();
                        // Details are matched by product id, not by list position, since the
                        // returned order is not tied to the request order; unknown ids are
                        // skipped.
                        if ("com.example.volumescheduler.unlock".equals(productDetails.getProductId())) {
                            activity.primaryOffer = productDetails;
                        } else if ("com.example.volumescheduler.tipus".equals(productDetails.getProductId())) {
                            activity.secondaryOffer = productDetails;
                        }
                    }
                });
        // Started right after the details query without waiting for it, so restoring purchases
        // does not depend on the offers being loaded.
        activity.billingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(),
                (result, purchases) -> {
                    try {
                        // A fresh handler per result; a JSONException from reading a purchase is
                        // logged and the rest of the app carries on.
                        new PurchaseRestoreHandler(activity).onPurchasesRestored(result, purchases);
                    } catch (JSONException e) {
                        Log.e("BillingStateListener", "Unreadable purchase", e);
                    }
                });
    }

    @Override
    public final void onBillingServiceDisconnected() {
    }
}
