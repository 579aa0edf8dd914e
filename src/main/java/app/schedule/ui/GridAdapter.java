package app.schedule.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.draritro.volumescheduler.scheduleDetailActivity;

import java.util.ArrayList;

/**
 * Supplies one icon cell per IconItem in items. Both items and activity must be set before the
 * grid asks for a count or a view.
 */
public final class GridAdapter extends BaseAdapter {
    public ArrayList items;
    public scheduleDetailActivity activity;

    public final int getCount()
    {
        return items.size();
    }

    public final Object getItem(int i)
    {
        return items.get(i);
    }

    public final long getItemId(int i)
    {
        return (long)i;
    }

    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        // A recycled cell is reused as it is; only its image is replaced.
        if (view == null)
        {
            view = ((LayoutInflater)activity.getSystemService("layout_inflater")).inflate(0x7f0c0035, null);
        }
        ((ImageView)view.findViewById(0x7f0900ea)).setImageResource((Integer)items.get(i));
        return view;
    }
}
