package app.schedule.ui;

import app.popup.PopupMenuDismissListener;
import app.ui.PopupMenuItemListener;
import androidx.appcompat.widget.PopupMenu;

import android.view.View;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.draritro.volumescheduler.MyApplication;

/**
 * Opens a popup menu anchored at the row's name text. The adapters pass the schedule id as
 * position.
 */
public final class MenuClickListener implements View.OnClickListener {
	public final int mode;
	public final CursorAdapter adapter;
	public final TextView anchor;
	public final int position;

	public MenuClickListener(CursorAdapter adapter, TextView anchor,
			int position, int mode) {
		super();
		this.mode = mode;
		this.adapter = adapter;
		this.anchor = anchor;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		// mode 0 shows the menu of the dated schedule list, any other mode the one of the schedule list
		switch (mode) {
		case 0: {
			PopupMenu menupopuphelper = new PopupMenu(MyApplication.mainActivity, anchor);
			menupopuphelper.getMenuInflater().inflate(0x7f0d0001,
					menupopuphelper.getMenu());
			menupopuphelper.setOnMenuItemClickListener(new PopupMenuDismissListener(MenuClickListener.this, 7));

			// The menu is shown only if it is not already showing. Without an anchor view the
			// popup cannot be placed, so this fails fast instead of showing nothing.
			menupopuphelper.show();
		}
			break;
		default:
			PopupMenu menupopuphelper_1 = new PopupMenu(MyApplication.mainActivity, anchor);
			menupopuphelper_1.getMenuInflater().inflate(0x7f0d0003,
					menupopuphelper_1.getMenu());
			// Unlike mode 0, this menu routes its events through PopupMenuItemListener rather than
			// a dismiss listener.
			menupopuphelper_1.setOnMenuItemClickListener(new PopupMenuItemListener(MenuClickListener.this, 7));

			menupopuphelper_1.show();
		    break;
		}
	}
}
