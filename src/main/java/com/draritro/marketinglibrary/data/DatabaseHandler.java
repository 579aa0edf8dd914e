/*
 * Keeps the marketing library's promoted-app rows in one SQLite table, appMaster, which is created
 * on first open and rebuilt empty whenever the schema version changes. SQLiteOpenHelper calls
 * onCreate when the database file does not exist yet, and onUpgrade when DATABASE_VERSION is above
 * the stored version. Both paths end in the same CREATE statement, so CLS_APPS and that statement
 * must name the same columns.
 */
package com.draritro.marketinglibrary.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The marketing library's local store of promoted apps, in a database file of its own so that the
 * app's schedule database is left alone. CLS_APPS names every column that AppMaster reads.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

    /**
     * Raising this number makes onUpgrade drop appMaster, so every stored app row is lost on the
     * next open.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "MarketingApps";

    public static final String TABLE_APPS = "appMaster";

    /**
     * The columns are listed in the CREATE TABLE order. "_id" comes first, so a cursor built from
     * this projection can back an Android CursorAdapter, which requires a column of that name.
     */
    public static final String[] CLS_APPS = {"_id", "appname", "description", "longdescription", "appdomain",
            "flag", "status", "smalliconurl", "bigiconurl",
            "headerurl1", "headerurl2", "headerurl3", "headerurl4", "headerurl5", "headerurl6", "headerurl7", "headerurl8",
            "headerurl1_title", "headerurl2_title", "headerurl3_title", "headerurl4_title",
            "headerurl5_title", "headerurl6_title", "headerurl7_title", "headerurl8_title",
            "apporder", "apppriority", "isinstalled", "createddatetime", "lastexecutiondatetime"};

    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_APPS + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, appname TEXT,"
                + " description TEXT, longdescription TEXT, appdomain TEXT, flag TEXT, status TEXT, smalliconurl TEXT,"
                + " bigiconurl TEXT, headerurl1 TEXT, headerurl2 TEXT, headerurl3 TEXT, headerurl4 TEXT, headerurl5 TEXT,"
                + " headerurl6 TEXT, headerurl7 TEXT, headerurl8 TEXT, headerurl1_title TEXT, headerurl2_title TEXT,"
                + " headerurl3_title TEXT, headerurl4_title TEXT, headerurl5_title TEXT, headerurl6_title TEXT,"
                + " headerurl7_title TEXT, headerurl8_title TEXT, apporder INTEGER, apppriority INTEGER,"
                + " isinstalled INTEGER, createddatetime INTEGER, lastexecutiondatetime INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Nothing is migrated: the old rows go with the dropped table, and onCreate starts it
        // empty.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_APPS);
        onCreate(db);
    }
}
