/*
 * Full-screen popup that shows one promoted app and sends the user to its store page. onCreate
 * binds the views, then loadPromotionApp picks the app. A non-empty shared-preference value under
 * "promoteonlyapps" is looked up by domain; otherwise AppMaster supplies a random promoted app.
 * The chosen app stays in objApp for the install button, and onStop finishes the activity held by
 * MarketingHelper when that helper's exit flag is set.
 */
package com.draritro.marketinglibrary.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.draritro.marketinglibrary.MarketingHelper;
import com.draritro.marketinglibrary.R;
import com.draritro.marketinglibrary.data.AppMaster;

public class MarketingActivity extends AppCompatActivity {

    /**
     * Null until loadPromotionApp runs, and stays null when the chosen lookup returns null.
     */
    AppMaster objApp;
    private TextView txtAppTitle,txtAppSubTitle;
    private ImageView imgAppIcon, imgHeader, imgClose;
    private Button btnInstall;
    SharedPreferences mysettings;

    private void initiateControls() {

        txtAppTitle = findViewById(R.id.txtAppTitle);

        txtAppSubTitle = findViewById(R.id.txtAppSubTitle);

        imgAppIcon = findViewById(R.id.imgAppIcon);
        imgHeader = findViewById(R.id.imgHeader);
        imgClose = findViewById(R.id.imgClose);
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnInstall = findViewById(R.id.btnInstall);
        btnInstall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // no promoted app was found to install
                if (objApp == null) {
                    return;
                }
                launchMarketForAD(objApp.getKEY_APP_DOMAIN());
            }
        });
    }//END-> InitiateControls

    public void launchMarketForAD(String appDomain) {
        // The market: scheme is handled by an installed store app. With none installed,
        // startActivity throws ActivityNotFoundException, which is turned into a toast.
        Uri uri = Uri.parse("market://details?id=" + appDomain);
        Intent myAppIntent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(myAppIntent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, this.getString(R.string.txt_MarketNA),
                    Toast.LENGTH_LONG).show();
        }
    }

    public void loadPromotionApp(){

        // A missing key yields "", which sends the code to the random branch.
        String promoteApps=mysettings.getString("promoteonlyapps","");

        if(promoteApps.length()>0){
            objApp = AppMaster.getAppByDomain(promoteApps,getApplicationContext());
        }else{
            objApp = AppMaster.getRandomPromotedApp(getApplicationContext(),"");
        }

        if(objApp !=null){
            // The small icon is loaded only for a non-empty URL; the placeholder shows while it
            // loads and if loading fails.
            if(objApp.getKEY_SMALL_ICON_URL().length()>0){
                Picasso.get().load(objApp.getKEY_SMALL_ICON_URL()).placeholder(R.drawable.placeholder_icon).error(R.drawable.placeholder_icon).into(imgAppIcon);
            }//END-> imgAppIcon
            txtAppTitle.setText(objApp.getKEY_NAME());
            txtAppSubTitle.setText(objApp.getKEY_DESCRIPTION());
            // The header image reuses the small icon URL.
            Picasso.get().load(objApp.getKEY_SMALL_ICON_URL()).into(imgHeader);
        }//END-> if(objApp !=null)

    }//END-> loadPromotionApp

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.lib_marketing_popup);

        mysettings = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // The controls must be bound first, because loadPromotionApp writes into them.
        initiateControls();
        loadPromotionApp();

    }//END-> onCreate()

    @Override
    protected void onStop() {
        super.onStop();

            // MarketingHelper holds static state shared across the library's screens. When its
            // exit flag is set, leaving this popup also finishes the activity it stores.
            if (MarketingHelper.isExitClicked) {
                MarketingHelper.mActivity.finish();
            }

    }//END-> onStop()

}
