package app.schedule.ui;

import app.helper.ViewHelper;
import app.menu.MenuModel;
import app.menu.PopupPresenter;
import app.popup.PopupMenuDismissListener;
import app.ui.PopupMenuItemListener;
import app.view.MenuResourceInflater;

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
			ViewHelper menupopuphelper = new ViewHelper(MyApplication.mainActivity, anchor);
			(new MenuResourceInflater(MyApplication.mainActivity)).inflate(0x7f0d0001,
					(MenuModel) menupopuphelper.content);
			menupopuphelper.handler = new PopupMenuDismissListener(MenuClickListener.this, 7);

			PopupPresenter cascadingmenupopup = (PopupPresenter) menupopuphelper.presenter;
			// The menu is shown only if it is not already showing. Without an anchor view the
			// popup cannot be placed, so this fails fast instead of showing nothing.
			if (!cascadingmenupopup.isShowing()) {
				if (cascadingmenupopup.anchorView == null)
					throw new IllegalStateException(
							"MenuPopupHelper cannot be used without an anchor");
				cascadingmenupopup.showPopup(0, 0, false, false);
			}
		}
			break;
		default:
			ViewHelper menupopuphelper_1 = new ViewHelper(MyApplication.mainActivity, anchor);
			(new MenuResourceInflater(MyApplication.mainActivity)).inflate(0x7f0d0003,
					(MenuModel) menupopuphelper_1.content);
			// Unlike mode 0, this menu routes its events through PopupMenuItemListener rather than
			// a dismiss listener.
			menupopuphelper_1.handler = new PopupMenuItemListener(MenuClickListener.this, 7);

			PopupPresenter cascadingmenupopup_1 = (PopupPresenter) menupopuphelper_1.presenter;
			if (!cascadingmenupopup_1.isShowing()) {
				if (cascadingmenupopup_1.anchorView == null)
					throw new IllegalStateException(
							"MenuPopupHelper cannot be used without an anchor");
				cascadingmenupopup_1.showPopup(0, 0, false, false);
			}
		    break;
		}
	}
}
