/*
 * A started service that copies marketing configuration from the Firebase Realtime Database node
 * "bhanuapps/apps/<package id>" into local preferences and the AppMaster store. onStartCommand
 * sets up the database root and the preferences, then starts a thread that calls getAppConfig once
 * and stops the service. The database reads are asynchronous listeners, so their callbacks run
 * after that thread has returned. getAppConfig applies only config entries numbered above the last
 * one processed. A "recreateapps" entry calls recreateAllApps, which clears and refills the
 * locally stored promoted apps.
 */
package com.draritro.marketinglibrary;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.preference.PreferenceManager;

import com.draritro.marketinglibrary.data.AppMaster;
import com.draritro.marketinglibrary.data.Config;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.HashMap;

public class DBManageService extends Service {

    FirebaseDatabase database;
    /**
     * bhanuappsRef is the "bhanuapps" root that every path below is built from.
     */
    DatabaseReference bhanuappsRef, mainConfigRef, appConfigRef, appSelfRef, promotedAppRef;
    /**
     * strPackageNameId is the package name with dots replaced by underscores, e.g.
     * "com.example.app" becomes "com_example_app". Firebase keys may not contain '.'.
     */
    String strPackageName, strPackageNameId;

    public static final String KEY_PROCESS_MARKETING_CONFIG = "action_process_maarketing_config";
    /**
     * Cleared by onDestroy and by the worker after its single pass.
     */
    private boolean isRunning = true;
    /**
     * Preference key holding the highest confignumber already applied, so each config entry takes
     * effect once.
     */
    public final String prefLastConfigRead = "lastconfigread";
    SharedPreferences mysettings;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isRunning = false;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        isRunning = true;
        strPackageName = getPackageName();
        strPackageNameId = strPackageName.replace(".", "_");


        database = FirebaseDatabase.getInstance();
        bhanuappsRef = database.getReference("bhanuapps");
        mysettings = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // The work runs off the main thread. The start intent goes with it so the thread can stop
        // this service using the same intent.
        Thread configThread = new Thread(new BackgroundThread(intent));
        configThread.start();
        // START_NOT_STICKY keeps the system from restarting the service if it is killed.
        return START_NOT_STICKY;
    }


    private class BackgroundThread implements Runnable {
        Intent intent;

        BackgroundThread(Intent intent) {
            this.intent = intent;
        }

        @Override
        public void run() {
            try {
                // The body runs at most once per start, because it clears isRunning right after
                // completeAction.
                while (isRunning) {
                    completeAction(getApplicationContext(), intent);
                    isRunning = false;
                }
            } catch (Exception e) {
            } finally {
                // Stopping in finally ends the service even when completeAction throws. It does
                // not wait for the asynchronous database callbacks registered in getAppConfig.
                getApplicationContext().stopService(intent);
            }

        }

        private void completeAction(Context context, Intent intent) {
            intent.getAction();
            getAppConfig();
        }
    }


    public void getAppConfig() {
        strPackageNameId = getApplicationContext().getPackageName().replace(".", "_");
        final int lastConfigRead = mysettings.getInt(prefLastConfigRead, 0);
        // A one-element array lets the anonymous listener update a value captured from this
        // method.
        final int[] maxconfigread = {lastConfigRead};
        // Ordering by confignumber returns the entries in ascending order, so the last applied
        // number is the highest. Example: last read 3 and entries 2, 4, 5 means 4 and 5 are
        // applied and 5 is stored.
        bhanuappsRef.child("apps").child(strPackageNameId).child("config").orderByChild("confignumber").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                for (DataSnapshot appSnapshot : dataSnapshot.getChildren()) {
                    Config config = appSnapshot.getValue(Config.class);
                    if (config.confignumber > lastConfigRead) {
                        maxconfigread[0] = config.confignumber;
                        // Flags are compared without regard to case; entries with an unrecognised
                        // flag still advance maxconfigread.
                        if (config.configflag.equalsIgnoreCase("recreateapps")) {
                            recreateAllApps(bhanuappsRef);
                        } else if (config.configflag.equalsIgnoreCase("promoteonlyapps")) {
                            mysettings.edit().putString("promoteonlyapps", config.configdescription).commit();
                        } else if (config.configflag.equalsIgnoreCase("removeonlypromotion")) {
                            mysettings.edit().putString("promoteonlyapps", config.configdescription).commit();
                        } else if (config.configflag.equalsIgnoreCase("deactivateapp")) {
                            // configdescription carries the domain that identifies which locally
                            // stored apps to change.
                            AppMaster.deactivateAppByDomain(config.configdescription, getApplicationContext());
                        } else if (config.configflag.equalsIgnoreCase("activateapp")) {
                            AppMaster.activateAppByDomain(config.configdescription, getApplicationContext());
                        }
                    }
                }
                // If no newer entry arrived, this writes back the unchanged lastConfigRead.
                mysettings.edit().putInt(prefLastConfigRead, maxconfigread[0]).commit();

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }

        });
    }

    public void getMainConfig(DatabaseReference mainConfigRef) {
        mainConfigRef.child("MainConfig").orderByChild("configorder").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                // The flag is set whenever this read delivers data, even if the node has no
                // children.
                mysettings.edit().putBoolean("isMarketingDatabaseInitialized", true).commit();

                for (DataSnapshot appSnapshot : dataSnapshot.getChildren()) {
                    Config config = appSnapshot.getValue(Config.class);
                    HashMap<String, Object> map = (HashMap<String, Object>) appSnapshot.getValue();
                    java.util.Collection<Object> values = map.values();
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

    }


    public void recreateAllApps(DatabaseReference bhanuappsRef) {
        // Local apps are removed before the asynchronous read, so the store stays empty until
        // onDataChange refills it. If the read is cancelled, it stays empty.
        AppMaster.removeAllApps(getApplicationContext());
        bhanuappsRef.child("apps").child(strPackageNameId).child("promotedapps").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                for (DataSnapshot appSnapshot : dataSnapshot.getChildren()) {
                    AppMaster app = appSnapshot.getValue(AppMaster.class);
                    // Each fetched app is stored with KEY_IS_INSTALLED 0 before it is added.
                    app.setKEY_IS_INSTALLED(0);
                    AppMaster.addApp(app, getApplicationContext());
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }
}
