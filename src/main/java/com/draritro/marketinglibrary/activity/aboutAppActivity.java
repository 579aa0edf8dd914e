package com.draritro.marketinglibrary.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.ProductDetails;
import com.draritro.marketinglibrary.R;
import com.draritro.volumescheduler.MainActivity;
import com.draritro.volumescheduler.MyApplication;

import app.util.AppUtils;

/**
 * The app's about dialog (dialog_about, as MainActivity.showInfoDialog shows it) as a screen: unlock
 * and tip buy through the main screen's billing, as the dialog's links do; close closes.
 */
public class aboutAppActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_about);
        // Both buys read MyApplication.mainActivity at tap time. It must be set then, or the click
        // throws.
        findViewById(R.id.privacy_policy).setOnClickListener(v -> buy(MyApplication.mainActivity.primaryOffer));
        findViewById(R.id.terms_andconditions).setOnClickListener(v -> buy(MyApplication.mainActivity.secondaryOffer));
        findViewById(R.id.text_override).setOnClickListener(v -> {
            // Opens the store page of that fixed package, then closes.
            AppUtils.openPlayStore(this, "com.example.volumeschedulerpro");
            finish();
        });
        findViewById(R.id.learn_moreiclible_volume_text).setOnClickListener(v -> finish());
    }

    /**
     * A null offer starts no billing flow; the screen closes either way.
     */
    private void buy(ProductDetails offer) {
        if (offer != null) {
            MainActivity.launchBillingFlow(MyApplication.mainActivity, offer);
        }
        finish();
    }
}
