/*
 * Shows stored apps in a ListView, one row per app with name, description and an icon loaded by
 * Picasso; a tap opens that app's store page through AppUtils.openPlayStore. Which apps appear
 * comes from loadApps, which subclasses override, e.g. BhanuFamilyActivity lists every stored app
 * instead.
 */
package com.draritro.marketinglibrary.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.draritro.marketinglibrary.R;
import com.draritro.marketinglibrary.data.AppMaster;
import com.squareup.picasso.Picasso;

import java.util.List;

import app.util.AppUtils;

/**
 * A list of the stored apps (icon, name, description); tapping a row opens its store page, as the
 * rows of AdvertisementActivity do.
 */
public class ListAdsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lib_list_ads_activity);
        findViewById(R.id.imgClose).setOnClickListener(v -> finish());

        // Loaded once here; the adapter and the click handler share this same list, so a position
        // means the same app in both.
        final List<AppMaster> apps = loadApps();
        ListView listApps = findViewById(R.id.listApps);
        // ListView shows txtEmpty in its place whenever the adapter has no items.
        listApps.setEmptyView(findViewById(R.id.txtEmpty));
        listApps.setAdapter(new ArrayAdapter<AppMaster>(this, R.layout.lib_list_ads_item, apps) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses a recycled row when ListView offers one, inflating only when none is
                // available.
                View row = convertView != null ? convertView
                        : getLayoutInflater().inflate(R.layout.lib_list_ads_item, parent, false);
                AppMaster app = getItem(position);
                ((TextView) row.findViewById(R.id.txtAppName)).setText(app.getKEY_NAME());
                ((TextView) row.findViewById(R.id.txtAppInfoDescriptionUnique)).setText(app.getKEY_DESCRIPTION());
                // The placeholder shows while the image loads and stays on failure; fit scales the
                // image to the ImageView's measured size.
                Picasso.get().load(app.getKEY_SMALL_ICON_URL()).placeholder(R.drawable.placeholder_icon)
                        .error(R.drawable.placeholder_icon).fit().into((ImageView) row.findViewById(R.id.imgAppIcon));
                return row;
            }
        });
        // Opens the store page by the app's domain field, used here as the package name.
        listApps.setOnItemClickListener((parent, view, position, id) ->
                AppUtils.openPlayStore(this, apps.get(position).getKEY_APP_DOMAIN()));
    }

    /** The promoted apps that are not installed. */
    protected List<AppMaster> loadApps() {
        // Subclasses override this to list other apps; the rest of onCreate is shared.
        return AppMaster.getAllPromotedApps(this);
    }
}
