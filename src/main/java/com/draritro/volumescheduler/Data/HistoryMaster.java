/*
 * Holds one applied-schedule history entry and offers static helpers that read and write such
 * entries through the content resolver at AppContentProvider.APPLIED_HISTORY_URI. Each helper
 * reaches the resolver through MyApplication.appContext, so that field must be set before any of
 * them is called. Inserts write the new row id back onto the object. Queries turn each cursor row
 * into a fresh HistoryMaster and collect them into a list.
 */
package com.draritro.volumescheduler.Data;

import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.draritro.volumescheduler.MyApplication;

import java.util.ArrayList;
import java.util.List;

import static com.draritro.volumescheduler.Data.DatabaseHandler.HISTORY_CLS;
import static com.draritro.volumescheduler.Data.DatabaseHandler.KEY_HIS_APPLIEDDATETIME;
import static com.draritro.volumescheduler.Data.DatabaseHandler.KEY_HIS_SCHEDULEID;
import static com.draritro.volumescheduler.Data.DatabaseHandler.KEY_HIS_SCHEDULENAME;
import static com.draritro.volumescheduler.Data.DatabaseHandler.KEY_ID;

public class HistoryMaster {

    /**
     * Stays 0 until set from an insert result or a query row; addHistory's update path puts this
     * value into the row URI.
     */
    int _id;
    long _applieddatetime;
    String _schedulename;
    int _scheduleid;
    public int getID(){
        return this._id;
    }

    public void setID(int id){
        this._id = id;
    }

    public long getApplieddatetime(){
        return this._applieddatetime;
    }
    public void setApplieddatetime(long applieddatetime){
        this._applieddatetime = applieddatetime;
    }

    public int getScheduleId(){
        return this._scheduleid;
    }
    public void setScheduleId(int scheduleId){
        this._scheduleid = scheduleId;
    }
    public String getschedulename(){
        return this._schedulename;
    }
    public void setschedulename(String schedulename){
        this._schedulename = schedulename;
    }

    /**
     * The id is an int joined straight into the selection, so it can only add digits and a sign to
     * the SQL text.
     */
    public static void deleteHistoryById(int historyId){
        Uri uri = AppContentProvider.APPLIED_HISTORY_URI;
        MyApplication.appContext.getContentResolver().delete(uri, KEY_ID+"="+historyId,null);
    }
    /**
     * Removes every history entry recorded for the given schedule, none if it has no entries.
     */
    public static void deleteHistoryByScheduleId(int scheduleId){
        Uri uri = AppContentProvider.APPLIED_HISTORY_URI;
        MyApplication.appContext.getContentResolver().delete(uri, KEY_HIS_SCHEDULEID+"="+scheduleId,null);
    }

    /**
     * Passing "update" (any case) rewrites the row whose id is already set on the object; any
     * other value, including a misspelling, inserts a new row. A null toDo throws.
     */
    public static HistoryMaster addHistory(HistoryMaster historyMaster,String toDo){

        // _id is left out of the values, so on insert the database picks it, and on update the row
        // is chosen by the URI instead.
        ContentValues values = new ContentValues();

        values.put(KEY_HIS_SCHEDULENAME, historyMaster.getschedulename());
        values.put(KEY_HIS_SCHEDULEID, historyMaster.getScheduleId());
        values.put(KEY_HIS_APPLIEDDATETIME, historyMaster.getApplieddatetime());
        if(toDo.equalsIgnoreCase("update")){

            // Appends the id as the last path segment, for example id 7 gives APPLIED_HISTORY_URI
            // followed by /7. An object whose id was never set points at 0.
            Uri uri = Uri.parse(AppContentProvider.APPLIED_HISTORY_URI + "/" + historyMaster.getID());
            MyApplication.appContext.getContentResolver().update(uri, values, null, null);
        }else{

            Uri uri = MyApplication.appContext.getContentResolver().insert(AppContentProvider.APPLIED_HISTORY_URI, values);
            // parseId reads the numeric last segment of the URI the provider returns. The cast to
            // int keeps only the low 32 bits of that long.
            long _id = ContentUris.parseId(uri);
            historyMaster.setID((int)_id);
        }

        // Returns the same object it was given, now carrying the new id after an insert.
        return historyMaster;
    }

    /**
     * Null selection and sort order ask for every history row in the provider's default order.
     */
    public static List<HistoryMaster> getAllHistory(){
        List<HistoryMaster> list = new ArrayList<HistoryMaster>();
        Cursor cursor = null;

        Uri uri = AppContentProvider.APPLIED_HISTORY_URI;
        cursor = MyApplication.appContext.getContentResolver().query(uri,  HISTORY_CLS,null,null, null);

        // moveToFirst is false when there are no rows, which skips the loop and returns an empty
        // list.
        if (cursor.moveToFirst()) {
            do {
                HistoryMaster history = new HistoryMaster();
                history.setID(cursor.getInt((cursor.getColumnIndex(KEY_ID))));
                history.setschedulename(cursor.getString((cursor.getColumnIndex(KEY_HIS_SCHEDULENAME))));
                history.setScheduleId((cursor.getInt((cursor.getColumnIndex(KEY_HIS_SCHEDULEID)))));
                history.setApplieddatetime((cursor.getLong((cursor.getColumnIndex(KEY_HIS_APPLIEDDATETIME)))));
                // Adding history entry to list
                list.add(history);
            } while (cursor.moveToNext());
        }
        // Closing here frees the cursor; an exception thrown while reading rows would skip this
        // close.
        cursor.close();
        return list;
    }
    public static List<HistoryMaster> getLogsByScheduleId(int scheduleId){
        List<HistoryMaster> list = new ArrayList<HistoryMaster>();
        Cursor cursor = null;

        Uri uri = AppContentProvider.APPLIED_HISTORY_URI;
        // The ? placeholder takes the schedule id as a bound string argument instead of joining it
        // into the SQL.
        cursor = MyApplication.appContext.getContentResolver().query(uri, HISTORY_CLS,KEY_HIS_SCHEDULEID+"=?", new String[]{ String.valueOf(scheduleId)},null);

        if (cursor.moveToFirst()) {
            do {
                HistoryMaster history = new HistoryMaster();
                history.setID(cursor.getInt((cursor.getColumnIndex(KEY_ID))));
                history.setschedulename(cursor.getString((cursor.getColumnIndex(KEY_HIS_SCHEDULENAME))));
                history.setScheduleId((cursor.getInt((cursor.getColumnIndex(KEY_HIS_SCHEDULEID)))));
                history.setApplieddatetime((cursor.getLong((cursor.getColumnIndex(KEY_HIS_APPLIEDDATETIME)))));
                // Adding history entry to list
                list.add(history);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;

    }
}
