package com.google.android.gms.plus;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for Google's +1 button (play-services-plus, which no registry here serves; Google+ is
 * gone). A plain empty view under the real name, so that the old settings screen's layout inflates
 * and its {@link #initialize(String, int)} call runs; it shows nothing and does nothing.
 */
public class PlusOneButton extends FrameLayout {

    public PlusOneButton(Context context) {
        super(context);
    }

    public PlusOneButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The real button would load the +1 count of the URL; the stand-in has nothing to load. */
    public void initialize(String url, int activityRequestCode) {
    }
}
