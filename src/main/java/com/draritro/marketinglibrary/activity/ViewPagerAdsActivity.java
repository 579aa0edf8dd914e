/*
 * Shows every promoted app from AppMaster as a swipeable card pager with a shadow and scaling page
 * transform, plus a close button that finishes the screen. onStop applies the same MarketingHelper
 * exit rule as the popup, finishing the stored activity when the exit flag is set.
 */
package com.draritro.marketinglibrary.activity;

import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.draritro.marketinglibrary.MarketingHelper;
import com.draritro.marketinglibrary.R;
import com.draritro.marketinglibrary.data.AppMaster;
import com.draritro.marketinglibrary.viewpager.CardPagerAdapter;
import com.draritro.marketinglibrary.viewpager.ShadowTransformer;

public class ViewPagerAdsActivity extends AppCompatActivity {
    private ViewPager mViewPager;

    private CardPagerAdapter mCardAdapter;
    private ShadowTransformer mCardShadowTransformer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lib_viewpager_ads_activity);

        ImageView imgClose = findViewById(R.id.imgClose);
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mViewPager = findViewById(R.id.viewPager);

        mCardAdapter = new CardPagerAdapter(AppMaster.getAllPromotedApps(this), this);

        // The transformer gets the pager and the adapter before the adapter is attached; scaling
        // is switched on once setup is done.
        mCardShadowTransformer = new ShadowTransformer(mViewPager, mCardAdapter);

        mViewPager.setAdapter(mCardAdapter);
        mViewPager.setPageTransformer(false, mCardShadowTransformer);
        // Keeps up to three pages built on each side of the current one, so nearby cards are ready
        // for the transform.
        mViewPager.setOffscreenPageLimit(3);
        mCardShadowTransformer.enableScaling(true);

    }

    @Override
    protected void onStop() {
        super.onStop();

        if (MarketingHelper.isExitClicked) {
            MarketingHelper.mActivity.finish();
        }
    }//END-> onStop()
}
