/*
 * Posts one delayed task on the main thread that opens MainActivity after SPLASH_MILLIS and then
 * finishes this screen.
 */
package net.prirarel.mediaplayer;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

/** Launcher screen: shows the app's name for a moment, then opens MainActivity. */
public class SplashScreenActivity extends AppCompatActivity {

    /**
     * 1.5 seconds; StartTest idles the looper two seconds to get past it.
     */
    private static final long SPLASH_MILLIS = 1500;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(SplashScreenActivity.this, MainActivity.class));
                // Finishing keeps the splash off the back stack, so back from MainActivity does
                // not return here.
                finish();
            }
        }, SPLASH_MILLIS);
    }

}
