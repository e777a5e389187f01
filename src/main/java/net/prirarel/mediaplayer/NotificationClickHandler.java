/*
 * Handles taps on OneSignal notifications by reading the notification's additional data and
 * opening a screen chosen by its "open" value, compared without regard to case. "web" opens
 * TermsActivity with "url" and the notification's displayed title, "app" opens PlayerActivity with
 * the payload's "title" and "url", "new" opens the store listing for the id in "url", and "msg"
 * opens SplashScreenActivity. Each intent is started from the constructor's Context and carries
 * FLAG_ACTIVITY_NEW_TASK, which Android requires when starting an activity from a context that is
 * not an activity. With no data, no "open" key or an unknown value, nothing is opened.
 */
package net.prirarel.mediaplayer;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.onesignal.OSNotificationOpenedResult;
import com.onesignal.OneSignal;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationClickHandler implements OneSignal.OSNotificationOpenedHandler {

    /**
     * Every activity below is started from this context.
     */
    Context context;
    private static final String TAG = "NotificationClickHndlr";

    public NotificationClickHandler(Context context) {
        this.context = context;
    }

    @Override
    public void notificationOpened(OSNotificationOpenedResult result) {
        // This is null when the notification carries no custom data, and then nothing is opened.
        JSONObject data = result.getNotification().getAdditionalData();

        String customKey = null;
        String url = null;
        String title = null;

        if (data != null) {
            try {
                // Only "open" is required; a missing "title" or "url" stays null.
                customKey = data.getString("open");
                title = data.optString("title", null);
                url = data.optString("url", null);
            } catch (JSONException e) {
                // A missing "open" key throws at getString, so the two optString lines never run.
                // customKey stays null and the handler does nothing.
                e.printStackTrace();
            }
        }

        if (customKey != null) {

            if (customKey.equalsIgnoreCase("web")) {

                Intent notificationIntent = new Intent(context, TermsActivity.class);
                notificationIntent.putExtra("url", url);
                // This branch uses the notification's displayed title, not the payload's "title".
                notificationIntent.putExtra("title", result.getNotification().getTitle());
                notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                context.startActivity(notificationIntent);

            } else if (customKey.equalsIgnoreCase("app")) {

                Intent notificationIntent = new Intent(context, PlayerActivity.class);
                notificationIntent.putExtra("title", title);
                // Uses the same extra keys as MainActivity's play button. url may be null here if
                // the payload has no "url".
                notificationIntent.putExtra("video_url", url);
                notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                context.startActivity(notificationIntent);

            } else if (customKey.equalsIgnoreCase("new")) {

                Intent notifyIntent;
                try {

                    notifyIntent = new Intent(Intent.ACTION_VIEW);
                    // url is treated as a store id and appended after details?id=. The market:
                    // scheme needs an installed app that can handle it.
                    notifyIntent.setData(Uri.parse("market://details?id=" + url));
                    notifyIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    context.startActivity(notifyIntent);

                } catch (ActivityNotFoundException anfe) {

                    // When no app handles market: URIs, startActivity throws
                    // ActivityNotFoundException and the same id is opened through the store's web
                    // address instead. If this launch also fails, its exception is not caught.
                    notifyIntent = new Intent(Intent.ACTION_VIEW);
                    notifyIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + url));
                    notifyIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    context.startActivity(notifyIntent);

                }

            } else if (customKey.equalsIgnoreCase("msg")) {

                // Only restarts from the splash screen; the payload's url and title are not used.
                Intent notificationIntent = new Intent(context, SplashScreenActivity.class);
                notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                context.startActivity(notificationIntent);

            }

        }

    }

}
