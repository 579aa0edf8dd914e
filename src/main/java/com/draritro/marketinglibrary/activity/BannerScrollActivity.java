/*
 * Lists the promoted apps as stacked cards instead of paging through them. It loads the apps,
 * shows the empty text when there are none, and asks CardPagerAdapter to build each card straight
 * into a vertical LinearLayout.
 */
package com.draritro.marketinglibrary.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.draritro.marketinglibrary.R;
import com.draritro.marketinglibrary.data.AppMaster;
import com.draritro.marketinglibrary.viewpager.CardPagerAdapter;

import java.util.List;

/** The promoted apps as banner cards (CardPagerAdapter's cards) one under the other, to scroll through. */
public class BannerScrollActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lib_banner_scroll_activity);
        findViewById(R.id.imgClose).setOnClickListener(v -> finish());

        List<AppMaster> apps = AppMaster.getAllPromotedApps(this);
        // With an empty list the loop below adds nothing, so this text is all the screen shows.
        findViewById(R.id.txtEmpty).setVisibility(apps.isEmpty() ? View.VISIBLE : View.GONE);
        LinearLayout bannerList = findViewById(R.id.bannerList);
        CardPagerAdapter cards = new CardPagerAdapter(apps, this);
        // Every card is built at once, from 0 to getCount() minus 1, with bannerList as the
        // container in place of a ViewPager.
        for (int i = 0; i < cards.getCount(); i++) {
            cards.instantiateItem(bannerList, i);
        }
    }
}
