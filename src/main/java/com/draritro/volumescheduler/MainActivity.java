package com.draritro.volumescheduler;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import J0.c_2;
import J0.i_2;
import J0.x_2;

import ui.AdLoadListener;
import ui.BillingStateListener;
import ui.DialogActionListener;
import ui.DialogLinkClickListener;
import ui.HomeFragment;
import ui.OpenSettingsListener;
import ui.PurchaseCallbacks;
import ui.PurchaseListener;
import ui.SnackbarActionListener;
import ui.ViewClickListener;

import M1.d_2;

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

import com.android.billingclient.api.Purchase;
import com.draritro.volumescheduler.appintro.appIntroActivity;
import com.google.android.gms.internal.play_billing.t_2;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.UnityAds;

import f1.f_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import utils.AppUtils;

import model.ScheduleRecord;

public class MainActivity extends AppCompatActivity implements d_2, IUnityAdsInitializationListener, View.OnClickListener {

    public static final int ZERO_INT = 0x00000000;
    public boolean exitAdShown;
    public final String unityGameId;
    public final Boolean testMode;
    public final String adPlacementId;
    public FloatingActionButton fab;
    public DrawerLayout drawerLayout;
    public final AdLoadListener adLoadListener;
    public final PurchaseCallbacks purchaseCallbacks;
    public c_2 billingClient;
    public i_2 secondaryOffer;
    public i_2 primaryOffer;
    public View adContainer;
    public TextView titleText;
    public TextView descriptionText;
    public ImageView iconImage;
    public AudioManager audioManager;

    public MainActivity() {
        this.exitAdShown = false;
        this.unityGameId = "YOUR_UNITY_GAME_ID";
        this.testMode = false;
        this.adPlacementId = "Android_Interstitial";
        this.adLoadListener = new AdLoadListener(this);
        this.purchaseCallbacks = new PurchaseCallbacks();
        this.audioManager = null;
    }

    /**
     * Starts the purchase flow for one offer. An offer whose a() is null gets a toast and no flow,
     * so the null checks after this point only guard the same value again.
     */
    public static void launchBillingFlow(MainActivity activity, i_2 offer) {
        if (offer.a() == null) {
            Toast.makeText(activity, "No offer available", Toast.LENGTH_SHORT).show();
            return;
        }
        // The offer token is copied into the params only when present; without it the params carry
        // just the product details.
        B.j_2 params = new B.j_2(6, false);
        params.f = offer;
        if (offer.a() != null) {
            offer.a().getClass();
            String offerToken = offer.a().a;
            if (offerToken != null) {
                params.g = offerToken;
            }
        }
        if (((i_2) params.f) == null) {
            throw new NullPointerException("ProductDetails is required for constructing ProductDetailsParams.");
        }
        J0.d_2 productDetailsParams = new J0.d_2(params);
        ArrayList productDetailsParamsList = new ArrayList(Arrays.asList(productDetailsParams));
        J0.e flowParams = new J0.e();
        ArrayList arrayList = new ArrayList(productDetailsParamsList);
        // The list here always has exactly one element, so the empty and null checks cannot fail
        // on this path; they guard the list shape the flow params require.
        boolean isEmpty = arrayList.isEmpty();
        if (isEmpty) {
            throw new IllegalArgumentException("Details of the products must be provided.");
        }
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            J0.d_2 next = (J0.d_2) it.next();
            if (next == null) {
                throw new IllegalArgumentException("ProductDetailsParams cannot be null.");
            }
        }
        // Set to true only when the first product's JSON has a non-empty "packageName".
        flowParams.a = (isEmpty || ((J0.d_2) arrayList.get(0)).a.b.optString("packageName").isEmpty()) ? false : true;
        // Both values tested are literal nulls, so hasOldPurchase is always false and the
        // exception below is never thrown.
        boolean hasOldPurchase = (TextUtils.isEmpty(null) && TextUtils.isEmpty(null)) ? false : true;
        boolean isEmpty2 = TextUtils.isEmpty(null);
        if (hasOldPurchase & (!isEmpty2)) {
            throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
        }
        flowParams.b = new f_2();
        flowParams.d = new ArrayList();
        flowParams.c = t_2.j(arrayList);
        activity.billingClient.c(activity, flowParams);
    }

    /**
     * <p>replaceFragment.</p>
     *
     * @param fragment a {@link android.app.Fragment} object.
     */
    public static void replaceFragment(Fragment fragment, AppCompatActivity ct) {
        FragmentTransaction fragmentTransaction = ((Activity) ct)
                .getFragmentManager().beginTransaction();

        fragmentTransaction.replace(
                R.id.fragment, fragment, "fragment").setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        fragmentTransaction.commit();


    }

    /**
     * Joins the weekday names from resources into one string separated by ", ". For example, "Mon"
     * and "Tue" give "Mon, Tue". An empty array gives "".
     */
    public final String getWeekdaysText() {
        String weekdaysArrStr = "";
        String[] weekDays = getApplicationContext().getResources().getStringArray(R.array.pref_weekdays_entries);
        for (int i = 0; i < weekDays.length; i++) {
            weekdaysArrStr += weekDays[i] + "~";
        }

        // Drops the trailing "~" left by the loop before turning every separator into ", ".
        if (weekdaysArrStr.endsWith("~")) {
            weekdaysArrStr = weekdaysArrStr.substring(0, weekdaysArrStr.length() - 1);
        }
        weekdaysArrStr = weekdaysArrStr.replace("~", ", ");
        return weekdaysArrStr;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate and setContentView, or it won't apply to the
        // inflated views.
        if (MyApplication.prefs.getBoolean("isDarkTheme", false))
            setTheme(R.style.ThemeDark);
        super.onCreate(savedInstanceState);
        final Window decorView;
        setContentView(R.layout.activity_main);
        decorView = getWindow();

        int sdk_int = Build.VERSION.SDK_INT;
        if (sdk_int >= Build.VERSION_CODES.LOLLIPOP) {
            decorView.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            decorView.setNavigationBarColor(ContextCompat.getColor(this, R.color.blueColor));
        }
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        J0.b_2 billingParams = new J0.b_2(this);
        billingParams.c = new PurchaseListener(this);
        billingParams.b = new R1.e();
        // Both the purchases listener and the pending-purchases object must be set before the
        // client is built. Without them the builder throws.
        if (billingParams.c == null)
            throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
        if (billingParams.b == null)
            throw new IllegalArgumentException("Pending purchases for one-time products must be supported.");
        R1.e object2 = (R1.e) billingParams.b;
        object2.getClass();
        this.billingClient = billingParams.c != null ?
                billingParams.a() ? new x_2(
                        (R1.e) billingParams.b, this, (PurchaseListener) billingParams.c, billingParams) : new c_2(
                        (R1.e) billingParams.b, this, (PurchaseListener) billingParams.c, billingParams) : billingParams.a() ? new x_2(
                (R1.e) billingParams.b, this, billingParams) : new c_2((R1.e) billingParams.b, this,
                billingParams);
        Activity activity = this;
        // Connection state goes to BillingStateListener. onDestroy ends the connection only if q()
        // reports it as live.
        billingClient.e(new BillingStateListener(this, 0));
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        // Create the default "Office" and "Home" schedules on the first launch
        if (MyApplication.prefs.getBoolean("isFirstTime", true)) {
            long currentTimeMillis = System.currentTimeMillis();
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(currentTimeMillis);
            calendar.set(Calendar.HOUR_OF_DAY, 9);
            calendar.set(Calendar.MINUTE, 0);
            // HOUR is the 12-hour field, so 9:00 gives 9 here. The Home schedule below reads
            // HOUR_OF_DAY, which gives 18 for 6 pm.
            int hour = calendar.get(Calendar.HOUR);
            int minute = calendar.get(Calendar.MINUTE);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            int month = calendar.get(Calendar.MONTH);
            int year = calendar.get(Calendar.YEAR);
            ScheduleRecord officeSchedule = new ScheduleRecord();
            officeSchedule.createdTime = System.currentTimeMillis();
            officeSchedule.startDay = day;
            officeSchedule.startMonth = month;
            officeSchedule.repeatType = 5;
            officeSchedule.repeatInterval = 0;
            officeSchedule.isOneTime = 0;
            officeSchedule.isActive = 1;
            officeSchedule.startYear = year;
            officeSchedule.alarmVolume = 0;
            officeSchedule.wifiMode = 0;
            officeSchedule.notificationIconName = AppUtils.getIconName(2131230966);
            officeSchedule.ringerMode = 3;
            // Cleared first, then overwritten with every weekday name further down.
            officeSchedule.setWeekdays("");
            officeSchedule.bluetoothMode = 0;
            officeSchedule.description = "Office hours";
            officeSchedule.hour = hour;
            officeSchedule.callVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
            officeSchedule.showNotification = 1;
            officeSchedule.musicVolume = 0;
            officeSchedule.minute = minute;
            officeSchedule.name = "Office";
            officeSchedule.setWeekdays(getWeekdaysText());
            officeSchedule.notificationVolume = 0;
            officeSchedule.ringVolume = 0;
            officeSchedule.iconName = AppUtils.getIconName(2131230966);
            officeSchedule.systemVolume = 0;
            officeSchedule.ringtone = "";
            officeSchedule.notificationTone = "";
            officeSchedule.vibrate = 0;
            Calendar endCalendar = Calendar.getInstance();
            endCalendar.setTimeInMillis(calendar.getTimeInMillis());
            // Both default schedules end 30 days after today's 9:00 start.
            endCalendar.add(Calendar.DAY_OF_MONTH, 30);
            officeSchedule.endTime = endCalendar.getTimeInMillis();
            ScheduleRecord.save(officeSchedule);
            // This reuses the same calendar, so day, month and year stay the ones already read for
            // the Office schedule.
            calendar.set(Calendar.HOUR_OF_DAY, 18);
            calendar.set(Calendar.MINUTE, 0);
            ScheduleRecord homeSchedule = new ScheduleRecord();
            homeSchedule.createdTime = System.currentTimeMillis();
            homeSchedule.startDay = day;
            homeSchedule.startMonth = month;
            homeSchedule.repeatType = 5;
            homeSchedule.repeatInterval = 0;
            homeSchedule.endTime = endCalendar.getTimeInMillis();
            homeSchedule.isOneTime = 0;
            homeSchedule.isActive = 1;
            homeSchedule.startYear = year;
            homeSchedule.alarmVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM);
            homeSchedule.wifiMode = 0;
            homeSchedule.notificationIconName = AppUtils.getIconName(2131230979);
            homeSchedule.ringerMode = 0;
            homeSchedule.setWeekdays(getWeekdaysText());
            homeSchedule.bluetoothMode = 0;
            homeSchedule.description = "at Home";
            homeSchedule.hour = calendar.get(Calendar.HOUR_OF_DAY);
            homeSchedule.callVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
            homeSchedule.showNotification = 1;
            homeSchedule.musicVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            homeSchedule.minute = calendar.get(Calendar.MINUTE);
            homeSchedule.name = "Home";
            homeSchedule.notificationVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION);
            homeSchedule.ringVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_RING);
            homeSchedule.iconName = AppUtils.getIconName(2131230979);
            homeSchedule.systemVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_SYSTEM);
            homeSchedule.ringtone = "";
            homeSchedule.notificationTone = "";
            homeSchedule.vibrate = 1;
            ScheduleRecord.save(homeSchedule);
            // The flag is cleared only after both saves, so if the app dies partway, both defaults
            // are created again on the next launch.
            MyApplication.prefs.edit().putBoolean("isFirstTime", false).commit();
        }

        fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new ViewClickListener(activity, 2));

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        d.b_2 actionBarDrawerToggle = new d.b_2(this, drawerLayout,
                toolbar);

        drawerLayout.setDrawerListener(actionBarDrawerToggle);
        // Sync the toggle indicator with the current state of the start drawer
        DrawerLayout toggleDrawer = actionBarDrawerToggle.b;
        // 8388611 is Gravity.START. The toggle shows the open indicator (1.0) when the start
        // drawer is open and the closed one (0.0) otherwise.
        View startDrawer = toggleDrawer.e(8388611);
        if (startDrawer != null ? DrawerLayout.n(startDrawer) : false) {
            actionBarDrawerToggle.d(1.0F);
        } else {
            actionBarDrawerToggle.d(0.0F);
        }
        View currentStartDrawer = toggleDrawer.e(8388611);
        int indicatorDescription = (currentStartDrawer != null ? DrawerLayout.n(currentStartDrawer) : false)
                ? actionBarDrawerToggle.e : actionBarDrawerToggle.d;
        boolean warningShown = actionBarDrawerToggle.f;
        d.a_2 toggleDelegate = actionBarDrawerToggle.a;
        // The warning is logged at most once per toggle, because f is set after it is logged.
        if (!warningShown && !toggleDelegate.d()) {
            Log.w("ActionBarDrawerToggle",
                    "DrawerToggle may not show up because NavigationIcon is not visible. You may need to call actionbar.setDisplayHomeAsUpEnabled(true);");
            actionBarDrawerToggle.f = true;
        }
        toggleDelegate.k(actionBarDrawerToggle.c, indicatorDescription);

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // MyApplication.mainActivity is only set after this fragment replace, so the dialogs below
        // that read it see this activity.
        replaceFragment(new HomeFragment(0), this);
        MyApplication.mainActivity = this;

        NotificationManager n = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ) {
            if ( !n.isNotificationPolicyAccessGranted()) {
                J0.t_2  builder = new J0.t_2(MyApplication.mainActivity);
                d.c_2 alertParams = (d.c_2) builder.f;
                alertParams.g = "App need do not disturb access to work, Please allow!";
                alertParams.n = false;
                OpenSettingsListener allowListener = new OpenSettingsListener(this, 1);
                alertParams.h = "ALLOW";
                alertParams.i = allowListener;
                DialogActionListener noListener = new DialogActionListener(1);
                alertParams.j = "NO";
                alertParams.k = noListener;
                builder.e();
            }
        }
        if (MyApplication.prefs.getBoolean("isRateclicked", false) == false) {
            int count = MyApplication.prefs.getInt("countofratingask", 0);
            // The counter cycles 0→4 and wraps back to 0. The rate dialog appears on the launch
            // that finds 3 stored, so once every five launches, until rating is clicked.
            if (count >= 4) {
                MyApplication.prefs.edit().putInt("countofratingask", 0).commit();
            } else {
                MyApplication.prefs.edit().putInt("countofratingask", count + 1).commit();
                if (count == 3) {
                    AppUtils.showRateDialog(activity);
                }
            }
        }
        // The flag is written before the intro starts, so the intro shows only once even if it is
        // left early.
        if (MyApplication.prefs.getBoolean("firsttime_introshown", false) == false) {
            MyApplication.prefs.edit().putBoolean("firsttime_introshown", true).commit();
            startActivity(new Intent(this, appIntroActivity.class));
        }
        Context mContext = this.getApplicationContext();
        JobScheduler scheduler = (JobScheduler) mContext.getSystemService(JOB_SCHEDULER_SERVICE);
        ComponentName serviceName = new ComponentName(mContext, ScheduleProfileJobService.class);
        // The job has ID 1 and runs every 24 hours (86,400,000 ms). It persists across reboots.
        // Scheduling the same ID again replaces the existing job, so repeated launches don't pile
        // up jobs.
        scheduler.schedule(new JobInfo.Builder(1, serviceName).setPeriodic(86400000).setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY).setPersisted(true).build());

        // Ad-free users skip ads, and the "disable ads" menu entry is hidden for them.
        if (!AppUtils.isAdFree())
            UnityAds.initialize(this.getApplicationContext(), this.unityGameId, this.testMode, this);
        else
            navigationView.getMenu().findItem(R.id.nav_disable_ads).setVisible(false);

        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // API 31+ needs the user's grant to schedule exact alarms. The dialog explains why before
        // the user is sent to settings.
        if (Build.VERSION.SDK_INT >= 31) {
            if (!alarmManager.canScheduleExactAlarms()) {
                J0.t_2 builder = new J0.t_2(MyApplication.mainActivity);
                d.c_2 alertParams = (d.c_2) builder.f;
                alertParams.e = "App require permission";
                alertParams.g = "App require alarm permission to schedule profiles on exact time. \n\nPlease select this app on next screen and enable permission for it.";
                alertParams.c = R.drawable.ic_launcher;
                DialogActionListener yesListener = new DialogActionListener(0);
                alertParams.h = alertParams.a.getText(android.R.string.yes);
                alertParams.i = yesListener;
                d.c_2 negativeParams = (d.c_2) builder.f;
                negativeParams.j = negativeParams.a.getText(android.R.string.no);
                negativeParams.k = null;
                builder.e();
            }
        }

        boolean notificationEnabled;
        // On API 26+, notifications count as enabled only when the app-level switch is on and no
        // channel is set to IMPORTANCE_NONE. One blocked channel is enough to show the prompt.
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
            notificationEnabled = new z.x_2(this).a();
        }

        if (!notificationEnabled) {
            J0.t_2 builder = new J0.t_2(this);
            d.c_2 alertParams = (d.c_2) builder.f;
            alertParams.e = "Allow Push Notification";
            alertParams.g = "Push notification is off,\nEnable push notification for app to see the app notification.";
            alertParams.c = 2131689472;
            OpenSettingsListener yesListener = new OpenSettingsListener(this, 0);
            alertParams.h = alertParams.a.getText(android.R.string.yes);
            alertParams.i = yesListener;
            builder.e();
        }
        this.adContainer = findViewById(R.id.promotion_ad);
        findViewById(R.id.promo_install_button).setOnClickListener(this);
        this.titleText = (TextView) findViewById(R.id.promo_ad_title);
        this.descriptionText = (TextView) findViewById(R.id.promo_description);
        this.iconImage = (ImageView) findViewById(R.id.promo_icon);
        showRandomPromo();
    }

    /**
     * When no ads apply, hides the promo card. Otherwise it fills the card with one of nine
     * entries picked at random. The four arrays are matched by index and must all keep the same
     * length as the nextInt bound of 9.
     */
    public final void showRandomPromo() {
        if (AppUtils.isAdFree()) {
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
        // The package ID is kept in the title's tag so that onClick can open its store page.
        this.titleText.setTag(appBundleIds[promotionIndex]);
        this.descriptionText.setText(appDescriptions[promotionIndex]);
        this.iconImage.setImageDrawable(getResources().getDrawable(iconResourceIds[promotionIndex]));
    }

    @Override
    public final void onBackPressed() {
        // An open start drawer is closed first, and that press goes no further.
        DrawerLayout dl = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (dl != null) {
            View fl = dl.e((int) 8388611);
            if (fl != null ? DrawerLayout.n(fl) : false) {
                dl.c();
                return;
            }
        }
        // The first back press shows an ad, the next one leaves the activity
        if (exitAdShown) {
            super.onBackPressed();
            return;
        }
        exitAdShown = true;
        Intent intent = new Intent(this, AdvertisementActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }


    @Override
    public final void onDestroy() {
        super.onDestroy();

        // The billing connection is ended only if it is still live.
        if (billingClient != null && billingClient.q()) {
            billingClient.b();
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
        SwitchCompat actionView = (SwitchCompat) switchMenuItem.getActionView();
        actionView.setOnClickListener(new ViewClickListener(actionView, 0));
        // The schedules switch defaults to on. When it is off, an indefinite snackbar (-2) warns
        // about it.
        if (MyApplication.prefs.getBoolean("IS_SCHEDULE_ON", true)) {
            actionView.setChecked(true);
        } else {
            actionView.setChecked(false);
            T1.j_2 make = T1.j_2.f(drawerLayout, getString(R.string.schedulesoff_noapproch_warning), -2);
            make.g(getString(2131886308), new SnackbarActionListener(make, 0));
            make.h();
        }

        return true;
    }

    @Override
    public final void onInitializationComplete() {
        AdLoadListener listener = adLoadListener;
        UnityAds.load(adPlacementId, listener);
    }

    @Override
    public final void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message) {}

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();
        switch (id) {
            // The toolbar home button behaves like back: it closes the drawer or goes through the
            // exit-ad path.
            case android.R.id.home:
                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public final void acknowledgePurchase(Purchase purchase) {
        // Acknowledges only purchases that are not in state 4 and have "acknowledged" explicitly
        // false. A missing field counts as already acknowledged.
        if (purchase.c.optInt("purchaseState", 1) != 4 &&
                !purchase.c.optBoolean("acknowledged", true)) {
            // Reads "token" first and falls back to "purchaseToken".
            String purchaseToken = purchase.c.optString("token", purchase.c.optString("purchaseToken"));
            if (purchaseToken == null) {
                throw new IllegalArgumentException("Purchase token must be set");
            }
            J0.a_2 acknowledgePurchaseParams =
                    new J0.a_2();
            acknowledgePurchaseParams.e = purchaseToken;
            PurchaseListener ack = new PurchaseListener(this);
            billingClient.a(acknowledgePurchaseParams, ack);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.promo_install_button) {
            // The tag holds the package ID set in showRandomPromo.
            AppUtils.openPlayStore(this, this.titleText.getTag().toString());
        }
    }

    public final void showInfoDialog(Activity activity) {

        d.g_2 dialog = new J0.t_2(activity).a();
        LayoutInflater inflater = LayoutInflater.from(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_about,
                null);
        TextView dialogText0 = (TextView) view.findViewById(R.id.learn_moreiclible_volume_text);
        TextView dialogText = (TextView) view.findViewById(R.id.text_override);
        dialogText.setPaintFlags(dialogText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG); // Set underline
        dialogText.setOnClickListener(new DialogLinkClickListener(activity, dialog, 2));

        TextView privacy_policy = (TextView) view.findViewById(R.id.privacy_policy);
        privacy_policy.setPaintFlags(privacy_policy.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG); // Set underline
        privacy_policy.setOnClickListener(new DialogLinkClickListener(this, dialog, 0));

        TextView terms_andconditions = (TextView) view.findViewById(R.id.terms_andconditions);
        terms_andconditions.setPaintFlags(terms_andconditions.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG); // Set underline
        terms_andconditions.setOnClickListener(new DialogLinkClickListener(this, dialog, 1));

        dialogText0.setOnClickListener(new ViewClickListener(dialog, 1));

        d.f_2 builder = dialog.j;
        builder.g = view;
        // h = false makes the About dialog non-cancelable, so only its own views close it.
        builder.h = false;
        dialog.show();
    }

}
