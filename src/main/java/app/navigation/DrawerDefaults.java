/*
 * Holds the drawer scrim's alpha, taken from a fixed ARGB color.
 */
package app.navigation;

import android.graphics.Color;

public abstract class DrawerDefaults {
	public static final int scrimAlpha;

	static {
		scrimAlpha = Color.alpha(0x99000000);
	}
}
