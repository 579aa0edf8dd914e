package com.draritro.volumescheduler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Any network change broadcast triggers a schedule re-queue. The intent's contents are ignored.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(final Context context, final Intent intent) {
        scheduleDetailActivity.scheduleAllAlarms();
    }
}
