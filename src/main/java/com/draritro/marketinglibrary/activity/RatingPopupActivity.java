package com.draritro.marketinglibrary.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.util.AppUtils;

/** Asks for a rating with the app's rate dialog (AppUtils.showRateDialog); closes with the dialog. */
public class RatingPopupActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity closes when the dialog is dismissed, so no empty screen is left behind.
        AppUtils.showRateDialog(this).setOnDismissListener(dialog -> finish());
    }
}
