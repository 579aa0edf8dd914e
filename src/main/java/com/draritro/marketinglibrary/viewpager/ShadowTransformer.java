package com.draritro.marketinglibrary.viewpager;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

/**
 * Raises the centred card of a card pager and, with scaling on, enlarges it; the cards either side
 * stay at the base elevation and size. It listens to the pager's scrolling itself.
 */
public class ShadowTransformer implements ViewPager.OnPageChangeListener, ViewPager.PageTransformer {

    private static final float SCALE_STEP = 0.1f;

    private final ViewPager mViewPager;
    private final CardAdapter mAdapter;
    private boolean mScalingEnabled;

    public ShadowTransformer(ViewPager viewPager, CardAdapter adapter) {
        mViewPager = viewPager;
        mAdapter = adapter;
        viewPager.addOnPageChangeListener(this);
    }

    public void enableScaling(boolean enable) {
        mScalingEnabled = enable;
        CardView current = cardAt(mViewPager.getCurrentItem());
        if (current != null) {
            // Only the current card snaps to 1.1, or back to 1. The others change on the next
            // scroll.
            float scale = enable ? 1 + SCALE_STEP : 1;
            current.animate().scaleX(scale).scaleY(scale);
        }
    }

    /**
     * Left empty; every change happens in onPageScrolled.
     */
    @Override
    public void transformPage(View page, float position) {
    }

    /** Between position and the next page, the card nearer the centre gets more height and size. */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // For example, position 2 with offset 0.25 gives card 2 centred 0.75 (elevation 6.25 times
        // base, scale 1.075) and card 3 centred 0.25 (2.75 times base, scale 1.025).
        raise(cardAt(position), 1 - positionOffset);
        raise(cardAt(position + 1), positionOffset);
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private CardView cardAt(int position) {
        // Positions outside the adapter, such as position + 1 on the last page, give null, which
        // raise skips.
        return position >= 0 && position < mAdapter.getCount() ? mAdapter.getCardViewAt(position) : null;
    }

    /** centred: 1 for the card in the middle, 0 for one a whole page away. */
    private void raise(CardView card, float centred) {
        if (card == null) {
            return;
        }
        float base = mAdapter.getBaseElevation();
        // The elevation runs from base at centred 0 to 8 times base at centred 1.
        card.setCardElevation(base + base * (CardAdapter.MAX_ELEVATION_FACTOR - 1) * centred);
        if (mScalingEnabled) {
            card.setScaleX(1 + SCALE_STEP * centred);
            card.setScaleY(1 + SCALE_STEP * centred);
        }
    }
}
