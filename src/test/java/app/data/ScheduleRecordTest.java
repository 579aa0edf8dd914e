/*
 * Drives ScheduleRecord's insert, getById, update and delete under Robolectric and checks that
 * each field comes back as written. The first test follows one record from insert to delete. The
 * second shows that an update and a delete by id leave a second row untouched.
 */
package app.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentValues;

import com.draritro.volumescheduler.Data.DatabaseHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScheduleRecordTest {

    @Test
    public void insertReadUpdateDeleteThroughTheProvider() {
        ScheduleRecord r = new ScheduleRecord();
        r.name = "Gym";
        r.setDays("Mon~Wed");
        r.hours = 7;
        r.minutes = 30;
        r.ringerMode = 3;
        r.mediaVolume = 4;
        r.repeatTillDate = 1234567890123L;
        r.ringtoneUri = "content://media/1";
        // insert is expected to fill in r.id, which every later call uses.
        ScheduleRecord.insert(r);

        ScheduleRecord read = ScheduleRecord.getById(r.id);
        assertEquals("Gym", read.name);
        assertEquals("Mon~Wed", read.days);
        assertEquals(7, read.hours);
        assertEquals(30, read.minutes);
        assertEquals(3, read.ringerMode);
        assertEquals(4, read.mediaVolume);
        assertEquals(1234567890123L, read.repeatTillDate);
        assertEquals("content://media/1", read.ringtoneUri);

        ContentValues values = new ContentValues();
        values.put(DatabaseHandler.KEY_NAME, "Gym late");
        // The column named KEY_BRIGHTNESS is the one read back as ringerMode, as the assertion
        // below shows.
        values.put(DatabaseHandler.KEY_BRIGHTNESS, 2);
        ScheduleRecord.update(values, r.id);
        read = ScheduleRecord.getById(r.id);
        assertEquals("Gym late", read.name);
        assertEquals(2, read.ringerMode);
        // Columns left out of the ContentValues keep their stored values.
        assertEquals(7, read.hours);

        ScheduleRecord.delete(r.id);
        assertNull(ScheduleRecord.getById(r.id));
    }

    @Test
    public void updateAndDeleteTouchOnlyTheAddressedRow() {
        ScheduleRecord a = new ScheduleRecord();
        a.name = "A";
        ScheduleRecord.insert(a);
        ScheduleRecord b = new ScheduleRecord();
        b.name = "B";
        ScheduleRecord.insert(b);

        ContentValues values = new ContentValues();
        values.put(DatabaseHandler.KEY_NAME, "A2");
        ScheduleRecord.update(values, a.id);
        // a is updated and then deleted before b is read, so a change that reached every row would
        // show up as a wrong name for b or a missing b.
        ScheduleRecord.delete(a.id);

        assertNull(ScheduleRecord.getById(a.id));
        assertEquals("B", ScheduleRecord.getById(b.id).name);
    }
}
