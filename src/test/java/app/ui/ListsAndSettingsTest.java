/*
 * UI tests of MainActivity's screens under Robolectric: the schedule list, the applied-history
 * list, the settings page and the snooze dialog. The helpers act as a user would. launch builds
 * and resumes the activity, open picks a drawer item, and pickFromPopup taps a popup menu item.
 * loaded waits for a list's loader and lays the rows out so they can be read and clicked. Each
 * test starts from the two schedules the list shows after launch, Office then Home. It checks the
 * database rows, the preferences, and the intents, dialogs and snackbars that follow.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Rect;
import android.os.Looper;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.appcompat.widget.SwitchCompat;

import app.data.ScheduleRecord;
import app.util.AppUtils;

import com.android.billingclient.api.BillingResult;
import com.draritro.volumescheduler.Data.AppContentProvider;
import com.draritro.volumescheduler.MainActivity;
import com.draritro.volumescheduler.MyApplication;
import com.draritro.volumescheduler.R;
import com.draritro.volumescheduler.notificationActionService;
import com.draritro.volumescheduler.scheduleDetailActivity;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.DateFormat;
import java.util.Date;

/** The schedule list, history and settings screens and the confirm-on-delete rule. */
@RunWith(RobolectricTestRunner.class)
public class ListsAndSettingsTest {

    private static void idle() {
        // Runs the tasks queued on the main looper, such as posted UI work and loader results,
        // which the tests drain themselves before they check the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static MainActivity launch() {
        // setup takes the activity through create, start, resume and visible.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // Drops any activity that the launch itself started, so each test's getNextStartedActivity
        // sees only the starts it caused.
        shadowOf(activity).clearNextStartedActivities();
        return activity;
    }

    /** Picks a drawer item the way the drawer does and returns the fragment it shows. */
    private static Object open(MainActivity activity, int navItem) {
        NavigationView nav = activity.findViewById(R.id.nav_view);
        // Calls the activity's drawer listener directly, which works without opening the drawer.
        activity.onNavigationItemSelected(nav.getMenu().findItem(navItem));
        idle();
        // Every screen is added under the tag "fragment", so this finds whichever screen is
        // showing. getFragmentManager is the framework manager here.
        return activity.getFragmentManager().findFragmentByTag("fragment");
    }

    /** Waits for the list's loader to deliver the wanted number of rows, then lays the rows out. */
    private static ListView loaded(ListView list, int rows) throws InterruptedException {
        // Polls up to 100 times with 10 ms sleeps, about one second in all, idling the main looper
        // each round so that a finished load can reach the adapter.
        for (int i = 0; i < 100 && list.getAdapter().getCount() != rows; i++) {
            Thread.sleep(10);
            idle();
        }
        assertEquals(rows, list.getAdapter().getCount());
        // A ListView creates child views only during layout. Without this measure and a layout at
        // 1080 by 1920, getChildAt would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** Picks the item with this title in the popup menu that is showing, as a tap on it would. */
    private static void pickFromPopup(int title) {
        // The content of the latest popup window is a ListView whose adapter items are MenuItems.
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ListAdapter items = menu.getAdapter();
        String wanted = RuntimeEnvironment.getApplication().getString(title);
        for (int i = 0; i < items.getCount(); i++) {
            // contentEquals compares characters, so the match works whatever CharSequence type the
            // title has.
            if (wanted.contentEquals(((MenuItem) items.getItem(i)).getTitle())) {
                // A null view is enough, since the click is handed to the list's item click
                // listener.
                menu.performItemClick(null, i, items.getItemId(i));
                idle();
                return;
            }
        }
        // Reached only when no item has the wanted title.
        throw new AssertionError("no menu item " + wanted);
    }

    private static AlertDialog latestAlert() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int count(android.net.Uri uri) {
        // Counts rows through the provider, as the app's lists see them, and closes the cursor
        // afterwards.
        Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(uri, null, null, null, null);
        int n = c.getCount();
        c.close();
        return n;
    }

    @Test
    public void scheduleRowsShowTheScheduleAndTheirSwitchAndMenuAct() throws Exception {
        MainActivity activity = launch();
        CursorListFragment list = (CursorListFragment) activity.getFragmentManager().findFragmentByTag("fragment");
        // The name view's tag holds the record id, which links the row to its stored record.
        View office = loaded(list.listView, 2).getChildAt(0);
        ScheduleRecord stored = ScheduleRecord.getById((Integer) office.findViewById(R.id.name).getTag());
        assertEquals("Office", text(office, R.id.name));
        assertEquals("09:00", text(office, R.id.time));
        // The row shows the days column exactly as stored.
        assertEquals(stored.days, text(office, R.id.text));
        assertEquals(AppUtils.getIconResource(stored.bigIcon),
                shadowOf(((ImageView) office.findViewById(R.id.icon)).getDrawable()).getCreatedFromResId());

        Switch enabled = office.findViewById(R.id.chkEnable);
        assertTrue(enabled.isChecked());
        enabled.performClick();
        // One click on the row's switch writes isEnabled 0 to the record.
        assertEquals(0, ScheduleRecord.getById(stored.id).isEnabled);

        office.findViewById(R.id.btnMenuContainer).performClick();
        pickFromPopup(R.string.menu_edit);
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(scheduleDetailActivity.class.getName(), edit.getComponent().getClassName());
        // Edit and copy both open scheduleDetailActivity with the record id; only the copy extra
        // tells them apart.
        assertEquals(stored.id, edit.getIntExtra("recordid", -1));
        assertFalse(edit.getBooleanExtra("copy", false));
        office.findViewById(R.id.btnMenuContainer).performClick();
        pickFromPopup(R.string.menu_copy);
        Intent copy = shadowOf(activity).getNextStartedActivity();
        assertEquals(stored.id, copy.getIntExtra("recordid", -1));
        assertTrue(copy.getBooleanExtra("copy", false));

        office.findViewById(R.id.btnMenuContainer).performClick();
        pickFromPopup(R.string.menu_activate);
        assertEquals(activity.getString(R.string.schedule_activate_confirm),
                ((TextView) latestAlert().findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        // Confirming the activate dialog starts notificationActionService with action_activate_now
        // for this record and shows a snackbar.
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent apply = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(notificationActionService.class.getName(), apply.getComponent().getClassName());
        assertEquals("action_activate_now", apply.getAction());
        assertEquals(stored.id, apply.getIntExtra("recordid", -1));
        assertEquals(activity.getString(R.string.schedule_activated_msg),
                text(activity.getWindow().getDecorView(), com.google.android.material.R.id.snackbar_text));

        office.findViewById(R.id.btnMenuContainer).performClick();
        pickFromPopup(R.string.menu_delete);
        // Confirm-on-delete is off at launch, so delete removes the record at once and the list
        // reloads to Home alone.
        assertNull(ScheduleRecord.getById(stored.id));
        assertEquals("Home", text(loaded(list.listView, 1).getChildAt(0), R.id.name));
    }

    @Test
    public void historyListsAppliedSchedulesOpensDeletesAndClears() throws Exception {
        MainActivity activity = launch();
        CursorListFragment schedules = (CursorListFragment) activity.getFragmentManager().findFragmentByTag("fragment");
        int officeId = (Integer) loaded(schedules.listView, 2).getChildAt(0).findViewById(R.id.name).getTag();
        int homeId = (Integer) schedules.listView.getChildAt(1).findViewById(R.id.name).getTag();
        // The schedules are applied in the order Home, Office, Home, so the newest history row is
        // Home's.
        int[] ids = {homeId, officeId, homeId};
        for (int i = 0; i < ids.length; i++) {
            Intent apply = new Intent(activity, notificationActionService.class).setAction("action_activate_now")
                    .putExtra("recordid", ids[i]);
            Robolectric.buildService(notificationActionService.class, apply).create().startCommand(0, 1);
            // Waits until the history has more than i rows before the next start, so the rows are
            // stored in the order of ids.
            for (int wait = 0; wait < 100 && count(AppContentProvider.APPLIED_HISTORY_URI) <= i; wait++) Thread.sleep(10);
        }

        HistoryListFragment history = (HistoryListFragment) open(activity, R.id.nav_history);
        View latest = loaded(history.listView, 3).getChildAt(0);
        assertEquals("Home", text(latest, R.id.history_name));
        // The newest applied row, by _id descending, gives the time that the top row must show.
        Cursor applied = activity.getContentResolver().query(AppContentProvider.APPLIED_HISTORY_URI, null,
                null, null, "_id desc");
        applied.moveToFirst();
        assertEquals(DateFormat.getDateTimeInstance().format(new Date(applied.getLong(applied.getColumnIndex("applieddatetime")))),
                text(latest, R.id.history_date));
        applied.close();
        assertEquals(AppUtils.getIconResource(ScheduleRecord.getById(homeId).bigIcon),
                shadowOf(((ImageView) latest.findViewById(R.id.history_icon)).getDrawable()).getCreatedFromResId());

        latest.findViewById(R.id.card_view).performClick();
        pickFromPopup(R.string.menu_open_schedule);
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(scheduleDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(homeId, open.getIntExtra("recordid", -1));
        // Office's schedule is removed first, so its history row no longer has a schedule.
        ScheduleRecord.delete(officeId);
        latest.findViewById(R.id.card_view).performClick();
        // Deleting the top Home row removes both Home rows, since only Office's row remains
        // afterwards.
        pickFromPopup(R.string.menu_delete);
        View orphan = loaded(history.listView, 1).getChildAt(0);
        assertEquals("Office", text(orphan, R.id.history_name));
        // Its schedule is gone: the row, bound into Home's recycled view, keeps neither Home's icon nor its menu.
        assertNull(((ImageView) orphan.findViewById(R.id.history_icon)).getDrawable());
        assertFalse(orphan.findViewById(R.id.card_view).hasOnClickListeners());

        // The clear-all button lies clear of the main screen's add button, and a finger tap at it reaches it.
        Rect clearAll = new Rect(), add = new Rect();
        // The two buttons are compared by their visible rectangles on screen, and these must not
        // overlap.
        history.addButton.getGlobalVisibleRect(clearAll);
        activity.fab.getGlobalVisibleRect(add);
        assertFalse(Rect.intersects(clearAll, add));
        // A real down and up at the button's centre go through the activity's touch dispatch, so a
        // view lying over the button would take the tap.
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, clearAll.exactCenterX(), clearAll.exactCenterY(), 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, clearAll.exactCenterX(), clearAll.exactCenterY(), 0));
        idle();
        // The tap must start no screen and must show the delete-all confirm dialog.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.delete_all_confirm),
                ((TextView) latestAlert().findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Confirming empties the history table and the list, and shows the deleted snackbar.
        assertEquals(0, count(AppContentProvider.APPLIED_HISTORY_URI));
        loaded(history.listView, 0);
        assertEquals(activity.getString(R.string.schedule_deleted_msg),
                text(activity.getWindow().getDecorView(), com.google.android.material.R.id.snackbar_text));
    }

    @Test
    public void deleteFromTheRowMenuAsksFirstOnlyWhenConfirmOnDeleteIsOn() throws Exception {
        MainActivity activity = launch();
        SettingsFragment settings = (SettingsFragment) open(activity, R.id.nav_settings);
        // Tapping the row turns confirm-on-delete on; at launch it is off.
        settings.rootView.findViewById(R.id.confirmOnDeleteRow).performClick();
        assertTrue(MyApplication.prefs.getBoolean("isConfirmOnDelete", false));
        CursorListFragment list = (CursorListFragment) open(activity, R.id.nav_schedules);
        View office = loaded(list.listView, 2).getChildAt(0);
        int officeId = (Integer) office.findViewById(R.id.name).getTag();

        office.findViewById(R.id.btnMenuContainer).performClick();
        pickFromPopup(R.string.menu_delete);
        assertEquals(activity.getString(R.string.schedule_delete_confirm),
                ((TextView) latestAlert().findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        // Cancel keeps the record; the second delete is confirmed and removes it, leaving one row.
        latestAlert().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertNotNull(ScheduleRecord.getById(officeId));
        office.findViewById(R.id.btnMenuContainer).performClick();
        pickFromPopup(R.string.menu_delete);
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertNull(ScheduleRecord.getById(officeId));
        loaded(list.listView, 1);
    }

    @Test
    public void settingsRowsStoreTheirChoicesAndOpenTheirPages() {
        MainActivity activity = launch();
        SettingsFragment settings = (SettingsFragment) open(activity, R.id.nav_settings);
        View root = settings.rootView;
        // The version text starts with the label followed by ": ".
        assertTrue(text(root, R.id.versionTextView).startsWith(activity.getString(R.string.version_label) + ": "));

        // The row turns notifications off and hides the tone row; the switch turns them back on
        // and shows the tone row again.
        root.findViewById(R.id.showNotificationRow).performClick();
        assertFalse(MyApplication.prefs.getBoolean("shownotification", true));
        assertEquals(View.GONE, root.findViewById(R.id.showNotificationToneRow).getVisibility());
        root.findViewById(R.id.notificationPriorSwitch).performClick();
        assertTrue(MyApplication.prefs.getBoolean("shownotification", false));
        assertEquals(View.VISIBLE, root.findViewById(R.id.showNotificationToneRow).getVisibility());
        // The tone row turns the tone off and unchecks its switch.
        root.findViewById(R.id.showNotificationToneRow).performClick();
        assertFalse(MyApplication.prefs.getBoolean("playnotificationtone", true));
        assertFalse(((SwitchCompat) root.findViewById(R.id.notificationToneSwitch)).isChecked());

        // Share, tell-a-friend and email each open a chooser, and the intent wrapped inside it is
        // what gets checked: plain text, the Play Store link to this package, and the
        // message/rfc822 type.
        root.findViewById(R.id.shareRow).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals("text/plain", share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getType());
        root.findViewById(R.id.tellafriendRow).performClick();
        Intent tell = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=" + activity.getPackageName(),
                tell.getStringExtra(Intent.EXTRA_TEXT));
        root.findViewById(R.id.emailRow).performClick();
        Intent email = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", email.getType());
        // Rate us opens the market page of this package and records isRateclicked.
        root.findViewById(R.id.rateusRow).performClick();
        assertEquals("market://details?id=" + activity.getPackageName(),
                shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(MyApplication.prefs.getBoolean("isRateclicked", false));
        root.findViewById(R.id.proTextView).performClick();
        assertEquals("market://details?id=com.example.redeemerfree",
                shadowOf(activity).getNextStartedActivity().getDataString());

        // Before any purchase, the snooze row shows a plain alert, and no snooze dialog fragment
        // is added under "dfaffd".
        root.findViewById(R.id.scheduleSnoozeInfoRow).performClick();
        assertNotNull(latestAlert().findViewById(R.id.text_override));
        assertNull(activity.getFragmentManager().findFragmentByTag("dfaffd"));
    }

    @Test
    public void darkThemeIsStoredAndTheAppRestartsIntoTheDarkStyles() throws Exception {
        MainActivity activity = launch();
        SettingsFragment settings = (SettingsFragment) open(activity, R.id.nav_settings);
        // Turning the dark theme on stores it, starts MainActivity again and finishes this one.
        settings.rootView.findViewById(R.id.darkThemeRow).performClick();
        assertTrue(MyApplication.prefs.getBoolean("isDarkTheme", false));
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // The restarted activity is built from the recorded intent, and its cards use the dark
        // card colour.
        MainActivity dark = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        CursorListFragment list = (CursorListFragment) dark.getFragmentManager().findFragmentByTag("fragment");
        CardView card = loaded(list.listView, 2).getChildAt(0).findViewById(R.id.card_view);
        assertEquals(dark.getColor(R.color.card_dark), card.getCardBackgroundColor().getDefaultColor());
    }

    @Test
    public void unlockedUsersEditSnoozeMinutesAndBlankFieldsGetTheirDefaults() {
        MainActivity activity = launch();
        // Response code 0 is BillingResponseCode.OK. Acknowledging with it unlocks the extra
        // features, which hides the pro row and lets the snooze row open the editor.
        new PurchaseResponseHandler(activity).onAcknowledgePurchaseResponse(
                BillingResult.newBuilder().setResponseCode(0).build());
        SettingsFragment settings = (SettingsFragment) open(activity, R.id.nav_settings);
        assertEquals(View.GONE, settings.proRow.getVisibility());
        settings.rootView.findViewById(R.id.scheduleSnoozeInfoRow).performClick();
        idle();
        SnoozeDialogFragment snooze = (SnoozeDialogFragment) activity.getFragmentManager().findFragmentByTag("dfaffd");
        Dialog dialog = snooze.getDialog();
        // The first snooze field starts at 5.
        assertEquals("5", snooze.snooze1Input.getText().toString());
        snooze.snooze1Input.setText("");
        snooze.snooze6Input.setText("45");
        dialog.findViewById(R.id.button_done).performClick();
        idle();
        // The field left blank is saved as its default of 5, the edited field as 45, and Done
        // closes the dialog.
        assertEquals(5, MyApplication.prefs.getInt("snooze1minutes", -1));
        assertEquals(45, MyApplication.prefs.getInt("snooze6minutes", -1));
        assertFalse(dialog.isShowing());
    }
}
