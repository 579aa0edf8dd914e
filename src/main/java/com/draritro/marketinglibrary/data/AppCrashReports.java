package com.draritro.marketinglibrary.data;

import com.google.firebase.database.DatabaseReference;

/**
 * A crash report of the app, filed under its entry's "crashreports" node by
 * MarketingHelper.createCrashReport.
 */
public class AppCrashReports {

    /** Writes the report as a new child under crashRef. */
    public void createCrashMain(AppCrashReports crashReports, DatabaseReference crashRef) {
        // push() makes a new unique key on every call, so reports never overwrite each other.
        crashRef.push().setValue(crashReports);
    }
}
