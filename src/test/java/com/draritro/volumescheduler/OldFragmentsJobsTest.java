package com.draritro.volumescheduler;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The older-version screens (issue 13), each hosted in MainActivity's fragment container: their jobs and rules. */
@RunWith(RobolectricTestRunner.class)
public class OldFragmentsJobsTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static MainActivity launch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    private static <F extends Fragment> F host(MainActivity activity, F fragment) {
        MainActivity.replaceFragment(fragment, activity);
        idle();
        return fragment;
    }

    @Test
    public void defaultFragmentListsTheSchedules() throws Exception {
        MainActivity activity = launch();
        DefaultFragment fragment = host(activity, new DefaultFragment());
        ListView list = fragment.getView().findViewById(R.id.listSchedule);
        for (int i = 0; i < 50 && list.getAdapter().getCount() == 0; i++) {
            Thread.sleep(20);
            idle();
        }
        ListAdapter adapter = list.getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            names.add(((TextView) adapter.getView(i, null, list).findViewById(R.id.name)).getText().toString());
        }
        assertEquals(Arrays.asList("Office", "Home"), names);
    }
}
