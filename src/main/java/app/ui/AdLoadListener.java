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

/**
 * Shows a loaded ad only while the activity is resumed and not finishing, and at most once in each
 * 72-second window across the app.
 */
public final class AdLoadListener implements IUnityAdsLoadListener {
    public final scheduleDetailActivity activity;

    public AdLoadListener(scheduleDetailActivity alarmdetailactivity) {
        this.activity = alarmdetailactivity;
    }

    public final void onUnityAdsAdLoaded(String adunitid) {
        scheduleDetailActivity activity1 = this.activity;
        // 72000 ms is 72 seconds after MyApplication.lastActionTime.
        if (!activity1.isFinishing() && activity1.getLifecycle().getCurrentState().compareTo(Lifecycle.State.RESUMED) >= 0 && MyApplication.lastActionTime + 72000L < System.currentTimeMillis()) {
            // The timestamp is set before the dialog appears, so another load inside the window is
            // skipped.
            MyApplication.lastActionTime = System.currentTimeMillis();
            ProgressDialog progressdialog = ProgressDialog.show(activity1, "Advertisement", "Advertisement will be shown only once, Please Wait....", true);
            progressdialog.show();
            // The delayed task runs after 2590 ms and receives the progress dialog.
            new Handler().postDelayed(new TaskRunnable(12,this,progressdialog), 2590L);
        }
    }

    /**
     * A failed load shows nothing.
     */
    public final void onUnityAdsFailedToLoad(String adunitid, UnityAds.UnityAdsLoadError unityadsloaderror, String message) {
    }
}
