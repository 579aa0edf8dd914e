/*
 * Builds and posts one notification for a ScheduleRecord. The builder gets a scaled large icon,
 * the schedule name as title and big text, an optional tone, vibration and lights, and a timestamp
 * summary. Tapping opens MainActivity with its parent stack, and three action buttons start
 * notificationActionService. If the screen is off, it is woken for up to 10 seconds. The
 * notification is then posted under schedule.id, so a later one for the same schedule replaces the
 * earlier one.
 */
package com.draritro.volumescheduler;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.os.PowerManager;
import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;
import android.text.format.DateFormat;
import android.util.Log;

import app.data.ScheduleRecord;
import app.util.AppUtils;

import java.util.Date;

public class NotificationHelper {
	public static void createNotification(Context context, ScheduleRecord schedule) {
		 // Numbered log lines under the tag notre2 show how far the build got.
		 Log.e("notre2", "step 1");
		Bitmap icon = BitmapFactory.decodeResource(context.getResources(), AppUtils.getIconResource(schedule.bigIcon));
		// Scales the icon to the platform's large-icon width and height, without filtering.
		Bitmap largeIcon=Bitmap.createScaledBitmap(icon, (int)context.getResources().getDimension(android.R.dimen.notification_large_icon_width), (int)context.getResources().getDimension(android.R.dimen.notification_large_icon_height), false);

		 Log.e("notre2", "step 2");
        // On platforms with notification channels, a channel with this id must already exist or
        // the notification is not shown.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "com.draritro.volumescheduler.timer")
                                                    .setContentTitle(schedule.name)
                                                    .setLargeIcon(largeIcon);

        builder.setAutoCancel(true);
    	builder.setOngoing(false);
        // set the notification tone 
   	 Log.e("notre2", "step 3");
       // The tone is on by default when the preference is unset, and a failure while setting it is
       // ignored.
       if(MyApplication.prefs.getBoolean("playnotificationtone", true)){
       		try{
       			builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
       		}catch(Exception e){}
       	}
       	//set the vibration and lights
           if(schedule.vibrateOnApply==1){
        	   // The pattern waits 1000 ms and then vibrates for 1000 ms; the red light blinks
        	   // 3000 ms on and 3000 ms off.
        	   builder.setVibrate(new long[] {1000, 1000 });
			    builder.setLights(Color.RED, 3000, 3000);
           }
         
          
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
         Log.e("notre2", "step 4");
        bigTextStyle.bigText(schedule.name);
        bigTextStyle.setBigContentTitle(schedule.name);
        // kk gives hours from 1 to 24, so a time five minutes past midnight shows as 24:05.
        bigTextStyle.setSummaryText(DateFormat.format("yyyy-MM-dd kk:mm", new Date()));
        

        builder.setStyle(bigTextStyle);

        Log.e("notre2", "step 5");
        		//Get the intent
    	Intent intent = new Intent(context, MainActivity.class);
		// A per-schedule action makes each schedule's intent distinct (id 7 gives "noteaction~7"),
		// so FLAG_UPDATE_CURRENT with request code 0 does not overwrite another schedule's pending
		// intent.
		intent.setAction("noteaction~"+String.valueOf(schedule.id));
		intent.putExtra("recordid", schedule.id);
		 // An existing MainActivity on top of the stack is reused and receives the intent through
		 // onNewIntent instead of a new instance being created.
		 intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// Pending intent from the intent
		TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(MainActivity.class);
        stackBuilder.addNextIntent(intent);
        PendingIntent pendingIntent =
                stackBuilder.getPendingIntent(
                        0,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
                );
        builder.setContentIntent(pendingIntent);
        builder.setSmallIcon(R.drawable.icn_small_icon);
        Log.e("notre2", "step 6");

         // set the action receiver
        Intent actionIntent =new Intent(context,notificationActionService.class);
        actionIntent.setAction("action_snooze");
        actionIntent.putExtra("recordid", schedule.id);
        // All three actions share one Intent object and one request code. Each getService call
        // captures the intent as it is at that moment, and the differing actions keep the three
        // pending intents apart.
        PendingIntent snoozeIntent = PendingIntent.getService(context.getApplicationContext(), schedule.id,
                actionIntent,PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		 builder.addAction(R.drawable.icn_snooze, context.getString(R.string.txt_snooze), snoozeIntent);

         actionIntent.setAction("action_rollback");
        actionIntent.putExtra("recordid", schedule.id);
        PendingIntent rollbackIntent = PendingIntent.getService(context, schedule.id,
                actionIntent,PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        builder.addAction(R.drawable.icn_rollback, context.getString(R.string.txt_open), rollbackIntent);
        actionIntent.setAction("action_open");
        actionIntent.putExtra("recordid", schedule.id);
        PendingIntent openIntent = PendingIntent.getService(context, schedule.id,
                actionIntent,PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		builder.addAction(R.drawable.icn_open, context.getString(R.string.txt_setting), openIntent);
		Notification notification=builder.build();

		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

		Log.e("notre2", "step 7");
		// check if screen is off, turn on for 10 seconds
		try{
			PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
			if (!powerManager.isScreenOn()) {
                // The timed acquire releases the lock by itself after 10 000 ms, and
                // ON_AFTER_RELEASE keeps the screen on a little longer. Any failure here is
                // ignored, so the notification is still posted.
                int flags = PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE;
				PowerManager.WakeLock lock = powerManager.newWakeLock(flags, context.getString(R.string.app_subtitle));
				lock.acquire(10*1000);
			}
		}
		catch(Exception e){}

		Log.e("notre2", "step 8");
		//Send the notification
		notificationManager.notify(schedule.id, notification);
		Log.e("notre2", "step 9");

	}

}
