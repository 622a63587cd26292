/*
 * Broadcast receiver that passes the intent's "type" string extra to a listener set with
 * setListener.
 */
package com.cynerio.js.gezx.broacast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class RefreshBroadcastReceiver extends BroadcastReceiver {
    private OnReceiveListener listener;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Intents without a type extra are dropped, and so is every intent that arrives before a
        // listener is set.
        if (intent.hasExtra("type")) {
            if (listener != null) {
                listener.onReceive(intent.getStringExtra("type"));
            }
        }
    }

    public void setListener(OnReceiveListener listener) {
        this.listener = listener;
    }

    public interface OnReceiveListener {
        void onReceive(String type);
    }
}
