/*
 * Exercises MainActivity's billing wiring under Robolectric. Most tests start the activity and put
 * an AnsweringClient in its billingClient field; that client replies at once with preset product
 * and purchase lists. The tests then call the app's billing listeners (BillingStateListener,
 * PurchaseResponseHandler, PurchaseRestoreHandler) directly. They check the offer fields, the
 * unlock flag in AppUtils, which tokens were acknowledged, how many billing flows were launched,
 * and any toasts, dialogs and started activities. The upgrade dialog is opened through the
 * drawer's menu item, and its links are clicked by view id. The unlock flag sits in AppUtils
 * rather than on the activity, so tests read it after every step meant to change it.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.android.billingclient.api.*;
import com.draritro.volumescheduler.MainActivity;
import com.draritro.volumescheduler.MyApplication;
import com.draritro.volumescheduler.R;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.util.AppUtils;

/** Upgrade dialog, billing answers (no store here: only the test's own listener calls stand for a paid answer). */
@RunWith(RobolectricTestRunner.class)
public class UpgradeAndAdsTest {
    /**
     * UNLOCK and TIP are the product ids the handlers recognise; the restore test shows a purchase
     * of either one unlocks the app, while an unrelated id is ignored.
     */
    static final String UNLOCK = "com.example.volumescheduler.unlock", TIP = "com.example.volumescheduler.tipus";

    /**
     * Builds a BillingResult that carries only a response code, so any listener can be handed an
     * OK, cancel or error answer without a billing service behind it.
     */
    static BillingResult result(int code) {
        return BillingResult.newBuilder().setResponseCode(code).build();
    }

    /**
     * Builds the Purchase from the JSON form the library parses. The token is "tok-" plus the
     * product id, so an acknowledged token can be traced back to its product: purchase(UNLOCK, 0,
     * false) gives token "tok-com.example.volumescheduler.unlock". The state and acknowledged flag
     * go straight into the JSON, and the signature is a fixed string.
     */
    static Purchase purchase(String productId, int state, boolean acknowledged) throws Exception {
        return new Purchase("{\"orderId\":\"GPA.1\",\"packageName\":\"com.draritro.volumescheduler\",\"productId\":\""
                + productId + "\",\"purchaseTime\":1,\"purchaseState\":" + state + ",\"purchaseToken\":\"tok-" + productId
                + "\",\"acknowledged\":" + acknowledged + "}", "sig");
    }

    /** ProductDetails has no public constructor; the test builds one from its JSON form. */
    static ProductDetails product(String productId, boolean withOffer) throws Exception {
        // The private String constructor parses the JSON. With withOffer set, the JSON gains
        // oneTimePurchaseOfferDetails, so getOneTimePurchaseOfferDetails is non-null; without it,
        // the upgrade dialog's link only shows "No offer available".
        Constructor<ProductDetails> c = ProductDetails.class.getDeclaredConstructor(String.class);
        c.setAccessible(true);
        return c.newInstance("{\"productId\":\"" + productId + "\",\"type\":\"inapp\",\"title\":\"t\",\"name\":\"n\",\"description\":\"d\""
                + (withOffer ? ",\"oneTimePurchaseOfferDetails\":{\"priceAmountMicros\":1000000,\"priceCurrencyCode\":\"USD\",\"formattedPrice\":\"$1\",\"offerIdToken\":\"offer\"}" : "")
                + "}");
    }

    /**
     * setup() drives create, start and resume; idling the main looper then runs anything posted
     * during startup, so assertions see the finished state.
     */
    static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** What the listener calls need from a billing client: it answers queries with the given lists and records calls. */
    static class AnsweringClient extends BillingClient {
        /**
         * Both query methods hand these lists back unchanged; tests replace them before a handler
         * runs.
         */
        List<ProductDetails> products = new ArrayList<>();
        List<Purchase> owned = new ArrayList<>();
        /**
         * Collects the token of every acknowledgePurchase call. The listener is never called back,
         * so the acknowledgement answer is fed in by hand where a test needs it.
         */
        List<String> acknowledged = new ArrayList<>();
        /**
         * Counts launchBillingFlow calls; a buy link that starts a purchase raises it by one.
         */
        int flows;
        /**
         * Replies on the calling thread with code 0, so a whole query-then-handle chain finishes
         * inside the triggering call and needs no looper idling.
         */
        public void queryProductDetailsAsync(QueryProductDetailsParams p, ProductDetailsResponseListener l) { l.onProductDetailsResponse(result(0), products); }
        public void queryPurchasesAsync(QueryPurchasesParams p, PurchasesResponseListener l) { l.onQueryPurchasesResponse(result(0), owned); }
        public void acknowledgePurchase(AcknowledgePurchaseParams p, AcknowledgePurchaseResponseListener l) { acknowledged.add(p.getPurchaseToken()); }
        public BillingResult launchBillingFlow(Activity a, BillingFlowParams p) { flows++; return result(0); }
        public int getConnectionState() { return 2; }
        /**
         * Reports ready, so handler code that checks readiness goes ahead with its queries.
         */
        public boolean isReady() { return true; }
        public void endConnection() {}
        /**
         * Does nothing: tests fire the setup callback themselves through BillingStateListener.
         */
        public void startConnection(BillingClientStateListener l) {}
        public BillingResult isFeatureSupported(String s) { return result(0); }
        /**
         * This and the remaining overrides return null or do nothing; they exist only so the
         * subclass of the abstract client compiles.
         */
        public BillingResult showAlternativeBillingOnlyInformationDialog(Activity a, AlternativeBillingOnlyInformationDialogListener l) { return null; }
        public BillingResult showExternalOfferInformationDialog(Activity a, ExternalOfferInformationDialogListener l) { return null; }
        public BillingResult showInAppMessages(Activity a, InAppMessageParams p, InAppMessageResponseListener l) { return null; }
        public void consumeAsync(ConsumeParams p, ConsumeResponseListener l) {}
        public void createAlternativeBillingOnlyReportingDetailsAsync(AlternativeBillingOnlyReportingDetailsListener l) {}
        public void createExternalOfferReportingDetailsAsync(ExternalOfferReportingDetailsListener l) {}
        public void getBillingConfigAsync(GetBillingConfigParams p, BillingConfigResponseListener l) {}
        public void isAlternativeBillingOnlyAvailableAsync(AlternativeBillingOnlyAvailabilityListener l) {}
        public void isExternalOfferAvailableAsync(ExternalOfferAvailabilityListener l) {}
        public void queryPurchaseHistoryAsync(QueryPurchaseHistoryParams p, PurchaseHistoryResponseListener l) {}
        public void queryPurchaseHistoryAsync(String s, PurchaseHistoryResponseListener l) {}
        public void queryPurchasesAsync(String s, PurchasesResponseListener l) {}
        public void querySkuDetailsAsync(SkuDetailsParams p, SkuDetailsResponseListener l) {}
    }

    @Test
    public void atStartTheRealClientFindsNoStoreAndTheAppStaysLockedWithoutOffers() {
        MainActivity activity = start();
        // -99 is not a response code, so the assertion also proves the callback ran before
        // startConnection returned.
        final int[] code = {-99};
        activity.billingClient.startConnection(new BillingClientStateListener() {
            public void onBillingSetupFinished(BillingResult r) { code[0] = r.getResponseCode(); }
            public void onBillingServiceDisconnected() {}
        });
        // With no store present, the activity's real client reports BILLING_UNAVAILABLE and never
        // becomes ready.
        assertEquals(BillingClient.BillingResponseCode.BILLING_UNAVAILABLE, code[0]);
        assertFalse(activity.billingClient.isReady());
        // Setup never succeeded and no product query ran, so both offer fields keep their null
        // start value.
        assertNull(activity.primaryOffer);
        assertNull(activity.secondaryOffer);
        assertFalse(AppUtils.isAppUnlocked());
    }

    @Test
    public void aSetupThatSucceedsTakesBothOffersAndRestoresThePurchase() throws Exception {
        MainActivity activity = start();
        AnsweringClient client = new AnsweringClient();
        // "other" comes first, and TIP before UNLOCK, so the asserts show offers are picked by
        // product id rather than by list position, and unknown products are skipped.
        client.products = Arrays.asList(product("other", true), product(TIP, true), product(UNLOCK, true));
        // A single unacknowledged UNLOCK purchase: the restore that setup triggers must both
        // unlock the app and acknowledge it.
        client.owned = Collections.singletonList(purchase(UNLOCK, 0, false));
        activity.billingClient = client;
        // An OK setup answer makes the listener query products and purchases on the swapped-in
        // client; since that client replies at once, every check can follow directly.
        new BillingStateListener(activity, 0).onBillingSetupFinished(result(BillingClient.BillingResponseCode.OK));
        assertEquals(UNLOCK, activity.primaryOffer.getProductId());
        assertEquals(TIP, activity.secondaryOffer.getProductId());
        assertTrue(AppUtils.isAppUnlocked());
        assertEquals(Collections.singletonList("tok-" + UNLOCK), client.acknowledged);
    }

    static android.view.Menu drawerMenu(MainActivity activity) {
        return activity.<com.google.android.material.navigation.NavigationView>findViewById(R.id.nav_view).getMenu();
    }

    /**
     * Opens the dialog the way a tap on the drawer's disable-ads item does; getLatestDialog
     * returns the most recently created dialog, which is this one.
     */
    static AlertDialog openUpgradeDialog(MainActivity activity) {
        activity.onNavigationItemSelected(drawerMenu(activity).findItem(R.id.nav_disable_ads));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void theUpgradeDialogsLinksBuyOnlyWithAnOfferOpenTheProPageAndClose() throws Exception {
        MainActivity activity = start();
        AnsweringClient client = new AnsweringClient();
        activity.billingClient = client;
        // No offers (as here): the buy link only closes the dialog.
        AlertDialog dialog = openUpgradeDialog(activity);
        // In this layout privacy_policy acts as the buy link for primaryOffer, and
        // terms_andconditions for secondaryOffer; with both offers null, the click only closes the
        // dialog.
        dialog.findViewById(R.id.privacy_policy).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(0, client.flows);
        // An offer with a one-time price starts the flow; one without gets the toast.
        activity.primaryOffer = product(UNLOCK, true);
        activity.secondaryOffer = product(TIP, false);
        // Each link needs a freshly opened dialog, because the previous one was closed by its
        // click.
        openUpgradeDialog(activity).findViewById(R.id.privacy_policy).performClick();
        assertEquals(1, client.flows);
        // The secondary offer has no one-time price, so no flow starts, the count stays at 1, and
        // a toast appears instead.
        openUpgradeDialog(activity).findViewById(R.id.terms_andconditions).performClick();
        assertEquals(1, client.flows);
        assertEquals("No offer available", ShadowToast.getTextOfLatestToast());
        // The third link opens the pro app's store page; learn-more closes the dialog.
        shadowOf(activity).clearNextStartedActivities();
        openUpgradeDialog(activity).findViewById(R.id.text_override).performClick();
        assertEquals("market://details?id=com.example.volumeschedulerpro", shadowOf(activity).getNextStartedActivity().getDataString());
        dialog = openUpgradeDialog(activity);
        dialog.findViewById(R.id.learn_moreiclible_volume_text).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aPaidAnswerAcknowledgesUnlocksAndItsRestartRestartsTheApp() throws Exception {
        MainActivity activity = start();
        AnsweringClient client = new AnsweringClient();
        activity.billingClient = client;
        // Code 0 with an unacknowledged UNLOCK purchase: the handler acknowledges its token,
        // unlocks the app and shows a thank-you dialog.
        new PurchaseResponseHandler(activity).onPurchasesUpdated(result(0), Collections.singletonList(purchase(UNLOCK, 0, false)));
        assertEquals(Collections.singletonList("tok-" + UNLOCK), client.acknowledged);
        assertTrue(AppUtils.isAppUnlocked());
        AlertDialog thanks = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(thanks.isShowing());
        shadowOf(activity).clearNextStartedActivities();
        thanks.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The restart work is queued, so the looper must run before the new MainActivity intent
        // can be read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aCancelToastsAndTheAcknowledgementAnswerSetsTheUnlockFlag() {
        MainActivity activity = start();
        PurchaseResponseHandler handler = new PurchaseResponseHandler(activity);
        // The purchase list is null here, so the cancel branch must not touch the list.
        handler.onPurchasesUpdated(result(BillingClient.BillingResponseCode.USER_CANCELED), null);
        assertEquals("Purchase canceled", ShadowToast.getTextOfLatestToast());
        assertFalse(AppUtils.isAppUnlocked());
        // The acknowledgement answer alone drives the flag: OK sets it and ERROR clears it, so it
        // follows the latest answer instead of only ever turning on.
        handler.onAcknowledgePurchaseResponse(result(0));
        assertTrue(AppUtils.isAppUnlocked());
        handler.onAcknowledgePurchaseResponse(result(BillingClient.BillingResponseCode.ERROR));
        assertFalse(AppUtils.isAppUnlocked());
    }

    @Test
    public void restoreUnlocksOnlyForTheAppsProductsAndAcknowledgesOnlyWhatNeedsIt() throws Exception {
        MainActivity activity = start();
        AnsweringClient client = new AnsweringClient();
        activity.billingClient = client;
        PurchaseRestoreHandler restore = new PurchaseRestoreHandler(activity);
        // A purchase of a product outside this app neither unlocks nor gets acknowledged.
        restore.onPurchasesRestored(result(0), Collections.singletonList(purchase("other.app.product", 0, false)));
        assertFalse(AppUtils.isAppUnlocked());
        assertTrue(client.acknowledged.isEmpty());
        // Already acknowledged, or still pending (state 4): unlocked (tip counts too), nothing to acknowledge.
        restore.onPurchasesRestored(result(0), Arrays.asList(purchase(TIP, 0, true), purchase(UNLOCK, 4, false)));
        assertTrue(AppUtils.isAppUnlocked());
        // An empty token list shows that neither an already-acknowledged purchase nor a pending
        // one reaches acknowledgePurchase.
        assertTrue(client.acknowledged.isEmpty());
        // A failed query locks the app again.
        restore.onPurchasesRestored(result(BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE), null);
        assertFalse(AppUtils.isAppUnlocked());
    }
}
