/*
 * Maps one promoted-app record between plain Java fields, a Firebase-style key/value map, and rows
 * of a content provider at AppContentProviderVolumeScheduler.CONTENT_URI. Each read method runs a
 * query with the DatabaseHandler.CLS_APPS projection and copies the named columns into a new
 * AppMaster through its setters. Each write method builds ContentValues with the same lowercase
 * column names. All static methods take a Context only to reach its ContentResolver, so they keep
 * no state between calls. The promoted-app readers select rows whose isinstalled column is 0, and
 * some of them flip that column to 1 once MarketingHelper reports the package as installed.
 */
package com.draritro.marketinglibrary.data;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.draritro.marketinglibrary.MarketingHelper;
import com.google.firebase.database.Exclude;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An instance is a detached copy of one row. Changing it does not touch storage until addApp,
 * updateApp or one of the by-domain updaters writes it back.
 */
public class AppMaster {
    /**
     * Both timestamps are read with Cursor.getLong and written as longs, so they keep full 64-bit
     * precision. A fresh object holds 0 until a row or setter fills them.
     */
    private long KEY_CREATED_DATETIME;
    private long KEY_LAST_EXECUTION_DATETIME;
    private String KEY_APP_DOMAIN;
    private String KEY_DESCRIPTION;
    /**
     * Order and priority are copied as ints in both directions. No method here sorts or filters by
     * them; the queries order rows with RANDOM() instead.
     */
    private int KEY_APP_ORDER;
    private int KEY_APP_PRIORITY;
    private String KEY_FLAG;
    /**
     * Mirrors the provider's _id column. The default 0 marks an object that was never loaded from
     * a row, and addApp relies on this: it only updates an existing row when the looked-up id is
     * above 0.
     */
    private int KEY_ID;
    /**
     * The eight header URLs pair by number with the eight _TITLE fields below. Each pair travels
     * together through toMap and addApp, so adding a ninth slot means changing every copy loop in
     * this class.
     */
    private String KEY_HEADER_URL_1;
    private String KEY_HEADER_URL_2;
    private String KEY_HEADER_URL_3;
    private String KEY_HEADER_URL_4;
    private String KEY_HEADER_URL_5;
    private String KEY_HEADER_URL_6;
    private String KEY_HEADER_URL_7;
    private String KEY_HEADER_URL_8;
    private String KEY_HEADER_URL_1_TITLE;
    private String KEY_HEADER_URL_2_TITLE;
    private String KEY_HEADER_URL_3_TITLE;
    private String KEY_HEADER_URL_4_TITLE;
    private String KEY_HEADER_URL_5_TITLE;
    private String KEY_HEADER_URL_6_TITLE;
    private String KEY_HEADER_URL_7_TITLE;
    private String KEY_HEADER_URL_8_TITLE;
    /**
     * Stored as an int flag. The promoted-app queries match the string "0" against it, and
     * getAllPromotedApps and getSinglePromotedApp write 1 when the package is found on the device.
     */
    private int KEY_IS_INSTALLED;
    private String KEY_LONG_DESCRIPTION;
    private String KEY_NAME;
    private String KEY_SMALL_ICON_URL;
    private String KEY_BIG_ICON_URL;
    /**
     * activateAppByDomain writes "ACTIVE" into this column and deactivateAppByDomain writes
     * "DEACTIVE". Other values can still arrive through setKEY_STATUS and addApp.
     */
    private String KEY_STATUS;

    /**
     * The accessors do no checking or conversion. Null strings are kept as given and later go
     * straight into ContentValues in addApp, which stores them as SQL NULL.
     */
    public long getKEY_CREATED_DATETIME() {
        return KEY_CREATED_DATETIME;
    }
    public void setKEY_CREATED_DATETIME(long KEY_CREATED_DATETIME) {
        this.KEY_CREATED_DATETIME = KEY_CREATED_DATETIME;
    }

    public long getKEY_LAST_EXECUTION_DATETIME() {
        return KEY_LAST_EXECUTION_DATETIME;
    }
    public void setKEY_LAST_EXECUTION_DATETIME(long KEY_LAST_EXECUTION_DATETIME) {
        this.KEY_LAST_EXECUTION_DATETIME = KEY_LAST_EXECUTION_DATETIME;
    }

    public String getKEY_APP_DOMAIN() {
        return KEY_APP_DOMAIN;
    }
    public void setKEY_APP_DOMAIN(String KEY_APP_DOMAIN) {
        this.KEY_APP_DOMAIN = KEY_APP_DOMAIN;
    }

    public String getKEY_DESCRIPTION() {
        return KEY_DESCRIPTION;
    }
    public void setKEY_DESCRIPTION(String KEY_DESCRIPTION) {
        this.KEY_DESCRIPTION = KEY_DESCRIPTION;
    }

    public int getKEY_APP_ORDER() {
        return KEY_APP_ORDER;
    }
    public void setKEY_APP_ORDER(int KEY_APP_ORDER) {
        this.KEY_APP_ORDER = KEY_APP_ORDER;
    }

    public int getKEY_APP_PRIORITY() {
        return KEY_APP_PRIORITY;
    }
    public void setKEY_APP_PRIORITY(int KEY_APP_PRIORITY) {
        this.KEY_APP_PRIORITY = KEY_APP_PRIORITY;
    }

    public String getKEY_FLAG() {
        return KEY_FLAG;
    }
    public void setKEY_FLAG(String KEY_FLAG) {
        this.KEY_FLAG = KEY_FLAG;
    }

    public int getKEY_ID() {
        return KEY_ID;
    }
    public void setKEY_ID(int KEY_ID) {
        this.KEY_ID = KEY_ID;
    }

    public String getKEY_HEADER_URL_1() {
        return KEY_HEADER_URL_1;
    }
    public void setKEY_HEADER_URL_1(String KEY_HEADER_URL_1) {
        this.KEY_HEADER_URL_1 = KEY_HEADER_URL_1;
    }

    public String getKEY_HEADER_URL_2() {
        return KEY_HEADER_URL_2;
    }
    public void setKEY_HEADER_URL_2(String KEY_HEADER_URL_2) {
        this.KEY_HEADER_URL_2 = KEY_HEADER_URL_2;
    }

    public String getKEY_HEADER_URL_3() {
        return KEY_HEADER_URL_3;
    }
    public void setKEY_HEADER_URL_3(String KEY_HEADER_URL_3) {
        this.KEY_HEADER_URL_3 = KEY_HEADER_URL_3;
    }

    public String getKEY_HEADER_URL_4() {
        return KEY_HEADER_URL_4;
    }
    public void setKEY_HEADER_URL_4(String KEY_HEADER_URL_4) {
        this.KEY_HEADER_URL_4 = KEY_HEADER_URL_4;
    }

    public String getKEY_HEADER_URL_5() {
        return KEY_HEADER_URL_5;
    }
    public void setKEY_HEADER_URL_5(String KEY_HEADER_URL_5) {
        this.KEY_HEADER_URL_5 = KEY_HEADER_URL_5;
    }

    public String getKEY_HEADER_URL_6() {
        return KEY_HEADER_URL_6;
    }
    public void setKEY_HEADER_URL_6(String KEY_HEADER_URL_6) {
        this.KEY_HEADER_URL_6 = KEY_HEADER_URL_6;
    }

    public String getKEY_HEADER_URL_7() {
        return KEY_HEADER_URL_7;
    }
    public void setKEY_HEADER_URL_7(String KEY_HEADER_URL_7) {
        this.KEY_HEADER_URL_7 = KEY_HEADER_URL_7;
    }

    public String getKEY_HEADER_URL_8() {
        return KEY_HEADER_URL_8;
    }
    public void setKEY_HEADER_URL_8(String KEY_HEADER_URL_8) {
        this.KEY_HEADER_URL_8 = KEY_HEADER_URL_8;
    }

    public String getKEY_HEADER_URL_1_TITLE() {
        return KEY_HEADER_URL_1_TITLE;
    }
    public void setKEY_HEADER_URL_1_TITLE(String KEY_HEADER_URL_1_TITLE) {
        this.KEY_HEADER_URL_1_TITLE = KEY_HEADER_URL_1_TITLE;
    }

    public String getKEY_HEADER_URL_2_TITLE() {
        return KEY_HEADER_URL_2_TITLE;
    }
    public void setKEY_HEADER_URL_2_TITLE(String KEY_HEADER_URL_2_TITLE) {
        this.KEY_HEADER_URL_2_TITLE = KEY_HEADER_URL_2_TITLE;
    }

    public String getKEY_HEADER_URL_3_TITLE() {
        return KEY_HEADER_URL_3_TITLE;
    }
    public void setKEY_HEADER_URL_3_TITLE(String KEY_HEADER_URL_3_TITLE) {
        this.KEY_HEADER_URL_3_TITLE = KEY_HEADER_URL_3_TITLE;
    }

    public String getKEY_HEADER_URL_4_TITLE() {
        return KEY_HEADER_URL_4_TITLE;
    }
    public void setKEY_HEADER_URL_4_TITLE(String KEY_HEADER_URL_4_TITLE) {
        this.KEY_HEADER_URL_4_TITLE = KEY_HEADER_URL_4_TITLE;
    }

    public String getKEY_HEADER_URL_5_TITLE() {
        return KEY_HEADER_URL_5_TITLE;
    }
    public void setKEY_HEADER_URL_5_TITLE(String KEY_HEADER_URL_5_TITLE) {
        this.KEY_HEADER_URL_5_TITLE = KEY_HEADER_URL_5_TITLE;
    }

    public String getKEY_HEADER_URL_6_TITLE() {
        return KEY_HEADER_URL_6_TITLE;
    }
    public void setKEY_HEADER_URL_6_TITLE(String KEY_HEADER_URL_6_TITLE) {
        this.KEY_HEADER_URL_6_TITLE = KEY_HEADER_URL_6_TITLE;
    }

    public String getKEY_HEADER_URL_7_TITLE() {
        return KEY_HEADER_URL_7_TITLE;
    }
    public void setKEY_HEADER_URL_7_TITLE(String KEY_HEADER_URL_7_TITLE) {
        this.KEY_HEADER_URL_7_TITLE = KEY_HEADER_URL_7_TITLE;
    }

    public String getKEY_HEADER_URL_8_TITLE() {
        return KEY_HEADER_URL_8_TITLE;
    }
    public void setKEY_HEADER_URL_8_TITLE(String KEY_HEADER_URL_8_TITLE) {
        this.KEY_HEADER_URL_8_TITLE = KEY_HEADER_URL_8_TITLE;
    }

    public int getKEY_IS_INSTALLED() {
        return KEY_IS_INSTALLED;
    }
    public void setKEY_IS_INSTALLED(int KEY_IS_INSTALLED) {
        this.KEY_IS_INSTALLED = KEY_IS_INSTALLED;
    }

    public String getKEY_LONG_DESCRIPTION() {
        return KEY_LONG_DESCRIPTION;
    }
    public void setKEY_LONG_DESCRIPTION(String KEY_LONG_DESCRIPTION) {
        this.KEY_LONG_DESCRIPTION = KEY_LONG_DESCRIPTION;
    }

    public String getKEY_NAME() {
        return KEY_NAME;
    }
    public void setKEY_NAME(String KEY_NAME) {
        this.KEY_NAME = KEY_NAME;
    }

    public String getKEY_SMALL_ICON_URL() {
        return KEY_SMALL_ICON_URL;
    }
    public void setKEY_SMALL_ICON_URL(String KEY_SMALL_ICON_URL) {
        this.KEY_SMALL_ICON_URL = KEY_SMALL_ICON_URL;
    }

    public String getKEY_BIG_ICON_URL() {
        return KEY_BIG_ICON_URL;
    }
    public void setKEY_BIG_ICON_URL(String KEY_BIG_ICON_URL) {
        this.KEY_BIG_ICON_URL = KEY_BIG_ICON_URL;
    }

    public String getKEY_STATUS() {
        return KEY_STATUS;
    }
    public void setKEY_STATUS(String KEY_STATUS) {
        this.KEY_STATUS = KEY_STATUS;
    }

    @Exclude
    public Map<String, Object> toMap() {
        // Every field gets a key, including nulls, and the int and long fields are autoboxed. For
        // example, KEY_APP_ORDER 3 becomes Integer 3 under "KEY_APP_ORDER".
        HashMap<String, Object> result = new HashMap<>();
        result.put("KEY_APP_DOMAIN", KEY_APP_DOMAIN);
        result.put("KEY_APP_ORDER", KEY_APP_ORDER);
        result.put("KEY_APP_PRIORITY", KEY_APP_PRIORITY);
        result.put("KEY_CREATED_DATETIME", KEY_CREATED_DATETIME);
        result.put("KEY_LAST_EXECUTION_DATETIME", KEY_LAST_EXECUTION_DATETIME);
        result.put("KEY_ID", KEY_ID);
        result.put("KEY_NAME", KEY_NAME);
        result.put("KEY_DESCRIPTION", KEY_DESCRIPTION);
        result.put("KEY_LONG_DESCRIPTION", KEY_LONG_DESCRIPTION);
        result.put("KEY_FLAG", KEY_FLAG);
        result.put("KEY_STATUS", KEY_STATUS);
        result.put("KEY_SMALL_ICON_URL", KEY_SMALL_ICON_URL);
        result.put("KEY_BIG_ICON_URL", KEY_BIG_ICON_URL);
        result.put("KEY_IS_INSTALLED", KEY_IS_INSTALLED);
        result.put("KEY_HEADER_URL_1",KEY_HEADER_URL_1);
        result.put("KEY_HEADER_URL_2",KEY_HEADER_URL_2);
        result.put("KEY_HEADER_URL_3",KEY_HEADER_URL_3);
        result.put("KEY_HEADER_URL_4",KEY_HEADER_URL_4);
        result.put("KEY_HEADER_URL_5",KEY_HEADER_URL_5);
        result.put("KEY_HEADER_URL_6",KEY_HEADER_URL_6);
        result.put("KEY_HEADER_URL_7",KEY_HEADER_URL_7);
        result.put("KEY_HEADER_URL_8",KEY_HEADER_URL_8);
        result.put("KEY_HEADER_URL_1_TITLE",KEY_HEADER_URL_1_TITLE);
        result.put("KEY_HEADER_URL_2_TITLE",KEY_HEADER_URL_2_TITLE);
        result.put("KEY_HEADER_URL_3_TITLE",KEY_HEADER_URL_3_TITLE);
        result.put("KEY_HEADER_URL_4_TITLE",KEY_HEADER_URL_4_TITLE);
        result.put("KEY_HEADER_URL_5_TITLE",KEY_HEADER_URL_5_TITLE);
        result.put("KEY_HEADER_URL_6_TITLE",KEY_HEADER_URL_6_TITLE);
        result.put("KEY_HEADER_URL_7_TITLE",KEY_HEADER_URL_7_TITLE);
        result.put("KEY_HEADER_URL_8_TITLE",KEY_HEADER_URL_8_TITLE);
        return result;
    }

    /**
     * Loads every row the provider returns for CONTENT_URI into a list, one new AppMaster per row.
     * The list is empty when the query yields no rows.
     */
    public static List<AppMaster> getAllBhanuApps(Context context) {
        List<AppMaster> appMasterList = new ArrayList<>();

        ContentResolver resolver = context.getContentResolver();
        // The selection is null, so no rows are filtered out. The sort string " RANDOM() " asks
        // for a shuffled order, so two calls can list the same apps in different orders.
        Cursor curAppMaster = resolver.query(AppContentProviderVolumeScheduler.CONTENT_URI, DatabaseHandler.CLS_APPS,null, null, " RANDOM() ");
        // moveToFirst returns false on an empty cursor, which skips the do-while entirely and
        // leaves the list empty. Otherwise the loop body runs once per row until moveToNext runs
        // off the end.
        if (curAppMaster.moveToFirst()) {
            do {
                AppMaster appMaster = new AppMaster();
                // Each column is located by name with getColumnIndex, so the CLS_APPS projection
                // must contain every name read here. The same name-to-setter mapping is repeated
                // in every reader below.
                appMaster.setKEY_BIG_ICON_URL(curAppMaster.getString(curAppMaster.getColumnIndex("bigiconurl")));
                appMaster.setKEY_CREATED_DATETIME(curAppMaster.getLong(curAppMaster.getColumnIndex("createddatetime")));
                appMaster.setKEY_LAST_EXECUTION_DATETIME(curAppMaster.getLong(curAppMaster.getColumnIndex("lastexecutiondatetime")));
                appMaster.setKEY_APP_DOMAIN(curAppMaster.getString(curAppMaster.getColumnIndex("appdomain")));
                appMaster.setKEY_DESCRIPTION(curAppMaster.getString(curAppMaster.getColumnIndex("description")));
                appMaster.setKEY_APP_ORDER(curAppMaster.getInt(curAppMaster.getColumnIndex("apporder")));
                appMaster.setKEY_APP_PRIORITY(curAppMaster.getInt(curAppMaster.getColumnIndex("apppriority")));
                appMaster.setKEY_FLAG(curAppMaster.getString(curAppMaster.getColumnIndex("flag")));
                appMaster.setKEY_ID(curAppMaster.getInt(curAppMaster.getColumnIndex("_id")));
                appMaster.setKEY_HEADER_URL_1(curAppMaster.getString(curAppMaster.getColumnIndex("headerurl1")));
                appMaster.setKEY_HEADER_URL_2(curAppMaster.getString(curAppMaster.getColumnIndex("headerurl2")));
                appMaster.setKEY_HEADER_URL_3(curAppMaster.getString(curAppMaster.getColumnIndex("headerurl3")));
                appMaster.setKEY_HEADER_URL_4(curAppMaster.getString(curAppMaster.getColumnIndex("headerurl4")));
                appMaster.setKEY_HEADER_URL_5(curAppMaster.getString(curAppMaster.getColumnIndex("headerurl5")));
                appMaster.setKEY_HEADER_URL_6(curAppMaster.getString(curAppMaster.getColumnIndex("headerurl6")));
                appMaster.setKEY_HEADER_URL_7(curAppMaster.getString(curAppMaster.getColumnIndex("headerurl7")));
                appMaster.setKEY_HEADER_URL_8(curAppMaster.getString(curAppMaster.getColumnIndex("headerurl8")));
                appMaster.setKEY_HEADER_URL_1_TITLE(curAppMaster.getString(curAppMaster.getColumnIndex("headerurl1_title")));
                appMaster.setKEY_HEADER_URL_2_TITLE(curAppMaster.getString(curAppMaster.getColumnIndex("headerurl2_title")));
                appMaster.setKEY_HEADER_URL_3_TITLE(curAppMaster.getString(curAppMaster.getColumnIndex("headerurl3_title")));
                appMaster.setKEY_HEADER_URL_4_TITLE(curAppMaster.getString(curAppMaster.getColumnIndex("headerurl4_title")));
                appMaster.setKEY_HEADER_URL_5_TITLE(curAppMaster.getString(curAppMaster.getColumnIndex("headerurl5_title")));
                appMaster.setKEY_HEADER_URL_6_TITLE(curAppMaster.getString(curAppMaster.getColumnIndex("headerurl6_title")));
                appMaster.setKEY_HEADER_URL_7_TITLE(curAppMaster.getString(curAppMaster.getColumnIndex("headerurl7_title")));
                appMaster.setKEY_HEADER_URL_8_TITLE(curAppMaster.getString(curAppMaster.getColumnIndex("headerurl8_title")));
                appMaster.setKEY_IS_INSTALLED(curAppMaster.getInt(curAppMaster.getColumnIndex("isinstalled")));
                appMaster.setKEY_LONG_DESCRIPTION(curAppMaster.getString(curAppMaster.getColumnIndex("longdescription")));
                appMaster.setKEY_NAME(curAppMaster.getString(curAppMaster.getColumnIndex("appname")));
                appMaster.setKEY_SMALL_ICON_URL(curAppMaster.getString(curAppMaster.getColumnIndex("smalliconurl")));
                appMaster.setKEY_STATUS(curAppMaster.getString(curAppMaster.getColumnIndex("status")));
                appMasterList.add(appMaster);
            }while (curAppMaster.moveToNext());
        }
        // Closed only after the loop has copied every row, because each getString call reads from
        // the live cursor.
        curAppMaster.close();

        return appMasterList;
    }

    /**
     * Runs the same unfiltered query as getAllBhanuApps but only counts rows. It returns 0 for
     * both a null cursor and an empty result.
     */
    public static int getAllBhanuAppsCount(Context context) {
        ContentResolver resolver = context.getContentResolver();
        Cursor curAppMaster = resolver.query(AppContentProviderVolumeScheduler.CONTENT_URI, DatabaseHandler.CLS_APPS,null, null,null);
        int count = 0;
        // Checks for null before calling getCount, so a provider that returns no cursor yields 0
        // instead of throwing.
        if(curAppMaster != null && curAppMaster.getCount() > 0)
        {
            count = curAppMaster.getCount();
        }
        // Closed in a separate null-checked step so the cursor is released whether or not any rows
        // were counted.
        if (curAppMaster != null) {
            curAppMaster.close();
        }
        return count;
    }

    /**
     * Upserts by package domain: the row whose appdomain matches is overwritten, and otherwise a
     * new row is inserted and its id copied back into the passed object. The same instance is
     * returned in every case.
     */
    public static AppMaster addApp(AppMaster appMaster, Context context) {
        try {
                // The values cover every column except _id, so on insert the provider chooses the
                // id. On update, the existing row's id is kept and all other columns are replaced.
                ContentValues values = new ContentValues();
                values.put("bigiconurl", appMaster.getKEY_BIG_ICON_URL());
                values.put("createddatetime", appMaster.getKEY_CREATED_DATETIME());
                values.put("lastexecutiondatetime", appMaster.getKEY_LAST_EXECUTION_DATETIME());
                values.put("description", appMaster.getKEY_DESCRIPTION());
                values.put("appdomain",appMaster.getKEY_APP_DOMAIN());
                values.put("apporder", appMaster.getKEY_APP_ORDER());
                values.put("apppriority", appMaster.getKEY_APP_PRIORITY());
                values.put("flag", appMaster.getKEY_FLAG());
                values.put("headerurl1", appMaster.getKEY_HEADER_URL_1());
                values.put("headerurl2", appMaster.getKEY_HEADER_URL_2());
                values.put("headerurl3", appMaster.getKEY_HEADER_URL_3());
                values.put("headerurl4", appMaster.getKEY_HEADER_URL_4());
                values.put("headerurl5", appMaster.getKEY_HEADER_URL_5());
                values.put("headerurl6", appMaster.getKEY_HEADER_URL_6());
                values.put("headerurl7", appMaster.getKEY_HEADER_URL_7());
                values.put("headerurl8", appMaster.getKEY_HEADER_URL_8());
                values.put("headerurl1_title", appMaster.getKEY_HEADER_URL_1_TITLE());
                values.put("headerurl2_title", appMaster.getKEY_HEADER_URL_2_TITLE());
                values.put("headerurl3_title", appMaster.getKEY_HEADER_URL_3_TITLE());
                values.put("headerurl4_title", appMaster.getKEY_HEADER_URL_4_TITLE());
                values.put("headerurl5_title", appMaster.getKEY_HEADER_URL_5_TITLE());
                values.put("headerurl6_title", appMaster.getKEY_HEADER_URL_6_TITLE());
                values.put("headerurl7_title", appMaster.getKEY_HEADER_URL_7_TITLE());
                values.put("headerurl8_title", appMaster.getKEY_HEADER_URL_8_TITLE());
                values.put("isinstalled", appMaster.getKEY_IS_INSTALLED());
                values.put("longdescription", appMaster.getKEY_LONG_DESCRIPTION());
                values.put("appname", appMaster.getKEY_NAME());
                values.put("smalliconurl", appMaster.getKEY_SMALL_ICON_URL());
                values.put("status", appMaster.getKEY_STATUS());

                // The lookup goes through getAppByDomain, so a '~'-joined domain matches a stored
                // row for any one of its parts, and one of the matching rows is picked at random.
                AppMaster storedApp = AppMaster.getAppByDomain(appMaster.getKEY_APP_DOMAIN(),context);

                // getAppByDomain returns an empty AppMaster, not null, when nothing matches, so
                // the id check decides between update and insert. For example, an unknown domain
                // gives KEY_ID 0 and takes the insert branch.
                if( storedApp != null && storedApp.getKEY_ID() > 0 ) {
                    // Only the stored row changes here. The passed appMaster keeps whatever KEY_ID
                    // it already had, so callers should not read the row id from it after an
                    // update.
                    updateApp(values,storedApp.getKEY_ID(),context);
                }
                else
                {
                    // The provider returns the URI of the new row. ContentUris.parseId reads its
                    // last path segment as a long, and the cast keeps the low 32 bits for KEY_ID.
                    Uri uri = context.getContentResolver().insert(AppContentProviderVolumeScheduler.CONTENT_URI, values);
                    appMaster.setKEY_ID((int) ContentUris.parseId(uri));
                }

            } catch (Exception e) {
        }
        // Any exception thrown while building values, querying or writing is caught above. In that
        // case the object comes back as passed, with no row id assigned.
        return appMaster;
    }

    /**
     * Passing null for both selection and arguments deletes every row under CONTENT_URI.
     */
    public static void removeAllApps(Context context) {
        context.getContentResolver().delete(AppContentProviderVolumeScheduler.CONTENT_URI, null, null);
    }

    /**
     * Deletes by matching _id. The id is an int concatenated into the filter, so the clause holds
     * only digits and an optional minus sign.
     */
    public static void removeApp(int id, Context context) {
        String strFilter = "_id=" + id;
        context.getContentResolver().delete(AppContentProviderVolumeScheduler.CONTENT_URI, strFilter, null);
    }

    /**
     * Addresses one row by appending its id to the content URI path instead of passing a
     * selection. For example, id 7 gives CONTENT_URI followed by "/7".
     */
    public static void updateApp(ContentValues contentValue, int id, Context context) {
        String uriString = AppContentProviderVolumeScheduler.CONTENT_URI + "/" + id;
        Uri appUri = Uri.parse(uriString);
        context.getContentResolver().update(appUri, contentValue, null, null);
    }

    /**
     * Updates every row whose appdomain equals the argument exactly. The value is passed as a
     * bound argument, so a '~' in it is matched literally and not split.
     */
    public static void updateAppByDomain(ContentValues contentValue, String appDomain, Context context) {
        String selection = "appdomain = ?";
        String[] selectionArgs = {appDomain};
        context.getContentResolver().update(AppContentProviderVolumeScheduler.CONTENT_URI, contentValue, selection, selectionArgs);
    }

    /**
     * Finds one row whose appdomain equals the argument or one of its '~'-separated parts. It
     * returns a filled object, or a blank one with KEY_ID 0 and null strings when nothing matches.
     */
    public static AppMaster getAppByDomain(String appDomain, Context context) {
        AppMaster appMaster = new AppMaster();
        String selection = "";
        String[] projection = DatabaseHandler.CLS_APPS;
        String[] selectionArgs;
        List<String> objSelectionArgs = new ArrayList<String>();

        // appDomain may hold several package names separated by '~'
        String domains[] = appDomain.split("~");
        // Any argument longer than one character builds an OR chain with one placeholder per part.
        // "a.b~c.d" splits into two parts and gives "appdomain = ? OR appdomain = ? OR " with
        // arguments "a.b" and "c.d".
        if(appDomain.length() > 1) {
            for (int i = 0; i < domains.length; i++) {
                selection = selection + "appdomain = ? OR ";
                objSelectionArgs.add(domains[i]);
            }

            // split always returns at least one element, so the chain holds at least one "OR ".
            // Cutting the last three characters removes the trailing "OR ", leaving "appdomain = ?
            // OR appdomain = ? " for the two-part example.
            if (selection.contains("OR")) {
                selection = selection.substring(0, selection.length() - 3);
            }

            // The arguments line up with the placeholders in the order of the parts, one per part,
            // including any empty part left by a doubled '~'.
            selectionArgs = objSelectionArgs.toArray(new String[0]);
        }
        else
        {
            // Reached for a domain of length 0 or 1. A single exact-match clause binds the raw
            // string.
            selection = "appdomain = ? ";
            selectionArgs = new String[] {appDomain};
        }

        // LIMIT 1 travels inside the sort string after RANDOM(), so when several parts match
        // stored rows, one of them is picked at random.
        Cursor cursor = context.getContentResolver().query(AppContentProviderVolumeScheduler.CONTENT_URI, projection, selection, selectionArgs, " RANDOM() LIMIT 1");
        // With no match, the object built at the top comes back untouched. This blank KEY_ID of 0
        // is what addApp tests.
        if( (cursor != null) && (cursor.getCount()>0)) {
            cursor.moveToFirst();

            appMaster.setKEY_BIG_ICON_URL(cursor.getString(cursor.getColumnIndex("bigiconurl")));
            appMaster.setKEY_CREATED_DATETIME(cursor.getLong(cursor.getColumnIndex("createddatetime")));
            appMaster.setKEY_LAST_EXECUTION_DATETIME(cursor.getLong(cursor.getColumnIndex("lastexecutiondatetime")));
            appMaster.setKEY_APP_DOMAIN(cursor.getString(cursor.getColumnIndex("appdomain")));
            appMaster.setKEY_DESCRIPTION(cursor.getString(cursor.getColumnIndex("description")));
            appMaster.setKEY_APP_ORDER(cursor.getInt(cursor.getColumnIndex("apporder")));
            appMaster.setKEY_APP_PRIORITY(cursor.getInt(cursor.getColumnIndex("apppriority")));
            appMaster.setKEY_FLAG(cursor.getString(cursor.getColumnIndex("flag")));
            appMaster.setKEY_ID(cursor.getInt(cursor.getColumnIndex("_id")));
            appMaster.setKEY_HEADER_URL_1(cursor.getString(cursor.getColumnIndex("headerurl1")));
            appMaster.setKEY_HEADER_URL_2(cursor.getString(cursor.getColumnIndex("headerurl2")));
            appMaster.setKEY_HEADER_URL_3(cursor.getString(cursor.getColumnIndex("headerurl3")));
            appMaster.setKEY_HEADER_URL_4(cursor.getString(cursor.getColumnIndex("headerurl4")));
            appMaster.setKEY_HEADER_URL_5(cursor.getString(cursor.getColumnIndex("headerurl5")));
            appMaster.setKEY_HEADER_URL_6(cursor.getString(cursor.getColumnIndex("headerurl6")));
            appMaster.setKEY_HEADER_URL_7(cursor.getString(cursor.getColumnIndex("headerurl7")));
            appMaster.setKEY_HEADER_URL_8(cursor.getString(cursor.getColumnIndex("headerurl8")));
            appMaster.setKEY_HEADER_URL_1_TITLE(cursor.getString(cursor.getColumnIndex("headerurl1_title")));
            appMaster.setKEY_HEADER_URL_2_TITLE(cursor.getString(cursor.getColumnIndex("headerurl2_title")));
            appMaster.setKEY_HEADER_URL_3_TITLE(cursor.getString(cursor.getColumnIndex("headerurl3_title")));
            appMaster.setKEY_HEADER_URL_4_TITLE(cursor.getString(cursor.getColumnIndex("headerurl4_title")));
            appMaster.setKEY_HEADER_URL_5_TITLE(cursor.getString(cursor.getColumnIndex("headerurl5_title")));
            appMaster.setKEY_HEADER_URL_6_TITLE(cursor.getString(cursor.getColumnIndex("headerurl6_title")));
            appMaster.setKEY_HEADER_URL_7_TITLE(cursor.getString(cursor.getColumnIndex("headerurl7_title")));
            appMaster.setKEY_HEADER_URL_8_TITLE(cursor.getString(cursor.getColumnIndex("headerurl8_title")));
            appMaster.setKEY_IS_INSTALLED(cursor.getInt(cursor.getColumnIndex("isinstalled")));
            appMaster.setKEY_LONG_DESCRIPTION(cursor.getString(cursor.getColumnIndex("longdescription")));
            appMaster.setKEY_NAME(cursor.getString(cursor.getColumnIndex("appname")));
            appMaster.setKEY_SMALL_ICON_URL(cursor.getString(cursor.getColumnIndex("smalliconurl")));
            appMaster.setKEY_STATUS(cursor.getString(cursor.getColumnIndex("status")));
        }
        // Closed only after the single row has been copied into the object.
        cursor.close();
        return appMaster;
    }

    /**
     * Reads one row through the row URI CONTENT_URI/id, the same form updateApp writes to. An id
     * with no row yields a blank AppMaster whose KEY_ID stays 0.
     */
    public static AppMaster getAppById(int id, Context context) {
        AppMaster appMaster = new AppMaster();
        String[] projection = DatabaseHandler.CLS_APPS;
        String uriString = AppContentProviderVolumeScheduler.CONTENT_URI + "/" + id;
        Uri appUri = Uri.parse(uriString);
        Cursor cursor = context.getContentResolver().query(appUri, projection, null, null, null);

        // The first row is copied only when the cursor is non-null and has at least one row.
        if( (cursor != null) && (cursor.getCount()>0)) {
            cursor.moveToFirst();

            appMaster.setKEY_BIG_ICON_URL(cursor.getString(cursor.getColumnIndex("bigiconurl")));
            appMaster.setKEY_CREATED_DATETIME(cursor.getLong(cursor.getColumnIndex("createddatetime")));
            appMaster.setKEY_LAST_EXECUTION_DATETIME(cursor.getLong(cursor.getColumnIndex("lastexecutiondatetime")));
            appMaster.setKEY_APP_DOMAIN(cursor.getString(cursor.getColumnIndex("appdomain")));
            appMaster.setKEY_DESCRIPTION(cursor.getString(cursor.getColumnIndex("description")));
            appMaster.setKEY_APP_ORDER(cursor.getInt(cursor.getColumnIndex("apporder")));
            appMaster.setKEY_APP_PRIORITY(cursor.getInt(cursor.getColumnIndex("apppriority")));
            appMaster.setKEY_FLAG(cursor.getString(cursor.getColumnIndex("flag")));
            appMaster.setKEY_ID(cursor.getInt(cursor.getColumnIndex("_id")));
            appMaster.setKEY_HEADER_URL_1(cursor.getString(cursor.getColumnIndex("headerurl1")));
            appMaster.setKEY_HEADER_URL_2(cursor.getString(cursor.getColumnIndex("headerurl2")));
            appMaster.setKEY_HEADER_URL_3(cursor.getString(cursor.getColumnIndex("headerurl3")));
            appMaster.setKEY_HEADER_URL_4(cursor.getString(cursor.getColumnIndex("headerurl4")));
            appMaster.setKEY_HEADER_URL_5(cursor.getString(cursor.getColumnIndex("headerurl5")));
            appMaster.setKEY_HEADER_URL_6(cursor.getString(cursor.getColumnIndex("headerurl6")));
            appMaster.setKEY_HEADER_URL_7(cursor.getString(cursor.getColumnIndex("headerurl7")));
            appMaster.setKEY_HEADER_URL_8(cursor.getString(cursor.getColumnIndex("headerurl8")));
            appMaster.setKEY_HEADER_URL_1_TITLE(cursor.getString(cursor.getColumnIndex("headerurl1_title")));
            appMaster.setKEY_HEADER_URL_2_TITLE(cursor.getString(cursor.getColumnIndex("headerurl2_title")));
            appMaster.setKEY_HEADER_URL_3_TITLE(cursor.getString(cursor.getColumnIndex("headerurl3_title")));
            appMaster.setKEY_HEADER_URL_4_TITLE(cursor.getString(cursor.getColumnIndex("headerurl4_title")));
            appMaster.setKEY_HEADER_URL_5_TITLE(cursor.getString(cursor.getColumnIndex("headerurl5_title")));
            appMaster.setKEY_HEADER_URL_6_TITLE(cursor.getString(cursor.getColumnIndex("headerurl6_title")));
            appMaster.setKEY_HEADER_URL_7_TITLE(cursor.getString(cursor.getColumnIndex("headerurl7_title")));
            appMaster.setKEY_HEADER_URL_8_TITLE(cursor.getString(cursor.getColumnIndex("headerurl8_title")));
            appMaster.setKEY_IS_INSTALLED(cursor.getInt(cursor.getColumnIndex("isinstalled")));
            appMaster.setKEY_LONG_DESCRIPTION(cursor.getString(cursor.getColumnIndex("longdescription")));
            appMaster.setKEY_NAME(cursor.getString(cursor.getColumnIndex("appname")));
            appMaster.setKEY_SMALL_ICON_URL(cursor.getString(cursor.getColumnIndex("smalliconurl")));
            appMaster.setKEY_STATUS(cursor.getString(cursor.getColumnIndex("status")));
        }
        // Closed after the copy, on the same path whether or not a row was found.
        cursor.close();
        return appMaster;
    }

    /**
     * Picks one random row whose isinstalled column is 0. Unlike the other single-row readers, it
     * returns null, not a blank object, when no such row exists.
     */
    public static AppMaster getRandomPromotedApp(Context context, String executedAppDomain) {
        AppMaster appMaster = null;
        String selection = "";
        String[] selectionArgs;
        List<String> objSelectionArgs = new ArrayList<String>();
        if(executedAppDomain.length() > 0) {
        }

        // The flag is matched as the string "0" through a bound argument. The stored value is
        // never checked against the device here.
        selection = selection + "isinstalled = ? ";
        objSelectionArgs.add("0");
        selectionArgs = objSelectionArgs.toArray(new String[0]);

        String[] projection = DatabaseHandler.CLS_APPS;
        Cursor cursor = context.getContentResolver().query(AppContentProviderVolumeScheduler.CONTENT_URI, projection, selection, selectionArgs, " RANDOM() LIMIT 1");
        if( (cursor != null) && (cursor.getCount()>0)) {
            cursor.moveToFirst();

            // The object is created only once a row exists, which is what keeps the no-match
            // result null.
            appMaster = new AppMaster();
            appMaster.setKEY_BIG_ICON_URL(cursor.getString(cursor.getColumnIndex("bigiconurl")));
            appMaster.setKEY_CREATED_DATETIME(cursor.getLong(cursor.getColumnIndex("createddatetime")));
            appMaster.setKEY_LAST_EXECUTION_DATETIME(cursor.getLong(cursor.getColumnIndex("lastexecutiondatetime")));
            appMaster.setKEY_APP_DOMAIN(cursor.getString(cursor.getColumnIndex("appdomain")));
            appMaster.setKEY_DESCRIPTION(cursor.getString(cursor.getColumnIndex("description")));
            appMaster.setKEY_APP_ORDER(cursor.getInt(cursor.getColumnIndex("apporder")));
            appMaster.setKEY_APP_PRIORITY(cursor.getInt(cursor.getColumnIndex("apppriority")));
            appMaster.setKEY_FLAG(cursor.getString(cursor.getColumnIndex("flag")));
            appMaster.setKEY_ID(cursor.getInt(cursor.getColumnIndex("_id")));
            appMaster.setKEY_HEADER_URL_1(cursor.getString(cursor.getColumnIndex("headerurl1")));
            appMaster.setKEY_HEADER_URL_2(cursor.getString(cursor.getColumnIndex("headerurl2")));
            appMaster.setKEY_HEADER_URL_3(cursor.getString(cursor.getColumnIndex("headerurl3")));
            appMaster.setKEY_HEADER_URL_4(cursor.getString(cursor.getColumnIndex("headerurl4")));
            appMaster.setKEY_HEADER_URL_5(cursor.getString(cursor.getColumnIndex("headerurl5")));
            appMaster.setKEY_HEADER_URL_6(cursor.getString(cursor.getColumnIndex("headerurl6")));
            appMaster.setKEY_HEADER_URL_7(cursor.getString(cursor.getColumnIndex("headerurl7")));
            appMaster.setKEY_HEADER_URL_8(cursor.getString(cursor.getColumnIndex("headerurl8")));
            appMaster.setKEY_HEADER_URL_1_TITLE(cursor.getString(cursor.getColumnIndex("headerurl1_title")));
            appMaster.setKEY_HEADER_URL_2_TITLE(cursor.getString(cursor.getColumnIndex("headerurl2_title")));
            appMaster.setKEY_HEADER_URL_3_TITLE(cursor.getString(cursor.getColumnIndex("headerurl3_title")));
            appMaster.setKEY_HEADER_URL_4_TITLE(cursor.getString(cursor.getColumnIndex("headerurl4_title")));
            appMaster.setKEY_HEADER_URL_5_TITLE(cursor.getString(cursor.getColumnIndex("headerurl5_title")));
            appMaster.setKEY_HEADER_URL_6_TITLE(cursor.getString(cursor.getColumnIndex("headerurl6_title")));
            appMaster.setKEY_HEADER_URL_7_TITLE(cursor.getString(cursor.getColumnIndex("headerurl7_title")));
            appMaster.setKEY_HEADER_URL_8_TITLE(cursor.getString(cursor.getColumnIndex("headerurl8_title")));
            appMaster.setKEY_IS_INSTALLED(cursor.getInt(cursor.getColumnIndex("isinstalled")));
            appMaster.setKEY_LONG_DESCRIPTION(cursor.getString(cursor.getColumnIndex("longdescription")));
            appMaster.setKEY_NAME(cursor.getString(cursor.getColumnIndex("appname")));
            appMaster.setKEY_SMALL_ICON_URL(cursor.getString(cursor.getColumnIndex("smalliconurl")));
            appMaster.setKEY_STATUS(cursor.getString(cursor.getColumnIndex("status")));
        }
        // Closed after the copy and before the object, or null, is returned.
        cursor.close();
        return appMaster;
    }

    /**
     * Sets status to "ACTIVE" on every row whose appdomain equals the argument exactly, leaving
     * all other columns unchanged.
     */
    public static void activateAppByDomain(String appDomain,  Context context) {
        ContentValues contentValue = new ContentValues();
        String selection = "appdomain = ?";
        String[] selectionArgs = {appDomain};
        contentValue.put("status", "ACTIVE");
        context.getContentResolver().update(AppContentProviderVolumeScheduler.CONTENT_URI, contentValue, selection, selectionArgs);
    }

    /**
     * Same as activateAppByDomain but writes "DEACTIVE". Rows matching the domain exactly are all
     * affected, and a domain with no row changes nothing.
     */
    public static void deactivateAppByDomain(String appDomain, Context context) {
        ContentValues contentValue = new ContentValues();
        String selection = "appdomain = ?";
        String[] selectionArgs = {appDomain};
        contentValue.put("status", "DEACTIVE");
        context.getContentResolver().update(AppContentProviderVolumeScheduler.CONTENT_URI, contentValue, selection, selectionArgs);
    }

    /**
     * Returns every row marked not installed, in random order, and checks each one against the
     * device. Packages found installed are left out of the list and have their stored flag set to
     * 1, so later queries skip them.
     */
    public static List<AppMaster> getAllPromotedApps(Context context) {

        List<AppMaster> objPromotedApps = new ArrayList<>();

        // Only rows whose isinstalled column equals "0" are read. Rows already flagged 1 are never
        // re-checked, even if the package has since been removed.
        String selection = "isinstalled = ? ";
        List<String> objSelectionArgs = new ArrayList<String>();
        objSelectionArgs.add("0");

        String[] selectionArgs = objSelectionArgs.toArray(new String[0]);

        String[] projection = DatabaseHandler.CLS_APPS;

        // The random sort order with no LIMIT means the list changes order between calls but still
        // holds every qualifying app.
        Cursor cursor = context.getContentResolver().query(AppContentProviderVolumeScheduler.CONTENT_URI, projection, selection, selectionArgs, " RANDOM() ");
        if( (cursor != null) && (cursor.getCount()>0)) {

            // The count check above guarantees a first row, so the do-while body runs at least
            // once and then once per further row.
            cursor.moveToFirst();
            do
            {
                AppMaster appMasterDB = new AppMaster();
                appMasterDB.setKEY_BIG_ICON_URL(cursor.getString(cursor.getColumnIndex("bigiconurl")));
                appMasterDB.setKEY_CREATED_DATETIME(cursor.getLong(cursor.getColumnIndex("createddatetime")));
                appMasterDB.setKEY_LAST_EXECUTION_DATETIME(cursor.getLong(cursor.getColumnIndex("lastexecutiondatetime")));
                appMasterDB.setKEY_APP_DOMAIN(cursor.getString(cursor.getColumnIndex("appdomain")));
                appMasterDB.setKEY_DESCRIPTION(cursor.getString(cursor.getColumnIndex("description")));
                appMasterDB.setKEY_APP_ORDER(cursor.getInt(cursor.getColumnIndex("apporder")));
                appMasterDB.setKEY_APP_PRIORITY(cursor.getInt(cursor.getColumnIndex("apppriority")));
                appMasterDB.setKEY_FLAG(cursor.getString(cursor.getColumnIndex("flag")));
                appMasterDB.setKEY_ID(cursor.getInt(cursor.getColumnIndex("_id")));
                appMasterDB.setKEY_HEADER_URL_1(cursor.getString(cursor.getColumnIndex("headerurl1")));
                appMasterDB.setKEY_HEADER_URL_2(cursor.getString(cursor.getColumnIndex("headerurl2")));
                appMasterDB.setKEY_HEADER_URL_3(cursor.getString(cursor.getColumnIndex("headerurl3")));
                appMasterDB.setKEY_HEADER_URL_4(cursor.getString(cursor.getColumnIndex("headerurl4")));
                appMasterDB.setKEY_HEADER_URL_5(cursor.getString(cursor.getColumnIndex("headerurl5")));
                appMasterDB.setKEY_HEADER_URL_6(cursor.getString(cursor.getColumnIndex("headerurl6")));
                appMasterDB.setKEY_HEADER_URL_7(cursor.getString(cursor.getColumnIndex("headerurl7")));
                appMasterDB.setKEY_HEADER_URL_8(cursor.getString(cursor.getColumnIndex("headerurl8")));
                appMasterDB.setKEY_HEADER_URL_1_TITLE(cursor.getString(cursor.getColumnIndex("headerurl1_title")));
                appMasterDB.setKEY_HEADER_URL_2_TITLE(cursor.getString(cursor.getColumnIndex("headerurl2_title")));
                appMasterDB.setKEY_HEADER_URL_3_TITLE(cursor.getString(cursor.getColumnIndex("headerurl3_title")));
                appMasterDB.setKEY_HEADER_URL_4_TITLE(cursor.getString(cursor.getColumnIndex("headerurl4_title")));
                appMasterDB.setKEY_HEADER_URL_5_TITLE(cursor.getString(cursor.getColumnIndex("headerurl5_title")));
                appMasterDB.setKEY_HEADER_URL_6_TITLE(cursor.getString(cursor.getColumnIndex("headerurl6_title")));
                appMasterDB.setKEY_HEADER_URL_7_TITLE(cursor.getString(cursor.getColumnIndex("headerurl7_title")));
                appMasterDB.setKEY_HEADER_URL_8_TITLE(cursor.getString(cursor.getColumnIndex("headerurl8_title")));
                appMasterDB.setKEY_IS_INSTALLED(cursor.getInt(cursor.getColumnIndex("isinstalled")));
                appMasterDB.setKEY_LONG_DESCRIPTION(cursor.getString(cursor.getColumnIndex("longdescription")));
                appMasterDB.setKEY_NAME(cursor.getString(cursor.getColumnIndex("appname")));
                appMasterDB.setKEY_SMALL_ICON_URL(cursor.getString(cursor.getColumnIndex("smalliconurl")));
                appMasterDB.setKEY_STATUS(cursor.getString(cursor.getColumnIndex("status")));
                // Each row's appdomain goes to MarketingHelper.isPackageInstalled one at a time,
                // so the cost grows with the number of rows returned.
                if(!MarketingHelper.isPackageInstalled(appMasterDB.getKEY_APP_DOMAIN(), context)) {
                    objPromotedApps.add(appMasterDB);
                }
                else
                {
                    // The update writes only isinstalled. The cursor itself was produced before
                    // the update, and the loop continues reading it.
                    ContentValues values = new ContentValues();
                    values.put("isinstalled",1);
                    // Targets the row through its _id, read into KEY_ID a few lines above.
                    AppMaster.updateApp(values, appMasterDB.getKEY_ID(), context);
                }
            }while (cursor.moveToNext());
        }
        // Closed after the loop, with a null check so a missing cursor still returns the empty
        // list.
        if (cursor != null) {
            cursor.close();
        }

        return objPromotedApps;
    }

    /**
     * Reads one random row marked not installed into a blank object, and returns that object still
     * blank, with KEY_ID 0, when no row qualifies.
     */
    public static AppMaster getSinglePromotedApp(Context context) {
        AppMaster appMaster = new AppMaster();

        String selection = "isinstalled = ? ";
        List<String> objSelectionArgs = new ArrayList<String>();
        objSelectionArgs.add("0");
        String[] selectionArgs = objSelectionArgs.toArray(new String[0]);

        String[] projection = DatabaseHandler.CLS_APPS;
        Cursor cursor = context.getContentResolver().query(AppContentProviderVolumeScheduler.CONTENT_URI, projection, selection, selectionArgs, " RANDOM() LIMIT 1");
        if( (cursor != null) && (cursor.getCount()>0)) {

            cursor.moveToFirst();
            // With LIMIT 1 in the sort string the cursor holds at most one row, so this loop body
            // runs once at most.
            do
            {
                appMaster.setKEY_BIG_ICON_URL(cursor.getString(cursor.getColumnIndex("bigiconurl")));
                appMaster.setKEY_CREATED_DATETIME(cursor.getLong(cursor.getColumnIndex("createddatetime")));
                appMaster.setKEY_LAST_EXECUTION_DATETIME(cursor.getLong(cursor.getColumnIndex("lastexecutiondatetime")));
                appMaster.setKEY_APP_DOMAIN(cursor.getString(cursor.getColumnIndex("appdomain")));
                appMaster.setKEY_DESCRIPTION(cursor.getString(cursor.getColumnIndex("description")));
                appMaster.setKEY_APP_ORDER(cursor.getInt(cursor.getColumnIndex("apporder")));
                appMaster.setKEY_APP_PRIORITY(cursor.getInt(cursor.getColumnIndex("apppriority")));
                appMaster.setKEY_FLAG(cursor.getString(cursor.getColumnIndex("flag")));
                appMaster.setKEY_ID(cursor.getInt(cursor.getColumnIndex("_id")));
                appMaster.setKEY_HEADER_URL_1(cursor.getString(cursor.getColumnIndex("headerurl1")));
                appMaster.setKEY_HEADER_URL_2(cursor.getString(cursor.getColumnIndex("headerurl2")));
                appMaster.setKEY_HEADER_URL_3(cursor.getString(cursor.getColumnIndex("headerurl3")));
                appMaster.setKEY_HEADER_URL_4(cursor.getString(cursor.getColumnIndex("headerurl4")));
                appMaster.setKEY_HEADER_URL_5(cursor.getString(cursor.getColumnIndex("headerurl5")));
                appMaster.setKEY_HEADER_URL_6(cursor.getString(cursor.getColumnIndex("headerurl6")));
                appMaster.setKEY_HEADER_URL_7(cursor.getString(cursor.getColumnIndex("headerurl7")));
                appMaster.setKEY_HEADER_URL_8(cursor.getString(cursor.getColumnIndex("headerurl8")));
                appMaster.setKEY_HEADER_URL_1_TITLE(cursor.getString(cursor.getColumnIndex("headerurl1_title")));
                appMaster.setKEY_HEADER_URL_2_TITLE(cursor.getString(cursor.getColumnIndex("headerurl2_title")));
                appMaster.setKEY_HEADER_URL_3_TITLE(cursor.getString(cursor.getColumnIndex("headerurl3_title")));
                appMaster.setKEY_HEADER_URL_4_TITLE(cursor.getString(cursor.getColumnIndex("headerurl4_title")));
                appMaster.setKEY_HEADER_URL_5_TITLE(cursor.getString(cursor.getColumnIndex("headerurl5_title")));
                appMaster.setKEY_HEADER_URL_6_TITLE(cursor.getString(cursor.getColumnIndex("headerurl6_title")));
                appMaster.setKEY_HEADER_URL_7_TITLE(cursor.getString(cursor.getColumnIndex("headerurl7_title")));
                appMaster.setKEY_HEADER_URL_8_TITLE(cursor.getString(cursor.getColumnIndex("headerurl8_title")));
                appMaster.setKEY_IS_INSTALLED(cursor.getInt(cursor.getColumnIndex("isinstalled")));
                appMaster.setKEY_LONG_DESCRIPTION(cursor.getString(cursor.getColumnIndex("longdescription")));
                appMaster.setKEY_NAME(cursor.getString(cursor.getColumnIndex("appname")));
                appMaster.setKEY_SMALL_ICON_URL(cursor.getString(cursor.getColumnIndex("smalliconurl")));
                appMaster.setKEY_STATUS(cursor.getString(cursor.getColumnIndex("status")));
                // When the package is found installed, the row's flag is set to 1. The object is
                // still returned, holding the isinstalled value of 0 that was read before the
                // update.
                if(MarketingHelper.isPackageInstalled(appMaster.getKEY_APP_DOMAIN(), context))
                {
                    ContentValues values = new ContentValues();
                    values.put("isinstalled",1);
                    AppMaster.updateApp(values, appMaster.getKEY_ID(), context);
                }
            }while(cursor.moveToNext());
        }
        // The cursor is closed whether or not a row was read, and the null check keeps a missing
        // cursor from throwing.
        if (cursor != null) {
            cursor.close();
        }
        // The caller cannot tell a device-installed pick from an uninstalled one by the returned
        // object alone. Checking the package again, or calling getAllPromotedApps, gives the
        // filtered view.
        return appMaster;
    }
}
