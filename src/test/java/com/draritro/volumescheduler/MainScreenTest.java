/*
 * Drives MainActivity under Robolectric through first launch, later launches, the paid state, the
 * toolbar switch, the navigation drawer, the back button and the exit ad. The shadow managers and
 * preferences are set before a launch, and the test then reads the dialogs, started activities and
 * scheduled job that result. A test may launch the activity several times; preferences written by
 * one launch are seen by the next, which is how launch counts build up.
 */
package com.draritro.volumescheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;

import app.ui.CursorListFragment;
import app.ui.PurchaseResponseHandler;
import app.ui.HistoryListFragment;
import app.ui.SettingsFragment;

import com.android.billingclient.api.BillingResult;
import com.draritro.volumescheduler.Data.AppContentProvider;
import com.draritro.volumescheduler.appintro.appIntroActivity;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The main screen's use and the first-run and rate-counter rules. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the frames of the drawer's slide (the drawer moves in computeScroll, which a frame's draw calls). */
    private static void settleDrawer(MainActivity activity) {
        // 60 frames of 16 ms each advance the clock about 960 ms, and each frame calls
        // computeScroll so the drawer moves one step.
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            activity.drawerLayout.computeScroll();
        }
    }

    /**
     * Each call builds a new MainActivity, and it idles so work posted during create and resume
     * has run before the checks.
     */
    private static MainActivity launch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    /** Puts the app into the paid state the only way a test may: a paid answer to its billing listener. */
    private static void payThroughBillingListener(MainActivity activity) {
        // Response code 0 is BillingResponseCode.OK, which the handler treats as a completed
        // purchase.
        new PurchaseResponseHandler(activity).onAcknowledgePurchaseResponse(
                BillingResult.newBuilder().setResponseCode(0).build());
    }

    /** The shown dialog whose message contains the text, or null. */
    private static AlertDialog dialogSaying(String text) {
        // getShownDialogs also lists dialogs that were later dismissed, hence the isShowing check.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView message = d.findViewById(android.R.id.message);
            if (d.isShowing() && message != null && message.getText().toString().contains(text)) {
                // Every dialog matched is expected to be an androidx AlertDialog; any other Dialog
                // type here would fail the cast.
                return (AlertDialog) d;
            }
        }
        return null;
    }

    private static Intent click(MainActivity activity, AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        idle();
        // Returns the activity the click started, or null if it started none.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static List<String> scheduleNames() {
        // Sorting by _id gives the names in insertion order, which is the order the seeded
        // schedules were created in.
        Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(AppContentProvider.CONTENT_URI,
                new String[]{"name"}, null, null, "_id");
        String[] names = new String[c.getCount()];
        for (int i = 0; c.moveToNext(); i++) names[i] = c.getString(0);
        c.close();
        return Arrays.asList(names);
    }

    @Test
    public void firstLaunchSeedsSchedulesShowsIntroPromptsRateDialogAndPromo() {
        NotificationManager nm = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // With notifications off, no exact-alarm permission and no policy access granted, all
        // three permission dialogs appear on this launch.
        shadowOf(nm).setNotificationsEnabled(false);
        ShadowAlarmManager.setCanScheduleExactAlarms(false);
        // The counter is 3 before this launch, as it is before the fourth launch from a fresh
        // state, so the rate dialog also shows now.
        MyApplication.prefs.edit().putInt("countofratingask", 3).commit();
        MainActivity activity = launch();

        assertEquals(Arrays.asList("Office", "Home"), scheduleNames());
        assertEquals(appIntroActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Each dialog is found by its message text, so the clicks do not depend on the order the
        // dialogs stack in.
        Intent dnd = click(activity, dialogSaying("do not disturb"), DialogInterface.BUTTON_POSITIVE);
        assertEquals("android.settings.NOTIFICATION_POLICY_ACCESS_SETTINGS", dnd.getAction());
        Intent exact = click(activity, dialogSaying("alarm permission"), DialogInterface.BUTTON_POSITIVE);
        assertEquals("android.settings.REQUEST_SCHEDULE_EXACT_ALARM", exact.getAction());
        Intent notif = click(activity, dialogSaying("Push notification is off"), DialogInterface.BUTTON_POSITIVE);
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", notif.getAction());
        // The extra key is the string value of Settings.EXTRA_APP_PACKAGE, which tells the
        // settings screen which app to open.
        assertEquals(activity.getPackageName(), notif.getStringExtra("android.provider.extra.APP_PACKAGE"));
        Intent rate = click(activity, dialogSaying(activity.getString(R.string.rate_dialog_message)),
                DialogInterface.BUTTON_POSITIVE);
        assertEquals("market://details?id=" + activity.getPackageName(), rate.getDataString());
        // Going to the store counts as rated, which stops later rate dialogs.
        assertTrue(MyApplication.prefs.getBoolean("isRateclicked", false));

        // Job id 1 is the schedule job queued on launch.
        JobInfo job = activity.getSystemService(JobScheduler.class).getPendingJob(1);
        assertEquals(ScheduleProfileJobService.class.getName(), job.getService().getClassName());
        // 86400000 ms is 24 hours.
        assertEquals(86400000L, job.getIntervalMillis());
        // A persisted job is kept across device reboots.
        assertTrue(job.isPersisted());

        // The promo container shows while the app is unpaid.
        assertEquals(View.VISIBLE, activity.adContainer.getVisibility());
        // The promo title's tag holds the promoted package, which the install button then opens in
        // the store.
        String promoPackage = (String) activity.titleText.getTag();
        activity.findViewById(R.id.promo_install_button).performClick();
        assertEquals("market://details?id=" + promoPackage,
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void promptsStayAwayWhenAllowedAndUnlockedAppHidesPromoAndUpgradeItem() {
        NotificationManager nm = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // Policy access and exact alarms are both granted, so neither of those prompts should
        // appear.
        shadowOf(nm).setNotificationPolicyAccessGranted(true);
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        // The first launch is used only to reach the paid state.
        payThroughBillingListener(launch());
        // Clearing the recorded dialogs leaves only those shown by the second launch.
        ShadowDialog.reset();
        MainActivity activity = launch();

        // The second launch shows no dialog at all; rate prompts are not due yet at this launch
        // count.
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
        assertEquals(View.GONE, activity.adContainer.getVisibility());
        NavigationView nav = activity.findViewById(R.id.nav_view);
        // Once paid, the upgrade item is hidden from the drawer menu.
        assertFalse(nav.getMenu().findItem(R.id.nav_disable_ads).isVisible());
    }

    @Test
    public void toolbarSwitchStoresScheduleStateAndWarnsWhenOff() {
        MainActivity activity = launch();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        SwitchCompat toggle = (SwitchCompat) toolbar.getMenu().findItem(R.id.action_switch).getActionView();
        // The schedule switch starts on when nothing is stored.
        assertTrue(toggle.isChecked());
        toggle.performClick();
        assertFalse(MyApplication.prefs.getBoolean("IS_SCHEDULE_ON", true));

        MainActivity again = launch();
        TextView warning = again.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals(again.getString(R.string.schedulesoff_noapproch_warning), warning.getText().toString());
        again.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        // Two seconds is enough for the snackbar to finish dismissing after its action is clicked,
        // so its text view is gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(again.findViewById(com.google.android.material.R.id.snackbar_text));
    }

    @Test
    public void drawerOpensListsSettingsAndUpgradeAndBackClosesDrawerThenExitAd() {
        MainActivity activity = launch();
        NavigationView nav = activity.findViewById(R.id.nav_view);
        // The two arrays run in parallel: menu item i must show fragment class i.
        int[] items = {R.id.nav_history, R.id.nav_settings, R.id.nav_schedules};
        Class<?>[] shown = {HistoryListFragment.class, SettingsFragment.class, CursorListFragment.class};
        for (int i = 0; i < items.length; i++) {
            activity.onNavigationItemSelected(nav.getMenu().findItem(items[i]));
            idle();
            assertEquals(shown[i], activity.getFragmentManager().findFragmentByTag("fragment").getClass());
        }
        MenuItem upgrade = nav.getMenu().findItem(R.id.nav_disable_ads);
        assertTrue(upgrade.isVisible());
        activity.onNavigationItemSelected(upgrade);
        // Unpaid, the upgrade item opens a dialog instead of switching screens.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        // Clears earlier starts so the null checks below see only what the back presses start.
        shadowOf(activity).clearNextStartedActivities();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        ArrayList<View> hamburger = new ArrayList<>();
        // The drawer toggle is found by its content description, which is the
        // navigation_drawer_open string.
        toolbar.findViewsWithText(hamburger, activity.getString(R.string.navigation_drawer_open),
                View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        hamburger.get(0).performClick();
        settleDrawer(activity);
        assertTrue(activity.drawerLayout.isDrawerOpen(GravityCompat.START));
        // The first back press only closes the open drawer.
        activity.onBackPressed();
        settleDrawer(activity);
        assertFalse(activity.drawerLayout.isDrawerOpen(GravityCompat.START));
        assertNull(shadowOf(activity).getNextStartedActivity());
        // With the drawer closed, back starts the exit ad instead of finishing.
        activity.onBackPressed();
        Intent ad = shadowOf(activity).getNextStartedActivity();
        assertEquals(AdvertisementActivity.class.getName(), ad.getComponent().getClassName());
        // A third back press finishes the activity and starts nothing.
        activity.onBackPressed();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitAdCancelClosesItselfAndExitClosesTheApp() {
        MainActivity main = launch();
        AdvertisementActivity cancelled = Robolectric.buildActivity(AdvertisementActivity.class).setup().get();
        // The exit ad's promo container shows while the app is unpaid.
        assertEquals(View.VISIBLE, cancelled.promoContainer.getVisibility());
        cancelled.findViewById(R.id.Cancel).performClick();
        assertTrue(cancelled.isFinishing());
        // Cancel finishes only the ad, but Exit below also finishes the main activity.
        assertFalse(main.isFinishing());

        AdvertisementActivity exit = Robolectric.buildActivity(AdvertisementActivity.class).setup().get();
        exit.findViewById(R.id.Exit).performClick();
        assertTrue(exit.isFinishing());
        assertTrue(main.isFinishing());
    }

    @Test
    public void defaultSchedulesAreSeededOnlyOnTheFirstLaunchAndIntroShowsOnce() {
        MainActivity first = launch();
        // The first launch starts the intro activity.
        assertNotNull(shadowOf(first).getNextStartedActivity());
        MainActivity second = launch();
        // Still only the two seeded schedules, in the same order, after the second launch.
        assertEquals(Arrays.asList("Office", "Home"), scheduleNames());
        assertNull(shadowOf(second).getNextStartedActivity());
    }

    @Test
    public void rateDialogComesEveryFifthLaunchUntilRatedOrNever() {
        String message = RuntimeEnvironment.getApplication().getString(R.string.rate_dialog_message);
        MainActivity activity = null;
        for (int launch = 1; launch <= 4; launch++) {
            ShadowDialog.reset();
            activity = launch();
            // Starting from a fresh state, only the fourth launch shows the rate dialog.
            assertEquals(launch == 4, dialogSaying(message) != null);
        }
        // The neutral button dismisses the dialog without marking the app as rated.
        click(activity, dialogSaying(message), DialogInterface.BUTTON_NEUTRAL);
        assertNull(dialogSaying(message));
        assertFalse(MyApplication.prefs.getBoolean("isRateclicked", false));
        launch();
        // The launch after the dialog leaves the counter at 0, so the cycle starts again.
        assertEquals(0, MyApplication.prefs.getInt("countofratingask", -1));
        for (int launch = 1; launch <= 4; launch++) {
            ShadowDialog.reset();
            activity = launch();
        }
        // The negative button also sets isRateclicked, so the dialog stops just as if the user had
        // rated.
        click(activity, dialogSaying(message), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(MyApplication.prefs.getBoolean("isRateclicked", false));
        ShadowDialog.reset();
        for (int launch = 1; launch <= 5; launch++) launch();
        assertNull(dialogSaying(message));
        // After rating, five more launches show no dialog and the counter stays at 4.
        assertEquals(4, MyApplication.prefs.getInt("countofratingask", -1));
    }
}
