package com.draritro.marketinglibrary.data;

import com.google.firebase.database.DatabaseReference;

/**
 * One remote config entry of an app: DBManageService applies the entries whose confignumber is
 * above the last one it read, by configflag (recreateapps, promoteonlyapps, removeonlypromotion,
 * deactivateapp, activateapp) with configdescription as the argument.
 */
public class Config {

    public int confignumber;
    public int configpriority;
    public int configorder;
    public String configtitle;
    public String configflag;
    public String configdescription;
    public String configstatus;

    /** Writes the entry as a new child under configRef. */
    public void createConfig(Config config, DatabaseReference configRef) {
        // push() gives each new entry its own key. updateConfig needs that key to reach the entry
        // again.
        configRef.push().setValue(config);
    }

    /** Overwrites the child of configRef named key with the entry. */
    public void updateConfig(Config config, DatabaseReference configRef, String key) {
        // setValue replaces the whole child, not single fields.
        configRef.child(key).setValue(config);
    }
}
