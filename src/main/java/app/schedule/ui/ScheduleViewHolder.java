/*
 * Caches the icon, card and three text views of one dated schedule row for reuse in bindView.
 */
package app.schedule.ui;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

public final class ScheduleViewHolder {
	public ImageView iconView;
	public CardView cardView;
	public TextView nameText;
	public TextView detailText;
	public TextView dateText;
}
