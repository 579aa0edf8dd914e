/*
 * onCreateView sets up the list and its adapter and starts loader 1 on the activity's
 * LoaderManager. onCreateLoader builds a CursorLoader over the applied-history URI for that id,
 * onLoadFinished hands each new cursor to the adapter, and onLoaderReset takes it away. The
 * floating button opens a Yes/No dialog that cannot be cancelled, and its Yes runs
 * DeleteConfirmListener on the history URI.
 */
package app.ui;

import android.app.Fragment;
import android.app.LoaderManager;
import android.content.CursorLoader;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import com.draritro.volumescheduler.Data.DatabaseHandler;
import app.schedule.ui.DatedScheduleAdapter;
import com.draritro.volumescheduler.Data.AppContentProvider;
import com.draritro.volumescheduler.MyApplication;
import com.draritro.volumescheduler.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Lists history with a cursor loader and offers a floating button that asks before clearing all
 * entries.
 */
public class HistoryListFragment extends Fragment
        implements LoaderManager.LoaderCallbacks ,
        View.OnClickListener {

    public DatedScheduleAdapter adapter;
    public FloatingActionButton addButton;
    public ListView listView;

    public HistoryListFragment() {

    }

    /**
     * The mode argument is ignored; this builds the same fragment as the no-argument constructor.
     */
    public HistoryListFragment(int mode) {

    }


    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_schedulelist, container, false);
        setHasOptionsMenu(true);
        listView = ((ListView) view.findViewById(R.id.listview));
        adapter = new DatedScheduleAdapter(getActivity());
        listView.setAdapter(adapter);
        // Loader id 1 must match the case in all three loader callbacks; initLoader reuses an
        // existing loader with that id and its last cursor instead of creating a new one.
        getActivity().getLoaderManager().initLoader(1, null, this);
        // Despite its name, this button starts the clear-all flow in onClick.
        addButton = (FloatingActionButton) view.findViewById(R.id.addbutton);
        addButton.setOnClickListener(this);
        final Animation animShow = AnimationUtils.loadAnimation(getActivity(), R.anim.fab_fling_in);
        addButton.startAnimation(animShow);
        return view;
    }


    @Override
    public android.content.Loader onCreateLoader(int id, Bundle args) {
        switch (id) {
            case 1:
                String[] projection = DatabaseHandler.HISTORY_CLS;
                // There is no selection, so every history row is loaded, ordered by _id descending
                // so the highest id comes first.
                return new CursorLoader(getActivity(), AppContentProvider.APPLIED_HISTORY_URI, projection, null, null,
                        "_id desc");
        }
        // Any other id gets no loader.
        return null;
    }

    @Override
    public void onLoadFinished(android.content.Loader loader, Object data) {
        Cursor cursor = (Cursor) data;
        // Only loader 1 is handled; data from any other id is left unused.
        switch (loader.getId()) {
            case 1:


                adapter.swapCursor(cursor);
                break;

        }
    }

    @Override
    public void onLoaderReset(android.content.Loader loader) {
        switch (loader.getId()) {
            case 1:

                // The adapter must drop the cursor here because the loader is about to close it.
                adapter.swapCursor(null);
                break;

        }
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        Uri uri = AppContentProvider.APPLIED_HISTORY_URI;
        switch (id) {
            case R.id.addbutton:
                // ask before clearing the history
                AlertDialog.Builder builder = new AlertDialog.Builder(MyApplication.mainActivity);
                String title = MyApplication.appContext.getString(R.string.delete_all_confirm);
                builder.setTitle(title);
                // The dialog cannot be cancelled, so only Yes or No closes it.
                builder.setCancelable(false);
                String positiveText = MyApplication.appContext.getString(R.string.yes);
                DeleteConfirmListener deleteListener = new DeleteConfirmListener(this, uri, view);
                builder.setPositiveButton(positiveText, deleteListener);
                // No has no listener and only dismisses the dialog.
                builder.setNegativeButton(MyApplication.appContext.getString(R.string.no), null);
                builder.show();
                break;


        }

    }

}
