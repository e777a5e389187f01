/*
 * Feeds NotificationClickHandler fake OneSignal notifications built from JSON payloads, checks
 * which activity each open value leads to, then builds that activity from the intent to see what
 * it loads and which title it shows. Every notification has the title Notice, so a screen titled
 * Notice took the notification's title rather than the payload's.
 */
package net.prirarel.mediaplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.VideoView;

import com.onesignal.*;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationClickHandlerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private Intent open(String payload) throws JSONException {
        // org.json accepts the payloads' unquoted keys and single-quoted strings; a null payload
        // gives a notification with no additional data.
        JSONObject data = payload == null ? null : new JSONObject(payload);
        OSNotification notification = new OSNotification() {
            @Override public JSONObject getAdditionalData() { return data; }
            @Override public String getTitle() { return "Notice"; }
        };
        new NotificationClickHandler(app).notificationOpened(new OSNotificationOpenedResult(notification,
                new OSNotificationAction(OSNotificationAction.ActionType.Opened, null)));
        // The handler starts activities from the application context, so the started intent is
        // read from the application's shadow.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void webOpensTermsWithItsUrl() throws JSONException {
        Intent intent = open("{open: 'web', title: 'Ignored', url: 'https://example.com/news'}");
        TermsActivity terms = Robolectric.buildActivity(TermsActivity.class, intent).setup().get();
        WebView page = (WebView) ((ViewGroup) terms.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://example.com/news", shadowOf(page).getLastLoadedUrl());
        assertEquals("Notice", terms.getTitle());
    }

    @Test
    public void appPlaysTheStreamUnderItsTitle() throws JSONException {
        // Upper-case APP still opens the player, and its title comes from the payload.
        Intent intent = open("{open: 'APP', title: 'Live', url: 'http://example.com/live.m3u8'}");
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
        VideoView video = player.findViewById(R.id.video_view);
        assertEquals("http://example.com/live.m3u8", shadowOf(video).getVideoURIString());
        assertEquals("Live", player.getTitle());
    }

    @Test
    public void newOpensStoreAppOrFallsBackToWeb() throws JSONException {
        String payload = "{open: 'new', url: 'com.example.app'}";
        // Without checkActivities any intent counts as started, so the market link is recorded
        // first.
        assertEquals("market://details?id=com.example.app", open(payload).getDataString());

        String web = "https://play.google.com/store/apps/details?id=com.example.app";
        // Only the web link has an app to open it.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)),
                app.getPackageManager().resolveActivity(new Intent(app, TermsActivity.class), 0));
        // Now the market intent, which nothing resolves, throws ActivityNotFoundException, and the
        // handler retries with the web link.
        shadowOf(app).checkActivities(true);
        assertEquals(web, open(payload).getDataString());
    }

    @Test
    public void msgOpensSplashAndOthersOpenNothing() throws JSONException {
        assertEquals(SplashScreenActivity.class.getName(), open("{open: 'msg'}").getComponent().getClassName());
        // An unknown open value starts nothing, even with title and url present.
        assertNull(open("{open: 'other', title: '', url: ''}"));
        assertNull(open(null));
    }
}
