/*
 * Sets up shared state when the process starts. The application context and the default
 * SharedPreferences go into static fields that activities, receivers and services read, and on API
 * 26 and above the app's notification channel is created. All statics stay null until onCreate
 * runs.
 */
package com.draritro.volumescheduler;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;

import app.util.AppUtils;

import com.draritro.marketinglibrary.MarketingHelper;

public class MyApplication extends Application {
    /**
     * Assigned by MainActivity.onCreate to the most recently created instance.
     */
    public static MainActivity mainActivity;
    public static Context appContext;
    public static long lastActionTime;

    public static SharedPreferences prefs;
    // the marketing library's helper, read by the older-version screens; MainActivity creates it
    public static MarketingHelper mHelper;

    @Override
    public final void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("com.draritro.volumescheduler.timer",
                    getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
            // Creating a channel whose id already exists does not change the importance the user
            // has set for it.
            getSystemService(NotificationManager.class).createNotificationChannel(notificationChannel);
        }
        // Assigned after appContext and prefs, so each alias refers to the same object as its
        // counterpart.
        mContext = appContext;
        mysettings = prefs;
    }

    /** The older-version screens' names for appContext, prefs and the unlock check. */
    public static Context mContext;
    public static SharedPreferences mysettings;

    public static boolean isUnlocked() {
        return AppUtils.isAppUnlocked();
    }
}
