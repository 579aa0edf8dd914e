/*
 * Creates and versions the app's SQLite database and defines the table and column names that the
 * rest of the data layer uses to build queries. onCreate builds a schedule table and a history
 * table the first time the database is opened. onUpgrade throws both away and rebuilds them empty.
 * HISTORY_CLS and SCHEDULE_CLS are ready-made projections. The history table links to a schedule
 * only by storing its id, with no foreign key.
 */
package com.draritro.volumescheduler.Data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHandler extends SQLiteOpenHelper {

    // All Static variables
    // Database Version
    private static final int DATABASE_VERSION = 1;

    // Database Name
    private static final String DATABASE_NAME = "VolumeProfiler";

    // Table names
    public static final String TABLE_SCHEDULE_MASTER = "profileMaster";
    /**
     * The history table records each time a schedule was applied, one row per application.
     */
    public static final String TABLE_HISTORY_MASTER = "HistoryMaster";

    // Profile Master Table Columns names
    public static final String KEY_ID = "_id";
    /**
     * The same strings name the columns in onCreate and in every query, so renaming one here only
     * matches an existing database after onUpgrade has rebuilt it.
     */
    public static final String KEY_NAME = "name";
    public static final String KEY_DESCRIPTION = "description";
    public static final String KEY_ALARM_VOLUME = "alarmvolume";
    public static final String KEY_VOICECALL_VOLUME = "voicecallvolume";
    public static final String KEY_PHONE_VOLUME = "phonevolume";
    public static final String KEY_MEDIA_VOLUME = "mediavolume";
    public static final String KEY_NOTIFICATION_VOLUME = "notificationvolume";
    public static final String KEY_SYSTEM_VOLUME = "systemvolume";
    public static final String KEY_BRIGHTNESS = "brightness";
    public static final String KEY_DONOT_BRIGHTNESS = "donotbrightness";
    public static final String KEY_MINUTES = "minutes";
    public static final String KEY_HOURS = "hours";
    public static final String KEY_YEAR_OF_SCHEDULE = "yearscheduled";
    public static final String KEY_MONTH_OF_YEAR = "monthofyear";
    public static final String KEY_DAY_OF_MONTH = "dayofmonth";
    public static final String KEY_DAYS = "days";
    public static final String KEY_ASK_TO_APPLY = "asktoapply";
    public static final String KEY_VIBRATE_ON_APPLY = "vibrateonapply";
    public static final String KEY_IS_ENABLED = "isenabled";
    public static final String KEY_SMALL_ICON = "smallicon";
    public static final String KEY_BIG_ICON = "bigicon";
    public static final String KEY_URI_RINGTONE = "ringtoneuri";
    public static final String KEY_URI_NOTIFICATION_SOUND = "notificationsounduri";
    public static final String KEY_CREATED_DATETIME = "createddatetime";
    public static final String KEY_REPEAT_TILL_OCCURANCE = "repeattilloccurance";
    public static final String KEY_REPEAT_TILLDATE = "repeat_tilldate";
    public static final String KEY_REPEAT_TILL_TYPE = "repeattilltype";
    public static final String KEY_REPEAT_TYPE = "repeattype";
    public static final String KEY_REPEAT_OCCURANCE_COUNTER = "repeatoccurancecounter";

    //history Master columns
    public static final String KEY_HIS_SCHEDULEID = "scheduleid";
    /**
     * History rows copy the schedule's name as well as its id, so a history entry still has a
     * label to show after its schedule row changes or is removed.
     */
    public static final String KEY_HIS_SCHEDULENAME = "schedulename";
    public static final String KEY_HIS_APPLIEDDATETIME = "applieddatetime";

    /**
     * The null cursor factory gives default cursors. The file itself is opened or created on the
     * first getReadableDatabase or getWritableDatabase call, not here.
     */
    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        _context = context;
    }

    Context _context = null;

    /**
     * Runs only when the database file does not exist yet. _id is declared INTEGER PRIMARY KEY,
     * which in SQLite aliases the rowid, so an insert that leaves _id out gets the next free id
     * assigned.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        String CREATE_PROFILE_TABLE = "CREATE TABLE " + TABLE_SCHEDULE_MASTER + "(" + KEY_ID
                + " INTEGER PRIMARY KEY," +
                KEY_NAME + " TEXT," +
                KEY_DESCRIPTION + " TEXT,"+
                KEY_DAYS + " TEXT,"+
                KEY_ASK_TO_APPLY + " INTEGER," +
                KEY_IS_ENABLED + " INTEGER," +
                KEY_VIBRATE_ON_APPLY + " INTEGER," +
                KEY_MEDIA_VOLUME + " INTEGER," +
                KEY_BRIGHTNESS + " INTEGER,"+
                KEY_DONOT_BRIGHTNESS + " INTEGER,"+
                KEY_PHONE_VOLUME + " INTEGER," +
                KEY_SYSTEM_VOLUME + " INTEGER," +
                KEY_VOICECALL_VOLUME + " INTEGER," +
                KEY_ALARM_VOLUME + " INTEGER," +
                KEY_NOTIFICATION_VOLUME + " INTEGER," +
                KEY_SMALL_ICON + " INTEGER," +
                KEY_BIG_ICON + " INTEGER," +
                KEY_REPEAT_TILL_OCCURANCE + " INTEGER,"+
                KEY_REPEAT_TILL_TYPE + " INTEGER,"+
                KEY_REPEAT_TYPE + " INTEGER,"+
                KEY_CREATED_DATETIME + " INTEGER,"+
                KEY_REPEAT_TILLDATE + " INTEGER,"+
                KEY_DAY_OF_MONTH + " INTEGER,"+
                KEY_REPEAT_OCCURANCE_COUNTER + " INTEGER,"+
                KEY_MONTH_OF_YEAR + " INTEGER," +
                KEY_YEAR_OF_SCHEDULE + " INTEGER,"+
                KEY_URI_NOTIFICATION_SOUND +" TEXT,"+
                KEY_URI_RINGTONE +" TEXT,"+
                KEY_MINUTES +" INTEGER,"+
                KEY_HOURS +" INTEGER"+
                ")";
        db.execSQL(CREATE_PROFILE_TABLE);

        // scheduleid is a plain INTEGER, so deleting a schedule leaves its history rows in place
        // unless they are removed separately, as HistoryMaster.deleteHistoryByScheduleId does.
        String CREATE_HISTORY_TABLE = "CREATE TABLE " + TABLE_HISTORY_MASTER + "(" + KEY_ID
                + " INTEGER PRIMARY KEY," +
                KEY_HIS_SCHEDULENAME + " TEXT," +
                KEY_HIS_SCHEDULEID + " INTEGER, "+
                KEY_HIS_APPLIEDDATETIME +" INTEGER"+
                ")";
        db.execSQL(CREATE_HISTORY_TABLE);
    }

    /**
     * Called when DATABASE_VERSION is higher than the version stored in the file; for example,
     * stored 1 with the constant raised to 2 drops both tables, losing all schedules and history,
     * and recreates them empty.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_SCHEDULE_MASTER);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_HISTORY_MASTER);
        // Create tables again
        onCreate(db);
    }

    /**
     * Readers look up each column by name with getColumnIndex, so the order here does not affect
     * them.
     */
    public final static String[] HISTORY_CLS = {KEY_ID, KEY_HIS_SCHEDULENAME, KEY_HIS_SCHEDULEID, KEY_HIS_APPLIEDDATETIME};

    /**
     * Names all 30 columns created in onCreate, in a different order; a new column has to be added
     * both to the CREATE TABLE text and here, or queries using this projection will not return it.
     */
    public final static String[] SCHEDULE_CLS = {KEY_ID, KEY_NAME, KEY_DESCRIPTION,
    KEY_MEDIA_VOLUME,KEY_PHONE_VOLUME,KEY_ALARM_VOLUME,KEY_SYSTEM_VOLUME, KEY_VOICECALL_VOLUME, KEY_NOTIFICATION_VOLUME, KEY_BRIGHTNESS, KEY_DONOT_BRIGHTNESS
    ,KEY_MINUTES, KEY_HOURS, KEY_DAYS, KEY_ASK_TO_APPLY, KEY_VIBRATE_ON_APPLY, KEY_IS_ENABLED, KEY_SMALL_ICON,KEY_BIG_ICON
    ,KEY_URI_RINGTONE, KEY_URI_NOTIFICATION_SOUND
    , KEY_CREATED_DATETIME, KEY_DAY_OF_MONTH, KEY_MONTH_OF_YEAR, KEY_YEAR_OF_SCHEDULE
    ,KEY_REPEAT_TILL_OCCURANCE, KEY_REPEAT_TILL_TYPE, KEY_REPEAT_TILLDATE, KEY_REPEAT_TYPE, KEY_REPEAT_OCCURANCE_COUNTER};

}
