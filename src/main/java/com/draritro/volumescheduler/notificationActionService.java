/*
 * Applies a stored volume schedule to the device and sets up the alarms that trigger schedules.
 * onStartCommand puts the service in the foreground on Android O and later and loads the default
 * shared preferences into prefs. It then hands the start intent to a TaskRunnable on a new thread.
 * applyProfile either opens AskToApplyActivity and stops, or sets six stream volumes, the ringer
 * mode, the ringtone and the notification sound, then logs a history row and saves the active
 * schedule id. The static helpers schedule broadcasts to ServiceCallReceiver, per record or
 * hourly, and resolve or insert audio files in MediaStore.
 */
package com.draritro.volumescheduler;

import app.dialog.TaskRunnable;

import android.content.pm.ServiceInfo;

import androidx.core.app.NotificationCompat;

import app.data.ScheduleRecord;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.format.DateUtils;
import android.util.Log;

import com.draritro.volumescheduler.Data.AppContentProvider;

import java.io.File;

public class notificationActionService extends Service {
    public final int notificationId = 171;
    /**
     * Set to true on each start command and to false in onDestroy.
     */
    public boolean running = true;

    /**
     * Assigned only in onStartCommand, so it is null until the first start command; applyProfile
     * reads it when vibrateOnApply is 1.
     */
    public SharedPreferences prefs;

    public notificationActionService() {
    }

    /**
     * Makes the schedule's stored URI the default ringtone for TYPE_RINGTONE, or the default
     * notification sound for any other type. If RingtoneManager resolves the URI to a Ringtone,
     * that URI is set directly. Otherwise the URI's path goes to insertAndSetRingtone, which
     * registers the file in MediaStore and sets the new content URI instead.
     */
    public static void setRingtoneFromProfile(int ringtoneType, Context context, ScheduleRecord schedule) {
        if (ringtoneType == RingtoneManager.TYPE_RINGTONE) {
            Uri ringtoneUri = Uri.parse(schedule.ringtoneUri);
            Ringtone ringtone = RingtoneManager.getRingtone(context, ringtoneUri);
            if (ringtone != null) {
                RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE, ringtoneUri);
            } else {
                insertAndSetRingtone(context, ringtoneUri.getPath(), true);
            }
        } else {
            Uri soundUri = Uri.parse(schedule.notificationSoundUri);
            Ringtone ringtone = RingtoneManager.getRingtone(context, soundUri);
            if (ringtone != null) {
                RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_NOTIFICATION, soundUri);
            } else {
                insertAndSetRingtone(context, soundUri.getPath(), false);
            }
        }
    }

    /**
     * Resolves a content URI to a file path by reading the DATA column of the first row. If the
     * query returns null or no rows, it falls back to the URI's own path part. The cursor is
     * closed on both branches. applyProfile calls this inside a try, so a failed lookup there is
     * treated as an error rather than ending the call.
     */
    public static String getPathFromUri(Uri contentUri, ContentResolver contentResolver) {
        String result = contentUri.getPath();
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = contentResolver.query(contentUri, projection, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            int dataColumn = cursor.getColumnIndex(projection[0]);
            result = cursor.getString(dataColumn);

        }
        if (cursor != null) {
            cursor.close();
        }
        return result;
    }

    /**
     * Uses recordId as the PendingIntent request code, so each record has one alarm slot.
     * Cancelling first and then setting replaces any earlier alarm for the same record and action.
     */
    public static void scheduleProfileAlarm(Context context, int recordId, Long triggerAtMillis, String action) {
        Log.e("xtag", "Note: " + recordId);
        Log.e("xtag", DateUtils.formatDateTime(MyApplication.appContext, triggerAtMillis,
                DateUtils.FORMAT_NUMERIC_DATE | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME));
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(ALARM_SERVICE);
        Intent intent = new Intent(context, ServiceCallReceiver.class);

        intent.setAction(action);
        // The receiver needs this extra to know which schedule fired; profileDialogActivity reads
        // the same "recordid" key.
        intent.putExtra("recordid", recordId);

        Log.e("xtag", "step2");
        // FLAG_UPDATE_CURRENT lets this intent's extras replace those of a matching existing
        // PendingIntent. Android 12 and later require an explicit mutability flag such as
        // FLAG_IMMUTABLE.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        PendingIntent alarmIntent = PendingIntent.getBroadcast(context, recordId, intent, flags);

        alarmManager.cancel(alarmIntent);
        Log.e("xtag", "step3");
        // From Android 12 (S), setExact needs exact-alarm permission. Without it, the code falls
        // back to an inexact set, which the system may deliver late.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (!alarmManager.canScheduleExactAlarms()) {
                alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAtMillis.longValue(), alarmIntent);
            } else
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, triggerAtMillis.longValue(), alarmIntent);
        } else {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, triggerAtMillis.longValue(), alarmIntent);
        }
        Log.e("xtag", "step4");
    }

    /**
     * Registers one repeating broadcast to ServiceCallReceiver with a fixed request code of 222,
     * so each call cancels and replaces the previous one. The action string differs from the
     * schedule alarms, so the resulting PendingIntent does not match theirs.
     */
    public static void scheduleBootAlarm(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(ALARM_SERVICE);
        Intent intent = new Intent(context, ServiceCallReceiver.class);
        intent.setAction("action_execute_boot_completed");
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        PendingIntent alarmIntent = PendingIntent.getBroadcast(context, 222, intent, flags);

        alarmManager.cancel(alarmIntent);
        // A start time one millisecond in the past makes the first delivery due at once; later
        // deliveries repeat every INTERVAL_HOUR (one hour).
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() - 1, AlarmManager.INTERVAL_HOUR, alarmIntent);
    }


    /**
     * Inserts the file at path into MediaStore as an audio row and makes the returned content URI
     * the default for the chosen type. IS_RINGTONE and IS_NOTIFICATION are always opposite. Title,
     * size, artist and duration are fixed values, not read from the file.
     */
    public static void insertAndSetRingtone(Context context, String path, boolean setAsRingtone) {
        File file = new File(path);
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        values.put(MediaStore.MediaColumns.TITLE, "test");
        values.put(MediaStore.MediaColumns.SIZE, 215454);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
        values.put(MediaStore.Audio.Media.ARTIST, "artist");
        values.put(MediaStore.Audio.Media.DURATION, 230);
        values.put(MediaStore.Audio.Media.IS_RINGTONE, setAsRingtone);
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, !setAsRingtone);
        values.put(MediaStore.Audio.Media.IS_ALARM, false);
        values.put(MediaStore.Audio.Media.IS_MUSIC, false);

//Insert it into the database
        Uri uri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
        Uri newUri = context.getContentResolver().insert(uri, values);

        if (setAsRingtone) {
            RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE, newUri);
        } else
            RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_NOTIFICATION, newUri);
    }

    /**
     * Applies one schedule. It vibrates only when vibrateOnApply is 1 and the "shownotification"
     * preference (default true) is false. With askToApply set to 1, it only opens the confirmation
     * activity and returns, so volumes, tones and history are left unchanged. A ringer mode other
     * than 1, 2 or 3 leaves the current mode unchanged.
     */
    public final void applyProfile(ScheduleRecord schedule) {
        if (schedule.vibrateOnApply == 1) {
            if (!prefs.getBoolean("shownotification", true)) {
                Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                // Vibrate for 1300 milliseconds
                vibrator.vibrate(1300);
            }
        }
        if (schedule.askToApply == 1) {
            Intent startIntent = new Intent(getApplicationContext(), AskToApplyActivity.class);
            // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a service
            // context, not from an activity.
            startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle extras = new Bundle();
            extras.putInt("recordid", schedule.id);
            startIntent.putExtras(extras);
            startActivity(startIntent);
            return;
        }

        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Flag 0 changes each volume without showing UI or playing a sound. Stored levels are
        // passed as they are; the dialog limits them by each stream's maximum when editing.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, schedule.mediaVolume, 0);
        audioManager.setStreamVolume(AudioManager.STREAM_ALARM, schedule.alarmVolume, 0);
        audioManager.setStreamVolume(AudioManager.STREAM_RING, schedule.phoneVolume, 0);
        audioManager.setStreamVolume(AudioManager.STREAM_SYSTEM, schedule.systemVolume, 0);
        audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, schedule.voiceCallVolume, 0);
        audioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION, schedule.notificationVolume, 0);
        // stored ringer mode: 1 = normal, 2 = silent, 3 = vibrate
        if (schedule.ringerMode == 1) {
            audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        } else if (schedule.ringerMode == 2) {
            audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        } else if (schedule.ringerMode == 3) {
            audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        }

        // The ringtone changes only when the stored URI is non-empty and leads to an existing
        // file. A content URI is first turned into a path through getPathFromUri; any other string
        // is used as the path directly. If the lookup throws, error is set and the change is
        // skipped.
        if (!schedule.ringtoneUri.isEmpty()) {
            String tonePath = schedule.ringtoneUri;
            String error = "";
            Uri uri = Uri.parse(tonePath);
            if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
                try {
                    tonePath = getPathFromUri(uri, getContentResolver());
                } catch (Exception e) {
                    error = String.valueOf(e.getMessage());
                }
            }
            // A thrown exception counts as an error even when its message is null.
            if (error.length() == 0) //no error
            {
                File tone = new File(tonePath);
                if (tone.exists()) {
                    // setRingtoneFromProfile parses the stored URI again rather than using
                    // tonePath, so the existence check here only decides whether a change happens.
                    setRingtoneFromProfile(RingtoneManager.TYPE_RINGTONE, getApplicationContext(), schedule);
                }
            }
        }

        // Same steps as for the ringtone, applied to the notification sound.
        if (!schedule.notificationSoundUri.isEmpty()) {
            String tonePath = schedule.notificationSoundUri;
            String error = "";
            Uri uri = Uri.parse(tonePath);
            if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
                try {
                    tonePath = getPathFromUri(uri, getContentResolver());
                } catch (Exception e) {
                    error = String.valueOf(e.getMessage());
                }
            }
            if (error.length() == 0) //no error
            {
                File tone = new File(tonePath);
                if (tone.exists())
                    setRingtoneFromProfile(RingtoneManager.TYPE_NOTIFICATION, getApplicationContext(), schedule);
            }
        }

        // Each applied schedule adds a history row with its name, id and the current time. Its id
        // is then stored as activescheduleid; commit writes that preference synchronously.
        long lastAppliedTime = System.currentTimeMillis();
        ContentValues values = new ContentValues();
        values.put("schedulename", schedule.name);
        values.put("scheduleid", schedule.id);
        values.put("applieddatetime", lastAppliedTime);
        ContentUris.parseId(MyApplication.appContext.getContentResolver().insert(AppContentProvider.APPLIED_HISTORY_URI, values));
        MyApplication.prefs.edit().putInt("activescheduleid", schedule.id).commit();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        running = false;
    }

    @Override
    public final IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service is driven only by start commands.
        return null;
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // Android O and later restrict background services, so a foreground notification with
        // empty text is posted on the timer channel before any work starts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            Notification notification = new NotificationCompat.Builder(this, "com.draritro.volumescheduler.timer").setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle("")
                    .setContentText("").build();
            // Android Q and later take an explicit foreground service type; data sync is passed
            // here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                startForeground(
                        98858, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC
                );
            else
                startForeground(98858, notification);
        }

        running = true;
        // Assigned before the worker thread starts, so code running on that thread sees this prefs
        // value.
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        // handle the intent on a background thread
        (new Thread(new TaskRunnable(11, this, intent))).start();

        // START_NOT_STICKY: if the process is killed, the system does not recreate the service on
        // its own.
        return START_NOT_STICKY;
    }
}
