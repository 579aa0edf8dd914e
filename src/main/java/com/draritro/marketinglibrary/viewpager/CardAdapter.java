package com.draritro.marketinglibrary.viewpager;

import androidx.cardview.widget.CardView;

/** What ShadowTransformer reads of a card pager: the cards built so far and their base elevation. */
public interface CardAdapter {

    /** The centred card is raised to this many times the base elevation. */
    int MAX_ELEVATION_FACTOR = 8;

    /**
     * The resting elevation of every card. The centred card reaches MAX_ELEVATION_FACTOR times
     * this.
     */
    float getBaseElevation();

    /** The card shown at position, or null while that page is not built. */
    CardView getCardViewAt(int position);

    int getCount();
}
