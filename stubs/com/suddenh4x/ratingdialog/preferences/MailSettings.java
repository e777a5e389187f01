/*
 * Holds four feedback-mail strings, each fixed at construction.
 */
package com.suddenh4x.ratingdialog.preferences;

/** Replacement for the rating dialog's feedback mail settings. */
public class MailSettings {

    public final String mailAddress;
    public final String subject;
    public final String text;
    public final String errorToastMessage;

    public MailSettings(String mailAddress, String subject, String text, String errorToastMessage) {
        this.mailAddress = mailAddress;
        this.subject = subject;
        this.text = text;
        this.errorToastMessage = errorToastMessage;
    }
}
