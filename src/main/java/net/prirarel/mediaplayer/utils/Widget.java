/*
 * One stateless static call that builds a new toast each time; nothing is kept between calls.
 */
package net.prirarel.mediaplayer.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows a message to the user: type 3 as an error with ToastMsg, any other type as a plain toast.
 */
public class Widget {

    public static void notify(String message, Context context, int type) {
        // Any other value, including 0 or negatives, falls to the else branch.
        if (type == 3) {
            new ToastMsg(context).toastIconError(message);
        } else {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

}
