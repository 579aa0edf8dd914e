/*
 * Checks how the app behaves locked versus unlocked, and how its ads are timed, under Robolectric
 * with a paused main looper. The static helpers start screens, advance the looper clock, re-send
 * the ads SDK's initialized callback and deliver a paid purchase. The ads flag and
 * MyApplication.lastActionTime are static and outlive each test, so the @Before method clears
 * both. Time is moved only by idle(), but the 72-second ad window is read from the wall clock, so
 * the tests write lastActionTime directly to move past that window.
 */
package com.draritro.volumescheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.google.android.material.navigation.NavigationView;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.UnityAds;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import app.ui.PurchaseResponseHandler;
import app.ui.SnoozeDialogFragment;
import app.util.AppUtils;

/** What unlocking changes, and ads through the Unity Ads stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UnlockAndAdsTest {

    @Before
    public void freshAdsAndWindow() throws Exception {
        // The stand-in and the ad window are static; each test starts with neither.
        Field initialized = UnityAds.class.getDeclaredField("initialized");
        initialized.setAccessible(true);
        // The field is static, so the receiver is null. Clearing it lets isInitialized() show
        // whether this test's own startup initialized ads.
        initialized.setBoolean(null, false);
        // Zero puts the last ad far in the past, so the first ad of a test is never held back by
        // the 72-second window.
        MyApplication.lastActionTime = 0;
    }

    static void idle(long millis) {
        // Advances the looper's virtual clock and runs every task that falls due. With 0, only
        // tasks that are already due run, such as posts made during startup.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static MainActivity startMain() {
        // setup() carries the activity through create, start and resume, so the screen is resumed
        // when it is returned.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(0);
        return activity;
    }

    /** The SDK's "initialized" answer, sent through the stand-in and delivered on the main thread. */
    static void initializeAds(IUnityAdsInitializationListener listener) {
        // The activity is passed as the listener, so its own handling of the initialized answer
        // runs again. This is how the tests ask for another ad without a restart.
        UnityAds.initialize(MyApplication.appContext, "YOUR_UNITY_GAME_ID", false, listener);
        idle(0);
    }

    static scheduleDetailActivity openDetail(int recordId) {
        // The "recordid" extra chooses the schedule that the detail screen opens. Record 1 is the
        // only one the tests use.
        Intent intent = new Intent(MyApplication.appContext, scheduleDetailActivity.class).putExtra("recordid", recordId);
        scheduleDetailActivity detail = Robolectric.buildActivity(scheduleDetailActivity.class, intent).setup().get();
        idle(0);
        return detail;
    }

    /** The paid answer arrives only through the app's own purchases listener. */
    static void payThroughTheListener(MainActivity main) throws Exception {
        // purchaseState 0 and acknowledged true give an already acknowledged purchase, so the
        // handler has nothing left to confirm before it unlocks.
        Purchase paid = new Purchase("{\"orderId\":\"GPA.1\",\"productId\":\"com.example.volumescheduler.unlock\",\"purchaseState\":0,"
                + "\"purchaseToken\":\"tok\",\"acknowledged\":true}", "sig");
        // Response code 0 is BillingClient's OK. The handler is called directly, with no billing
        // connection in between.
        new PurchaseResponseHandler(main).onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(0).build(), Collections.singletonList(paid));
        // The unlock is global: later activities see it through AppUtils, not through this
        // activity.
        assertTrue(AppUtils.isAppUnlocked());
    }

    @Test
    public void lockedTheAppShowsAdsItemPromoAndUpgradeDialogForProControls() {
        MainActivity main = startMain();
        assertTrue(UnityAds.isInitialized());
        assertTrue(main.<NavigationView>findViewById(R.id.nav_view).getMenu().findItem(R.id.nav_disable_ads).isVisible());
        assertEquals(View.VISIBLE, main.findViewById(R.id.promotion_ad).getVisibility());
        scheduleDetailActivity detail = openDetail(1);
        detail.findViewById(R.id.ringtoneLayout).performClick();
        // getLatestDialog returns the dialog shown last, so it is the one the click opened.
        Dialog upgrade = ShadowDialog.getLatestDialog();
        assertTrue(upgrade.isShowing());
        // The privacy-policy view tells the upgrade dialog apart from the app's other dialogs.
        assertTrue(upgrade.findViewById(R.id.privacy_policy) != null);
        upgrade.dismiss();
        // Settings: snooze minutes give the upgrade dialog too.
        main.onNavigationItemSelected(main.<NavigationView>findViewById(R.id.nav_view).getMenu().findItem(R.id.nav_settings));
        // Lets the navigation change that settings selection posts run before its rows are
        // clicked.
        idle(0);
        main.findViewById(R.id.scheduleSnoozeInfoRow).performClick();
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.privacy_policy) != null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void unlockingOpensProControlsAndRemovesAdsAndPromos() throws Exception {
        payThroughTheListener(startMain());
        // The first start happened while the app was still locked and initialized ads. Clearing
        // the flag again makes the next start show how the unlocked app behaves.
        freshAdsAndWindow();
        MainActivity main = startMain();
        assertFalse(UnityAds.isInitialized());
        assertFalse(main.<NavigationView>findViewById(R.id.nav_view).getMenu().findItem(R.id.nav_disable_ads).isVisible());
        assertEquals(View.GONE, main.findViewById(R.id.promotion_ad).getVisibility());
        // Exit screen: no promos.
        main.onBackPressed();
        // Back on the main screen starts AdvertisementActivity as the exit screen. Here it is
        // built from that intent.
        Intent exit = shadowOf(main).getNextStartedActivity();
        AdvertisementActivity exitScreen = Robolectric.buildActivity(AdvertisementActivity.class, exit).setup().get();
        assertEquals(View.GONE, exitScreen.findViewById(R.id.promoContainer).getVisibility());
        // Schedule detail: no ads, ringtone picker and ask-to-apply open.
        scheduleDetailActivity detail = openDetail(1);
        assertFalse(UnityAds.isInitialized());
        ShadowSettings.setCanDrawOverlays(true);
        // Saved so the check further down proves that neither click opened a dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        detail.findViewById(R.id.ringtoneLayout).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        // Either action passes, so the check holds whichever system screen the ringtone click asks
        // for.
        assertTrue(next.getAction(), next.getAction().contains("RINGTONE_PICKER") || next.getAction().contains("WRITE_SETTINGS"));
        SwitchCompat ask = detail.findViewById(R.id.checkAskToApply);
        boolean was = ask.isChecked();
        detail.findViewById(R.id.selectAskToApply).performClick();
        assertEquals(!was, ask.isChecked());
        assertSame(before, ShadowDialog.getLatestDialog());
        // Settings: snooze minutes open.
        main.onNavigationItemSelected(main.<NavigationView>findViewById(R.id.nav_view).getMenu().findItem(R.id.nav_settings));
        idle(0);
        main.findViewById(R.id.scheduleSnoozeInfoRow).performClick();
        idle(0);
        // "dfaffd" is the tag the app gives the snooze fragment. Finding it shows the control
        // opened instead of the upgrade dialog.
        assertTrue(main.getFragmentManager().findFragmentByTag("dfaffd") instanceof SnoozeDialogFragment);
    }

    @Test
    public void mainScreenShowsALoadedAdOnlyWhenResumedAndOncePer72Seconds() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        idle(0);
        // The stand-in answers initialize after onCreate returns: the resumed screen shows the ad by itself.
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // After 2690 ms of looper time that dialog has closed.
        idle(2690);
        assertFalse(progress.isShowing());
        // Showing an ad stamps lastActionTime with the wall clock, which is what the 72-second
        // window measures from.
        assertTrue(MyApplication.lastActionTime > System.currentTimeMillis() - 1000);
        // Within 72 seconds (the app reads the wall clock): no new ad.
        initializeAds(main);
        assertSame(progress, ShadowDialog.getLatestDialog());
        // 73 seconds back puts the last ad just outside the 72-second window, so only the resumed
        // state decides the next two checks.
        MyApplication.lastActionTime = System.currentTimeMillis() - 73000;
        // Not resumed: no ad; resumed again: the next ad.
        controller.pause();
        initializeAds(main);
        assertSame(progress, ShadowDialog.getLatestDialog());
        controller.resume();
        initializeAds(main);
        // A new dialog is a new ad. It appears only once the window has passed and the activity is
        // resumed again.
        assertNotSame(progress, ShadowDialog.getLatestDialog());
    }

    @Test
    public void detailActivateLoadsAndShowsAnAdOnceBehindClosingProgressDialogs() {
        startMain();
        // The main screen's own ad runs its course; inside its 72 seconds the detail screen's load at start shows none.
        idle(2690);
        scheduleDetailActivity detail = openDetail(1);
        assertTrue(UnityAds.isInitialized());
        // Clearing the stamp left by the main screen's ad opens the window for the detail screen's
        // activate action.
        MyApplication.lastActionTime = 0;
        detail.onOptionsItemSelected(new RoboMenuItem(R.id.activateProfileMenu));
        ProgressDialog loading = (ProgressDialog) ShadowDialog.getLatestDialog();
        // The loading dialog closes within 2500 ms, and the ad's own progress dialog replaces it.
        idle(2500);
        assertFalse(loading.isShowing());
        assertTrue(detail.adLoaded);
        ProgressDialog showing = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertNotSame(loading, showing);
        assertTrue(MyApplication.lastActionTime > 0);
        // 2590 more ms close the second dialog too.
        idle(2590);
        assertFalse(showing.isShowing());
        // Once loaded, activating again offers no further ad; another load inside 72 seconds shows none.
        detail.onOptionsItemSelected(new RoboMenuItem(R.id.activateProfileMenu));
        initializeAds(detail);
        // With adLoaded already set and the stamp fresh, neither activating again nor a new
        // initialized answer opens another dialog.
        assertSame(showing, ShadowDialog.getLatestDialog());
    }
}
