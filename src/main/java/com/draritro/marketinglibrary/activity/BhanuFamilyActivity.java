package com.draritro.marketinglibrary.activity;

import com.draritro.marketinglibrary.data.AppMaster;

import java.util.List;

/** The maker's family of apps: ListAdsActivity's list over every stored app, installed or not. */
public class BhanuFamilyActivity extends ListAdsActivity {

    /**
     * Replaces the base list of promoted, not-installed apps with every stored app.
     */
    @Override
    protected List<AppMaster> loadApps() {
        return AppMaster.getAllBhanuApps(this);
    }
}
