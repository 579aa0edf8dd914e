/*
 * Checks, on a Robolectric-hosted SQLite database, that DatabaseHandler creates its schedule and
 * history tables with exactly the columns in its own projection arrays. It also checks that
 * ScheduleMaster finds a schedule written through app.data.ScheduleRecord by name.
 */
package com.draritro.volumescheduler.Data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHandlerTest {

    private static Set<String> columnsOf(SQLiteDatabase db, String table) {
        Set<String> names = new HashSet<>();
        // try-with-resources closes the cursor even when a column lookup throws.
        try (Cursor c = db.rawQuery("PRAGMA table_info(" + table + ")", null)) {
            while (c.moveToNext()) names.add(c.getString(c.getColumnIndexOrThrow("name")));
        }
        return names;
    }

    @Test
    public void createsScheduleAndHistoryTablesWithTheProjectedColumns() {
        SQLiteDatabase db = new DatabaseHandler(RuntimeEnvironment.getApplication()).getWritableDatabase();
        // Comparing sets ignores column order, and a name listed twice in an array would collapse
        // into one.
        assertEquals(new HashSet<>(Arrays.asList(DatabaseHandler.SCHEDULE_CLS)),
                columnsOf(db, DatabaseHandler.TABLE_SCHEDULE_MASTER));
        assertEquals(new HashSet<>(Arrays.asList(DatabaseHandler.HISTORY_CLS)),
                columnsOf(db, DatabaseHandler.TABLE_HISTORY_MASTER));
        // the projections are usable as they stand
        db.query(DatabaseHandler.TABLE_SCHEDULE_MASTER, DatabaseHandler.SCHEDULE_CLS, null, null, null, null, null).close();
        db.query(DatabaseHandler.TABLE_HISTORY_MASTER, DatabaseHandler.HISTORY_CLS, null, null, null, null, null).close();
    }

    @Test
    public void scheduleByNameReadsTheMatchingRowAndGivesNullForNone() {
        // The row goes in through app.data.ScheduleRecord and is read back through ScheduleMaster,
        // so the test passes only when both use the same stored table.
        app.data.ScheduleRecord office = new app.data.ScheduleRecord();
        office.name = "Office";
        app.data.ScheduleRecord.insert(office);
        // The id assigned on insert must equal the ID that the name lookup returns.
        assertEquals(office.id, new ScheduleMaster().getScheduleByName("Office").getID());
        // A name with no row gives null rather than throwing.
        assertNull(new ScheduleMaster().getScheduleByName("Nobody"));
    }
}
