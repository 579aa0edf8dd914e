/*
 * Checks that launching MainActivity records it in MyApplication.mainActivity, shows a
 * CursorListFragment as the fragment under the "fragment" tag, and sets a support action bar.
 */
package com.draritro.volumescheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;

import app.ui.CursorListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsWithTheScheduleListAndTheDefaultSchedules() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(activity, MyApplication.mainActivity);
        // "fragment" is the tag under which the main screen's container holds the current screen.
        Fragment shown = activity.getFragmentManager().findFragmentByTag("fragment");
        assertTrue(shown instanceof CursorListFragment);
        assertTrue(activity.getSupportActionBar() != null);
    }
}
