/*
 * Runs the main screen, where the user types a stream address. Pressing play parses the text as a
 * URL and opens PlayerActivity with the text and a generated title. onCreate wires everything in
 * one pass: a Caster instance that shows toasts on cast connection changes and supplies the menu's
 * route button, a runtime permission request on API 23 and later, a rating prompt shown only when
 * its launch and day thresholds are met, and a native ad loaded into a template view. The options
 * menu opens an about dialog, the terms screen, an immediate rating prompt or a share chooser, or
 * shows the same exit confirmation as the back button. onDestroy releases the ad that NativeAds
 * holds statically.
 */
package net.prirarel.mediaplayer;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.ads.nativetemplates.TemplateView;
import com.mradzinski.caster.Caster;
import com.suddenh4x.ratingdialog.AppRating;
import com.suddenh4x.ratingdialog.preferences.MailSettings;
import com.suddenh4x.ratingdialog.preferences.RatingThreshold;

import java.net.URL;
import java.util.Calendar;

import net.prirarel.mediaplayer.ads.NativeAds;
import net.prirarel.mediaplayer.utils.PermissionUtil;
import net.prirarel.mediaplayer.utils.ToastMsg;
import net.prirarel.mediaplayer.utils.Widget;

public class MainActivity extends AppCompatActivity implements PermissionUtil.PermissionsCallBack {

    /**
     * Both are set only inside the play-button listener, and videoTitle is sent as the "title"
     * extra.
     */
    private String url_video, videoTitle;
    /**
     * Created in onCreate, before the options menu is built, because onCreateOptionsMenu calls it
     * without a null check.
     */
    private Caster caster;
    /**
     * Refers to this activity and lets the click listeners reach string resources and
     * Widget.notify.
     */
    private Context mContext;

    /**
     * Made visible and handed to NativeAds in onCreate; it only fills once the asynchronous load
     * delivers an ad.
     */
    private TemplateView admobNativeAdView;
    private RelativeLayout adViewMenu;
    /**
     * The play button reads this field and the clear button empties it.
     */
    private EditText text_stream;

    private static final String TAG = "MainActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The title is set before the layout is inflated, and both come from resources.
        setTitle( getApplicationContext().getString(R.string.app_name));
        setContentView(R.layout.activity_main);

        mContext = MainActivity.this;

        //caster
        caster = Caster.create(this);

        //PERMISSIONS ANDROID 6+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Runs only on API 23 (M) and later, where dangerous permissions are granted at run
            // time. The answer comes back through onRequestPermissionsResult below.
            PermissionUtil.checkAndRequestPermissions(this,
                    Manifest.permission.INTERNET,
                    Manifest.permission.ACCESS_NETWORK_STATE,
                    Manifest.permission.ACCESS_WIFI_STATE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            );
        }

        //build dialog
        new AppRating.Builder(this)
                .setMinimumLaunchTimes(3)
                .setMinimumDays(5)
                .setMinimumLaunchTimesToShowAgain(5)
                .setMinimumDaysToShowAgain(7)
                .setRatingThreshold(RatingThreshold.FOUR)
                .setRateNowButtonTextId(R.string.button_rate_now)
                .setRateLaterButtonTextId(R.string.button_rate_later)
                .setShowOnlyFullStars(true)
                .setTitleTextId(R.string.title_overview)
                .setMessageTextId(R.string.message_overview)
                .setConfirmButtonTextId(R.string.button_confirm)
                .setStoreRatingTitleTextId(R.string.title_store)
                .setStoreRatingMessageTextId(R.string.message_store)
                .setFeedbackTitleTextId(R.string.title_feedback)
                .setMailFeedbackMessageTextId(R.string.message_feedback)
                .setMailFeedbackButtonTextId(R.string.button_mail_feedback)
                .setNoFeedbackButtonTextId(R.string.button_no_feedback)
                .setMailSettingsForFeedbackDialog(
                        new MailSettings(
                                getResources().getString(R.string.contact_email),
                                getResources().getString(R.string.feedback_subject_email),
                                getResources().getString(R.string.feedback_body_email),
                                getResources().getString(R.string.feedback_error_toast_msg)
                        )
                ).showIfMeetsConditions();

        //CODIGO EDITTEXT
        text_stream = findViewById(R.id.url_stream);

        Button btn_reproducir = findViewById(R.id.btn_reproducir);
        Button btn_limpiar = findViewById(R.id.btn_limpiar);

        admobNativeAdView = findViewById(R.id.admob_nativead_template);
        adViewMenu = findViewById(R.id.adViewMenu);

        // Shown before the load starts, so the ad can appear in place as soon as it arrives.
        admobNativeAdView.setVisibility(View.VISIBLE);
        //LOAD ADMOB_NATIVE
        NativeAds.showAdmobNativeAds(MainActivity.this, admobNativeAdView);

        // Connection changes only produce a success or error toast; nothing in this activity sends
        // the stream to the cast device.
        caster.setOnConnectChangeListener(new Caster.OnConnectChangeListener() {
            @Override
            public void onConnected() {
                new ToastMsg(MainActivity.this).toastIconSuccess("Connected with Chromecast");
            }

            @Override
            public void onDisconnected() {
                new ToastMsg(MainActivity.this).toastIconError("Disconnected from Chromecast");
            }
        });//observador de chromecast

        btn_reproducir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The text is used exactly as typed, and the same string later goes into the
                // intent.
                url_video = text_stream.getText().toString();

                // An empty field shows the url_empty message and launches nothing. Whitespace-only
                // text is not empty, so it goes on to parsing.
                if (url_video.isEmpty()) {

                    Widget.notify(mContext.getString(R.string.url_empty),mContext,1);

                } else {

                    try {

                        // new URL checks only for a known protocol and a well-formed spec and
                        // opens no connection. Text without a scheme, such as
                        // "example.com/live.m3u8", throws and ends in the catch below.
                        URL url = new URL(url_video);
                        String host = url.getHost();

                        videoTitle = host + "_" + Calendar.getInstance().getTimeInMillis();

                        // PlayerActivity gets the title under "title" and the raw text under
                        // "video_url". NotificationClickHandler uses the same keys for its "app"
                        // case.
                        Intent intent = new Intent(MainActivity.this, PlayerActivity.class);
                        intent.putExtra("title", videoTitle);
                        intent.putExtra("video_url", url_video);

                        startActivity(intent);

                    } catch (Exception E) {

                        // Any exception in the try block ends here, whether it comes from parsing
                        // or from starting the activity, and shows the url_invalid message.
                        Widget.notify(mContext.getString(R.string.url_invalid),mContext,3);
                    }


                }
            }
        });

        btn_limpiar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only the field is cleared; url_video and videoTitle keep their last values.
                text_stream.setText("");

            }
        });

    }


    /**
     * Caster adds its media-route item to the same menu that option_menu is inflated into.
     * Returning true makes the menu visible.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Register MediaRouteMenuItem in Caster
        caster.addMediaRouteMenuItem(menu, true);
        getMenuInflater().inflate(R.menu.option_menu, menu);
        return true;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Each case breaks out to the superclass call below, so a handled item is still passed on
        // and the method returns whatever the superclass returns.
        switch (item.getItemId()) {

            case R.id.about:

                // A single-button dialog whose button only dismisses it.
                AlertDialog.Builder mensaje = new AlertDialog.Builder(MainActivity.this);
                mensaje.setTitle(getApplicationContext().getString(R.string.app_name));
                mensaje.setMessage(getApplicationContext().getString(R.string.about_descripcion));
                mensaje.setPositiveButton(getApplicationContext().getString(R.string.aceptar), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                AlertDialog alerta = mensaje.create();
                alerta.show();

                break;

            case R.id.terms:

                // Opens TermsActivity with no extras, unlike the notification path, which passes
                // "url" and "title".
                Intent term = new Intent(MainActivity.this, TermsActivity.class);
                startActivity(term);
                break;

            case R.id.rate:

                // Unlike the prompt in onCreate, this builder sets no launch or day thresholds,
                // and showNow displays the dialog at once.
                new AppRating.Builder(this)
                        .setRateNowButtonTextId(R.string.button_rate_now)
                        .setRateLaterButtonTextId(R.string.button_rate_later)
                        .setShowOnlyFullStars(true)
                        .setTitleTextId(R.string.title_overview)
                        .setMessageTextId(R.string.message_overview)
                        .setConfirmButtonTextId(R.string.button_confirm)
                        .setStoreRatingTitleTextId(R.string.title_store)
                        .setStoreRatingMessageTextId(R.string.message_store)
                        .setFeedbackTitleTextId(R.string.title_feedback)
                        .setMailFeedbackMessageTextId(R.string.message_feedback)
                        .setMailFeedbackButtonTextId(R.string.button_mail_feedback)
                        .setNoFeedbackButtonTextId(R.string.button_no_feedback)
                        .setMailSettingsForFeedbackDialog(
                                new MailSettings(
                                        getResources().getString(R.string.contact_email),
                                        getResources().getString(R.string.feedback_subject_email),
                                        getResources().getString(R.string.feedback_body_email),
                                        getResources().getString(R.string.feedback_error_toast_msg)
                                )
                        ).showNow();

                break;

            case R.id.share:
                Intent share = new Intent();
                share.setAction(Intent.ACTION_SEND);
                // The shared text is the share_text string followed by the store listing address
                // for this app's package name.
                share.putExtra(Intent.EXTRA_TEXT,
                        getString(R.string.share_text)
                                + " https://play.google.com/store/apps/details?id="
                                + getPackageName());
                share.setType("text/plain");
                // The chooser lets the user pick a target app for the plain-text share each time.
                startActivity(Intent.createChooser(share, "Select one"));
                break;

            case R.id.salir:
                // Salir shows the same confirmation as the back button instead of leaving at once.
                exitApp();
                break;

        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onDestroy() {
        // The ad is released before the superclass teardown. NativeAds keeps it in a static field,
        // so it is not tied to this activity's lifetime.
        NativeAds.releaseAdmobNativeAd();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The superclass is never called, so back never leaves the screen directly; the user
        // always gets the exit dialog.
        exitApp();
    }

    /**
     * Builds the exit dialog. Confirming ends the process, and the regresar button cancels the
     * dialog and leaves the screen as it was.
     */
    private void exitApp() {
        //DIALOG_SALIR
        AlertDialog.Builder mensaje = new AlertDialog.Builder(MainActivity.this);
        mensaje.setMessage(getApplicationContext().getString(R.string.exit_msg));
        mensaje.setPositiveButton(getApplicationContext().getString(R.string.aceptar), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                finish();
                // finish() runs first, and then System.exit(0) ends the whole process, along with
                // any other activity or service in it.
                System.exit(0);
            }
        });
        mensaje.setNegativeButton(getApplicationContext().getString(R.string.regresar), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();
            }
        });
        AlertDialog alerta = mensaje.create();
        alerta.show();

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The result goes to the superclass first, then to PermissionUtil with this activity as
        // the callback. The two methods below are that callback's methods.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtil.onRequestPermissionsResult(this, requestCode, permissions, grantResults, this);
    }

    @Override
    public void permissionsGranted() {
        // Only a toast is shown; whichever result comes back, no other behaviour in this activity
        // changes.
        Toast.makeText(this, "Permissions granted!", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void permissionsDenied() {
        Toast.makeText(this, "Permissions Denied!", Toast.LENGTH_SHORT).show();
    }

}
