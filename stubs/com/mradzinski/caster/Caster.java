package com.mradzinski.caster;

import android.app.Activity;
import android.view.Menu;
import android.view.MenuItem;

/** Stand-in for the Caster Chromecast library: its Cast item toggles a pretend device. */
public class Caster {

    private OnConnectChangeListener listener;
    private boolean connected;

    public static Caster create(Activity activity) {
        return new Caster();
    }

    public void setOnConnectChangeListener(OnConnectChangeListener listener) {
        this.listener = listener;
    }

    public void addMediaRouteMenuItem(Menu menu, boolean showAsAction) {
        MenuItem item = menu.add("Cast");
        if (showAsAction) {
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        // Taps flip a pretend connection; the real Cast button opens a device chooser.
        item.setOnMenuItemClickListener(menuItem -> {
            connected = !connected;
            if (connected) {
                listener.onConnected();
            } else {
                listener.onDisconnected();
            }
            return true;
        });
    }

    public interface OnConnectChangeListener {
        void onConnected();

        void onDisconnected();
    }
}
