/*
 * Entry points the host app uses to open the library's screens, Play Store pages, email and share
 * choosers, and to upload crash reports. Two static fields are shared: mysettings, which the
 * constructor assigns and AppRater also reads, and mActivity, which static methods use to start
 * activities and which has to be assigned from outside this class. Instance methods start
 * activities through the constructor's context. Constructing a helper starts DBManageService and
 * recomputes isMarketingDatabaseInitialized from the local app count, and showBhanuFamilyActivity
 * later branches on that flag. Preference counters decide when the rating and invite prompts
 * appear.
 */
package com.draritro.marketinglibrary;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.Toast;

import com.draritro.marketinglibrary.activity.BannerScrollActivity;
import com.draritro.marketinglibrary.activity.BhanuFamilyActivity;
import com.draritro.marketinglibrary.activity.InviteFriendsActivity;
import com.draritro.marketinglibrary.activity.ListAdsActivity;
import com.draritro.marketinglibrary.activity.ManagerActivity;
import com.draritro.marketinglibrary.activity.MarketingActivity;
import com.draritro.marketinglibrary.activity.RatingPopupActivity;
import com.draritro.marketinglibrary.activity.ViewPagerAdsActivity;
import com.draritro.marketinglibrary.activity.aboutAppActivity;
import com.draritro.marketinglibrary.data.AppCrashReports;
import com.draritro.marketinglibrary.data.AppMaster;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.util.List;
import java.util.Random;

public class MarketingHelper {

    /**
     * This class never assigns mActivity, yet the static launchers and the invite prompts call
     * startActivity on it.
     */
    public static Activity mActivity;
    Context mContext;
    String mPackageName = "";
    public static boolean isExitClicked = false;
    public static SharedPreferences mysettings;


    /**
     * Every construction replaces the static mysettings and starts DBManageService again.
     */
    public MarketingHelper(Context context, SharedPreferences preferences) {
        this.mContext = context;
        mPackageName = this.mContext.getPackageName();
        mysettings = preferences;
        runServiceToUpdateCheck();

        // currentPackageName is written only while the database is not yet marked initialized.
        if (!mysettings.getBoolean("isMarketingDatabaseInitialized", false)) {
            mysettings.edit().putString("currentPackageName", this.mContext.getPackageName()).commit();
        }

        // The flag is recomputed from the local store, overwriting what the service may have set.
        // Example: with 0 stored apps it becomes false, and showBhanuFamilyActivity falls back to
        // the store search.
        if (AppMaster.getAllBhanuAppsCount(this.mContext) == 0) {
            mysettings.edit().putBoolean("isMarketingDatabaseInitialized", false).commit();
        } else {
            mysettings.edit().putBoolean("isMarketingDatabaseInitialized", true).commit();
        }
    }

    public static void showAboutActivity() {
        Intent intentAbout = new Intent(mActivity, aboutAppActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is set on every launch intent here, so the same code also works
        // from a non-activity context.
        intentAbout.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mActivity.startActivity(intentAbout);
    }


    public static void askForRating() {
        AppRater.app_launched(mActivity);
    }

    public static void showBhanuFamilyActivity() {


        // When local app data exists, the in-app family screen opens; otherwise the user is sent
        // to the store's publisher search.
        if (mysettings.getBoolean("isMarketingDatabaseInitialized", false)) {
            Intent intentBhanu = new Intent(mActivity, BhanuFamilyActivity.class);
            intentBhanu.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mActivity.startActivity(intentBhanu);
        } else {
            launchMarketForMoreApps();
        }
    }

    public static void showRatingPopupActivity() {
        Intent intentRating = new Intent(mActivity, RatingPopupActivity.class);
        intentRating.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mActivity.startActivity(intentRating);
    }

    public static void launchMarketForMoreApps() {


        // The market: scheme opens the store app's publisher search. If no app handles it,
        // startActivity throws ActivityNotFoundException and a toast is shown.
        Uri uri = Uri.parse("market://search?q=pub:Sample Developer");

        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        goToMarket.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            mActivity.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(mActivity, mActivity.getString(R.string.txt_MarketNA), Toast.LENGTH_LONG).show();
        }

    }

    public static void sendSuggestion() {
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        // The message/rfc822 type limits the chooser to mail apps. EXTRA_EMAIL needs a String
        // array even for one recipient.
        emailIntent.setType("message/rfc822");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, mActivity.getString(R.string.txt_EmailSubject) + " " + mActivity.getString(R.string.app_name));
        emailIntent.putExtra(Intent.EXTRA_TEXT, mActivity.getString(R.string.txt_EmailBody) + ":  ");
        emailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            mActivity.startActivity(Intent.createChooser(emailIntent, mActivity.getString(R.string.txt_SendMail)));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(mActivity, mActivity.getString(R.string.txt_EMailNA),
                    Toast.LENGTH_SHORT).show();
        }
    }


    public static void createCrashReport(AppCrashReports crashReports, String packageName) {
        // Builds the same underscore package id and "bhanuapps/apps/<id>" path as DBManageService,
        // with reports going under "crashreports".
        String strPackageNameId = packageName.replace(".", "_");
        FirebaseDatabase database = FirebaseDatabase.getInstance();
        DatabaseReference bhanuappsRef = database.getReference("bhanuapps");
        DatabaseReference crashRef = bhanuappsRef.child("apps").child(strPackageNameId).child("crashreports");
        crashReports.createCrashMain(crashReports, crashRef);
    }

    public static boolean isPackageInstalled(String packageName, Context context) {
        PackageManager packageManager = context.getPackageManager();
        // getLaunchIntentForPackage returns null when the package is missing or has no launcher
        // activity. A non-null intent is then checked to resolve to at least one activity.
        Intent appStartIntent = packageManager.getLaunchIntentForPackage(packageName);
        if (null != appStartIntent) {
            List<ResolveInfo> resolveInfo = packageManager.queryIntentActivities(appStartIntent, PackageManager.MATCH_DEFAULT_ONLY);
            return resolveInfo.size() > 0;
        }
        return false;
    }

    public static void launchMarket() {
        // Opens the store page of the host app itself, using mActivity's package name.
        Uri uri = Uri.parse("market://details?id=" + mActivity.getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        goToMarket.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            mActivity.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(mActivity, mActivity.getString(R.string.txt_MarketNA),
                    Toast.LENGTH_LONG).show();
        }

    }


    public void ShowFullScreenAds() {
        Intent intentAds = new Intent(mContext, MarketingActivity.class);
        intentAds.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intentAds);
    }


    public AppMaster getPromotedRandomApp() {
        // Picking the app is left to AppMaster.getSinglePromotedApp.
        return AppMaster.getSinglePromotedApp(mContext);
    }


    public void showInviteFriendsActivity() {
        Intent intentInvite = new Intent(mContext, InviteFriendsActivity.class);
        intentInvite.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intentInvite);
    }

    public void showAllAppsListActivity() {
        Intent intentMarketing = new Intent(mContext, ListAdsActivity.class);
        intentMarketing.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intentMarketing);
    }

    public void showMainActivity() {
        Intent intentMain = new Intent(mContext, ManagerActivity.class);
        intentMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intentMain);
    }


    public void launchMarketForAD(String packageName) {
        Uri uri = Uri.parse("market://details?id=" + packageName);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        goToMarket.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            mContext.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(mContext, mContext.getString(R.string.txt_MarketNA),
                    Toast.LENGTH_LONG).show();
        }

    }

    public List<AppMaster> getRandomApps() {
        List<AppMaster> appList = AppMaster.getAllPromotedApps(mContext);
        return appList;
    }

    public void runServiceToUpdateCheck() {
        Intent serviceIntent = new Intent(mContext, DBManageService.class);
        // Each call starts the service again, and every start triggers a fresh configuration read.
        mContext.startService(serviceIntent);
    }

    public void shareByIntent() {

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, mContext.getString(R.string.app_name));
        // The shared text is the Play Store details address followed by this app's package name.
        shareIntent.putExtra(Intent.EXTRA_TEXT,
                "https://play.google.com/store/apps/details?id=" + mContext.getPackageName());
        // Subject and chooser title come from mContext, but the chooser is started through the
        // static mActivity.
        mActivity.startActivity(Intent.createChooser(shareIntent, mContext.getString(R.string.txt_Sharevia)));

    }

    public boolean isAdsInserted() {
        // The check runs only until "adsinserted" has been stored as true; after that, the
        // promoted-app list is not queried again.
        if (!mysettings.getBoolean("adsinserted", false)) {
            List<AppMaster> appList = AppMaster.getAllPromotedApps(mContext);
            if (appList.size() > 0) {
                mysettings.edit().putBoolean("adsinserted", true).commit();
            } else {
                mysettings.edit().putBoolean("adsinserted", false).commit();
            }
        }
        return false;
    }


    public void showRandomAds() {
        // Nothing is shown when no apps are stored locally.
        if (AppMaster.getAllBhanuAppsCount(mContext) == 0) {
            return;
        }
        Intent intentRandom = null;
        int count = 20;
        // nextInt(20) gives 0 to 19. Counting the cases: MarketingActivity gets 7 of 20 values (1,
        // 16 and 6 to 10 through default), ListAdsActivity 4, and ViewPagerAdsActivity,
        // BhanuFamilyActivity and BannerScrollActivity 3 each.
        int num = new Random().nextInt(count);
        switch (num) {
            case (1):
                intentRandom = new Intent(mContext, MarketingActivity.class);
                break;
            case (2):
                intentRandom = new Intent(mContext, ListAdsActivity.class);
                break;
            case (3):
                intentRandom = new Intent(mContext, ViewPagerAdsActivity.class);
                break;
            case (4):
                intentRandom = new Intent(mContext, BhanuFamilyActivity.class);
                break;
            case (5):
                intentRandom = new Intent(mContext, BannerScrollActivity.class);
                break;
            case (14):
                intentRandom = new Intent(mContext, BhanuFamilyActivity.class);
                break;
            case (15):
                intentRandom = new Intent(mContext, BannerScrollActivity.class);
                break;
            case (16):
                intentRandom = new Intent(mContext, MarketingActivity.class);
                break;
            case (17):
                intentRandom = new Intent(mContext, ListAdsActivity.class);
                break;
            case (18):
                intentRandom = new Intent(mContext, ViewPagerAdsActivity.class);
                break;
            case (19):
                intentRandom = new Intent(mContext, BhanuFamilyActivity.class);
                break;
            case (11):
                intentRandom = new Intent(mContext, ListAdsActivity.class);
                break;
            case (0):
                intentRandom = new Intent(mContext, BannerScrollActivity.class);
                break;
            case (12):
                intentRandom = new Intent(mContext, ListAdsActivity.class);
                break;
            case (13):
                intentRandom = new Intent(mContext, ViewPagerAdsActivity.class);
                break;
            // The values 6 to 10 have no case of their own and land here.
            default:
                intentRandom = new Intent(mContext, MarketingActivity.class);
                break;

        }

        intentRandom.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intentRandom);
    }

    public void askForInviteFirstTime() {
        if (!mysettings.getBoolean("firsttimeasked", false)) {
            // The check uses the value read before the increment, so the invite opens on the 11th
            // call, when the stored count was 10.
            int countofinviteaskfirsttime = mysettings.getInt("countofinviteaskfirsttime", 0);
            mysettings.edit().putInt("countofinviteaskfirsttime", countofinviteaskfirsttime + 1).commit();
            if (countofinviteaskfirsttime == 10) {
                Intent intentInvite = new Intent(mActivity, InviteFriendsActivity.class);
                intentInvite.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mActivity.startActivity(intentInvite);
                // Setting firsttimeasked stops this counter for good.
                mysettings.edit().putBoolean("firsttimeasked", true).commit();
            }
        }
    }


    public void askForInvite() {
        int countofinviteask = mysettings.getInt("countofinviteask", 0);
        // The counter cycles 0 to 16: the call that reads 15 stores 16 and shows the invite, and
        // the next call resets it to 0 without showing. So the invite appears on calls 16, 33, 50
        // and so on, every 17 calls.
        if (countofinviteask >= 16) {
            mysettings.edit().putInt("countofinviteask", 0).commit();
        } else {
            mysettings.edit().putInt("countofinviteask", countofinviteask + 1).commit();
            if (countofinviteask == 15) {
                Intent intentInvite = new Intent(mActivity, InviteFriendsActivity.class);
                intentInvite.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mActivity.startActivity(intentInvite);
            }
        }
    }

    public static void launchURL(String url) {

        // The URL is parsed as given, and the system chooses the app that views it.
        Intent urlIntent = new Intent(Intent.ACTION_VIEW);
        urlIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        urlIntent.setData(Uri.parse(url));
        mActivity.startActivity(urlIntent);

    }

}
