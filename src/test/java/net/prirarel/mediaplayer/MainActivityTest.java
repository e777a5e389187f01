/*
 * Drives MainActivity under Robolectric through its buttons, menu items, dialogs and permission
 * results, judging each step by the intent it starts, the dialog it shows or the latest toast. The
 * helpers return or read only what the step just produced, and several checks rely on the library
 * stubs for the Cast item, the placeholder ad and the rating dialog.
 */
package net.prirarel.mediaplayer;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.*;
import android.webkit.WebView;
import android.widget.*;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.*;
import org.robolectric.shadows.*;

import java.security.Permission;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static final String STORE = "https://play.google.com/store/apps/details?id=net.prirarel.mediaplayer";
    /**
     * JUnit builds a new instance per test, so each test starts from a freshly created and resumed
     * MainActivity.
     */
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    @Before
    public void dropPermissionRequest() {
        // Drops intents that setup already started, so getNextStartedActivity in the helpers sees
        // only the test's own step, or null.
        shadowOf(activity).clearNextStartedActivities();
    }

    private Intent play(String url) {
        ((EditText) activity.findViewById(R.id.url_stream)).setText(url);
        activity.findViewById(R.id.btn_reproducir).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    private Intent select(int id) {
        activity.onOptionsItemSelected(new RoboMenuItem(id));
        return shadowOf(activity).getNextStartedActivity();
    }

    private AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private void press(int button) {
        dialog().getButton(button).performClick();
        // AlertDialog passes button clicks through a Handler message, so the looper must run
        // before the listener, and any dialog it opens, takes effect.
        ShadowLooper.idleMainLooper();
    }

    private static String toast() {
        View view = ShadowToast.getLatestToast().getView();
        // A custom-view toast, such as ToastMsg makes, holds a TextView; a toast without a view is
        // a plain text toast.
        return view == null ? ShadowToast.getTextOfLatestToast() : ((TextView) view).getText().toString();
    }

    @Test
    public void playOpensPlayerOrRejectsUrl() {
        Intent intent = play("http://example.com/live.m3u8");
        assertEquals(PlayerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://example.com/live.m3u8", intent.getStringExtra("video_url"));
        // The title is the url's host, an underscore and digits.
        assertTrue(intent.getStringExtra("title").matches("example\\.com_\\d+"));
        assertNull(play(""));
        assertEquals(activity.getString(R.string.url_empty), toast());
        assertNull(play("stream.m3u8"));
        assertEquals(activity.getString(R.string.url_invalid), toast());
        // The rejected-url toast has a view, so it is a custom-view toast, not a plain one.
        assertNotNull(ShadowToast.getLatestToast().getView());
    }

    @Test
    public void clearEmptiesField() {
        EditText field = activity.findViewById(R.id.url_stream);
        field.setText("http://example.com/");
        activity.findViewById(R.id.btn_limpiar).performClick();
        assertEquals("", field.getText().toString());
    }

    @Test
    public void aboutShowsDialogAndShareSendsStoreLink() {
        select(R.id.about);
        assertEquals(activity.getString(R.string.about_descripcion),
                ((TextView) dialog().findViewById(android.R.id.message)).getText().toString());
        // The started intent wraps the share intent in EXTRA_INTENT, as a chooser does.
        Intent share = select(R.id.share).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(activity.getString(R.string.share_text) + " " + STORE, share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void exitAsksBeforeEndingTheApp() {
        select(R.id.salir);
        press(BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        // MainActivity ends the process with System.exit(0); this turns that call into an exception.
        System.setSecurityManager(new SecurityManager() {
            // Allows all other checks, including the one that removes this manager in finally.
            @Override public void checkPermission(Permission perm) { }
            // Throwing stops the JVM from exiting and carries the status to the catch.
            @Override public void checkExit(int status) { throw new SecurityException("exit " + status); }
        });
        try {
            press(BUTTON_POSITIVE);
            // fail's AssertionError is no SecurityException, so it escapes the catch.
            fail();
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(null);
        }
        assertTrue(activity.isFinishing());
    }

    @Test
    public void permissionResultsShowToasts() {
        int code = shadowOf(activity).getLastRequestedPermission().requestCode;
        String[] permissions = {"android.permission.INTERNET"};
        activity.onRequestPermissionsResult(code, permissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("Permissions granted!", toast());
        activity.onRequestPermissionsResult(code, permissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Permissions Denied!", toast());
    }

    @Test
    public void termsShowsShippedPage() throws Exception {
        TermsActivity terms = Robolectric.buildActivity(TermsActivity.class, select(R.id.terms)).setup().get();
        WebView page = (WebView) ((ViewGroup) terms.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("file:///android_asset/terms.html", shadowOf(page).getLastLoadedUrl());
        assertEquals(activity.getString(R.string.terms), terms.getTitle());
        // The WebView shadow only records the url, so opening the asset checks that terms.html
        // ships; a missing file throws IOException.
        terms.getAssets().open("terms.html").close();
    }

    @Test
    public void castItemConnectsAndDisconnects() {
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        RoboMenuItem cast = (RoboMenuItem) menu.getItem(0);
        assertEquals("Cast", cast.getTitle());
        // The Caster stub flips its pretend connection on each click and calls MainActivity's
        // listener.
        cast.click();
        assertEquals("Connected with Chromecast", toast());
        cast.click();
        assertEquals("Disconnected from Chromecast", toast());
    }

    @Test
    public void templateShowsLoadedAd() {
        TextView template = activity.findViewById(R.id.admob_nativead_template);
        // The AdLoader stub delivered its placeholder during setup, headlined "Test ad: " plus the
        // unit id.
        assertTrue(template.getText().toString().contains(activity.getString(R.string.admob_nativo_id)));
    }

    private boolean launchShowsPrompt() {
        // A dialog seen after this reset can only come from this launch.
        ShadowDialog.reset();
        Robolectric.buildActivity(MainActivity.class).setup();
        return dialog() != null;
    }

    @Test
    public void ratingPromptWaitsForLaunchesAndDays() {
        // The field's activity was launch 1, so these are launches 2 and 3; after five days launch
        // 4 prompts.
        assertFalse(launchShowsPrompt());
        assertFalse(launchShowsPrompt());
        ShadowSystemClock.advanceBy(Duration.ofDays(5));
        assertTrue(launchShowsPrompt());
        // Rate later restarts the stub's launch count and clock.
        press(BUTTON_NEGATIVE);
        ShadowSystemClock.advanceBy(Duration.ofDays(7));
        // Launches 1 to 4 after that stay quiet and launch 5 prompts, pinning the repeat count at
        // five.
        for (int launch = 1; launch < 5; launch++) {
            assertFalse(launchShowsPrompt());
        }
        assertTrue(launchShowsPrompt());
    }

    private void rate(float stars) {
        select(R.id.rate);
        // The appcompat custom frame holds the stub's LinearLayout, whose first child is the
        // RatingBar.
        ViewGroup custom = dialog().findViewById(androidx.appcompat.R.id.custom);
        ((RatingBar) ((ViewGroup) custom.getChildAt(0)).getChildAt(0)).setRating(stars);
        // The first press confirms the rating; the second accepts the store or feedback dialog
        // that follows.
        press(BUTTON_POSITIVE);
        press(BUTTON_POSITIVE);
    }

    @Test
    public void rateLeadsToStoreOrFeedbackMail() {
        rate(4);
        assertEquals(STORE, shadowOf(activity).getNextStartedActivity().getDataString());
        rate(3);
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(activity.getString(R.string.contact_email), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        // From here startActivity throws ActivityNotFoundException when nothing resolves the
        // intent, so the mail intent fails and the stub shows its error toast.
        shadowOf(activity.getApplication()).checkActivities(true);
        rate(1);
        assertEquals(activity.getString(R.string.feedback_error_toast_msg), toast());
    }
}
