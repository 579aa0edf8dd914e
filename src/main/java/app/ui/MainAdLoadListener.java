/*
 * Reacts to a loaded ad on the main screen by showing a wait dialog and scheduling a TaskRunnable
 * with code 10 to follow it. This happens only when the activity is resumed and enough time has
 * passed since the last recorded action. Load failures are ignored.
 */
package app.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Handler;

import com.draritro.volumescheduler.MainActivity;
import com.draritro.volumescheduler.MyApplication;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.UnityAds;

import app.dialog.TaskRunnable;

/** The main screen's ad: a loaded ad is shown while the screen is resumed (DetailAdLoadListener serves the detail screen). */
public final class MainAdLoadListener implements IUnityAdsLoadListener {
    public final MainActivity activity;

    public MainAdLoadListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onUnityAdsAdLoaded(String placementId) {
        if (!activity.isFinishing()) {
            // RESUMED is the highest lifecycle state, so this passes only while the activity is in
            // the foreground.
            if (activity.getLifecycle().getCurrentState().compareTo(androidx.lifecycle.Lifecycle.State.RESUMED) >= 0) {
                // at least 72 seconds must have passed since lastActionTime
                if (MyApplication.lastActionTime + 72000L < System.currentTimeMillis()) {
                    // Example: with lastActionTime at 100000 ms, a load at 150000 ms is skipped
                    // because 172000 is not below it; a load at 180000 ms shows this
                    // indeterminate, non-cancelable dialog.
                    Dialog dialog = ProgressDialog.show(activity, "Advertisement", "Advertisement will be shown only once, Please Wait....", true);
                    dialog.show();
                    // The Handler uses the calling thread's looper; after 2690 ms the runnable
                    // receives this listener and the dialog.
                    new Handler().postDelayed(new TaskRunnable(10, this, dialog), 2690);
                    return;
                }
                return;
            }
            return;
        }
    }

    @Override
    public final void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
    }
}
