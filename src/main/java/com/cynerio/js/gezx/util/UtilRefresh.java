package com.cynerio.js.gezx.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.cynerio.js.gezx.broacast.RefreshBroadcastReceiver;
import com.cynerio.js.gezx.broacast.RefreshLoginStatusErrBR;
import com.tzj.baselib.env.TzjAppEnv;

/**
 * The in-app (LocalBroadcastManager) broadcasts by which screens ask each other to reload.
 * <ul>
 * <li>Refresh: action {@link #ACTION_REFRESH} with the extra "type" naming what to reload
 * ("refresh", "refresh_mine_head", "refresh_all_kejian", "refresh_diagnosis_list", ...);
 * received by {@link RefreshBroadcastReceiver}.</li>
 * <li>Login state changed: action {@link #ACTION_LOGIN_STATUS_CHANGE} (MainActivity listens).</li>
 * <li>Session ended: action {@link #ACTION_LOGIN_STATUS_ERR}, sent by CallBack.onErr; received by
 * {@link RefreshLoginStatusErrBR}.</li>
 * </ul>
 */
public class UtilRefresh {

    public static final String ACTION_REFRESH = "com.cynerio.js.gezx.REFRESH";
    public static final String EXTRA_TYPE = "type";
    public static final String ACTION_LOGIN_STATUS_CHANGE = "LOGIN_STATUS_CHANGE";
    public static final String ACTION_LOGIN_STATUS_ERR = "ge_login_status_err_ge";

    private static LocalBroadcastManager manager(Context context) {
        return LocalBroadcastManager.getInstance(context != null ? context : TzjAppEnv.getAppCtx());
    }

    /**
     * Registers a new refresh receiver; set its listener, and pass it to unregisterReceiver when
     * the screen goes away.
     */
    public static RefreshBroadcastReceiver register(Context context) {
        RefreshBroadcastReceiver receiver = new RefreshBroadcastReceiver();
        manager(context).registerReceiver(receiver, new IntentFilter(ACTION_REFRESH));
        return receiver;
    }

    /** Asks every registered refresh receiver to reload what type names. */
    public static void sendRefreshBR(Context context, String type) {
        Intent intent = new Intent(ACTION_REFRESH);
        intent.putExtra(EXTRA_TYPE, type);
        manager(context).sendBroadcast(intent);
    }

    /** Tells the screens that the user logged in or out. */
    public static void sendLoginBR(Context context) {
        manager(context).sendBroadcast(new Intent(ACTION_LOGIN_STATUS_CHANGE));
    }

    /** Registers a receiver for the "session ended" broadcast of CallBack.onErr. */
    public static RefreshLoginStatusErrBR registerLoginStatusErr(Context context) {
        RefreshLoginStatusErrBR receiver = new RefreshLoginStatusErrBR();
        manager(context).registerReceiver(receiver, new IntentFilter(ACTION_LOGIN_STATUS_ERR));
        return receiver;
    }

    /** Unregisters a receiver from register or registerLoginStatusErr; null is ignored. */
    public static void unregisterReceiver(BroadcastReceiver receiver, Context context) {
        if (receiver == null) {
            return;
        }
        manager(context).unregisterReceiver(receiver);
    }
}
