package com.draritro.marketinglibrary.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.util.AppUtils;

/** Invites friends: the app's share chooser (AppUtils.shareApp) with a link to its store page. */
public class InviteFriendsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.shareApp(this);
        // No layout is set. The activity only starts the share and closes straight away.
        finish();
    }
}
