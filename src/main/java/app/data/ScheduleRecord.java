/*
 * Maps one row of the schedule table to and from this object, always through the app's content
 * resolver rather than the database itself. getById reads every column of one row into a new
 * record, insert writes every column but the id and then takes the new row's id from the returned
 * URI, and update and delete address one row by its id. activate does not touch the table: it asks
 * notificationActionService to apply the schedule, passing the id under the "recordid" extra.
 */
package app.data;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.draritro.volumescheduler.Data.AppContentProvider;
import com.draritro.volumescheduler.Data.DatabaseHandler;
import com.draritro.volumescheduler.MyApplication;
import com.draritro.volumescheduler.notificationActionService;

/**
 * One row of the schedule table, one public field per column (ringerMode is stored in the
 * "brightness" column), read and written through AppContentProvider.
 */
public class ScheduleRecord {

    public int id;
    public String name;
    public String description;
    public String days;
    public int askToApply;
    public int isEnabled;
    public int vibrateOnApply;
    public int mediaVolume;
    public int ringerMode;
    public int doNotBrightness;
    public int phoneVolume;
    public int systemVolume;
    public int voiceCallVolume;
    public int alarmVolume;
    public int notificationVolume;
    public int smallIcon;
    public int bigIcon;
    public int repeatTillOccurance;
    public int repeatTillType;
    public int repeatType;
    /**
     * Read with getLong and written as a long, unlike the int columns around it.
     */
    public long createdDateTime;
    public long repeatTillDate;
    public int dayOfMonth;
    public int repeatOccuranceCounter;
    public int monthOfYear;
    public int yearScheduled;
    public String notificationSoundUri;
    public String ringtoneUri;
    public int minutes;
    public int hours;

    /** The "~"-separated day labels on which the schedule repeats. */
    public void setDays(String days) {
        this.days = days;
    }

    /**
     * The single-row URI, e.g. id 7 gives CONTENT_URI followed by "/7"; getById, update and delete
     * all address rows this way.
     */
    private static Uri rowUri(int id) {
        return ContentUris.withAppendedId(AppContentProvider.CONTENT_URI, id);
    }

    /** The stored schedule with this id, or null when there is none. */
    public static ScheduleRecord getById(int id) {
        // The projection is DatabaseHandler.SCHEDULE_CLS, so every column read below must be in
        // it: getColumnIndexOrThrow throws IllegalArgumentException for a column the cursor lacks.
        Cursor c = MyApplication.appContext.getContentResolver().query(rowUri(id),
                DatabaseHandler.SCHEDULE_CLS, null, null, null);
        // A resolver query can return null instead of a cursor; that case is reported the same as
        // a missing row.
        if (c == null) return null;
        try {
            // An empty cursor means no row has this id.
            if (!c.moveToFirst()) return null;
            ScheduleRecord r = new ScheduleRecord();
            r.id = c.getInt(c.getColumnIndexOrThrow(DatabaseHandler.KEY_ID));
            r.name = c.getString(c.getColumnIndexOrThrow(DatabaseHandler.KEY_NAME));
            r.description = c.getString(c.getColumnIndexOrThrow(DatabaseHandler.KEY_DESCRIPTION));
            // Goes through setDays rather than the field, so days is set the same way whichever
            // path fills a record.
            r.setDays(c.getString(c.getColumnIndexOrThrow(DatabaseHandler.KEY_DAYS)));
            r.askToApply = c.getInt(c.getColumnIndexOrThrow(DatabaseHandler.KEY_ASK_TO_APPLY));
            r.isEnabled = c.getInt(c.getColumnIndexOrThrow(DatabaseHandler.KEY_IS_ENABLED));
            r.vibrateOnApply = c.getInt(c.getColumnIndexOrThrow(DatabaseHandler.KEY_VIBRATE_ON_APPLY));
            r.mediaVolume = c.getInt(c.getColumnIndexOrThrow(DatabaseHandler.KEY_MEDIA_VOLUME));
            r.ringerMode = c.getInt(c.getColumnIndexOrThrow(DatabaseHandler.KEY_BRIGHTNESS));
            r.doNotBrightness = c.getInt(c.getColumnIndexOrThrow(DatabaseHandler.KEY_DONOT_BRIGHTNESS));
            r.phoneVolume = c.getInt(c.getColumnIndexOrThrow(DatabaseHandler.KEY_PHONE_VOLUME));
            r.systemVolume = c.getInt(c.getColumnIndexOrThrow(DatabaseHandler.KEY_SYSTEM_VOLUME));
            r.voiceCallVolume = c.getInt(c.getColumnIndexOrThrow(DatabaseHandler.KEY_VOICECALL_VOLUME));
            r.alarmVolume = c.getInt(c.getColumnIndexOrThrow(DatabaseHandler.KEY_ALARM_VOLUME));
            r.notificationVolume = c.getInt(c.getColumnIndexOrThrow(DatabaseHandler.KEY_NOTIFICATION_VOLUME));
            r.smallIcon = c.getInt(c.getColumnIndexOrThrow(DatabaseHandler.KEY_SMALL_ICON));
            r.bigIcon = c.getInt(c.getColumnIndexOrThrow(DatabaseHandler.KEY_BIG_ICON));
            r.repeatTillOccurance = c.getInt(c.getColumnIndexOrThrow(DatabaseHandler.KEY_REPEAT_TILL_OCCURANCE));
            r.repeatTillType = c.getInt(c.getColumnIndexOrThrow(DatabaseHandler.KEY_REPEAT_TILL_TYPE));
            r.repeatType = c.getInt(c.getColumnIndexOrThrow(DatabaseHandler.KEY_REPEAT_TYPE));
            r.createdDateTime = c.getLong(c.getColumnIndexOrThrow(DatabaseHandler.KEY_CREATED_DATETIME));
            r.repeatTillDate = c.getLong(c.getColumnIndexOrThrow(DatabaseHandler.KEY_REPEAT_TILLDATE));
            r.dayOfMonth = c.getInt(c.getColumnIndexOrThrow(DatabaseHandler.KEY_DAY_OF_MONTH));
            r.repeatOccuranceCounter = c.getInt(c.getColumnIndexOrThrow(DatabaseHandler.KEY_REPEAT_OCCURANCE_COUNTER));
            r.monthOfYear = c.getInt(c.getColumnIndexOrThrow(DatabaseHandler.KEY_MONTH_OF_YEAR));
            r.yearScheduled = c.getInt(c.getColumnIndexOrThrow(DatabaseHandler.KEY_YEAR_OF_SCHEDULE));
            r.notificationSoundUri = c.getString(c.getColumnIndexOrThrow(DatabaseHandler.KEY_URI_NOTIFICATION_SOUND));
            r.ringtoneUri = c.getString(c.getColumnIndexOrThrow(DatabaseHandler.KEY_URI_RINGTONE));
            r.minutes = c.getInt(c.getColumnIndexOrThrow(DatabaseHandler.KEY_MINUTES));
            r.hours = c.getInt(c.getColumnIndexOrThrow(DatabaseHandler.KEY_HOURS));
            return r;
        } finally {
            // Runs on every exit from the try, including the null return for an empty cursor and
            // any exception from a column lookup, so the cursor is never left open.
            c.close();
        }
    }

    /** Stores the record as a new row and sets its id to the row's. */
    public static void insert(ScheduleRecord r) {
        // KEY_ID is not put, so the id comes from the database; any id already in r is ignored and
        // then overwritten.
        ContentValues values = new ContentValues();
        values.put(DatabaseHandler.KEY_NAME, r.name);
        values.put(DatabaseHandler.KEY_DESCRIPTION, r.description);
        values.put(DatabaseHandler.KEY_DAYS, r.days);
        values.put(DatabaseHandler.KEY_ASK_TO_APPLY, r.askToApply);
        values.put(DatabaseHandler.KEY_IS_ENABLED, r.isEnabled);
        values.put(DatabaseHandler.KEY_VIBRATE_ON_APPLY, r.vibrateOnApply);
        values.put(DatabaseHandler.KEY_MEDIA_VOLUME, r.mediaVolume);
        values.put(DatabaseHandler.KEY_BRIGHTNESS, r.ringerMode);
        values.put(DatabaseHandler.KEY_DONOT_BRIGHTNESS, r.doNotBrightness);
        values.put(DatabaseHandler.KEY_PHONE_VOLUME, r.phoneVolume);
        values.put(DatabaseHandler.KEY_SYSTEM_VOLUME, r.systemVolume);
        values.put(DatabaseHandler.KEY_VOICECALL_VOLUME, r.voiceCallVolume);
        values.put(DatabaseHandler.KEY_ALARM_VOLUME, r.alarmVolume);
        values.put(DatabaseHandler.KEY_NOTIFICATION_VOLUME, r.notificationVolume);
        values.put(DatabaseHandler.KEY_SMALL_ICON, r.smallIcon);
        values.put(DatabaseHandler.KEY_BIG_ICON, r.bigIcon);
        values.put(DatabaseHandler.KEY_REPEAT_TILL_OCCURANCE, r.repeatTillOccurance);
        values.put(DatabaseHandler.KEY_REPEAT_TILL_TYPE, r.repeatTillType);
        values.put(DatabaseHandler.KEY_REPEAT_TYPE, r.repeatType);
        values.put(DatabaseHandler.KEY_CREATED_DATETIME, r.createdDateTime);
        values.put(DatabaseHandler.KEY_REPEAT_TILLDATE, r.repeatTillDate);
        values.put(DatabaseHandler.KEY_DAY_OF_MONTH, r.dayOfMonth);
        values.put(DatabaseHandler.KEY_REPEAT_OCCURANCE_COUNTER, r.repeatOccuranceCounter);
        values.put(DatabaseHandler.KEY_MONTH_OF_YEAR, r.monthOfYear);
        values.put(DatabaseHandler.KEY_YEAR_OF_SCHEDULE, r.yearScheduled);
        values.put(DatabaseHandler.KEY_URI_NOTIFICATION_SOUND, r.notificationSoundUri);
        values.put(DatabaseHandler.KEY_URI_RINGTONE, r.ringtoneUri);
        values.put(DatabaseHandler.KEY_MINUTES, r.minutes);
        values.put(DatabaseHandler.KEY_HOURS, r.hours);
        Uri uri = MyApplication.appContext.getContentResolver().insert(AppContentProvider.CONTENT_URI, values);
        // parseId reads the number at the end of the returned row URI and the long is narrowed to
        // int to fit the field; r is changed in place, so the caller's object carries the new id.
        r.id = (int) ContentUris.parseId(uri);
    }

    /** Writes the given columns into the schedule with this id. */
    public static void update(ContentValues values, int id) {
        // Only the columns present in values are changed, so a caller can pass just one key, e.g.
        // KEY_IS_ENABLED; the count of changed rows is not returned.
        MyApplication.appContext.getContentResolver().update(rowUri(id), values, null, null);
    }

    /**
     * Removes the row addressed by rowUri; nothing is returned, so a missing id is silently a
     * no-op from the caller's view.
     */
    public static void delete(int id) {
        MyApplication.appContext.getContentResolver().delete(rowUri(id), null, null);
    }

    /** Applies the schedule now, as the detail screen's activate item does. */
    public static void activate(int id) {
        // The action string and the "recordid" key must match what notificationActionService
        // reads, or the service will not find the schedule.
        Intent intent = new Intent(MyApplication.appContext, notificationActionService.class);
        intent.setAction("action_activate_now");
        intent.putExtra("recordid", id);
        // Uses the application context, so this works from any screen or background caller without
        // an activity.
        MyApplication.appContext.startService(intent);
    }
}
