/*
 * Caches the seven child views of one schedule list row, so bindView looks them up once per
 * inflated view.
 */
package app.schedule.ui;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

public final class ScheduleItemViewHolder {
	public TextView hoursText;
	public TextView nameText;
	public CardView cardView;
	public TextView daysText;
	public ImageView iconView;
	public Switch enabledSwitch;
	public LinearLayout container;
}
