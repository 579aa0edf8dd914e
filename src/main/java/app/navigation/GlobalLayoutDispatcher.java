/*
 * Re-syncs a view or popup on each global layout pass; kind picks the target type: 0 a
 * NavigationView, 1 a cascading popup, 2 a standard popup, 3 a spinner, anything else a spinner
 * dropdown. For the navigation view, it works out which inset foregrounds to draw from its
 * on-screen position and the hosting activity's window bounds. Non-modal popups are shown again so
 * they follow their anchor, and are dismissed once the anchor is gone or hidden. The spinner case
 * shows its popup and then unregisters itself after one pass.
 */
package app.navigation;

import app.menu.CascadingMenuEntry;
import app.menu.CascadingPopup;
import app.menu.StandardPopup;
import app.support.NavMenuPresenter;
import app.support.WindowBoundsUtil;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.google.android.material.navigation.NavigationView;

import java.util.Iterator;

import app.widget.CompatSpinner;
import app.widget.ListPopup;
import app.widget.SpinnerDropdown;

public final class GlobalLayoutDispatcher implements ViewTreeObserver.OnGlobalLayoutListener {
	/**
	 * Chooses the branch in onGlobalLayout, and target must have the matching type or the cast
	 * throws.
	 */
	public final int kind;
    public final Object target;
    public GlobalLayoutDispatcher(Object target,int kind) {
		super();
        this.kind=kind;
		this.target=target;
	}

	@Override
	public final void onGlobalLayout() {
		// kind selects which view or popup this listener was registered for
		switch(this.kind) {
			case 0: {
				NavigationView navigationView = (NavigationView) this.target;
				// Reuses the view's own array p as the location buffer, so getLocationOnScreen
				// fills it without allocating each pass.
				int[] location = navigationView.p;
				navigationView.getLocationOnScreen(location);
				boolean atTop = location[1] == 0;
				NavMenuPresenter menuPresenter = navigationView.m;
				// Padding is recomputed only when the at-top state changes, not on every layout.
				if (menuPresenter.behindStatusBar != atTop) {
					menuPresenter.behindStatusBar = atTop;
					// The default top padding applies only with no header children and the view at
					// y 0; in every other case the padding is 0.
					int topPadding = menuPresenter.headerContainer.getChildCount() <= 0 && menuPresenter.behindStatusBar ? menuPresenter.paddingTopDefault : 0;
					menuPresenter.menuView.setPadding(0, topPadding, 0, menuPresenter.menuView.getPaddingBottom());
				}

				// The top inset is drawn only at y 0 and only when s is set.
				navigationView.setDrawTopInsetForeground(atTop && navigationView.s);
				int left = location[0];
				// The left inset is drawn at x 0 or when the view lies wholly off the left edge,
				// e.g. width 300 at x -300 sums to 0.
				navigationView.setDrawLeftInsetForeground(left == 0 || navigationView.getWidth() + left == 0);

				// walk the context wrappers up to the hosting activity, if any
				Context context = navigationView.getContext();
				Activity activity;
				// Stops at the first Activity or at a context that is not a wrapper; a chain with
				// no Activity gives null and skips the bottom and right insets.
				while(true) {
					if (!(context instanceof ContextWrapper)) {
						activity = null;
						break;
					}

					if (context instanceof Activity) {
						activity = (Activity) context;
						break;
					}

					context = ((ContextWrapper) context).getBaseContext();
				}

				if (activity != null) {
					Rect bounds = WindowBoundsUtil.getCurrentBounds(activity);
					// At the bottom when the view's top equals window height minus view height,
					// e.g. 1920 - 1800 = 120.
					boolean atBottom = bounds.height() - navigationView.getHeight() == location[1];
					// A fully transparent navigation bar color counts as no bar, so no bottom
					// inset is drawn.
					boolean navigationBarVisible = Color.alpha(activity.getWindow().getNavigationBarColor()) != 0;
					navigationView.setDrawBottomInsetForeground(atBottom && navigationBarVisible && navigationView.t);
					// The right inset is drawn when the view starts at the right edge or its right
					// edge meets it.
					navigationView.setDrawRightInsetForeground(bounds.width() == location[0]
							|| bounds.width() - navigationView.getWidth() == location[0]);
				}
				return;
			}
			case 1: {
				CascadingPopup cascadingPopup = (CascadingPopup) this.target;
				if (cascadingPopup.isShowing() && cascadingPopup.shownMenus.size() > 0) {
					// Only the first shown menu's modality is checked; a modal cascade is left
					// untouched.
					if (!((CascadingMenuEntry) cascadingPopup.shownMenus.get(0)).window.modal) {
						View anchorView = cascadingPopup.shownAnchorView;
						if (anchorView == null || !anchorView.isShown()) {
							cascadingPopup.dismiss();
							return;
						}

						Iterator iterator = cascadingPopup.shownMenus.iterator();

						while(iterator.hasNext()) {
							CascadingMenuEntry entry = (CascadingMenuEntry) iterator.next();
							// Showing each window again lets it move to the anchor's new position.
							entry.window.show();
						}
					}
				}

				return;
			}
			case 2: {
				StandardPopup standardPopup = (StandardPopup) this.target;
				if (!standardPopup.isShowing()) {
					return;
				}

				ListPopup popupWindow = standardPopup.popupWindow;
				// Modal windows are neither shown again nor dismissed here.
				if (popupWindow.modal) {
					return;
				}

				View anchorView = standardPopup.shownAnchorView;
				if (anchorView != null && anchorView.isShown()) {
					popupWindow.show();
					return;
				}

				standardPopup.dismiss();
				return;
			}
			case 3: {
				CompatSpinner spinner = (CompatSpinner) this.target;
				// Shows the popup with the spinner's text direction and alignment if it is not
				// already up.
				if (!spinner.getInternalPopup().isShowing()) {
					int textDirection = spinner.getTextDirection();
					int textAlignment = spinner.getTextAlignment();
					spinner.spinnerPopup.show(textDirection, textAlignment);
				}

				// Removing the listener makes this branch run for a single layout pass.
				ViewTreeObserver observer = spinner.getViewTreeObserver();
				if (observer != null) {
					observer.removeOnGlobalLayoutListener(this);
					return;
				}

				return;
			}
			default: {
				SpinnerDropdown dropdown = (SpinnerDropdown) this.target;
				View anchor = dropdown.anchorSpinner;
				// getGlobalVisibleRect writes into the dropdown's own rect, and the dropdown stays
				// up only while the anchor is attached and partly visible.
				if (anchor.isAttachedToWindow() && anchor
						.getGlobalVisibleRect(dropdown.visibleRect)) {
					// The width is recomputed before show, so the dropdown matches the anchor's
					// current size.
					dropdown.computeContentWidth();
					dropdown.show();
				} else {
					dropdown.dismiss();
				}
			}
		}
	}
}
