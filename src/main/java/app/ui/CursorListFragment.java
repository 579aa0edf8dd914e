/*
 * Shows the schedule list. The view is inflated with a ListView and a ScheduleListAdapter, then a
 * CursorLoader with id 3 queries the content provider. The loader callbacks hand each result
 * cursor to the adapter and clear it on reset. Id 3 is registered in the activity's LoaderManager,
 * so that id is shared at activity scope.
 */
package app.ui;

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

import com.draritro.volumescheduler.Data.DatabaseHandler;
import app.schedule.ui.ScheduleListAdapter;

import com.draritro.volumescheduler.Data.AppContentProvider;
import com.draritro.volumescheduler.R;

public class CursorListFragment extends Fragment implements LoaderManager.LoaderCallbacks {
	public ListView listView;

	public ScheduleListAdapter adapter;

	@Override
	public final Loader onCreateLoader(int id, Bundle args) {
		// The projection is read before the id check; ids other than 3 get no loader.
		String[] projection = DatabaseHandler.SCHEDULE_CLS;

		if (id != 3) {
			return null;
		}

		// No selection, arguments or sort order are given, so every row the provider returns for
		// this URI is loaded.
		return new CursorLoader(this.getActivity(), AppContentProvider.CONTENT_URI, projection, null, null, null);
	}

	public CursorListFragment() {
		super();
	}

	public CursorListFragment(int mode) {
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_home, container, false);

		this.listView = (ListView)rootView.findViewById(R.id.list_view);
		this.listView.setFadingEdgeLength(0);
		this.adapter = new ScheduleListAdapter(getActivity());
		this.listView.setAdapter(this.adapter);

		// Destroying first makes initLoader create a new loader that queries afresh with this
		// fragment as its callbacks, rather than reusing one left from an earlier view.
		this.getActivity().getLoaderManager().destroyLoader(3);
		this.getActivity().getLoaderManager().initLoader(3, null, this);
		this.listView.setAdapter(this.adapter);
		return rootView;
	}

	@Override
	public final void onLoadFinished(Loader loader, Object data) {
		// Only results from loader 3 reach the adapter.
		if (loader.getId() != 3) {
			return;
		}

		this.adapter.swapCursor((Cursor)data);
	}

	@Override
	public final void onLoaderReset(Loader loader) {
		if (loader.getId() != 3) {
			return;
		}

		// Passing null drops the adapter's reference to the old cursor before the loader's data
		// goes away.
		this.adapter.swapCursor(null);
	}
}
