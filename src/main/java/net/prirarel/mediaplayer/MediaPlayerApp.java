/*
 * Runs as the process starts, before any activity, and takes the OneSignal app id from the
 * onesignal_app_id string resource rather than from code.
 */
package net.prirarel.mediaplayer;

import android.app.Application;

import com.onesignal.OneSignal;

/** Starts OneSignal with NotificationClickHandler for tapped notifications. */
public class MediaPlayerApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        OneSignal.initWithContext(this);
        OneSignal.setAppId(getString(R.string.onesignal_app_id));
        OneSignal.setNotificationOpenedHandler(new NotificationClickHandler(this));
    }

}
