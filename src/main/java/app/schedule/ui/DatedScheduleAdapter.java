/*
 * Binds cursor rows of applied schedules into cards that show the schedule name, the applied
 * date-time and the schedule's icon, and that open a popup menu on tap. Each bind looks up the
 * schedule record by its id and stores it in the shared schedule field, then starts an entry
 * animation. Child views are cached in a view holder kept as the row's tag, so lookups happen once
 * per inflated view.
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
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.draritro.volumescheduler.MyApplication;
import com.draritro.volumescheduler.R;

import java.text.DateFormat;
import java.util.Date;

import app.data.ScheduleRecord;
import app.util.AppUtils;

public final class DatedScheduleAdapter extends CursorAdapter{
    /**
     * Picks the bind animation; the constructor sets 3, so rows grow vertically unless this is
     * changed later.
     */
    public int animationType = 1;


	public final Activity activity;
	public final LayoutInflater inflater;
	public final DisplayMetrics metrics;
	public boolean darkTheme = false;
	public final DateFormat dateFormat;
    /**
     * Overwritten on every bind, so it holds the record of the last row bound.
     */
    public ScheduleRecord schedule;

	public DatedScheduleAdapter(Activity activity) {
		// Starts with no cursor; autoRequery is true.
		super(activity,null,true);
		this.inflater = LayoutInflater.from(MyApplication.appContext);
		
		metrics = new DisplayMetrics();
		// The screen size in pixels sets the start offsets of the slide animations.
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		this.activity = activity;
		animationType = 3;
		// Read once, so a theme change needs a new adapter.
		this.darkTheme = MyApplication.prefs.getBoolean("isDarkTheme", false);
		
		dateFormat = DateFormat.getDateTimeInstance();
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		Animation animation = null;
		ScheduleViewHolder holder = (ScheduleViewHolder) view.getTag();
		if (holder == null) {
			holder = new ScheduleViewHolder();
			holder.nameText = (TextView) view.findViewById(R.id.history_name);
			holder.dateText = (TextView) view.findViewById(R.id.history_date);
			holder.detailText = (TextView) view.findViewById(R.id.history_detail);
			holder.iconView = (ImageView) view.findViewById(R.id.history_icon);
			holder.cardView = (CardView) view.findViewById(R.id.card_view);
			view.setTag(holder);
		}
		// Only the dark theme sets colors; otherwise the layout's own colors remain.
		if (darkTheme) {
			Resources r = activity.getResources();
			holder.cardView.setCardBackgroundColor(r
					.getColor(R.color.card_dark));
			holder.nameText.setTextColor(Color.WHITE);
			holder.dateText.setTextColor(Color.WHITE);
			holder.detailText.setTextColor(Color.WHITE);
		}

		holder.nameText.setText(cursor.getString(cursor
				.getColumnIndex("schedulename")));
		
		// The column holds epoch milliseconds, formatted in the default locale's date-time style.
		holder.dateText.setText(dateFormat.format(new Date(cursor.getLong(cursor
				.getColumnIndex("applieddatetime")))));
		
		this.schedule = ScheduleRecord.getById(cursor
				.getInt(cursor
						.getColumnIndex("scheduleid")));
		// If the schedule no longer exists, the row shows no icon and opens no menu, whatever the
		// recycled view had.
		if (this.schedule != null) {
			holder.iconView.setImageResource(
					AppUtils.getIconResource(this.schedule.bigIcon));

			holder.cardView.setOnClickListener(new MenuClickListener(
					DatedScheduleAdapter.this, holder.nameText,
					this.schedule.id,0));
		} else {
			holder.iconView.setImageDrawable(null);
			holder.cardView.setOnClickListener(null);
		}

		// 1: slide in from the side, 2: slide up from the bottom, 3: grow vertically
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
		View v = inflater.inflate(R.layout.grid_scheduledetail_schedule_item, parent, false);
		return v;
	}
}
