/*
 * Shows the schedule list: a ListView backed by ScheduleListAdapter, whose cursor comes from a
 * CursorLoader over AppContentProvider.CONTENT_URI. The loader with id SCHEDULE_LIST_LOADER is
 * restarted each time the view is created. Its finish and reset callbacks swap the adapter's
 * cursor in and out.
 */
package com.draritro.volumescheduler;

import android.app.Fragment;
import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.draritro.volumescheduler.Data.AppContentProvider;
import com.draritro.volumescheduler.Data.DatabaseHandler;
import app.schedule.ui.ScheduleListAdapter;

public class DefaultFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor> {
private static final int SCHEDULE_LIST_LOADER = 3;
    public static final String key_3 = "alvVq83/rcLHseeeyY3suQ/T/HZGEqNgTUNGVzsPxmrRXWNE2fephk9LvC+zg6IUVl8apoa42zcvGyv32RU9xHrZ3mzoCzyK";



    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Only SCHEDULE_LIST_LOADER builds a loader, which queries every row for the
        // DatabaseHandler.SCHEDULE_CLS columns with no selection and no sort order; any other id
        // returns null.
        String[] projection=null;
        Loader<Cursor> loader = null;
        switch (id) {
                case SCHEDULE_LIST_LOADER:

                    projection=DatabaseHandler.SCHEDULE_CLS;
                    loader = new CursorLoader(getActivity(),AppContentProvider.CONTENT_URI,
                            projection, null, null, null);
                    break;
            }

        return loader;
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.defaultlayout,container,false);
        listSchedule=(ListView) view.findViewById(R.id.listSchedule);
        listSchedule.setFadingEdgeLength(0);
        scheduleAdapter = new ScheduleListAdapter(getActivity());
        listSchedule.setAdapter(scheduleAdapter);
        // initLoader reuses an existing loader with the same id, so destroying it first forces a
        // fresh query on each view creation. Both calls go through the activity's loader manager
        // rather than the fragment's.
        getActivity().getLoaderManager().destroyLoader(SCHEDULE_LIST_LOADER);
        getActivity().getLoaderManager().initLoader(SCHEDULE_LIST_LOADER, null, this);
        listSchedule.setAdapter(scheduleAdapter);

        return view;
    }



    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        switch (loader.getId()) {
            case SCHEDULE_LIST_LOADER:
                scheduleAdapter.swapCursor(data);
                break;

        }

    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        switch (loader.getId()) {

            case SCHEDULE_LIST_LOADER:
                // Dropping the cursor stops the adapter from reading one that the loader is about
                // to release.
                scheduleAdapter.swapCursor(null);
                break;

        }

    }

    private ScheduleListAdapter scheduleAdapter;
    private ListView listSchedule;

    @Override
    public void onPause() {
        super.onPause();
        }
}
