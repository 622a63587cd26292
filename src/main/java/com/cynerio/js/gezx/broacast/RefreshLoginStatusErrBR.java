/*
 * Broadcast receiver with no payload: every intent it receives becomes a bare onReceive call on
 * its listener. GeBaseActivity registers one while resumed so it can react when the login expires.
 */
package com.cynerio.js.gezx.broacast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class RefreshLoginStatusErrBR extends BroadcastReceiver {
    public RefreshLoginStatusErrBR() {

    }

    private OnReceiveListener listener;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts that arrive before setListener is called are ignored, not queued.
        if (listener != null) {
            listener.onReceive();
        }
    }

    public void setListener(OnReceiveListener listener) {
        this.listener = listener;
    }

    public interface OnReceiveListener {
        void onReceive();
    }
}
