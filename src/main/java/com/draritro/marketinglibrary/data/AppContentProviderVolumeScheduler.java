/*
 * A content provider over the promoted-apps table of DatabaseHandler. query, update and delete
 * turn a row URI into an "_id=?" condition placed before any caller selection, with the id as the
 * first argument. Each write notifies observers of the given URI, and query registers its cursor
 * on that URI, so open lists can refresh after a change.
 */
package com.draritro.marketinglibrary.data;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

/**
 * Serves the marketing library's table of promoted apps. CONTENT_URI addresses the table (query,
 * insert, update and delete with a selection), CONTENT_URI + "/id" one row.
 */
public class AppContentProviderVolumeScheduler extends ContentProvider {

    public static final String AUTHORITY = "com.draritro.volumescheduler.marketinglibrary";
    /**
     * The table URI; a row URI is this plus "/id", i.e. two path segments.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + DatabaseHandler.TABLE_APPS);

    /**
     * Created in onCreate, so it is set before any query or write reaches this provider.
     */
    private DatabaseHandler database;

    @Override
    public boolean onCreate() {
        database = new DatabaseHandler(getContext());
        return true;
    }

    /** A "/id" URI narrows the selection to that row; its id goes first among the arguments. */
    private static String where(Uri uri, String selection) {
        // Fewer than two path segments means the table URI, so the caller's selection is used
        // unchanged.
        if (uri.getPathSegments().size() < 2) return selection;
        // E.g. ".../apps/5" with selection "name=?" gives "_id=? AND (name=?)"; the brackets keep
        // an OR in the caller's selection from escaping the id check.
        return selection == null || selection.isEmpty() ? "_id=?" : "_id=? AND (" + selection + ")";
    }

    private static String[] whereArgs(Uri uri, String[] selectionArgs) {
        if (uri.getPathSegments().size() < 2) return selectionArgs;
        // One slot more than the caller's arguments, for the id that must bind to the leading
        // "_id=?"; e.g. "/5" with ["x"] gives ["5", "x"].
        String[] args = new String[(selectionArgs == null ? 0 : selectionArgs.length) + 1];
        args[0] = String.valueOf(ContentUris.parseId(uri));
        if (selectionArgs != null) System.arraycopy(selectionArgs, 0, args, 1, selectionArgs.length);
        return args;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = database.getReadableDatabase().query(DatabaseHandler.TABLE_APPS, projection,
                where(uri, selection), whereArgs(uri, selectionArgs), null, null, sortOrder);
        // Ties the cursor to this URI so notifyChange calls below on it can tell its users to
        // reload.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        // Table URIs give the dir type, row URIs the item type, both ending in the authority and
        // table name.
        return (uri.getPathSegments().size() < 2 ? "vnd.android.cursor.dir/" : "vnd.android.cursor.item/")
                + AUTHORITY + "." + DatabaseHandler.TABLE_APPS;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Any id on the given URI is ignored; SQLite picks the row id and returns -1 on failure,
        // which then ends up in the returned URI.
        long id = database.getWritableDatabase().insert(DatabaseHandler.TABLE_APPS, null, values);
        getContext().getContentResolver().notifyChange(uri, null);
        return ContentUris.withAppendedId(CONTENT_URI, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = database.getWritableDatabase().delete(DatabaseHandler.TABLE_APPS,
                where(uri, selection), whereArgs(uri, selectionArgs));
        // Notifies even when no row matched.
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = database.getWritableDatabase().update(DatabaseHandler.TABLE_APPS, values,
                where(uri, selection), whereArgs(uri, selectionArgs));
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }
}
