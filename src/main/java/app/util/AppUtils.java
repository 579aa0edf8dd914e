package app.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import app.ui.DismissClickListener;
import app.ui.RateClickListener;

import com.draritro.volumescheduler.MainActivity;
import com.draritro.volumescheduler.MyApplication;
import com.draritro.volumescheduler.R;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Helpers shared by the screens: schedule icons stored by index, date and time texts, the unlock
 * check and the store, rate, share and restart actions.
 */
public final class AppUtils {

    /** The schedule icons; a record stores the index of its icon in this list. */
    private static final int[] ICONS = {
            R.drawable.icon_01_big, R.drawable.icon_02_big, R.drawable.icon_03_big, R.drawable.icon_04_big,
            R.drawable.icon_05_big, R.drawable.icon_06_big, R.drawable.icon_07_big, R.drawable.icon_08_big,
            R.drawable.icon_09_big, R.drawable.icon_10_big, R.drawable.icon_11_big, R.drawable.icon_12_big,
            R.drawable.icon_13_big, R.drawable.icon_14_big, R.drawable.icon_15_big, R.drawable.icon_16_big,
            R.drawable.icon_17_big, R.drawable.icon_18_big, R.drawable.icon_19_big, R.drawable.icon_20_big,
            R.drawable.icon_21_big, R.drawable.icon_22_big, R.drawable.icon_23_big, R.drawable.icon_24_big,
            R.drawable.icon_25_big, R.drawable.icon_26_big, R.drawable.icon_27_big, R.drawable.icon_28_big,
            R.drawable.icon_29_big, R.drawable.icon_30_big, R.drawable.icon_31_big, R.drawable.icon_32_big,
            R.drawable.icon_33_big, R.drawable.icon_34_big, R.drawable.icon_35_big, R.drawable.icon_36_big,
            R.drawable.icon_37_big, R.drawable.icon_38_big, R.drawable.icon_39_big, R.drawable.icon_40_big,
            R.drawable.icon_41_big, R.drawable.icon_42_big, R.drawable.icon_43_big, R.drawable.icon_44_big};

    private AppUtils() {
    }

    /** The stored index of an icon drawable; an unknown drawable gives the default icon's index. */
    public static int iconId(int drawableRes) {
        for (int i = 0; i < ICONS.length; i++) {
            // The first matching position is returned.
            if (ICONS[i] == drawableRes) return i;
        }
        // The recursion ends only because icon_11_big is in ICONS, at index 10. Removing it from
        // the array would recurse until StackOverflowError.
        return iconId(R.drawable.icon_11_big);
    }

    /** The icon drawable of a stored index; an index out of range gives the default icon. */
    public static int getIconResource(int index) {
        // For example, -1 or 44 both give icon_11_big.
        return index >= 0 && index < ICONS.length ? ICONS[index] : R.drawable.icon_11_big;
    }

    public static String formatTime(int hour, int minute) {
        // formatTime(7, 5) gives "07:05". The digits follow the default locale's.
        return String.format(Locale.getDefault(), "%02d:%02d", hour, minute);
    }

    /** month is zero-based, as in Calendar. */
    public static String formatDate(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        // clear drops the current time of day, so only year, month and day are set. Calendar is
        // lenient, so month 12 rolls into January of the next year.
        calendar.clear();
        calendar.set(year, month, day);
        return DateFormat.getDateInstance(DateFormat.MEDIUM).format(calendar.getTime());
    }

    public static String formatDateTime(long millis) {
        // Uses the default locale and time zone.
        return DateFormat.getDateTimeInstance().format(new Date(millis));
    }

    /** True once the unlock purchase is recorded (pref "isappunlocked"): no ads, pro features open. */
    public static boolean isAppUnlocked() {
        // Before any unlock is recorded the pref is absent, and the default false applies.
        return MyApplication.prefs.getBoolean("isappunlocked", false);
    }

    /** The app's version name (from the manifest), "0" if the package cannot be read. */
    public static String getVersionName(Context context) {
        try {
            // versionName may be null when the manifest sets none.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "0";
        }
    }

    /** Opens the store page of a package, in the store app or else in the browser. */
    public static void openPlayStore(Activity activity, String packageName) {
        try {
            // The market scheme needs a store app. Without one, ActivityNotFoundException leads to
            // the web page.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    public static void openRatePage(Activity activity) {
        openPlayStore(activity, activity.getPackageName());
    }

    public static void shareApp(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        // The text is share_app_text, a space, then the store link for this package.
        intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.share_app_text)
                + " https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share_app_title)));
    }

    /** Starts the main screen again in a new task, so that a changed theme or unlock applies. */
    public static void restartApp(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        // CLEAR_TASK with NEW_TASK removes the old task's activities, so no screen built before
        // the change stays on the back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    /** Asks for a rating: rate opens the store page, later asks again on a later launch, never stops asking. */
    public static AlertDialog showRateDialog(Activity activity) {
        return new AlertDialog.Builder(activity)
                .setTitle(R.string.rate_dialog_title)
                .setMessage(R.string.rate_dialog_message)
                .setPositiveButton(R.string.rate_dialog_rate, new RateClickListener(activity, 0))
                .setNeutralButton(R.string.rate_dialog_later, new DismissClickListener(2))
                .setNegativeButton(R.string.rate_dialog_never, new DismissClickListener(3))
                .show();
    }
}
