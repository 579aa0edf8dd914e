/*
 * Decides on each call whether to show the rating prompt, using counters kept in the default
 * shared preferences. app_launched counts launches, records the first-launch time, and once enough
 * launches have passed calls showRateDialog. showRateDialog reads MarketingHelper's static
 * settings and opens its rating activity, so a MarketingHelper must already have been constructed
 * and its static activity assigned.
 */
package com.draritro.marketinglibrary;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;

public class AppRater {

    private final static int DAYS_UNTIL_PROMPT = 0;//Min number of days
    private final static int LAUNCHES_UNTIL_PROMPT = 6;//Min number of launches
    private final static int LAUNCHES_UNTIL_PROMPT_SECONDTIME = 6;//Min number of launches
    private String KEY_TOTAL_RATING_ASKED = "totalattempts";

    public static void app_launched(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if (prefs.getBoolean("dontshowagain", false)) {
            return;
        }
        // The block runs only while totalattempts is 0 to 4, so at most five prompts are counted.
        // Once the fifth is recorded, launch_count and the first-launch date stop being updated
        // too.
        if (prefs.getInt("totalattempts", 0) <= 4) {
            SharedPreferences.Editor editor = prefs.edit();

            // Increment launch counter
            long launch_count = prefs.getLong("launch_count", 0) + 1;
            editor.putLong("launch_count", launch_count);

            // Get date of first launch
            Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);

            if (date_firstLaunch == 0) {
                date_firstLaunch = System.currentTimeMillis();
                editor.putLong("date_firstlaunch", date_firstLaunch);
            }

            // Wait at least n days before opening
            if (launch_count >= LAUNCHES_UNTIL_PROMPT) {
                // DAYS_UNTIL_PROMPT is 0, so the offset is 0 ms and this only compares the current
                // time with the stored first-launch time.
                if (System.currentTimeMillis() >= date_firstLaunch + (DAYS_UNTIL_PROMPT * 24 * 60 * 60 * 1000)) {
                    if (prefs.getBoolean("isSecondTime", false)) {
                        // When isSecondTime is set, six days must also have passed since the first
                        // launch: 6*24*60*60*1000 = 518,400,000 ms, which stays within int range.
                        if (System.currentTimeMillis() >= date_firstLaunch + (6 * 24 * 60 * 60 * 1000)) {
                            // The attempt counter goes through its own editor and is committed
                            // before the dialog is requested. The outer editor's launch count is
                            // committed afterwards.
                            prefs.edit().putInt("totalattempts", prefs.getInt("totalattempts", 0) + 1).commit();
                            showRateDialog(context, editor);
                        }
                    } else {
                        prefs.edit().putInt("totalattempts", prefs.getInt("totalattempts", 0) + 1).commit();
                        showRateDialog(context, editor);
                    }
                }
            }
            // Saves the new launch count, and the first-launch date when it was just set, whether
            // or not a prompt was shown.
            editor.commit();
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager

                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

        // getActiveNetworkInfo gives null when there is no active network, which counts as
        // unavailable.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();

    }

    public static void showRateDialog(final Context context, final SharedPreferences.Editor editor) {

        // Stops if the user already pressed rate. This reads MarketingHelper's static preferences,
        // which are only assigned by its constructor.
        if (MarketingHelper.mysettings.getBoolean("isRateclicked", false))
            return;

        MarketingHelper.showRatingPopupActivity();
    }

}
