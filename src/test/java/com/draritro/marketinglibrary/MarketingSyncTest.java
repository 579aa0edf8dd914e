/*
 * Checks that the marketing sync copies promoted apps and numbered config entries from the
 * Firebase Realtime Database into the local store. Each test first clears the remote "bhanuapps"
 * node. It then writes promoted apps and config entries under this app's node, starts
 * DBManageService and pumps the main looper until a condition on the AppMaster table or the
 * "lastconfigread" preference holds. The tests show that entries are applied in number order and
 * that "lastconfigread" keeps the highest number applied, so later syncs skip entries that were
 * already read.
 */
package com.draritro.marketinglibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.robolectric.RuntimeEnvironment;

import com.draritro.marketinglibrary.data.AppMaster;
import com.draritro.marketinglibrary.data.BhanuApps;
import com.draritro.marketinglibrary.data.Config;
import com.draritro.volumescheduler.MainActivity;
import com.draritro.volumescheduler.MyApplication;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The marketing library's sync: remote config and promoted apps reach the local store. */
@RunWith(RobolectricTestRunner.class)
public class MarketingSyncTest {

    /**
     * The app's node key under "apps" uses underscores where the package name has dots, since
     * Realtime Database keys may not contain '.'.
     */
    private static final String APP_ID = "com_draritro_volumescheduler";

    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
    /**
     * Rebuilt before each test from the default FirebaseDatabase instance, so every helper below
     * writes under the same root.
     */
    private DatabaseReference bhanuappsRef;

    @Before
    public void clearRemoteData() {
        MyApplication.mHelper = null; // a new process: earlier tests ran in this one
        bhanuappsRef = FirebaseDatabase.getInstance().getReference("bhanuapps");
        // Removing the whole node drops promoted apps and config entries an earlier test may have
        // written, so each test's config numbers can start again from 1.
        bhanuappsRef.setValue(null);
    }

    /** Writes a config entry under this app's config node, as ManagerActivity's helpers do. */
    private void writeConfig(int number, String flag, String description) {
        Config config = new Config();
        config.confignumber = number;
        // Order is set equal to the number, so entries are ordered the same way by either field.
        config.configorder = number;
        config.configflag = flag;
        config.configdescription = description;
        config.configstatus = "active";
        // The entry lands at bhanuapps/apps/<APP_ID>/config, which is where the sync reads config.
        config.createConfig(config, bhanuappsRef.child("apps").child(APP_ID).child("config"));
    }

    /** Runs DBManageService as a start would, then lets its reads answer until done holds. */
    private void runSync(java.util.concurrent.Callable<Boolean> done) throws Exception {
        // Starts the service directly with flags 0 and start id 1, because Robolectric only
        // records a startService call and does not run the service.
        Robolectric.buildService(DBManageService.class, new Intent(context, DBManageService.class)).create().startCommand(0, 1);
        // Polls at most 200 times with a 10 ms sleep, so about 2 s plus looper time; if done never
        // holds, the loop just ends and the asserts that follow fail.
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(10);
            // Database listeners deliver on the main looper, so this idle is what lets the
            // service's reads return and write to the store.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void mainActivityCreatesTheHelperAndItsSyncFillsTheLocalStore() throws Exception {
        // setup() drives the activity through create, start and resume, which is when the helper
        // and the service start happen.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertSame(activity, MarketingHelper.mActivity);
        assertNotNull(MyApplication.mHelper);
        // Only checks that the service start was requested; runSync below actually runs it.
        Intent started = shadowOf(activity.getApplication()).getNextStartedService();
        assertEquals(DBManageService.class.getName(), started.getComponent().getClassName());

        new BhanuApps().createPromotedApps(bhanuappsRef, APP_ID);
        writeConfig(4, "recreateapps", "clear all apps and recreate them");
        // Config entry 4 carries "recreateapps", and the wait ends once the store holds at least
        // one app.
        runSync(() -> AppMaster.getAllBhanuAppsCount(context) > 0);

        List<AppMaster> all = AppMaster.getAllBhanuApps(context);
        assertEquals(all.size(), AppMaster.getAllBhanuAppsCount(context));
        // getRandomApps is expected to return every stored app, so its size must match the full
        // count.
        assertEquals(all.size(), MyApplication.mHelper.getRandomApps().size());
        Set<String> domains = new HashSet<>();
        for (AppMaster app : all) domains.add(app.getKEY_APP_DOMAIN());
        assertTrue(domains.contains("com.draritro.torch"));
        // The app's own package is not stored among the apps it promotes.
        assertTrue(!domains.contains("com.draritro.volumescheduler"));
        assertEquals("LED Flashlight - Smallest size", AppMaster.getAppByDomain("com.draritro.torch", context).getKEY_NAME());
        // Whatever getRandomPromotedApp picks must be one of the stored domains.
        assertTrue(domains.contains(AppMaster.getRandomPromotedApp(context, "").getKEY_APP_DOMAIN()));
        // The counter holds the highest entry number applied, here the single entry 4.
        assertEquals(4, prefs.getInt("lastconfigread", 0));
    }

    @Test
    public void configFlagsApplyOnlyAboveTheLastNumberRead() throws Exception {
        // Writes exactly one promoted app, so the first wait can test for a count of 1.
        new BhanuApps().addPromotedAppToDomain(bhanuappsRef, APP_ID);
        writeConfig(1, "recreateapps", "");
        runSync(() -> AppMaster.getAllBhanuAppsCount(context) == 1);
        // Status keeps the lowercase value written remotely until a config entry changes it.
        assertEquals("active", AppMaster.getAppByDomain("com.draritro.torch", context).getKEY_STATUS());

        writeConfig(2, "deactivateapp", "com.draritro.torch");
        writeConfig(3, "promoteonlyapps", "com.draritro.torch~com.draritro.claro");
        // Entries 2 and 3 are read in one sync; the wait ends when the counter reaches 3.
        runSync(() -> prefs.getInt("lastconfigread", 0) == 3);
        // deactivateapp takes its domain from the description and writes the uppercase "DEACTIVE".
        assertEquals("DEACTIVE", AppMaster.getAppByDomain("com.draritro.torch", context).getKEY_STATUS());
        // promoteonlyapps stores the description unchanged, with domains joined by '~'.
        assertEquals("com.draritro.torch~com.draritro.claro", prefs.getString("promoteonlyapps", null));

        // entries 1..3 are not applied again; 4 and 5 are
        AppMaster.removeAllApps(context);
        // The local store is empty now, so re-running entry 1's recreateapps would refill it;
        // activateapp on a domain that is not stored adds nothing.
        writeConfig(4, "activateapp", "com.draritro.torch");
        writeConfig(5, "removeonlypromotion", "");
        runSync(() -> prefs.getInt("lastconfigread", 0) == 5);
        assertEquals(0, AppMaster.getAllBhanuAppsCount(context));
        // removeonlypromotion sets the stored list to an empty string rather than removing the
        // key.
        assertEquals("", prefs.getString("promoteonlyapps", null));
    }

    @Test
    public void activateAppRestoresTheStatusOfAStoredApp() throws Exception {
        new BhanuApps().addPromotedAppToDomain(bhanuappsRef, APP_ID);
        writeConfig(1, "recreateapps", "");
        runSync(() -> AppMaster.getAllBhanuAppsCount(context) == 1);
        writeConfig(2, "activateapp", "com.draritro.torch");
        runSync(() -> prefs.getInt("lastconfigread", 0) == 2);
        // activateapp writes uppercase "ACTIVE", unlike the lowercase "active" a freshly synced
        // app has.
        assertEquals("ACTIVE", AppMaster.getAppByDomain("com.draritro.torch", context).getKEY_STATUS());
    }
}
