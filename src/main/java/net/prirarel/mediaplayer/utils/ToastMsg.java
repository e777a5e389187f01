/*
 * Builds a fresh white-on-dark-grey TextView for each message, puts the given drawable to the left
 * of its text and shows it as a custom toast view.
 */
package net.prirarel.mediaplayer.utils;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;
import android.widget.Toast;

import net.prirarel.mediaplayer.R;

/** Toasts a message beside a success or an error icon. */
public class ToastMsg {

    /**
     * Kept for the object's lifetime and used to create both the view and the toast on each call.
     */
    private final Context context;

    public ToastMsg(Context context) {
        this.context = context;
    }

    public void toastIconSuccess(String msg) {
        show(msg, R.drawable.ic_success);
    }

    public void toastIconError(String msg) {
        show(msg, R.drawable.ic_error);
    }

    private void show(String msg, int icon) {
        TextView text = new TextView(context);
        text.setText(msg);
        text.setTextColor(Color.WHITE);
        text.setBackgroundColor(Color.DKGRAY);
        text.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);

        Toast toast = new Toast(context);
        toast.setView(text);
        toast.show();
    }

}
