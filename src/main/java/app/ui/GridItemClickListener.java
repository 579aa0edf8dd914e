/*
 * Handles a tap in the icon grid of the schedule detail screen. In mode 0 the tapped icon becomes
 * both the small and the big icon, is shown on the icon button and saved, and the picker dialog is
 * closed; other modes do nothing.
 */
package app.ui;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

import app.util.AppUtils;
import com.draritro.volumescheduler.scheduleDetailActivity;

public final class GridItemClickListener implements AdapterView.OnItemClickListener {
    public final int mode;
    public final Object host;
    public final Object extra;


    public GridItemClickListener(int mode, Object host, Object extra) {
        this.mode = mode;
        this.host = host;
        this.extra = extra;
    }

    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        switch (this.mode) {
            case 0:
                scheduleDetailActivity activity = (scheduleDetailActivity) this.host;
                // position must be a valid index into iconIds, and both icon fields take the same
                // resource.
                activity.selectedIconRes = (Integer) activity.iconIds.get(position);
                activity.defaultIconRes = (Integer) activity.iconIds.get(position);
                activity.iconButton.setImageResource(activity.selectedIconRes);
                ContentValues values = (ContentValues) this.extra;
                // extra is the activity's shared ContentValues; clearing it first means only the
                // two icon keys are saved.
                values.clear();
                values.put("smallicon", AppUtils.iconId(activity.selectedIconRes));
                values.put("bigicon", AppUtils.iconId(activity.defaultIconRes));
                activity.saveValues(values);
                activity.shortcutDialog.dismiss();

                return;
        }
    }

}
