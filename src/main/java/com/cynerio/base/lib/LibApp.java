/*
 * Initialises the app's shared libraries when the main process starts, and leaves other processes
 * to the base class. A toast bridge comes first, then the local database, the HTTP layer, feedback
 * and push, and last an optional query for a hot-fix patch. The HTTP layer's toasts pass through
 * the bridge to UtilApp.
 */
package com.cynerio.base.lib;

import com.cynerio.base.lib.env.LibRunConfig;
import com.taobao.sophix.SophixManager;
import com.tzj.ali.feedback.AliFeedBackApplication;
import com.tzj.baselib.chain.TzjLibApplication;
import com.tzj.baselib.env.config.TzjBuildConfig;
import com.tzj.baselib.utils.UtilApp;
import com.tzj.bd.push.BdPushApplication;
import com.tzj.db.SQLiteDelegate;
import com.tzj.http.HttpApplication;
import com.tzj.http.util.IToast;
import com.tzj.http.util.UtilToast;

public class LibApp  extends TzjLibApplication {

    @Override
    protected void mainProcessOnCreate() {
        super.mainProcessOnCreate();

        // Install the toast bridge before the HTTP layer starts, so messages raised by the HTTP
        // library reach UtilApp.show, both as text and as a resource id.
        UtilToast.init(new IToast() {
            @Override
            public void showToast(String content) {
                UtilApp.show(content);
            }

            @Override
            public void showToast(int resId) {
                UtilApp.show(resId);
            }
        });

        SQLiteDelegate.init(this);

        HttpApplication.init(this);

        // Credentials are read from string resources, so changing them needs no code edit.
        AliFeedBackApplication.init(this,getString(R.string.aliyun_key),getString(R.string.aliyun_secret));
        BdPushApplication.init(this,getString(R.string.bd_push_key),null);

        // Query hot-fix patches only in release builds, at most once per hour
        if (!TzjBuildConfig.isDebug()&&!((LibRunConfig)new LibRunConfig().read()).todayHourHasRun()){
            SophixManager.getInstance().queryAndLoadNewPatch();
        }
    }

    @Override
    protected void otherProcessOnCreate() {
        super.otherProcessOnCreate();
    }
}
