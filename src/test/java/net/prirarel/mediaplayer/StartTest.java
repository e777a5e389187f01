/*
 * Checks the manifest wiring end to end: the application class, the launcher activity, the timed
 * hand-off and that MainActivity can be created from the intent it gets.
 */
package net.prirarel.mediaplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Starts the app as a launcher does and follows the splash screen to MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherLeadsToMainActivity() {
        // Robolectric creates the manifest's Application class, so MediaPlayerApp.onCreate has
        // already run.
        assertTrue(RuntimeEnvironment.getApplication() instanceof MediaPlayerApp);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("net.prirarel.mediaplayer");
        assertEquals(SplashScreenActivity.class.getName(), launch.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class, launch).setup().get();

        // Two seconds of main-looper time passes the splash's 1500 ms delay.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Creating MainActivity from the real hand-off intent fails the test if its setup throws.
        Robolectric.buildActivity(MainActivity.class, next).setup();
    }
}
