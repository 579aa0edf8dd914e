/*
 * Routes content URIs to the two DatabaseHandler tables. The UriMatcher turns a URI into one of
 * four codes, table maps the code to a table name, and rowSelection and rowArgs add an id test
 * when the URI names one row. query, update and delete all pass through those helpers, so a "/id"
 * URI limits them to that row; insert uses only the table. Each change calls notifyChange on the
 * URI it was given, and query registers its cursor on its own URI, which is how loaders on that
 * URI learn to reload.
 */
package com.draritro.volumescheduler.Data;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * Serves the schedule and applied-history tables of DatabaseHandler. CONTENT_URI and
 * APPLIED_HISTORY_URI address a whole table, "/id" one row; every change notifies its URI so that
 * loaders on it refresh.
 */
public class AppContentProvider extends ContentProvider {

    public static final String AUTHORITY = "com.draritro.volumescheduler.Data.AppContentProvider";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + DatabaseHandler.TABLE_SCHEDULE_MASTER);
    public static final Uri APPLIED_HISTORY_URI = Uri.parse("content://" + AUTHORITY + "/" + DatabaseHandler.TABLE_HISTORY_MASTER);

    private static final int SCHEDULES = 1;
    private static final int SCHEDULE_ID = 2;
    private static final int HISTORY = 3;
    private static final int HISTORY_ID = 4;
    /**
     * An unmatched URI makes match return NO_MATCH (-1), which table rejects with
     * IllegalArgumentException.
     */
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI(AUTHORITY, DatabaseHandler.TABLE_SCHEDULE_MASTER, SCHEDULES);
        // "#" matches only a numeric segment, so a table path followed by "/abc" gets no row code.
        MATCHER.addURI(AUTHORITY, DatabaseHandler.TABLE_SCHEDULE_MASTER + "/#", SCHEDULE_ID);
        MATCHER.addURI(AUTHORITY, DatabaseHandler.TABLE_HISTORY_MASTER, HISTORY);
        MATCHER.addURI(AUTHORITY, DatabaseHandler.TABLE_HISTORY_MASTER + "/#", HISTORY_ID);
    }

    private DatabaseHandler database;

    @Override
    public boolean onCreate() {
        // Constructing the helper does not open the database file; that happens on the first
        // getReadableDatabase or getWritableDatabase call.
        database = new DatabaseHandler(getContext());
        return true;
    }

    private static String table(int match) {
        switch (match) {
            case SCHEDULES:
            case SCHEDULE_ID:
                return DatabaseHandler.TABLE_SCHEDULE_MASTER;
            case HISTORY:
            case HISTORY_ID:
                return DatabaseHandler.TABLE_HISTORY_MASTER;
            default:
                throw new IllegalArgumentException("Unknown URI");
        }
    }

    private static boolean isRow(int match) {
        return match == SCHEDULE_ID || match == HISTORY_ID;
    }

    /** Narrows the selection to the row that a "/id" URI names. */
    private static String rowSelection(int match, String selection) {
        if (!isRow(match)) return selection;
        String byId = DatabaseHandler.KEY_ID + "=?";
        // Worked example: a "/7" URI with selection "name=?" becomes "KEY_ID=? AND (name=?)". The
        // brackets keep an OR inside the caller's selection from escaping the id test.
        return selection == null || selection.isEmpty() ? byId : byId + " AND (" + selection + ")";
    }

    /** The selection arguments, with the row id of a "/id" URI first. */
    private static String[] rowArgs(Uri uri, int match, String[] selectionArgs) {
        if (!isRow(match)) return selectionArgs;
        int extra = selectionArgs == null ? 0 : selectionArgs.length;
        String[] args = new String[extra + 1];
        // The id is taken as text from the last path segment. It goes in slot 0 because
        // rowSelection puts its placeholder first, and the caller's args shift by one: {"Gym"}
        // becomes {"7", "Gym"}.
        args[0] = uri.getLastPathSegment();
        if (extra > 0) System.arraycopy(selectionArgs, 0, args, 1, extra);
        return args;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        int match = MATCHER.match(uri);
        Cursor cursor = database.getReadableDatabase().query(table(match), projection,
                rowSelection(match, selection), rowArgs(uri, match, selectionArgs), null, null, sortOrder);
        // The cursor listens to descendants of its URI too, so a change notified on a "/id" URI
        // also reaches a cursor opened on the whole table.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        int match = MATCHER.match(uri);
        // For a table URI the result is "vnd.android.cursor.dir/" + AUTHORITY + "." + the table
        // name; a row URI uses the item prefix instead.
        String kind = isRow(match) ? "vnd.android.cursor.item/" : "vnd.android.cursor.dir/";
        return kind + AUTHORITY + "." + table(match);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int match = MATCHER.match(uri);
        long id = database.getWritableDatabase().insert(table(match), null, values);
        getContext().getContentResolver().notifyChange(uri, null);
        // The returned URI is built on the history base only for the bare history table; every
        // other match, a row URI included, gets CONTENT_URI. SQLiteDatabase.insert returns -1 when
        // the row is not added, and that value is appended as it is.
        return ContentUris.withAppendedId(match == HISTORY ? APPLIED_HISTORY_URI : CONTENT_URI, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int match = MATCHER.match(uri);
        SQLiteDatabase db = database.getWritableDatabase();
        // On a table URI with no selection, SQLiteDatabase.delete removes every row of the table.
        int count = db.delete(table(match), rowSelection(match, selection), rowArgs(uri, match, selectionArgs));
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int match = MATCHER.match(uri);
        // count is the number of rows changed, so a "/id" URI for an absent id gives 0.
        int count = database.getWritableDatabase().update(table(match), values,
                rowSelection(match, selection), rowArgs(uri, match, selectionArgs));
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }
}
