package com.draritro.volumescheduler.appintro;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.draritro.volumescheduler.R;

/**
 * The first-run intro that MainActivity starts once: a few lines on what the app does and a Done
 * button that closes it.
 */
public class appIntroActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_intro);
        // onClick finishes for any view. That holds while Done is the only view given this
        // listener.
        findViewById(R.id.intro_done).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
