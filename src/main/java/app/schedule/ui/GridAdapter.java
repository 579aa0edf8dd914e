/*
 * Feeds a grid of icons; each entry in items must be an Integer drawable resource id, shown in the
 * image view of a reused or newly inflated cell.
 */
package app.schedule.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.draritro.volumescheduler.R;
import com.draritro.volumescheduler.scheduleDetailActivity;

import java.util.ArrayList;

public final class GridAdapter extends BaseAdapter {
    public ArrayList items;
    public scheduleDetailActivity activity;

    public final int getCount()
    {
        return items.size();
    }

    public final Object getItem(int position)
    {
        return items.get(position);
    }

    public final long getItemId(int position)
    {
        // Position serves as the id, so ids change when items shift.
        return (long)position;
    }

    public final View getView(int position, View convertView, ViewGroup parent)
    {
        if (convertView == null)
        {
            // Inflated with no parent, so the root's XML layout params are not applied; a recycled
            // convertView is reused as is.
            convertView = ((LayoutInflater)activity.getSystemService("layout_inflater")).inflate(R.layout.icon_grid_item, null);
        }
        ((ImageView)convertView.findViewById(R.id.gridIconImage)).setImageResource((Integer)items.get(position));
        return convertView;
    }
}
