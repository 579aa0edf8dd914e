/*
 * Restores the unlock from earlier purchases. On a successful query, each purchase's raw JSON is
 * read for its product ids. Any purchase carrying either of two known ids sets isappunlocked and
 * is acknowledged through the activity. A failed query stores the flag as false.
 */
package app.ui;

import com.android.billingclient.api.BillingResult;

import com.android.billingclient.api.Purchase;
import com.draritro.volumescheduler.MainActivity;
import com.draritro.volumescheduler.MyApplication;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PurchaseRestoreHandler {
    public final MainActivity activity;

    public PurchaseRestoreHandler(MainActivity activity) {
        this.activity = activity;
    }

    public void onPurchasesRestored(BillingResult billingResult, List purchases) throws JSONException {
        int i = MainActivity.ZERO_INT;
        MainActivity activity = this.activity;
        activity.getClass();
        // With code 0 the list must be non-null; when no purchase matches, the flag is left as it
        // was rather than cleared.
        if (billingResult.getResponseCode() == 0) {
            Iterator it = purchases.iterator();
            while (it.hasNext()) {
                Purchase purchase = (Purchase) it.next();
                purchase.getClass();
                ArrayList productIdList = new ArrayList();
                // Malformed JSON throws JSONException out of the method, so any remaining
                // purchases go unread.
                JSONObject purchaseJson = new JSONObject(purchase.getOriginalJson());
                // The productIds array wins; the single productId field is read only when that key
                // is absent, and either form ends up as a list of ids.
                if (purchaseJson.has("productIds")) {
                    JSONArray productIds = purchaseJson.optJSONArray("productIds");
                    if (productIds != null) {
                        for (int index = 0; index < productIds.length(); index++) {
                            productIdList.add(productIds.optString(index));
                        }
                    }
                } else if (purchaseJson.has("productId")) {
                    productIdList.add(purchaseJson.optString("productId"));
                }
                Iterator productIterator = productIdList.iterator();
                while (productIterator.hasNext()) {
                    String productId = (String) productIterator.next();
                    // A purchase listing both ids is acknowledged once per matching id.
                    if (productId.equals("com.example.volumescheduler.unlock") || productId.equals("com.example.volumescheduler.tipus")) {
                        MyApplication.prefs.edit().putBoolean("isappunlocked", true).commit();
                        activity.acknowledgePurchase(purchase);
                    }
                }
            }
            return;
        }
        MyApplication.prefs.edit().putBoolean("isappunlocked", false).commit();
    }
}
