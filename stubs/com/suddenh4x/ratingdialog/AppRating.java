package com.suddenh4x.ratingdialog;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.suddenh4x.ratingdialog.preferences.MailSettings;
import com.suddenh4x.ratingdialog.preferences.RatingThreshold;

/** Replacement for the rating dialog library, which isn't served here. */
public class AppRating {

    public static class Builder {
        private final AppCompatActivity activity;
        private final SharedPreferences prefs;
        /**
         * Left unset, these stay 0, so the stub's conditions hold from the first launch; the
         * library sets non-zero defaults.
         */
        private int launchTimes, days, launchTimesAgain, daysAgain;
        private RatingThreshold threshold = RatingThreshold.FOUR;
        private boolean fullStars;
        private int rateNow, rateLater, title, message, confirm, storeTitle, storeMessage,
                feedbackTitle, feedbackMessage, mailFeedback, noFeedback;
        private MailSettings mail;

        public Builder(AppCompatActivity activity) {
            this.activity = activity;
            prefs = activity.getSharedPreferences("app_rating", 0);
        }

        public Builder setMinimumLaunchTimes(int n) { launchTimes = n; return this; }
        public Builder setMinimumDays(int n) { days = n; return this; }
        public Builder setMinimumLaunchTimesToShowAgain(int n) { launchTimesAgain = n; return this; }
        public Builder setMinimumDaysToShowAgain(int n) { daysAgain = n; return this; }
        public Builder setRatingThreshold(RatingThreshold t) { threshold = t; return this; }
        public Builder setShowOnlyFullStars(boolean b) { fullStars = b; return this; }
        public Builder setRateNowButtonTextId(int id) { rateNow = id; return this; }
        public Builder setRateLaterButtonTextId(int id) { rateLater = id; return this; }
        public Builder setTitleTextId(int id) { title = id; return this; }
        public Builder setMessageTextId(int id) { message = id; return this; }
        public Builder setConfirmButtonTextId(int id) { confirm = id; return this; }
        public Builder setStoreRatingTitleTextId(int id) { storeTitle = id; return this; }
        public Builder setStoreRatingMessageTextId(int id) { storeMessage = id; return this; }
        public Builder setFeedbackTitleTextId(int id) { feedbackTitle = id; return this; }
        public Builder setMailFeedbackMessageTextId(int id) { feedbackMessage = id; return this; }
        public Builder setMailFeedbackButtonTextId(int id) { mailFeedback = id; return this; }
        public Builder setNoFeedbackButtonTextId(int id) { noFeedback = id; return this; }
        public Builder setMailSettingsForFeedbackDialog(MailSettings m) { mail = m; return this; }

        /** Counts this launch; "since" is the first launch, or the time "later" was chosen. */
        public void showIfMeetsConditions() {
            long now = System.currentTimeMillis();
            int launches = prefs.getInt("launches", 0) + 1;
            long since = prefs.getLong("since", now);
            boolean later = prefs.getBoolean("later", false);
            prefs.edit().putInt("launches", launches).putLong("since", since).apply();
            if (!prefs.getBoolean("done", false) && launches >= (later ? launchTimesAgain : launchTimes)
                    && now - since >= (later ? daysAgain : days) * 86400000L) {
                showNow();
            }
        }

        public void showNow() {
            RatingBar bar = new RatingBar(activity);
            bar.setNumStars(5);
            bar.setStepSize(fullStars ? 1 : 0.5f);
            // Its own layout keeps the bar from widening to more stars.
            LinearLayout box = new LinearLayout(activity);
            box.addView(bar);
            dialog(title, message).setView(box)
                    .setPositiveButton(confirm, (d, w) -> {
                        prefs.edit().putBoolean("done", true).apply();
                        if (bar.getRating() >= threshold.stars) {
                            dialog(storeTitle, storeMessage).setPositiveButton(rateNow, (d2, w2) -> activity.startActivity(
                                    new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="
                                            + activity.getPackageName())))).setNegativeButton(rateLater, null).show();
                        } else {
                            dialog(feedbackTitle, feedbackMessage).setPositiveButton(mailFeedback, (d2, w2) -> sendMail())
                                    .setNegativeButton(noFeedback, null).show();
                        }
                    })
                    .setNegativeButton(rateLater, (d, w) -> prefs.edit().putBoolean("later", true)
                            .putInt("launches", 0).putLong("since", System.currentTimeMillis()).apply())
                    .show();
        }

        private AlertDialog.Builder dialog(int titleId, int messageId) {
            return new AlertDialog.Builder(activity).setTitle(titleId).setMessage(messageId);
        }

        private void sendMail() {
            try {
                activity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
                        .putExtra(Intent.EXTRA_EMAIL, new String[]{mail.mailAddress})
                        .putExtra(Intent.EXTRA_SUBJECT, mail.subject)
                        .putExtra(Intent.EXTRA_TEXT, mail.text));
            } catch (ActivityNotFoundException e) {
                Toast.makeText(activity, mail.errorToastMessage, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
