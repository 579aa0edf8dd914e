/*
 * Hosts the settings screen, snooze dialog and schedule list fragments in MainActivity's container
 * and drives them by clicking their views. Each test first gets a clean main screen from launch(),
 * then replaces the shown fragment, clicks and reads back stored preferences, started activities
 * or shown dialogs. The paid state and stored promoted apps are set up before a fragment is
 * hosted, because the fragment reads them when its view is built.
 */
package com.draritro.volumescheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.ui.PurchaseResponseHandler;

import com.android.billingclient.api.BillingResult;
import com.draritro.marketinglibrary.data.AppMaster;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/** The older-version screens, hosted in MainActivity's fragment container: their use, then the rules. */
@RunWith(RobolectricTestRunner.class)
public class OldFragmentsTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Launches the main screen and drops what its first run started and showed. */
    private static MainActivity launch() {
        MyApplication.mHelper = null; // as in a new process: this launch's MainActivity creates it
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // The empty loop pops every activity the launch started, such as the intro, so later
        // getNextStartedActivity calls see only what the test's clicks start.
        while (shadowOf(activity).getNextStartedActivity() != null) { }
        // Forgets the launch's permission and rate dialogs, so getLatestDialog only returns
        // dialogs opened by the test.
        ShadowDialog.reset();
        return activity;
    }

    private static <F extends Fragment> F host(MainActivity activity, F fragment) {
        MainActivity.replaceFragment(fragment, activity);
        // Idling commits the fragment transaction, so the fragment has a view when this returns.
        idle();
        return fragment;
    }

    private static View click(Fragment fragment, int id) {
        View view = fragment.getView().findViewById(id);
        view.performClick();
        idle();
        return view;
    }

    /** The paid state, set the only way a test may: a paid answer to the app's billing listener. */
    private static void pay(MainActivity activity) {
        // Response code 0 is BillingResponseCode.OK, which the handler treats as a completed
        // purchase.
        new PurchaseResponseHandler(activity).onAcknowledgePurchaseResponse(
                BillingResult.newBuilder().setResponseCode(0).build());
    }

    private static boolean upgradeDialogShown() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The text_override view marks the upgrade dialog's layout, which tells it apart from
        // other dialogs.
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.text_override) != null;
    }

    private static String text(Fragment fragment, int id) {
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    private static void storePromotedApp(String name, String domain) {
        AppMaster app = new AppMaster();
        app.setKEY_NAME(name);
        app.setKEY_DESCRIPTION(name + " description");
        app.setKEY_APP_DOMAIN(domain);
        app.setKEY_SMALL_ICON_URL("https://img.example/" + domain + ".png");
        // Uppercase "ACTIVE" is the status a stored app needs in order to be shown.
        app.setKEY_STATUS("ACTIVE");
        AppMaster.addApp(app, MyApplication.appContext);
    }

    private static SnoozeOptionsFragment openSnoozeOptions(MainActivity activity) {
        click(host(activity, new SettingFragment()), R.id.viewSnoozeOptions);
        // The snooze dialog is found by the fragment tag the settings row adds it under.
        return (SnoozeOptionsFragment) activity.getFragmentManager().findFragmentByTag("dfaffd");
    }

    private static void typeSnooze(SnoozeOptionsFragment dialog, String... minutes) {
        int[] ids = {R.id.txtSnoozeEdit1, R.id.txtSnoozeEdit2, R.id.txtSnoozeEdit3,
                R.id.txtSnoozeEdit4, R.id.txtSnoozeEdit5, R.id.txtSnoozeEdit6};
        // minutes must hold at least six strings, one for each field in order, or indexing throws.
        for (int i = 0; i < ids.length; i++) ((EditText) dialog.getView().findViewById(ids[i])).setText(minutes[i]);
        click(dialog, R.id.btnDone);
    }

    private static List<Integer> storedSnooze() {
        List<Integer> minutes = new ArrayList<>();
        // -1 marks a key that was never stored, as opposed to a stored minute value.
        for (int i = 1; i <= 6; i++) minutes.add(MyApplication.prefs.getInt("snooze" + i + "minutes", -1));
        return minutes;
    }

    @Test
    public void settingSwitchRowsStoreTheirKeysAndTheThemeSwitchRestarts() {
        MainActivity activity = launch();
        // Paying first unlocks the notification row, which is otherwise locked and shows the
        // upgrade dialog instead.
        pay(activity);
        SharedPreferences prefs = MyApplication.prefs;
        SettingFragment fragment = host(activity, new SettingFragment());

        click(fragment, R.id.viewConfirmOnDelete);
        assertTrue(prefs.getBoolean("isConfirmOnDelete", false));
        click(fragment, R.id.chkNotificationTone);
        assertFalse(prefs.getBoolean("playnotificationtone", true));
        click(fragment, R.id.viewNotify);
        assertFalse(prefs.getBoolean("shownotification", true));
        // Turning notifications off also hides the notification tone row.
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.viewNotificationTone).getVisibility());

        click(fragment, R.id.viewDarkTheme);
        assertTrue(prefs.getBoolean("isDarkTheme", false));
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(activity.getComponentName(), restart.getComponent());
        // Masking keeps only the two flags, so the check holds whatever other flags the restart
        // intent carries.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                restart.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    @Test
    public void settingLinkRowsOpenShareRateSuggestionAndMoreAppsAndTheVersionShows() {
        MainActivity activity = launch();
        SettingFragment fragment = host(activity, new SettingFragment());
        // The version row shows the app's version name after "Version: ".
        assertEquals("Version: 1.0", text(fragment, R.id.txtVersion));

        click(fragment, R.id.viewShare);
        // Share opens a chooser, and the real share intent is wrapped in the chooser's
        // EXTRA_INTENT.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=" + activity.getPackageName(),
                share.getStringExtra(Intent.EXTRA_TEXT));

        click(fragment, R.id.viewRate);
        assertEquals("market://details?id=" + activity.getPackageName(),
                shadowOf(activity).getNextStartedActivity().getDataString());
        // The rate row sets the same isRateclicked flag that the rate dialog sets.
        assertTrue(MyApplication.prefs.getBoolean("isRateclicked", false));

        click(fragment, R.id.viewSuggestions);
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", mail.getType());

        click(fragment, R.id.viewMoreApps);
        // Only the prefix is checked, since the publisher name after "pub:" is not asserted.
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().startsWith("market://search?q=pub:"));
    }

    @Test
    public void settingPromotedAppCardsShowTwoStoredAppsAndHideWhenUnlocked() {
        storePromotedApp("Torch", "com.example.torch");
        storePromotedApp("Notes", "com.example.notes");
        // a device creates the manifest's providers at process start; Robolectric only on first use
        Robolectric.setupContentProvider(PicassoProvider.class);
        MainActivity activity = launch();
        SettingFragment fragment = host(activity, new SettingFragment());

        assertEquals(new HashSet<>(Arrays.asList("Torch", "Notes")),
                new HashSet<>(Arrays.asList(text(fragment, R.id.txtAds1AppName), text(fragment, R.id.txtAds2AppName))));
        // Which card gets which app is not fixed, so the expected domain comes from the name shown
        // on card 1.
        String first = text(fragment, R.id.txtAds1AppName).equals("Torch") ? "com.example.torch" : "com.example.notes";
        click(fragment, R.id.btnAds1Install);
        assertEquals("market://details?id=" + first, shadowOf(activity).getNextStartedActivity().getDataString());

        pay(activity);
        // The fragment is hosted again because the paid state is read when the view is built.
        fragment = host(activity, new SettingFragment());
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.cardviewAds).getVisibility());
    }

    @Test
    public void snoozeOptionsRowOpensTheDialogWhoseDoneStoresTheSixMinutes() {
        MainActivity activity = launch();
        SnoozeOptionsFragment dialog = openSnoozeOptions(activity);
        assertTrue(dialog.getDialog().isShowing());
        // The sixth field's default is 90.
        assertEquals("90", ((EditText) dialog.getView().findViewById(R.id.txtSnoozeEdit6)).getText().toString());

        typeSnooze(dialog, "1", "2", "3", "4", "5", "6");
        assertEquals(Arrays.asList(1, 2, 3, 4, 5, 6), storedSnooze());
        // Done both stores the values and removes the dialog fragment.
        assertNull(activity.getFragmentManager().findFragmentByTag("dfaffd"));
    }

    @Test
    public void defaultFragmentListsTheSchedules() throws Exception {
        MainActivity activity = launch();
        DefaultFragment fragment = host(activity, new DefaultFragment());
        ListView list = fragment.getView().findViewById(R.id.listSchedule);
        // The list fills after a background load, so this waits up to 50 polls of 20 ms, about 1
        // s, for rows to arrive.
        for (int i = 0; i < 50 && list.getAdapter().getCount() == 0; i++) {
            Thread.sleep(20);
            idle();
        }
        ListAdapter adapter = list.getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            names.add(((TextView) adapter.getView(i, null, list).findViewById(R.id.name)).getText().toString());
        }
        // The launch seeded these two schedules in this order.
        assertEquals(Arrays.asList("Office", "Home"), names);
    }

    @Test
    public void lockedNotificationRowAndSwitchAndTheTipRowShowTheUpgradeDialog() {
        MainActivity activity = launch();
        SettingFragment fragment = host(activity, new SettingFragment());
        int[] rows = {R.id.viewNotify, R.id.chkNotify, R.id.viewTipUs};
        for (int row : rows) {
            // Each row is checked against its own freshly shown dialog.
            ShadowDialog.reset();
            click(fragment, row);
            assertTrue(upgradeDialogShown());
            ShadowDialog.getLatestDialog().dismiss();
        }
        // A locked click leaves the stored notification setting unchanged.
        assertTrue(MyApplication.prefs.getBoolean("shownotification", true));
        assertNotNull(fragment.getView());
    }

    @Test
    public void emptySnoozeFieldsGetTheirDefaults() {
        MainActivity activity = launch();
        typeSnooze(openSnoozeOptions(activity), "7", "", "", "", "", "");
        // Empty fields fall back to the defaults 10, 15, 30, 60 and 90 for fields 2 to 6, while a
        // typed value such as 7 is kept.
        assertEquals(Arrays.asList(7, 10, 15, 30, 60, 90), storedSnooze());
    }
}
