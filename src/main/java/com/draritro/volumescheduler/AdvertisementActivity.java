/*
 * Shows a small window that either closes itself (Cancel) or closes the main activity and itself
 * (Exit). Unless AppUtils.isAppUnlocked() is true, it also promotes two different entries picked
 * at random from four parallel arrays. onCreate binds the views, fills the two promo slots and
 * stores each entry's package name in its title view's tag. onClick later reads that tag back and
 * passes it to AppUtils.openPlayStore. Touching outside the window also finishes it.
 */
package com.draritro.volumescheduler;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Random;

import androidx.core.content.res.ResourcesCompat;
import app.util.AppUtils;

/**
 * Every clickable view registers this activity as its listener, and onClick dispatches on the view
 * id.
 */
public class AdvertisementActivity extends Activity implements View.OnClickListener {
    public View promoContainer = null;
    public TextView nextAppDescriptionText;
    public TextView nextAppTitleText;
    public ImageView appIconView;
    public TextView appDescriptionText;
    public TextView appTitleText;
    public ImageView nextAppIconView;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.Cancel) {
            finish();
        } else if (id == R.id.Exit) {
            // Exit finishes the activity held in MyApplication.mainActivity first and then this
            // one, so that field must be set when Exit is tapped.
            MyApplication.mainActivity.finish();
            finish();
        } else if (id == R.id.nextLayout) {
            // The tag holds the package name that onCreate's promo branch stored for the second
            // slot.
            AppUtils.openPlayStore(this,nextAppTitleText.getTag().toString());
        } else if (id == R.id.adLayout) {
            // Same as above for the first slot, whose tag onCreate sets on appTitleText.
            AppUtils.openPlayStore(this,appTitleText.getTag().toString());
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_advertisement);

        // A touch outside the window finishes the activity without going through onClick.
        this.setFinishOnTouchOutside(true);

        this.nextAppTitleText = findViewById(R.id.nextApptitle);
        this.nextAppDescriptionText = findViewById(R.id.nextappdescr);
        this.nextAppIconView = findViewById(R.id.nextAppIcon);
        (findViewById(R.id.nextLayout)).setOnClickListener(this);
        findViewById(R.id.Cancel).setOnClickListener(this);
        findViewById(R.id.Exit).setOnClickListener(this);
        this.promoContainer = findViewById(R.id.promoContainer);
        this.appTitleText = findViewById(R.id.appTitle);
        this.appDescriptionText = findViewById(R.id.adDescrText);
        this.appIconView = findViewById(R.id.adAPPIcon);
        (findViewById(R.id.adLayout)).setOnClickListener(this);

        // When unlocked, the promo container is hidden and neither title tag is set.
        if (AppUtils.isAppUnlocked()) {
            promoContainer.setVisibility(View.GONE);
        } else {
            promoContainer.setVisibility(View.VISIBLE);
            // descriptions, titles, iconIds and names are parallel: index i in each describes one
            // promoted app, and each array holds nine entries.
            String[] descriptions = new String[]{"Discover app sales and discounts", "Quick notes- just one swipe",
                    "Lock the accidental screen touch", "Access your apps from edge side bar",
                    "Slideshow your photos while charging", "Prevent eye strains",
                    "Battery level indicators and animations", "4 in 1 App: Organize your apps smartly",
                    "Modern Contact Management"};

            String[] titles = new String[]{"Apps Giveaway", "One Swipe Notes",
                    "Touch Locker", "Edge Side bar", "Battery Charging Slideshow",
                    "Dark screen filter", "Battery Indicator", "App Organizer",
                    "Contact Organizer"};

            int[] iconIds = new int[]{R.drawable.giveaway, R.drawable.onesipenotes, R.drawable.touchlock, R.drawable.edgelauncher,
                    R.drawable.batteryslideshow, R.drawable.darktheme, R.drawable.batteryindicator, R.drawable.appzorganizer,
                    R.drawable.contactorganizer};

            String[] names = new String[]{"com.example.redeemerfree", "com.example.oneswipenotesfree",
                    "com.example.touchlockfree", "com.example.sidebarfree",
                    "com.example.batterychargingslideshowfree", "com.example.simplescreenfilter", "com.example.batteryindicatorfree",
                    "com.example.appsorganizer", "com.example.contactorganizerpro"};
            // The index is drawn over iconIds.length, so every other array needs at least that
            // many entries.
            int row = new Random().nextInt(iconIds.length);
            // The package name rides in the view's tag so onClick can open that entry without
            // keeping the index.
            appTitleText.setTag(names[row]);
            appTitleText.setText(titles[row]);
            appDescriptionText.setText(descriptions[row]);
            Resources resources = getResources();
            appIconView.setImageDrawable(ResourcesCompat.getDrawable(resources, iconIds[row], null));
            // The second slot is redrawn until it differs from the first, so both slots never show
            // the same app. For example, with row 4, a draw of 4 repeats and a draw of 7 is kept.
            int nextRandom = new Random().nextInt(iconIds.length);
            while (row == nextRandom) {
                nextRandom = new Random().nextInt(iconIds.length);
            }
            nextAppTitleText.setText(titles[nextRandom]);
            nextAppTitleText.setTag(names[nextRandom]);
            nextAppDescriptionText.setText(descriptions[nextRandom]);

            nextAppIconView.setImageDrawable(ResourcesCompat.getDrawable(resources, iconIds[nextRandom], null));
        }
    }

}
