/*
 * Reacts to a Unity Ads load on the schedule detail screen by showing a progress dialog that
 * cannot be cancelled and, after a delay, handing that dialog to a TaskRunnable. It acts only
 * while the activity is resumed and not finishing.
 */
package app.ui;

import android.app.ProgressDialog;
import android.os.Handler;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

import app.dialog.TaskRunnable;
import com.draritro.volumescheduler.MyApplication;
import com.draritro.volumescheduler.scheduleDetailActivity;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.UnityAds;

public final class DetailAdLoadListener implements IUnityAdsLoadListener {
    public final scheduleDetailActivity activity;

    public DetailAdLoadListener(scheduleDetailActivity activity) {
        this.activity = activity;
    }

    public final void onUnityAdsAdLoaded(String placementId) {
        // Shows at most once per 72000 ms (72 seconds) after MyApplication.lastActionTime, a
        // static field other screens can read and write; a load that arrives while paused or
        // finishing is dropped.
        if (!activity.isFinishing() && activity.getLifecycle().getCurrentState().compareTo(Lifecycle.State.RESUMED) >= 0 && MyApplication.lastActionTime + 72000L < System.currentTimeMillis()) {
            MyApplication.lastActionTime = System.currentTimeMillis();
            ProgressDialog progressDialog = ProgressDialog.show(activity, "Advertisement", "Advertisement will be shown only once, Please Wait....", true);
            progressDialog.show();
            // TaskRunnable gets mode 12, this listener and the dialog, and runs 2590 ms later on
            // the looper of the thread that created this Handler.
            new Handler().postDelayed(new TaskRunnable(12,this,progressDialog), 2590L);
        }
    }

    /**
     * Load failures are ignored, so nothing is shown.
     */
    public final void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
    }
}
