/*
 * Binds schedule cursor rows into cards with name, formatted time, days text, icon and an enable
 * switch, and wires the row's menu button to that schedule's popup menu. Child views are cached in
 * a view holder tag. The switch listener is detached before the checked state is set, and a new
 * one bound to the row's id is attached after. Each bind also starts the entry animation chosen by
 * animationType.
 */
package app.schedule.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.draritro.volumescheduler.MyApplication;
import com.draritro.volumescheduler.R;


import app.util.AppUtils;

/** 
 * Represents an Adapter to provide and maintain item views in the ListView for Schedules
 *
 */
public final class ScheduleListAdapter extends CursorAdapter{
	/**
	 * The constructor sets 3, so rows grow vertically unless this is changed later.
	 */
	public int animationType = 1;
	public final Activity activity;
	public final LayoutInflater inflater;
	public final DisplayMetrics metrics;
	public boolean darkTheme = false;


	public ScheduleListAdapter(Activity activity) {
		// Starts with no cursor, so rows appear only once a cursor is supplied.
		super(activity,null,true);
		this.inflater = LayoutInflater.from(MyApplication.appContext);
		
		metrics = new DisplayMetrics();
		// The pixel size of the screen sets how far the slide animations start.
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		this.activity = activity;
		this.animationType = 3;
		// Read once per adapter, so a theme change needs a new adapter.
		this.darkTheme = MyApplication.prefs.getBoolean("isDarkTheme", false);
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		ScheduleItemViewHolder holder = (ScheduleItemViewHolder)view.getTag();
		if (holder == null){
			holder = new ScheduleItemViewHolder();
			holder.nameText = (TextView)view.findViewById(R.id.name);
			holder.hoursText = (TextView)view.findViewById(R.id.time);
			holder.daysText = (TextView)view.findViewById(R.id.text);
			holder.cardView = (CardView)view.findViewById(R.id.card_view);
			holder.iconView = (ImageView)view.findViewById(R.id.icon);
			holder.container = (LinearLayout)view.findViewById(R.id.btnMenuContainer);
			holder.enabledSwitch = (Switch)view.findViewById(R.id.chkEnable);
			view.setTag(holder);
		}
		// Only the dark theme sets colors; otherwise the layout's colors remain.
		if (darkTheme){
			Resources r = activity.getResources();
			holder.cardView.setCardBackgroundColor(r.getColor(R.color.card_dark));
			
			holder.daysText.setTextColor(Color.WHITE);
			holder.nameText.setTextColor(Color.WHITE);
			holder.hoursText.setTextColor(Color.WHITE);
		}
		
		// _id ties the switch and menu listeners to this row's schedule.
		int scheduleId = cursor.getInt(cursor.getColumnIndex("_id"));
		holder.nameText.setText(cursor.getString(cursor.getColumnIndex("name")));
		// The hours and minutes columns are combined into one display string.
		holder.hoursText.setText(AppUtils.formatTime(cursor.getInt(cursor.getColumnIndex("hours")),cursor.getInt(cursor.getColumnIndex("minutes"))));
		holder.daysText.setText(cursor.getString(cursor.getColumnIndex("days")));
		holder.iconView.setImageResource(AppUtils.getIconResource(cursor.getInt(cursor.getColumnIndex("bigicon"))));
		int isEnabled = cursor.getInt(cursor.getColumnIndex("isenabled"));
		// a recycled row still carries the listener of its previous schedule; setChecked must not fire it
		holder.enabledSwitch.setOnCheckedChangeListener(null);
		holder.enabledSwitch.setChecked(isEnabled == 1);
		// A fresh listener on each bind keeps writes aimed at the current row's id.
		holder.enabledSwitch.setOnCheckedChangeListener(new EnableSwitchListener(scheduleId));
		
		
		// Stores the id as an Integer tag on the name view.
		holder.nameText.setTag(cursor.getInt(cursor.getColumnIndex("_id")));
		
		// Mode 1 selects the schedule list menu.
		holder.container.setOnClickListener(new MenuClickListener(ScheduleListAdapter.this,holder.nameText,scheduleId,1));
		
		// 1: slide in from the side, 2: slide up from the bottom, 3: grow vertically
		Animation animation = null;
		switch (animationType) {
		case 1:
			// On a 1080-pixel-wide screen the row starts 540 pixels to the right and slides to 0.
			animation = new TranslateAnimation(metrics.widthPixels / 2, 0, 0, 0);
			break;
		case 2:
			animation = new TranslateAnimation(0, 0, metrics.heightPixels, 0);
			break;
		case 3:
			// Height scales from 0 to full while width stays at 1.
			animation = new ScaleAnimation(1, 1, 0, 1);
			break;
		}
		animation.setDuration(500L);
		view.startAnimation(animation);
	}


	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		// attachToRoot is false because the list view attaches the row itself.
		View v = inflater.inflate(R.layout.grid_mainlist_schedule_item, parent, false);
		return v;
	}

	
}
