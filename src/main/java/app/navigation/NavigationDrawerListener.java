/*
 * Handles drawer events for one NavigationView and ignores events for other drawer views. On open
 * it posts a deferred action built from z; on close it stops z's back listener and, when v is set
 * and u is nonzero, resets u to 0 and calls g with the current size.
 */
package app.navigation;

import android.view.View;

import com.google.android.material.navigation.NavigationView;

import app.back.BackDelegate;
import app.drawer.DrawerCallback;
import app.helper.ViewHelper;
import app.tasks.DeferredAction;

public final class NavigationDrawerListener implements DrawerCallback {
	public final NavigationView navigationView;
	public NavigationDrawerListener(NavigationView navigationView) {
		this.navigationView = navigationView;
	}

	@Override
	public final void onDrawerSlide(float slideOffset) {
	}

	@Override
	public final void onDrawerOpened(View drawerView) {
		NavigationView navigationView = this.navigationView;
		if (drawerView == navigationView) {
			ViewHelper drawermenupresenter = navigationView.z;
			// Posting runs the action after the current callback returns, not inside it.
			drawerView.post(new DeferredAction(drawermenupresenter, 2));
		}
	}

	@Override
	public final void onDrawerClosed(View drawerView) {
		NavigationView navigationview = this.navigationView;
		if (drawerView == navigationview) {
			ViewHelper drawermenupresenter = navigationview.z;
			BackDelegate updatelistener = (BackDelegate) drawermenupresenter.content;
			if (updatelistener != null) {
				updatelistener.stopListening(
						(NavigationView) drawermenupresenter.handler);
			}
			// The nonzero check means g runs only once per reset of u.
			if (navigationview.v
					&& navigationview.u != 0) {
				navigationview.u = 0;
				navigationview.g(
						navigationview.getWidth(),
						navigationview.getHeight());
			}
		}
	}
}
