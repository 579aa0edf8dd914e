/*
 * Drives the marketing library's activities under Robolectric against a Firebase database that
 * each test first empties. Seeding tests write two promoted apps under this app's node and add
 * config entries through ManagerActivity's writers. They then run DBManageService until AppMaster
 * counts the apps locally, and only after that start a screen by explicit intent. Screens are
 * checked for the app names shown, the store-page intents their buttons start, and whether they
 * finish. Database answers arrive as queued main-looper callbacks, so runService and read idle the
 * looper before results can be seen. Tests that seed nothing check each screen's empty state.
 */
package com.draritro.marketinglibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.draritro.marketinglibrary.activity.BannerScrollActivity;
import com.draritro.marketinglibrary.activity.BhanuFamilyActivity;
import com.draritro.marketinglibrary.activity.InviteFriendsActivity;
import com.draritro.marketinglibrary.activity.ListAdsActivity;
import com.draritro.marketinglibrary.activity.ManagerActivity;
import com.draritro.marketinglibrary.activity.MarketingActivity;
import com.draritro.marketinglibrary.activity.RatingPopupActivity;
import com.draritro.marketinglibrary.activity.ViewPagerAdsActivity;
import com.draritro.marketinglibrary.activity.aboutAppActivity;
import com.draritro.marketinglibrary.data.AppMaster;
import com.draritro.marketinglibrary.data.Config;
import com.draritro.marketinglibrary.viewpager.CardPagerAdapter;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The marketing library's screens, started by their intents over two promoted apps synced from the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MarketingScreensTest {
    /**
     * The two promoted apps' domains and display names; domainOf maps a shown name back to its
     * domain.
     */
    static final String A = "com.draritro.claro", B = "com.draritro.torch";
    static final String NAME_A = "CLARO", NAME_B = "Torch";

    /**
     * One application context is shared by the service runs, AppMaster's local store and the
     * default preferences.
     */
    final Context context = RuntimeEnvironment.getApplication();
    DatabaseReference bhanuappsRef;

    @Before
    public void clearRemoteData() {
        // a device creates the manifest's providers at start; Robolectric on first use: this gives Picasso its context
        context.getContentResolver().query(Uri.parse("content://com.draritro.volumescheduler.com.squareup.picasso"), null, null, null, null);
        bhanuappsRef = FirebaseDatabase.getInstance().getReference("bhanuapps");
        // Removing the root node gives every test an empty remote tree before it seeds anything.
        bhanuappsRef.setValue(null);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs DBManageService as a start does, then lets the stand-in's reads answer until done holds. */
    void runService(Callable<Boolean> done) throws Exception {
        // create() and then startCommand with flags 0 and start id 1 mimic a system start of the
        // service.
        Robolectric.buildService(DBManageService.class, new Intent(context, DBManageService.class)).create().startCommand(0, 1);
        // Polls up to 300 times, 10 ms apart (about three seconds), idling the looper each round
        // so queued database callbacks get delivered. It stops as soon as done holds; if done
        // never holds, the loop simply ends and the caller's assertion fails.
        for (int i = 0; i < 300 && !done.call(); i++) {
            Thread.sleep(10);
            idle();
        }
    }

    /** The stand-in holds two promoted apps (with their URLs) for this app and a recreate entry; the service has run. */
    void seedTwoApps(String promoteOnly) throws Exception {
        // Node keys are package names with the dots turned into underscores, the same form used
        // for every app node in these tests.
        DatabaseReference app = bhanuappsRef.child("apps").child("com_draritro_volumescheduler");
        app.child("promotedapps").child("a").setValue(promoted(A, NAME_A).toMap());
        app.child("promotedapps").child("b").setValue(promoted(B, NAME_B).toMap());
        // ManagerActivity is created with new, not through Robolectric, and only its
        // config-writing methods are used.
        new ManagerActivity().createConfig(bhanuappsRef, "com_draritro_volumescheduler");
        if (promoteOnly != null) {
            new ManagerActivity().createPromoteFewAppsConfig(bhanuappsRef, "com_draritro_volumescheduler", promoteOnly);
        }
        // The wait ends once exactly the two seeded apps are stored locally.
        runService(() -> AppMaster.getAllBhanuAppsCount(context) == 2);
        assertEquals(2, AppMaster.getAllBhanuAppsCount(context));
    }

    static AppMaster promoted(String domain, String name) {
        AppMaster app = new AppMaster();
        app.setKEY_APP_DOMAIN(domain);
        app.setKEY_NAME(name);
        app.setKEY_DESCRIPTION(name + " description");
        app.setKEY_STATUS("active");
        app.setKEY_SMALL_ICON_URL("http://img.example/" + domain + "/icon.png");
        for (int i = 1; i <= 4; i++) {
            try {
                // Header setters are looked up by name, setKEY_HEADER_URL_1 through _4; a missing
                // one fails the test as an AssertionError.
                AppMaster.class.getMethod("setKEY_HEADER_URL_" + i, String.class).invoke(app, "http://img.example/" + domain + "/header" + i + ".jpg");
            } catch (ReflectiveOperationException ex) {
                throw new AssertionError(ex);
            }
        }
        return app;
    }

    static <T extends Activity> T start(Class<T> screen) {
        // An explicit intent gives the screen a non-null getIntent, as a real launch would.
        T activity = Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup().get();
        idle();
        return activity;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The app names shown in the cards or rows under root. */
    static Set<String> names(ViewGroup root) {
        // Every child must hold a txtAppName view. The set ignores row order and duplicates, so
        // callers compare only which names appear.
        Set<String> names = new HashSet<>();
        for (int i = 0; i < root.getChildCount(); i++) {
            names.add(text(root.getChildAt(i), R.id.txtAppName));
        }
        return names;
    }

    static void assertOpensStorePage(Activity activity, String domain) {
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("market://details?id=" + domain, started.getDataString());
    }

    static Set<String> both() {
        Set<String> both = new HashSet<>();
        both.add(NAME_A);
        both.add(NAME_B);
        return both;
    }

    static String domainOf(String name) {
        // Any name other than NAME_A maps to B.
        return NAME_A.equals(name) ? A : B;
    }

    /** Reads a stand-in location as a single-value listener would. */
    DataSnapshot read(DatabaseReference ref) {
        // Holds the snapshot delivered after the idle; if no answer arrives, null is returned.
        final DataSnapshot[] answer = new DataSnapshot[1];
        ref.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override public void onDataChange(DataSnapshot snapshot) { answer[0] = snapshot; }
            @Override public void onCancelled(DatabaseError error) { }
        });
        idle();
        return answer[0];
    }

    @Test
    public void managerButtonsWriteTheStandInAndRunTheSync() throws Exception {
        ManagerActivity manager = start(ManagerActivity.class);
        // These three buttons write to a different app's node: more than ten promoted apps, a
        // torch entry, and both config flags.
        manager.findViewById(R.id.btnLoadAllPromotedApps).performClick();
        manager.findViewById(R.id.btnOneAppPromotion).performClick();
        manager.findViewById(R.id.btnAddNewPromotionApp).performClick();
        DatabaseReference claro = bhanuappsRef.child("apps").child("com_draritro_claro");
        assertTrue(read(claro.child("promotedapps")).getChildrenCount() > 10);
        assertNotNull(read(claro.child("promotedapps").child("com_draritro_torch")).getValue());
        List<String> flags = new ArrayList<>();
        // Each config child is read as a Config, and its configflag is collected so both flags can
        // be looked for.
        for (DataSnapshot config : read(claro.child("config")).getChildren()) flags.add(config.getValue(Config.class).configflag);
        assertTrue(flags.contains("recreateapps") && flags.contains("promoteonlyapps"));

        manager.findViewById(R.id.btnRemoveOneAppPromotion).performClick();
        manager.findViewById(R.id.btnAdvertiseOnlyNewApps).performClick();
        // After the remove and advertise-only-new buttons, this app's node holds three config
        // entries.
        assertEquals(3, read(bhanuappsRef.child("apps").child("com_draritro_volumescheduler").child("config")).getChildrenCount());
        assertTrue(read(bhanuappsRef.child("apps").child("com_draritro_torch").child("promotedapps")).getChildrenCount() > 10);
        manager.createApp(bhanuappsRef); // one more app leaves the other domains' data in place
        // The count stays at three, showing createApp leaves existing app nodes untouched.
        assertEquals(3, read(bhanuappsRef.child("apps").child("com_draritro_volumescheduler").child("config")).getChildrenCount());

        manager.findViewById(R.id.btnCallService).performClick();
        // The click only records the service intent; runService is what actually runs the service.
        Intent service = shadowOf(manager).getNextStartedService();
        assertEquals(DBManageService.class.getName(), service.getComponent().getClassName());
        runService(() -> AppMaster.getAllBhanuAppsCount(context) > 10);
        assertTrue(AppMaster.getAllBhanuAppsCount(context) > 10);
    }

    @Test
    public void managerButtonsOpenEachScreen() {
        ManagerActivity manager = start(ManagerActivity.class);
        // Parallel arrays: button i must start screens[i], and the screen's simple name labels the
        // failure when nothing was started.
        int[] buttons = {R.id.btnViewPagerAdsActivity, R.id.btnListDialog, R.id.btnBhanuFamilyActivity, R.id.btnBannerScrollActivity,
                R.id.btnMarketingActivity, R.id.btnAboutAppActivity, R.id.btnInviteActivity};
        Class<?>[] screens = {ViewPagerAdsActivity.class, ListAdsActivity.class, BhanuFamilyActivity.class, BannerScrollActivity.class,
                MarketingActivity.class, aboutAppActivity.class, InviteFriendsActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            manager.findViewById(buttons[i]).performClick();
            Intent started = shadowOf(manager).getNextStartedActivity();
            assertNotNull(screens[i].getSimpleName(), started);
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
        }
    }

    @Test
    public void popupShowsAStoredAppInstallOpensItsPageCloseCloses() throws Exception {
        seedTwoApps(null);
        MarketingActivity popup = start(MarketingActivity.class);
        // The popup shows one of the two apps, so the test checks membership and derives the
        // domain from whichever name is shown.
        String name = text(popup.getWindow().getDecorView(), R.id.txtAppTitle);
        assertTrue(name, both().contains(name));
        assertEquals(name + " description", text(popup.getWindow().getDecorView(), R.id.txtAppSubTitle));
        popup.findViewById(R.id.btnInstall).performClick();
        assertOpensStorePage(popup, domainOf(name));
        popup.findViewById(R.id.imgClose).performClick();
        assertTrue(popup.isFinishing());
    }

    @Test
    public void cardPagerShowsBothAppsInstallOpensThePageCloseCloses() throws Exception {
        seedTwoApps(null);
        ViewPagerAdsActivity ads = start(ViewPagerAdsActivity.class);
        ViewPager pager = ads.findViewById(R.id.viewPager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(both(), names(pager));
        CardPagerAdapter cards = (CardPagerAdapter) pager.getAdapter();
        // The card at position 0 sits at eight times the base elevation, and the card at position
        // 1 at the base.
        assertEquals(8 * cards.getBaseElevation(), cards.getCardViewAt(0).getCardElevation(), 0.01f);
        assertEquals(cards.getBaseElevation(), cards.getCardViewAt(1).getCardElevation(), 0.01f);
        View card = pager.getChildAt(0);
        ImageView icon = card.findViewById(R.id.imgAppIcon);
        // The icon still holds placeholder_icon, so the seeded icon URL has not replaced it by
        // this point.
        assertEquals(R.drawable.placeholder_icon, shadowOf(icon.getDrawable()).getCreatedFromResId());
        card.findViewById(R.id.btnInstall).performClick();
        assertOpensStorePage(ads, domainOf(text(card, R.id.txtAppName)));
        ads.findViewById(R.id.imgClose).performClick();
        assertTrue(ads.isFinishing());
    }

    @Test
    public void bannerScrollShowsBothAppsAndInstallOpensThePage() throws Exception {
        seedTwoApps(null);
        BannerScrollActivity banners = start(BannerScrollActivity.class);
        ViewGroup list = banners.findViewById(R.id.bannerList);
        assertEquals(both(), names(list));
        assertEquals(View.GONE, banners.findViewById(R.id.txtEmpty).getVisibility());
        // The second row is used to show that install works on rows other than the first.
        list.getChildAt(1).findViewById(R.id.btnInstall).performClick();
        assertOpensStorePage(banners, domainOf(text(list.getChildAt(1), R.id.txtAppName)));
    }

    /** ListAds lists the apps not installed; the family list shows every stored app. */
    @Test
    public void listsShowTheAppsAndARowOpensItsPage() throws Exception {
        seedTwoApps(null);
        ListAdsActivity listAds = start(ListAdsActivity.class);
        ListView list = listAds.findViewById(R.id.listApps);
        assertEquals(both(), names(list));
        // Clicking row 0 must open the store page of whichever app that row shows.
        shadowOf(list).performItemClick(0);
        assertOpensStorePage(listAds, domainOf(text(list.getChildAt(0), R.id.txtAppName)));

        ContentValues installed = new ContentValues();
        installed.put("isinstalled", 1);
        // Marking A as installed drops it from ListAds, leaving one row, while the family list
        // still shows both apps.
        AppMaster.updateAppByDomain(installed, A, context);
        assertEquals(1, ((ListView) start(ListAdsActivity.class).findViewById(R.id.listApps)).getAdapter().getCount());
        assertEquals(both(), names((ListView) start(BhanuFamilyActivity.class).findViewById(R.id.listApps)));
    }

    @Test
    public void inviteOpensTheShareChooserAndCloses() {
        InviteFriendsActivity invite = start(InviteFriendsActivity.class);
        // The chooser is started during startup, and the screen finishes right away without
        // waiting for input.
        Intent chooser = shadowOf(invite).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=com.draritro.volumescheduler"));
        assertTrue(invite.isFinishing());
    }

    @Test
    public void ratingPopupRateOpensTheStorePageAndCloses() {
        RatingPopupActivity rating = start(RatingPopupActivity.class);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The store intent and finish come from posted work, so the looper runs before the checks.
        idle();
        assertOpensStorePage(rating, "com.draritro.volumescheduler");
        assertTrue(rating.isFinishing());
    }

    @Test
    public void aboutShowsTheAboutViewsProOpensItsPageCloseCloses() {
        aboutAppActivity about = start(aboutAppActivity.class);
        about.findViewById(R.id.text_override).performClick();
        assertOpensStorePage(about, "com.example.volumeschedulerpro");
        // The first instance has already gone to the pro page, so a fresh one tests the learn-more
        // close.
        about = start(aboutAppActivity.class);
        about.findViewById(R.id.learn_moreiclible_volume_text).performClick();
        assertTrue(about.isFinishing());
    }

    @Test
    public void withNoAppStoredEachScreenShowsItsEmptyState() {
        MarketingActivity popup = start(MarketingActivity.class);
        assertEquals(context.getString(R.string.lib_no_apps), text(popup.getWindow().getDecorView(), R.id.txtAppTitle));
        popup.findViewById(R.id.btnInstall).performClick();
        // With no stored app, install starts nothing.
        assertNull(shadowOf(popup).getNextStartedActivity());
        assertEquals(0, ((ViewPager) start(ViewPagerAdsActivity.class).findViewById(R.id.viewPager)).getAdapter().getCount());
        assertEquals(View.VISIBLE, start(BannerScrollActivity.class).findViewById(R.id.txtEmpty).getVisibility());
        assertEquals(View.VISIBLE, start(ListAdsActivity.class).findViewById(R.id.txtEmpty).getVisibility());
        assertEquals(View.VISIBLE, start(BhanuFamilyActivity.class).findViewById(R.id.txtEmpty).getVisibility());
    }

    /** A promote-only entry from the service makes the popup show only the named app. */
    @Test
    public void promoteOnlyAppsAreTheOnlyOnesThePopupShows() throws Exception {
        seedTwoApps(B);
        // The service writes the promote-only domain into default preferences under
        // "promoteonlyapps".
        assertEquals(B, PreferenceManager.getDefaultSharedPreferences(context).getString("promoteonlyapps", ""));
        // Five separate starts make it unlikely that a random pick alone keeps showing B.
        for (int i = 0; i < 5; i++) {
            assertEquals(NAME_B, text(start(MarketingActivity.class).getWindow().getDecorView(), R.id.txtAppTitle));
        }
    }

    /** Without promote-only, each popup picks a stored app at random: both turn up. */
    @Test
    public void randomPickReachesBothApps() throws Exception {
        seedTwoApps(null);
        Set<String> picked = new HashSet<>();
        for (int i = 0; i < 20; i++) {
            // An empty promote-only value leaves the pick open to every stored app; over 20 draws
            // both names must appear.
            picked.add(AppMaster.getRandomPromotedApp(context, "").getKEY_NAME());
        }
        assertEquals(both(), picked);
    }
}
