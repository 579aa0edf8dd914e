package app.schedule.ui;

import app.popup.HistoryMenuItemListener;
import app.ui.PopupMenuItemListener;
import androidx.appcompat.widget.PopupMenu;

import android.view.View;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.draritro.volumescheduler.MyApplication;
import com.draritro.volumescheduler.R;

/**
 * Opens the popup menu of the schedule with id scheduleId, anchored at the row's name text.
 */
public final class MenuClickListener implements View.OnClickListener {
	public final int mode;
	public final CursorAdapter adapter;
	public final TextView anchor;
	public final int scheduleId;

	public MenuClickListener(CursorAdapter adapter, TextView anchor,
			int scheduleId, int mode) {
		super();
		this.mode = mode;
		this.adapter = adapter;
		this.anchor = anchor;
		this.scheduleId = scheduleId;
	}

	@Override
	public final void onClick(View v) {
		// mode 0 shows the menu of the dated schedule list, any other mode the one of the schedule list
		switch (mode) {
		case 0: {
			PopupMenu popupMenu = new PopupMenu(MyApplication.mainActivity, anchor);
			popupMenu.getMenuInflater().inflate(R.menu.history_row_menu,
					popupMenu.getMenu());
			popupMenu.setOnMenuItemClickListener(new HistoryMenuItemListener(MenuClickListener.this, 7));

			// The menu is shown only if it is not already showing. Without an anchor view the
			// popup cannot be placed, so this fails fast instead of showing nothing.
			popupMenu.show();
		}
			break;
		default:
			PopupMenu popupMenu = new PopupMenu(MyApplication.mainActivity, anchor);
			popupMenu.getMenuInflater().inflate(R.menu.schedule_row_menu,
					popupMenu.getMenu());
			// Unlike mode 0, this menu routes its events through PopupMenuItemListener rather than
			// the history listener.
			popupMenu.setOnMenuItemClickListener(new PopupMenuItemListener(MenuClickListener.this, 7));

			popupMenu.show();
		    break;
		}
	}
}
