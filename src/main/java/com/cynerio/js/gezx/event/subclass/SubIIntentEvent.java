package com.cynerio.js.gezx.event.subclass;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.cynerio.js.gezx.util.AppUtil;

/**
 * Intents that leave the app: the dialer and the app market.
 */
public class SubIIntentEvent {

    /**
     * Opens the dialer with the number filled in (ACTION_DIAL, the user still presses call). A
     * context that is not an Activity (e.g. the Application) starts it in a new task.
     */
    public static void intentToSysCall(Context context, String phone) {
        if (TextUtils.isEmpty(phone)) {
            AppUtil.showToast(context, "暂无联系电话");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone.trim()));
        startSafely(context, intent, "无法拨打电话");
    }

    /**
     * Opens this app's page in an installed app market ("market://details?id=<package>").
     */
    public static void intentToAppMarket(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + context.getPackageName()));
        startSafely(context, intent, "未找到应用市场");
    }

    private static void startSafely(Context context, Intent intent, String errMsg) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            AppUtil.showToast(context, errMsg);
        }
    }
}
