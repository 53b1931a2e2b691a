/*
 * Only shows the splash layout; that layout holds the splash_app_name text view, which the
 * start-up test expects to show APP_NAME.
 */
package com.qualaro.robin.activity;

import android.app.Activity;
import android.os.Bundle;

import com.apyelentstrands.R;

/**
 * The launcher screen, also opened by a tapped notification with the extras name, type and value.
 */
public class SplashScreenActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
    }
}
