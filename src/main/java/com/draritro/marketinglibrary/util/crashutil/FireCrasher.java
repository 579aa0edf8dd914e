/*
 * Offers static crash helpers that read app state through MarketingHelper.mActivity, so that field
 * must be set before the date or version helpers run. install wires one CrashHandler into the
 * activity lifecycle callbacks, FireLooper and the default thread handler, and does nothing when
 * FireLooper.isSafe() already returns true. recover moves a crashed activity out of the way: it
 * restarts the app's only declared activity, or else steps back.
 */
package com.draritro.marketinglibrary.util.crashutil;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.format.DateUtils;
import android.util.Log;

import com.draritro.marketinglibrary.MarketingHelper;

public class FireCrasher {
    /**
     * Formats epoch milliseconds as a numeric date with the year, plus the time, in the device's
     * locale.
     */
    public static String getFormatedDateTime(long dateTime){
        return DateUtils.formatDateTime(MarketingHelper.mActivity, dateTime,
                DateUtils.FORMAT_SHOW_TIME |
                        DateUtils.FORMAT_SHOW_DATE|
                        DateUtils.FORMAT_SHOW_YEAR|
                        DateUtils.FORMAT_NUMERIC_DATE);
    }

    /**
     * Joins at most the first 13 frames (indices 0 to 12) with no separator between them; a
     * 20-frame trace yields frames 0 through 12, and a 5-frame trace yields all five.
     */
    public static String getStackTrace(Throwable e) {
        String sTrace = "";
        for (int i=0; (i<e.getStackTrace().length) && (i<=12); i++){
            sTrace += e.getStackTrace()[i].toString();
        }
        return sTrace;
    }

    public static String getVersionCode() {
        // Stays "0" when the package lookup fails.
        String versionName = "0";
        try {
            String packageName = MarketingHelper.mActivity.getApplicationContext().getPackageName();
            PackageInfo packageInfo = MarketingHelper.mActivity.getPackageManager().getPackageInfo(packageName, 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return versionName;
    }

    /**
     * Same wiring as the two-argument form, but no listener is set on the handler.
     */
    public static void install(Application app){
        if(!FireLooper.isSafe()){
            CrashHandler crashHandler = new CrashHandler();
            app.registerActivityLifecycleCallbacks(crashHandler.getLifecycleCallbacks());
            FireLooper.install();
            FireLooper.setUncaughtExceptionHandler(crashHandler);
            Thread.setDefaultUncaughtExceptionHandler(crashHandler);
        }
    }

    public static void install(Application app, CrashListener crashListener){
        if( !FireLooper.isSafe() ){
            CrashHandler crashHandler = new CrashHandler();
            crashHandler.setCrashListener(crashListener);
            app.registerActivityLifecycleCallbacks(crashHandler.getLifecycleCallbacks());
            FireLooper.install();
            FireLooper.setUncaughtExceptionHandler(crashHandler);
            Thread.setDefaultUncaughtExceptionHandler(crashHandler);
        }
    }

    /**
     * Does nothing for null. If the package declares exactly one activity and it is the current
     * class, that activity is finished and a fresh instance is started; otherwise onBackPressed is
     * called. A failed package lookup is only logged.
     */
    protected static void recover(Activity currActivity){
        if(currActivity == null)
            return;
        try {
            PackageInfo pinfo = currActivity.getPackageManager().getPackageInfo(
                    currActivity.getPackageName(), PackageManager.GET_ACTIVITIES);
            ActivityInfo[] activities = pinfo.activities;

            if(activities.length == 1 && activities[0].name.equals(currActivity.getClass().getName())){
                currActivity.finish();
                Intent intent = new Intent(currActivity, currActivity.getClass());
                currActivity.startActivity(intent);
            } else {
                currActivity.onBackPressed();
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("FireCrasher", e.getMessage());
        }
    }
}
