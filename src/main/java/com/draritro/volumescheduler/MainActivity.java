/*
 * Runs the app's main screen. onCreate applies the saved theme and connects the billing client. On
 * first launch it stores two default schedules. It then wires the drawer and floating button,
 * shows the schedule list and registers this instance in MyApplication's static fields. After that
 * it asks for Do Not Disturb, exact-alarm and notification access, and schedules a daily persisted
 * job that re-queues alarms. While the app is not unlocked, Unity Ads is initialized and an
 * interstitial loaded, a random promotion card is shown, and the first back press opens
 * AdvertisementActivity. Drawer picks swap fragments through replaceFragment, and
 * launchBillingFlow and acknowledgePurchase both depend on the billingClient built in onCreate.
 */
package com.draritro.volumescheduler;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.BillingFlowParams;
import com.draritro.marketinglibrary.MarketingHelper;

import app.ui.MainAdLoadListener;
import app.ui.BillingStateListener;
import app.ui.DismissClickListener;
import app.ui.UnlockDialogListener;
import app.ui.CursorListFragment;
import app.ui.NotificationDialogListener;
import app.ui.AdShowListener;
import app.ui.PurchaseResponseHandler;
import app.ui.SnackbarActionListener;
import app.ui.ActionClickListener;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.view.GravityCompat;
import app.ui.HistoryListFragment;
import app.ui.SettingsFragment;

import com.android.billingclient.api.Purchase;
import com.draritro.volumescheduler.appintro.appIntroActivity;
import com.android.billingclient.api.PendingPurchasesParams;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.UnityAds;

import com.android.billingclient.api.AcknowledgePurchaseParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import app.util.AppUtils;

import app.data.ScheduleRecord;

/**
 * Acts as the drawer's item listener, as the listener for Unity Ads initialization and as the
 * click listener for the promotion install button.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, IUnityAdsInitializationListener, View.OnClickListener {

    public static final int ZERO_INT = 0x00000000;
    /**
     * Set by the first back press that opens AdvertisementActivity; once it is true, a back press
     * with the drawer closed finishes the activity. It is an instance field, so it starts false
     * again whenever the activity is recreated.
     */
    public boolean exitAdShown;
    /**
     * unityGameId and testMode are passed to UnityAds.initialize, and adPlacementId names the
     * interstitial loaded once initialization completes.
     */
    public final String unityGameId;
    public final boolean testMode;
    public final String adPlacementId;
    public FloatingActionButton fab;
    public DrawerLayout drawerLayout;
    public final MainAdLoadListener adLoadListener;
    public final AdShowListener adShowListener;
    /**
     * Built and connected in onCreate, so launchBillingFlow and acknowledgePurchase must not run
     * before onCreate.
     */
    public BillingClient billingClient;
    public ProductDetails secondaryOffer;
    public ProductDetails primaryOffer;
    /**
     * Promotion card views, looked up near the end of onCreate; showRandomPromo fills them and
     * onClick reads the package id that titleText carries as its tag.
     */
    public View adContainer;
    public TextView titleText;
    public TextView descriptionText;
    public ImageView iconImage;
    /**
     * Fetched in onCreate before the first-run schedules are built, because their volumes come
     * from each stream's maximum.
     */
    public AudioManager audioManager;

    /**
     * The ad listeners are created once per activity, so the load started in
     * onInitializationComplete reports to a MainAdLoadListener bound to this instance.
     */
    public MainActivity() {
        this.exitAdShown = false;
        this.unityGameId = "YOUR_UNITY_GAME_ID";
        this.testMode = false;
        this.adPlacementId = "Android_Interstitial";
        this.adLoadListener = new MainAdLoadListener(this);
        this.adShowListener = new AdShowListener();
        this.audioManager = null;
    }

    /**
     * Starts the purchase flow for one offer. An offer whose getOneTimePurchaseOfferDetails() is null gets a toast and no flow,
     * so the null checks after this point only guard the same value again.
     */
    public static void launchBillingFlow(MainActivity activity, ProductDetails offer) {
        if (offer.getOneTimePurchaseOfferDetails() == null) {
            Toast.makeText(activity, "No offer available", Toast.LENGTH_SHORT).show();
            return;
        }
        // A single ProductDetailsParams for the given offer is wrapped in a list, which is the
        // form setProductDetailsParamsList takes.
        BillingFlowParams.ProductDetailsParams.Builder detailsBuilder = BillingFlowParams.ProductDetailsParams.newBuilder();
        detailsBuilder.setProductDetails(offer);
        BillingFlowParams.ProductDetailsParams productDetailsParams = detailsBuilder.build();
        ArrayList productDetailsParamsList = new ArrayList(Arrays.asList(productDetailsParams));
        BillingFlowParams.Builder flowParams = BillingFlowParams.newBuilder();
        // The list is copied, then checked for emptiness and for null entries; with exactly one
        // built entry, neither check throws.
        ArrayList paramsList = new ArrayList(productDetailsParamsList);
        boolean isEmpty = paramsList.isEmpty();
        if (isEmpty) {
            throw new IllegalArgumentException("Details of the products must be provided.");
        }
        Iterator iterator = paramsList.iterator();
        while (iterator.hasNext()) {
            BillingFlowParams.ProductDetailsParams entry = (BillingFlowParams.ProductDetailsParams) iterator.next();
            if (entry == null) {
                throw new IllegalArgumentException("ProductDetailsParams cannot be null.");
            }
        }
        // Both isEmpty calls receive null and return true, so hasOldPurchase is false and the
        // old-purchase conflict check below does not throw.
        boolean hasOldPurchase = (TextUtils.isEmpty(null) && TextUtils.isEmpty(null)) ? false : true;
        boolean isEmpty2 = TextUtils.isEmpty(null);
        if (hasOldPurchase & (!isEmpty2)) {
            throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
        }
        flowParams.setProductDetailsParamsList(paramsList);
        // The purchase outcome is not returned here: it reaches the PurchaseResponseHandler that
        // onCreate set as the client's listener.
        activity.billingClient.launchBillingFlow(activity, flowParams.build());
    }

    /**
     * <p>replaceFragment.</p>
     *
     * @param fragment a {@link android.app.Fragment} object.
     */
    public static void replaceFragment(Fragment fragment, AppCompatActivity activity) {
        // Uses the framework FragmentManager, so only android.app.Fragment instances fit. The
        // content of R.id.fragment is replaced under the tag "fragment" and the transaction is not
        // added to the back stack, so back never returns to the previous fragment.
        FragmentTransaction fragmentTransaction = activity
                .getFragmentManager().beginTransaction();

        fragmentTransaction.replace(
                R.id.fragment, fragment, "fragment").setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        // commit() applies the change asynchronously and, like any commit, throws
        // IllegalStateException if it is called after the activity has saved its state.
        fragmentTransaction.commit();


    }

    /**
     * Joins every entry of pref_weekdays_entries with a comma and a space. For example, entries A,
     * B, C build A~B~C~, the trailing ~ is cut to give A~B~C, and the result becomes A, B, C. An
     * empty array gives an empty string, and a ~ inside an entry also turns into a comma.
     */
    public final String getWeekdaysText() {
        String weekdaysText = "";
        String[] weekDays = getApplicationContext().getResources().getStringArray(R.array.pref_weekdays_entries);
        for (int i = 0; i < weekDays.length; i++) {
            weekdaysText += weekDays[i] + "~";
        }

        if (weekdaysText.endsWith("~")) {
            weekdaysText = weekdaysText.substring(0, weekdaysText.length() - 1);
        }
        weekdaysText = weekdaysText.replace("~", ", ");
        return weekdaysText;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate and setContentView, otherwise the layout
        // inflates with the default theme.
        if (MyApplication.prefs.getBoolean("isDarkTheme", false))
            setTheme(R.style.ThemeDark);
        super.onCreate(savedInstanceState);
        final Window window;
        setContentView(R.layout.activity_main);
        window = getWindow();

        // Coloring the navigation bar needs FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, and both calls
        // exist only from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setNavigationBarColor(ContextCompat.getColor(this, R.color.blueColor));
        }
        Toolbar toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        // Purchase updates go to PurchaseResponseHandler. Pending one-time purchases are enabled
        // because the billing library refuses to build a client without pending-purchase support.
        this.billingClient = BillingClient.newBuilder(this).setListener(new PurchaseResponseHandler(this))
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()).build();
        // Connection state goes to BillingStateListener. onDestroy ends the connection only if isReady()
        // reports it as live.
        billingClient.startConnection(new BillingStateListener(this, 0));
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        // Create the default "Office" and "Home" schedules on the first launch
        if (MyApplication.prefs.getBoolean("isFirstTime", true)) {
            // The office start is today at 09:00 in the device time zone. Calendar.HOUR is the
            // 12-hour field, which gives 9 here, while the home schedule below reads HOUR_OF_DAY
            // and gets 18.
            long currentTimeMillis = System.currentTimeMillis();
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(currentTimeMillis);
            calendar.set(Calendar.HOUR_OF_DAY, 9);
            calendar.set(Calendar.MINUTE, 0);
            int hour = calendar.get(Calendar.HOUR);
            int minute = calendar.get(Calendar.MINUTE);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            int month = calendar.get(Calendar.MONTH);
            int year = calendar.get(Calendar.YEAR);
            // Office profile: alarm, media, notification, ring and system volumes are 0, voice
            // call is at its maximum, and vibrateOnApply is 0.
            ScheduleRecord officeSchedule = new ScheduleRecord();
            officeSchedule.createdDateTime = System.currentTimeMillis();
            officeSchedule.dayOfMonth = day;
            officeSchedule.monthOfYear = month;
            officeSchedule.repeatType = 5;
            officeSchedule.isEnabled = 1;
            officeSchedule.yearScheduled = year;
            officeSchedule.alarmVolume = 0;
            officeSchedule.smallIcon = AppUtils.iconId(R.drawable.icon_21_big);
            officeSchedule.ringerMode = 3;
            officeSchedule.setDays("");
            officeSchedule.description = "Office hours";
            officeSchedule.hours = hour;
            officeSchedule.voiceCallVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
            officeSchedule.mediaVolume = 0;
            officeSchedule.minutes = minute;
            officeSchedule.name = "Office";
            officeSchedule.setDays(getWeekdaysText());
            officeSchedule.notificationVolume = 0;
            officeSchedule.phoneVolume = 0;
            officeSchedule.bigIcon = AppUtils.iconId(R.drawable.icon_21_big);
            officeSchedule.systemVolume = 0;
            officeSchedule.ringtoneUri = "";
            officeSchedule.notificationSoundUri = "";
            officeSchedule.vibrateOnApply = 0;
            // The end date is 30 days after today's 09:00. The home schedule stores this same
            // value, so both schedules end at the same instant.
            Calendar endCalendar = Calendar.getInstance();
            endCalendar.setTimeInMillis(calendar.getTimeInMillis());
            endCalendar.add(Calendar.DAY_OF_MONTH, 30);
            officeSchedule.repeatTillDate = endCalendar.getTimeInMillis();
            ScheduleRecord.insert(officeSchedule);
            // The same calendar is moved to 18:00 for the home schedule; day, month and year were
            // read before this change and keep their values.
            calendar.set(Calendar.HOUR_OF_DAY, 18);
            calendar.set(Calendar.MINUTE, 0);
            // Home profile: every stream is set to its maximum, ringerMode is 0 and vibrateOnApply
            // is 1.
            ScheduleRecord homeSchedule = new ScheduleRecord();
            homeSchedule.createdDateTime = System.currentTimeMillis();
            homeSchedule.dayOfMonth = day;
            homeSchedule.monthOfYear = month;
            homeSchedule.repeatType = 5;
            homeSchedule.repeatTillDate = endCalendar.getTimeInMillis();
            homeSchedule.isEnabled = 1;
            homeSchedule.yearScheduled = year;
            homeSchedule.alarmVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM);
            homeSchedule.smallIcon = AppUtils.iconId(R.drawable.icon_34_big);
            homeSchedule.ringerMode = 0;
            homeSchedule.setDays(getWeekdaysText());
            homeSchedule.description = "at Home";
            homeSchedule.hours = calendar.get(Calendar.HOUR_OF_DAY);
            homeSchedule.voiceCallVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
            homeSchedule.mediaVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            homeSchedule.minutes = calendar.get(Calendar.MINUTE);
            homeSchedule.name = "Home";
            homeSchedule.notificationVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION);
            homeSchedule.phoneVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_RING);
            homeSchedule.bigIcon = AppUtils.iconId(R.drawable.icon_34_big);
            homeSchedule.systemVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_SYSTEM);
            homeSchedule.ringtoneUri = "";
            homeSchedule.notificationSoundUri = "";
            homeSchedule.vibrateOnApply = 1;
            ScheduleRecord.insert(homeSchedule);
            // The flag is written only after both inserts, so if the process dies between them,
            // the next launch inserts both schedules again. commit() writes synchronously on the
            // main thread.
            MyApplication.prefs.edit().putBoolean("isFirstTime", false).commit();
        }

        fab = findViewById(R.id.fab);
        fab.setOnClickListener(new ActionClickListener(this, 2));

        drawerLayout = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout,
                toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);

        // Registering the toggle as the drawer listener keeps the toolbar icon in step with drawer
        // slides.
        drawerLayout.setDrawerListener(actionBarDrawerToggle);
        // Sync the toggle indicator with the current state of the start drawer
        actionBarDrawerToggle.syncState();
        // The toggle shows the open indicator (1.0) when the start
        // drawer is open and the closed one (0.0) otherwise.

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // The schedule list is shown on every creation, including after rotation, where it
        // replaces any restored fragment.
        replaceFragment(new CursorListFragment(0), this);
        // Set before the dialogs below, which take MyApplication.mainActivity as their context, so
        // they attach to this instance.
        MyApplication.mainActivity = this;
        // The marketing helper is created once, while this activity is in the foreground: its
        // constructor starts DBManageService. Its static helpers start screens from this activity.
        MarketingHelper.mActivity = this;
        if (MyApplication.mHelper == null) MyApplication.mHelper = new MarketingHelper(this, MyApplication.prefs);

        NotificationManager notificationService = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        // On API 24 and above, missing Do Not Disturb policy access brings up a dialog that back
        // and outside taps cannot dismiss, so the user has to pick ALLOW or NO.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ) {
            if ( !notificationService.isNotificationPolicyAccessGranted()) {
                AlertDialog.Builder  builder = new AlertDialog.Builder(MyApplication.mainActivity);
                builder.setMessage("App need do not disturb access to work, Please allow!");
                builder.setCancelable(false);
                NotificationDialogListener allowListener = new NotificationDialogListener(this, 1);
                builder.setPositiveButton("ALLOW", allowListener);
                DismissClickListener noListener = new DismissClickListener(1);
                builder.setNegativeButton("NO", noListener);
                builder.show();
            }
        }
        // Until the rate link has been clicked, a launch counter is kept. Launches read 0, 1, 2
        // and 3 and store one more; the launch that reads 3 also shows the rate dialog. The next
        // launch reads 4 and resets the counter to 0, so the dialog appears on every fifth launch.
        if (MyApplication.prefs.getBoolean("isRateclicked", false) == false) {
            int count = MyApplication.prefs.getInt("countofratingask", 0);
            if (count >= 4) {
                MyApplication.prefs.edit().putInt("countofratingask", 0).commit();
            } else {
                MyApplication.prefs.edit().putInt("countofratingask", count + 1).commit();
                if (count == 3) {
                    AppUtils.showRateDialog(this);
                }
            }
        }
        // The flag is stored before the intro starts, so the intro shows only once, even if the
        // user leaves it early.
        if (MyApplication.prefs.getBoolean("firsttime_introshown", false) == false) {
            MyApplication.prefs.edit().putBoolean("firsttime_introshown", true).commit();
            startActivity(new Intent(this, appIntroActivity.class));
        }
        Context appContext = this.getApplicationContext();
        JobScheduler scheduler = (JobScheduler) appContext.getSystemService(JOB_SCHEDULER_SERVICE);
        ComponentName serviceName = new ComponentName(appContext, ScheduleProfileJobService.class);
        // Job id 1 runs about once a day with any network, and persisted makes it survive reboots.
        // Scheduling again with the same id replaces the existing job, so each launch keeps a
        // single job.
        scheduler.schedule(new JobInfo.Builder(1, serviceName).setPeriodic(AlarmManager.INTERVAL_DAY).setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY).setPersisted(true).build());

        // Ads are initialized only while the app is not unlocked; an unlocked app hides the drawer
        // item that offers to remove ads instead.
        if (!AppUtils.isAppUnlocked())
            UnityAds.initialize(this.getApplicationContext(), this.unityGameId, this.testMode, this);
        else
            navigationView.getMenu().findItem(R.id.nav_disable_ads).setVisible(false);

        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // On API 31 and above, missing exact-alarm permission brings up an explanation dialog; its
        // NO button has no listener and only closes the dialog.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (!alarmManager.canScheduleExactAlarms()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(MyApplication.mainActivity);
                builder.setTitle("App require permission");
                builder.setMessage("App require alarm permission to schedule profiles on exact time. \n\nPlease select this app on next screen and enable permission for it.");
                builder.setIcon(R.drawable.ic_launcher);
                DismissClickListener yesListener = new DismissClickListener(0);
                builder.setPositiveButton(android.R.string.yes, yesListener);
                builder.setNegativeButton(android.R.string.no, null);
                builder.show();
            }
        }

        boolean notificationEnabled;
        // On API 26 and above, notifications count as off if they are disabled app-wide or if any
        // channel has IMPORTANCE_NONE. Below that, only the app-wide setting is checked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

            boolean isNotificationEnabled = notificationManager.areNotificationsEnabled();
            if (!isNotificationEnabled) {
                notificationEnabled = false;
            } else {
                notificationEnabled = true;
                List<NotificationChannel> channels = notificationManager.getNotificationChannels();
                Iterator iterator = channels.iterator();
                while (iterator.hasNext()) {
                    NotificationChannel notificationChannel = (NotificationChannel) iterator.next();
                    int importance = notificationChannel.getImportance();
                    if (importance == NotificationManager.IMPORTANCE_NONE) {
                        notificationEnabled = false;
                        break;
                    }
                }
            }
        } else {
            notificationEnabled = NotificationManagerCompat.from(this).areNotificationsEnabled();
        }

        if (!notificationEnabled) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Allow Push Notification");
            builder.setMessage("Push notification is off,\nEnable push notification for app to see the app notification.");
            builder.setIcon(R.mipmap.ic_launcher);
            NotificationDialogListener yesListener = new NotificationDialogListener(this, 0);
            builder.setPositiveButton(android.R.string.yes, yesListener);
            builder.show();
        }
        // These lookups must come before showRandomPromo, which dereferences all of them.
        this.adContainer = findViewById(R.id.promotion_ad);
        findViewById(R.id.promo_install_button).setOnClickListener(this);
        this.titleText = findViewById(R.id.promo_ad_title);
        this.descriptionText = findViewById(R.id.promo_description);
        this.iconImage = findViewById(R.id.promo_icon);
        showRandomPromo();
    }

    /**
     * An unlocked app hides the card. Otherwise one random index from 0 to 8 picks matching
     * entries from the four nine-element arrays, so the arrays must keep the same length and
     * order. The chosen package id is stored as titleText's tag for onClick.
     */
    public final void showRandomPromo() {
        if (AppUtils.isAppUnlocked()) {
            this.adContainer.setVisibility(View.GONE);
            return;
        }
        this.adContainer.setVisibility(View.VISIBLE);
        String[] packageNames = new String[]{"Apps Giveaway", "One Swipe Notes", "Touch Locker", "Edge Side bar", "Battery Charging Slideshow", "Dark screen filter", "Battery Indicator", "App Organizer", "Contact Organizer"};
        String[] appDescriptions = new String[]{"Discover app sales and discounts", "Quick notes- just one swipe", "Lock the accidental screen touch", "Access your apps from edge side bar", "Slideshow your photos while charging", "Prevent eye strains", "Battery level indicators and animations", "Complete 4 in 1 App: App Organizer", "Organizer your contacts with folders"};
        String[] appBundleIds = new String[]{"com.example.redeemerfree", "com.example.oneswipenotesfree", "com.example.touchlockfree", "com.example.sidebarfree", "com.example.batterychargingslideshowfree", "com.example.simplescreenfilter", "com.example.batteryindicatorfree", "com.example.appsorganizer", "com.example.contactorganizerpro"};
        int[] iconResourceIds = new int[]{R.drawable.app_organizer, R.drawable.single_swipe_notes_icon, R.drawable.remove_screen_touch_logo, R.drawable.side_bar_9, R.drawable.battery_charging_slideshow_logo, R.drawable.screen_filter_logo, R.drawable.battery_finding_logo, R.drawable.organizer_app, R.drawable.smart_allfr2};
        int promotionIndex = new Random().nextInt(9);
        this.titleText.setText(packageNames[promotionIndex]);
        this.titleText.setTag(appBundleIds[promotionIndex]);
        this.descriptionText.setText(appDescriptions[promotionIndex]);
        this.iconImage.setImageDrawable(getResources().getDrawable(iconResourceIds[promotionIndex]));
    }

    @Override
    public final void onBackPressed() {
        // An open start drawer takes the back press and only closes.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer != null) {
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
                return;
            }
        }
        // The first back press shows an ad, the next one leaves the activity
        if (exitAdShown) {
            super.onBackPressed();
            return;
        }
        // Set before the ad screen starts, so after returning from it, the next back press
        // finishes this activity.
        exitAdShown = true;
        Intent intent = new Intent(this, AdvertisementActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }


    @Override
    public final void onDestroy() {
        super.onDestroy();

        if (billingClient != null && billingClient.isReady()) {
            billingClient.endConnection();
        }

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        MenuItem switchMenuItem = menu.findItem(R.id.action_switch);
        // The cast requires menu_main's action_switch item to hold a SwitchCompat action view; any
        // other view type throws ClassCastException.
        SwitchCompat actionView = (SwitchCompat) switchMenuItem.getActionView();
        actionView.setOnClickListener(new ActionClickListener(actionView, 0));
        // The schedules switch defaults to on. When it is off, an indefinite snackbar warns
        // about it.
        if (MyApplication.prefs.getBoolean("IS_SCHEDULE_ON", true)) {
            actionView.setChecked(true);
        } else {
            actionView.setChecked(false);
            // Anchors to drawerLayout, which onCreate assigns before the options menu is created.
            Snackbar snackbar = Snackbar.make(drawerLayout, getString(R.string.schedulesoff_noapproch_warning), Snackbar.LENGTH_INDEFINITE);
            snackbar.setAction(getString(R.string.schedulesoff_dismiss), new SnackbarActionListener(snackbar, 0));
            snackbar.show();
        }

        return true;
    }

    @Override
    public final void onInitializationComplete() {
        // Runs only after UnityAds.initialize, which onCreate calls only while the app is not
        // unlocked; load results go to adLoadListener.
        UnityAds.load(adPlacementId, adLoadListener);
    }

    @Override
    public final void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message) {}

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();
        // Only the home/up item is handled here. It behaves like the back button, including the
        // exit-ad step, and every other item goes to the superclass.
        switch (id) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public final void acknowledgePurchase(Purchase purchase) {
        // Only purchases that are neither pending nor already acknowledged are sent for
        // acknowledgement; all others are left untouched. A null token throws
        // IllegalArgumentException before any request, and the result goes to a new
        // PurchaseResponseHandler.
        if (purchase.getPurchaseState() != Purchase.PurchaseState.PENDING &&
                !purchase.isAcknowledged()) {
            String purchaseToken = purchase.getPurchaseToken();
            if (purchaseToken == null) {
                throw new IllegalArgumentException("Purchase token must be set");
            }
            AcknowledgePurchaseParams acknowledgePurchaseParams =
                    AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken).build();
            PurchaseResponseHandler ack = new PurchaseResponseHandler(this);
            billingClient.acknowledgePurchase(acknowledgePurchaseParams, ack);
        }
    }

    @Override
    public void onClick(View v) {
        // The button can only be clicked while the card is visible, which is when showRandomPromo
        // has stored the package id in the tag.
        if (v.getId() == R.id.promo_install_button) {
            AppUtils.openPlayStore(this, this.titleText.getTag().toString());
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Each pick builds a new fragment instance. nav_disable_ads opens the info dialog instead
        // of switching fragments, and onCreate hides that item for unlocked apps.
        int id = item.getItemId();
        if (id == R.id.nav_schedules) {
            replaceFragment(new CursorListFragment(0), this);
        } else if (id == R.id.nav_history) {
            replaceFragment(new HistoryListFragment(0), this);
        } else if (id == R.id.nav_settings) {
            replaceFragment(new SettingsFragment(), this);
        } else if (id == R.id.nav_disable_ads) {
            showInfoDialog(this);
        }
        // The drawer closes after every pick.
        drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }

    public final void showInfoDialog(Activity activity) {

        // The dialog is created before its view so that each link's listener can receive the
        // dialog itself. requestWindowFeature has to be called before show().
        AlertDialog dialog = new AlertDialog.Builder(activity).create();
        LayoutInflater inflater = LayoutInflater.from(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_about,
                null);
        TextView learnMoreText = view.findViewById(R.id.learn_moreiclible_volume_text);
        TextView unlockText = view.findViewById(R.id.text_override);
        unlockText.setPaintFlags(unlockText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG); // Set underline
        // The unlock link gets the activity argument, while the privacy and terms links get this;
        // from onNavigationItemSelected these are the same object.
        unlockText.setOnClickListener(new UnlockDialogListener(activity, dialog, 2));

        TextView privacyPolicyText = view.findViewById(R.id.privacy_policy);
        privacyPolicyText.setPaintFlags(privacyPolicyText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG); // Set underline
        privacyPolicyText.setOnClickListener(new UnlockDialogListener(this, dialog, 0));

        TextView termsText = view.findViewById(R.id.terms_andconditions);
        termsText.setPaintFlags(termsText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG); // Set underline
        termsText.setOnClickListener(new UnlockDialogListener(this, dialog, 1));

        learnMoreText.setOnClickListener(new ActionClickListener(dialog, 1));

        dialog.setView(view);
        // cancelable = false makes the About dialog non-cancelable, so only its own views close it.
        dialog.setCancelable(false);
        dialog.show();
    }

}
