/*
 * Admin screen whose buttons either open the library's other ad screens, start DBManageService, or
 * write promotion data into the Firebase Realtime Database under the "bhanuapps" root. onCreate
 * wires every button to this activity as its listener and then sets bhanuappsRef. onClick routes
 * each click by view id to helpers that each build a Config or BhanuApps object and pass it, with
 * a child reference, to that object's own create or update method. Per-app entries live at
 * apps/<domainKey>/config, where the domain key is the package name with underscores in place of
 * dots, since '.' is not allowed in Realtime Database keys. The two readers fetch a node once,
 * sorted by a child field, and convert each child.
 */
package com.draritro.marketinglibrary.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import com.draritro.marketinglibrary.DBManageService;
import com.draritro.marketinglibrary.R;
import com.draritro.marketinglibrary.data.BhanuApps;
import com.draritro.marketinglibrary.data.Config;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.HashMap;

public class ManagerActivity extends AppCompatActivity implements View.OnClickListener {
    Button btnInviteFriendActivity;
    Button btnAboutAppActivity;
    Button btnMarketingPopupActivity;
    Button btnBannerScrollActivity;
    /**
     * Bound to R.id.btnLoadAllPromotedApps, and onClick tests that id, so this button runs the
     * load-everything branch.
     */
    Button btnLoadAllApps;
    Button btnOneAppPromotion;
    Button btnRemoveOneAppPromotion;
    Button btnAdvertiseOnlyNewApps;
    Button btnAddNewPromotionApp;
    Button btnBhanuFamilyActivity;
    Button btnCallService;
    Button btnListDialog;
    Button btnViewPagerAdsActivity;

    FirebaseDatabase database;

    /**
     * Root reference used by every write issued from onClick; it is assigned at the end of
     * onCreate.
     */
    DatabaseReference bhanuappsRef;

    /**
     * Values written into Config.configflag. The create helpers pair each one with a fixed
     * confignumber and configorder: promote-only gets 2, remove-promotion gets 3 and recreate gets
     * 4. KEY_PROMOTEONLYAPPS has the same text as the preference key MarketingActivity reads.
     */
    public final static String KEY_ACTIVATE_APP = "activateapp";
    public final static String KEY_DEACTIVATE_APP = "deactivateapp";
    public final static String KEY_PROMOTEONLYAPPS = "promoteonlyapps";
    public final static String KEY_REMOVE_ONLY_PROMOTEAPPS = "removeonlypromotion";
    public final static String KEY_RECREATEAPPS = "recreateapps";

    /**
     * Hands an active entry to Config.createConfig for apps/<appDomain>/config, flagged
     * removeonlypromotion with number and order 3 and an empty description. appDomain must be the
     * underscore key, for example "com_draritro_claro", not the dotted package name.
     */
    public void RemovePromoteFewAppsConfig(DatabaseReference rootRef, String appDomain) {

        DatabaseReference configRef = rootRef.child("apps").child(appDomain).child("config");
        Config config = new Config();

        config.confignumber = 3;
        config.configtitle = "Removing only promotions and promoting all";
        config.configflag = KEY_REMOVE_ONLY_PROMOTEAPPS;
        config.configpriority = 1;
        config.configorder = 3;
        config.configdescription = "";
        config.configstatus = "active";
        config.createConfig(config, configRef);

    }//END--> RemovePromoteFewAppsConfig

    /**
     * Builds one BhanuApps record with a dotted package name as appdomain and priority 1, then
     * passes it with the apps node to BhanuApps.createApp, which decides the record's key there.
     */
    public void createApp(DatabaseReference rootRef) {

        DatabaseReference appsRef = rootRef.child("apps");
        BhanuApps apps = new BhanuApps();

        apps.appdomain = "com.draritro.claro";
        apps.appname = "CLARO - Random Wallpapers";
        apps.apppriority = 1;
        apps.appshortdescription = "Autmate Wallpaper changes, select images, set time inteval.";
        apps.appiconurl = "http://img.example/albums/app_banners/web_hi_res_512.png";

        apps.createApp(apps, appsRef);

    }//END--> createApp

    /**
     * Same path and shape as the removal helper, but with flag recreateapps, number and order 4,
     * and a description. createConfigForAllApps calls it once per domain key.
     */
    public void createConfig(DatabaseReference rootRef, String appDomain) {

        DatabaseReference configRef = rootRef.child("apps").child(appDomain).child("config");
        Config config = new Config();

        config.confignumber = 4;
        config.configtitle = "clear and recreate apps";
        config.configflag = KEY_RECREATEAPPS;
        config.configpriority = 1;
        config.configorder = 4;
        config.configdescription = "clear all apps and recreate them from firebase db";
        config.configstatus = "active";
        config.createConfig(config, configRef);

    }


    /**
     * Unlike the create helpers, this works on a "config" child directly under rootRef and overwrites
     * one existing entry by its fixed push key; confignumber is left at its default.
     */
    public void updateConfig(DatabaseReference rootRef) {

        DatabaseReference configRef = rootRef.child("config");
        Config config = new Config();

        config.configtitle = "clear and re create apps";
        config.configflag = KEY_RECREATEAPPS;
        config.configpriority = 1;
        config.configorder = 1;
        config.configdescription = "clearrrrr all apps and recreate them from firebase db";
        config.configstatus = "inactive";
        config.updateConfig(config, configRef, "-KPm7oI_WN8-luuqbfQG");

    }//END--> updateConfig

    public void getAllConfig(DatabaseReference rootRef) {

        // Single-value listener: it fires once with the whole config node and is then dropped, so
        // later changes are not delivered. Children arrive sorted ascending by configorder; per
        // Realtime Database ordering, entries lacking that field come first.
        rootRef.child("config").orderByChild("configorder").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                for (DataSnapshot configSnapshot : dataSnapshot.getChildren()) {
                    // Maps the child onto Config's fields by name, which needs Config's public
                    // no-argument constructor.
                    Config result = configSnapshot.getValue(Config.class);
                    // The child's raw values as a map (its values() collection is no HashMap).
                    HashMap<String, Object> values = (HashMap<String, Object>) configSnapshot.getValue();
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }//END--> getAllConfig

    public void getAllApps(DatabaseReference rootRef) {

        // Same one-shot read, now on apps sorted by apppriority, so a priority 1 app is visited
        // before a priority 2 app.
        rootRef.child("apps").orderByChild("apppriority").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Shows how many children the apps node returned, as text, before the loop walks
                // them.
                Toast.makeText(ManagerActivity.this, String.valueOf(dataSnapshot.getChildrenCount()), Toast.LENGTH_LONG).show();
                for (DataSnapshot appSnapshot : dataSnapshot.getChildren()) {
                    BhanuApps result = appSnapshot.getValue(BhanuApps.class);
                    HashMap<String, Object> values = (HashMap<String, Object>) appSnapshot.getValue();
                }

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }//END--> getAllApps

    /**
     * configdescription carries the package names to promote, joined by '~', for example
     * "com.draritro.anytextwidget~com.draritro.appshortcutmaker" gives two apps.
     */
    public void createPromoteFewAppsConfig(DatabaseReference rootRef, String appDomain, String configdescription) {

        // Number and order 2 place this entry after any order-1 entry and before the removal (3)
        // and recreate (4) entries when sorted by configorder.
        DatabaseReference configRef = rootRef.child("apps").child(appDomain).child("config");

        Config config = new Config();

        config.confignumber = 2;
        config.configtitle = "Only Promote new app";
        config.configflag = KEY_PROMOTEONLYAPPS;
        config.configpriority = 1;
        config.configorder = 2;
        config.configdescription = configdescription;
        config.configstatus = "active";

        config.createConfig(config, configRef);
    }

    /**
     * Writes the recreate entry for fifteen domain keys in turn. Both the load-all and add-new
     * branches of onClick end with it, after their own per-domain BhanuApps calls.
     */
    public void createConfigForAllApps() {

        createConfig(bhanuappsRef, "com_draritro_claro");
        createConfig(bhanuappsRef, "com_draritro_appshortcutmaker");
        createConfig(bhanuappsRef, "com_draritro_appsinnotification");

        createConfig(bhanuappsRef, "com_draritro_recentapps");
        createConfig(bhanuappsRef, "com_draritro_anytextwidget");
        createConfig(bhanuappsRef, "com_draritro_childlocklauncher");
        createConfig(bhanuappsRef, "com_draritro_bhanuapplocker");
        createConfig(bhanuappsRef, "com_draritro_bhanuquoteoftheday");
        createConfig(bhanuappsRef, "com_draritro_abcdforkids");
        createConfig(bhanuappsRef, "com_draritro_screenoff");
        createConfig(bhanuappsRef, "com_draritro_notificationreminders");
        createConfig(bhanuappsRef, "com_draritro_bestlivewallpapers");
        createConfig(bhanuappsRef, "com_draritro_volumescheduler");
        createConfig(bhanuappsRef, "com_draritro_bestaudiorecorder");
        createConfig(bhanuappsRef, "com_draritro_christmaslivewallpapers");

    }

    @Override
    public void onClick(View v) {
        // Every button shares this listener, so the view id picks the branch. A click from a view
        // whose id is not tested here does nothing.
        int id = v.getId();
        if (id == R.id.btnViewPagerAdsActivity) {
            startActivity(new Intent(this, ViewPagerAdsActivity.class));
        } else if (id == R.id.btnListDialog) {
            startActivity(new Intent(this, ListAdsActivity.class));
        } else if (id == R.id.btnBhanuFamilyActivity) {
            startActivity(new Intent(this, BhanuFamilyActivity.class));
        } else if (id == R.id.btnCallService) {
            // Starts the service with no extras; further clicks send further start requests to the
            // same service while it runs.
            startService(new Intent(this, DBManageService.class));
        } else if (id == R.id.btnRemoveOneAppPromotion) {
            // Only six domain keys receive the removal entry, fewer than the fifteen used by the
            // load and add branches.
            RemovePromoteFewAppsConfig(bhanuappsRef, "com_draritro_claro");
            RemovePromoteFewAppsConfig(bhanuappsRef, "com_draritro_appshortcutmaker");
            RemovePromoteFewAppsConfig(bhanuappsRef, "com_draritro_appsinnotification");

            RemovePromoteFewAppsConfig(bhanuappsRef, "com_draritro_recentapps");
            RemovePromoteFewAppsConfig(bhanuappsRef, "com_draritro_screenoff");
            RemovePromoteFewAppsConfig(bhanuappsRef, "com_draritro_volumescheduler");
        } else if (id == R.id.btnOneAppPromotion) {
            // Promotes two apps within the claro domain only; the description uses dotted package
            // names, not underscore keys.
            createPromoteFewAppsConfig(bhanuappsRef, "com_draritro_claro", "com.draritro.anytextwidget~com.draritro.appshortcutmaker");
        } else if (id == R.id.btnLoadAllPromotedApps) {

            // One BhanuApps instance serves all fifteen calls; each call gets the root and the
            // domain key to write under.
            BhanuApps apps = new BhanuApps();
            apps.createPromotedApps(bhanuappsRef, "com_draritro_claro");
            apps.createPromotedApps(bhanuappsRef, "com_draritro_appshortcutmaker");
            apps.createPromotedApps(bhanuappsRef, "com_draritro_appsinnotification");

            apps.createPromotedApps(bhanuappsRef, "com_draritro_recentapps");
            apps.createPromotedApps(bhanuappsRef, "com_draritro_anytextwidget");
            apps.createPromotedApps(bhanuappsRef, "com_draritro_childlocklauncher");
            apps.createPromotedApps(bhanuappsRef, "com_draritro_bhanuapplocker");
            apps.createPromotedApps(bhanuappsRef, "com_draritro_bhanuquoteoftheday");
            apps.createPromotedApps(bhanuappsRef, "com_draritro_abcdforkids");
            apps.createPromotedApps(bhanuappsRef, "com_draritro_screenoff");
            apps.createPromotedApps(bhanuappsRef, "com_draritro_notificationreminders");
            apps.createPromotedApps(bhanuappsRef, "com_draritro_bestlivewallpapers");
            apps.createPromotedApps(bhanuappsRef, "com_draritro_volumescheduler");
            apps.createPromotedApps(bhanuappsRef, "com_draritro_bestaudiorecorder");
            apps.createPromotedApps(bhanuappsRef, "com_draritro_christmaslivewallpapers");

            // Runs after every createPromotedApps call, so each of the same fifteen domains also
            // gets a recreate entry.
            createConfigForAllApps();
        } else if (id == R.id.btnBannerScrollActivity) {
            startActivity(new Intent(this, BannerScrollActivity.class));
        } else if (id == R.id.btnMarketingActivity) {
            startActivity(new Intent(this, MarketingActivity.class));
        } else if (id == R.id.btnAboutAppActivity) {
            startActivity(new Intent(this, aboutAppActivity.class));
        } else if (id == R.id.btnInviteActivity) {
            startActivity(new Intent(this, InviteFriendsActivity.class));
        } else if (id == R.id.btnAdvertiseOnlyNewApps) {
            // Only the torch domain gets promoted apps and a recreate entry in this branch.
            BhanuApps apps = new BhanuApps();
            apps.createPromotedApps(bhanuappsRef, "com_draritro_torch");
            createConfig(bhanuappsRef, "com_draritro_torch");
        } else if (id == R.id.btnAddNewPromotionApp) {
            BhanuApps apps = new BhanuApps();
            // Called for the same fifteen keys that createConfigForAllApps then covers.
            apps.addPromotedAppToDomain(bhanuappsRef, "com_draritro_claro");
            apps.addPromotedAppToDomain(bhanuappsRef, "com_draritro_appshortcutmaker");
            apps.addPromotedAppToDomain(bhanuappsRef, "com_draritro_appsinnotification");

            apps.addPromotedAppToDomain(bhanuappsRef, "com_draritro_recentapps");
            apps.addPromotedAppToDomain(bhanuappsRef, "com_draritro_anytextwidget");
            apps.addPromotedAppToDomain(bhanuappsRef, "com_draritro_childlocklauncher");
            apps.addPromotedAppToDomain(bhanuappsRef, "com_draritro_bhanuapplocker");
            apps.addPromotedAppToDomain(bhanuappsRef, "com_draritro_bhanuquoteoftheday");
            apps.addPromotedAppToDomain(bhanuappsRef, "com_draritro_abcdforkids");
            apps.addPromotedAppToDomain(bhanuappsRef, "com_draritro_screenoff");
            apps.addPromotedAppToDomain(bhanuappsRef, "com_draritro_notificationreminders");
            apps.addPromotedAppToDomain(bhanuappsRef, "com_draritro_bestlivewallpapers");
            apps.addPromotedAppToDomain(bhanuappsRef, "com_draritro_volumescheduler");
            apps.addPromotedAppToDomain(bhanuappsRef, "com_draritro_bestaudiorecorder");
            apps.addPromotedAppToDomain(bhanuappsRef, "com_draritro_christmaslivewallpapers");
            createConfigForAllApps();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Must come before setContentView; Android throws if a window feature is requested after
        // content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.lib_manager_activity);

        btnBannerScrollActivity = findViewById(R.id.btnBannerScrollActivity);
        btnLoadAllApps = findViewById(R.id.btnLoadAllPromotedApps);
        btnMarketingPopupActivity = findViewById(R.id.btnMarketingActivity);
        btnAboutAppActivity = findViewById(R.id.btnAboutAppActivity);
        btnInviteFriendActivity = findViewById(R.id.btnInviteActivity);
        btnOneAppPromotion = findViewById(R.id.btnOneAppPromotion);
        btnRemoveOneAppPromotion = findViewById(R.id.btnRemoveOneAppPromotion);
        btnAddNewPromotionApp = findViewById(R.id.btnAddNewPromotionApp);
        btnAddNewPromotionApp.setOnClickListener(this);
        btnAdvertiseOnlyNewApps = findViewById(R.id.btnAdvertiseOnlyNewApps);
        btnAdvertiseOnlyNewApps.setOnClickListener(this);
        btnBhanuFamilyActivity = findViewById(R.id.btnBhanuFamilyActivity);
        btnBhanuFamilyActivity.setOnClickListener(this);
        btnCallService = findViewById(R.id.btnCallService);
        btnCallService.setOnClickListener(this);
        btnListDialog = findViewById(R.id.btnListDialog);
        btnListDialog.setOnClickListener(this);
        btnViewPagerAdsActivity = findViewById(R.id.btnViewPagerAdsActivity);
        btnViewPagerAdsActivity.setOnClickListener(this);
        btnRemoveOneAppPromotion.setOnClickListener(this);
        btnOneAppPromotion.setOnClickListener(this);
        btnBannerScrollActivity.setOnClickListener(this);
        btnLoadAllApps.setOnClickListener(this);
        btnMarketingPopupActivity.setOnClickListener(this);
        btnAboutAppActivity.setOnClickListener(this);
        btnInviteFriendActivity.setOnClickListener(this);
        // The database and reference are set last. Clicks reach onClick only after onCreate has
        // returned on the main thread, so bhanuappsRef is already set by then.
        database = FirebaseDatabase.getInstance();
        bhanuappsRef = database.getReference("bhanuapps");

    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
