/*
 * Holds one immutable icon resource id.
 */
package app.schedule.ui;

public final class IconItem {
	public final int iconRes;

	public IconItem(int iconRes) {
		super();
		this.iconRes = iconRes;
	}
}
