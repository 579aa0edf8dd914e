/*
 * Pages cards that advertise other apps, one card per AppMaster entry. instantiateItem inflates a
 * card, fills the name and description, loads the header and icon images through Picasso, and
 * wires the install button to a market details link. It also records the CardView by position;
 * destroyItem clears that slot, so getCardViewAt returns null for pages that are not currently
 * built. The base elevation comes from the first card that reports a nonzero elevation and is then
 * used for every card.
 */
package com.draritro.marketinglibrary.viewpager;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import androidx.viewpager.widget.PagerAdapter;
import androidx.cardview.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.draritro.marketinglibrary.R;
import com.draritro.marketinglibrary.data.AppMaster;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class CardPagerAdapter extends PagerAdapter implements CardAdapter {

    /**
     * Holds one slot per data item, filled with null in the constructor so that set(position, ...)
     * stays within range.
     */
    private List<CardView> mViews;
    private List<AppMaster> mData;
    /**
     * Stays zero until a card with a nonzero elevation is inflated.
     */
    private float mBaseElevation;
    private Context mContext;

    public CardPagerAdapter(List<AppMaster> data,Context context) {
        this.mData = data;
        this.mContext=context;
        mViews = new ArrayList<>();
        for (int i=0;i<this.mData.size();i++){
            mViews.add(null);
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The page object is the inflated root view that instantiateItem returned.
        container.removeView((View) object);
        mViews.set(position, null);
    }

    @Override
    public float getBaseElevation() {
        return mBaseElevation;
    }

    @Override
    public CardView getCardViewAt(int position) {
        return mViews.get(position);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    /**
     * Picks one of four header URLs with equal chance. If the picked URL is empty, it returns an
     * empty string rather than trying another URL, and a null app also gives an empty string.
     */
    public String getRandomImage(final AppMaster objApp){
        String imageUrl="";
        if(objApp!=null) {
            Random random = new Random();
            // nextInt(4) yields 0 to 3, so cases 0 to 3 cover every draw.
            switch (random.nextInt(4)) {
                case 0:
                    if(objApp.getKEY_HEADER_URL_1().length()>0)
                        imageUrl=objApp.getKEY_HEADER_URL_1();
                    break;
                case 1:
                    if(objApp.getKEY_HEADER_URL_2().length()>0)
                        imageUrl=objApp.getKEY_HEADER_URL_2();
                    break;
                case 2:
                    if(objApp.getKEY_HEADER_URL_3().length()>0)
                        imageUrl=objApp.getKEY_HEADER_URL_3();
                    break;
                case 3:
                    if(objApp.getKEY_HEADER_URL_4().length()>0)
                        imageUrl=objApp.getKEY_HEADER_URL_4();
                    break;
                default:
                    if(objApp.getKEY_HEADER_URL_1().length()>0)
                        imageUrl=objApp.getKEY_HEADER_URL_1();
                    break;
            }
        }
        return imageUrl;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext())
                .inflate(R.layout.lib_viewpager_item, container, false);
        // The root view is added to the container before binding, and the same view is returned as
        // the page key.
        container.addView(view);
        final AppMaster objAppInfo=mData.get(position);
        final CardView cardView = view.findViewById(R.id.cardView);
        TextView txtAppName= view.findViewById(R.id.txtAppName);
        TextView txtDescription= view.findViewById(R.id.txtAppInfoDescriptionUnique);
        Button btnInstall= view.findViewById(R.id.btnInstall);
        ImageView imgAppIcon= view.findViewById(R.id.imgAppIcon);
        ImageView imgHeader= view.findViewById(R.id.imgHeader);
        Picasso.get()
                .load(getRandomImage(objAppInfo))
                .into(imgHeader);

        Picasso.get()
                .load(objAppInfo.getKEY_SMALL_ICON_URL())
                .placeholder(R.drawable.placeholder_icon)
                .fit()
                .error(R.drawable.placeholder_icon)
                .into(imgAppIcon);
        txtAppName.setText(objAppInfo.getKEY_NAME());
        txtDescription.setText(objAppInfo.getKEY_DESCRIPTION());
        btnInstall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            launchMarketForAD(objAppInfo.getKEY_APP_DOMAIN());
            }
        });
        // The base elevation is captured once, from the first card with a nonzero elevation. Each
        // card's max elevation is that base times MAX_ELEVATION_FACTOR from CardAdapter.
        if (mBaseElevation == 0) {
            mBaseElevation = cardView.getCardElevation();
        }
        cardView.setMaxCardElevation(mBaseElevation * MAX_ELEVATION_FACTOR);
        mViews.set(position, cardView);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public void launchMarketForAD(String appDomain){
        Uri uri = Uri.parse("market://details?id=" + appDomain);
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try { mContext.startActivity(myAppLinkToMarket); }
        catch (ActivityNotFoundException e) {
            Toast.makeText(mContext, mContext.getString(R.string.txt_MarketNA), Toast.LENGTH_LONG).show();
        }
    }


}
