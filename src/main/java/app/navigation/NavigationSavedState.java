/*
 * Carries a NavigationView's menu state as a Bundle next to the parent's saved state through a
 * Parcel, with the Bundle written after the parent's data and read back in that order.
 */
package app.navigation;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import app.savedstate.ParcelableState;
import app.state.StateCreator;

public final class NavigationSavedState extends ParcelableState {
	public static final Parcelable.Creator<NavigationSavedState> CREATOR =
			new StateCreator(3);
	public Bundle menuState;

	public final void writeToParcel(Parcel out, int flags) {
		super.writeToParcel(out, flags);
		out.writeBundle(this.menuState);
	}
	public NavigationSavedState(Parcelable superState) {
		super(superState);
	}
	public NavigationSavedState(Parcel source, ClassLoader loader) {
		super(source, loader);
		// Reading with the given loader lets the Bundle resolve its stored classes.
		menuState = source.readBundle(loader);
	}
	
}
