/*
 * Stub Application that installs MultiDex in attachBaseContext and then configures and initialises
 * the Sophix patch manager; onCreate starts X5 web engine setup. The nested RealApplicationStub is
 * annotated with SophixEntry naming App, which marks App as the application class Sophix hands
 * over to. The patch manager receives the package versionName, secret metadata read from string
 * resources, a debug flag derived from the app's debuggable flag, and a listener that logs each
 * patch load result.
 */
package com.cynerio.js.gezx;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.support.annotation.Keep;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.taobao.sophix.SophixApplication;
import com.taobao.sophix.SophixEntry;
import com.taobao.sophix.SophixManager;
import com.taobao.sophix.listener.PatchLoadStatusListener;
import com.tencent.smtt.sdk.QbSdk;

public class SophixStubApplication extends SophixApplication {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Sophix setup runs in the same call right after this, so it happens before onCreate and
        // before any X5 work.
        MultiDex.install(this);
        initSophix();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initX5();
    }

    private void initX5() {
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
         @Override
         public void onViewInitFinished(boolean arg0) {
            // x5內核初始化完成的回调
            Log.d("app", " onViewInitFinished is " + arg0);
         }

         @Override
         public void onCoreInitFinished() {
         }
      };
        //x5内核初始化接口
        QbSdk.initX5Environment(getApplicationContext(), cb);
    }

    private void initSophix() {
        // Fallback version: if the package lookup throws, the empty catch leaves this value in
        // place and it is what Sophix receives.
        String appVersion = "0.0.0";
        try {
            appVersion = this.getPackageManager()
                    .getPackageInfo(this.getPackageName(), 0)
                    .versionName;
        } catch (Exception e) {
        }
        final SophixManager instance = SophixManager.getInstance();
        instance.setContext(this)
                .setAppVersion(appVersion)
                .setSecretMetaData(getString(R.string.aliyun_key), getString(R.string.aliyun_secret), getString(R.string.aliyun_rsa))
                .setEnableDebug((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0)
                .setEnableFullLog()
                .setPatchLoadStatusStub(new PatchLoadStatusListener() {
                    // Only the code argument is inspected: 1 logs a loaded message, 12 logs that a
                    // restart is needed, and any other code logs the info text; mode and
                    // handlePatchVersion are not read.
                    @Override
                    public void onLoad(final int mode, final int code, final String info, final int handlePatchVersion) {
                        // 补丁加载回调通知
                        if (code == 1) {
                            // 表明补丁加载成功
                            Log.e("test", "sophix load patch success!");
                        } else if (code == 12) {
                            // 表明新补丁生效需要重启
                            Log.e("test", "sophix preload patch success. restart app to make effect.");
                        } else {
                            // 其它错误信息
                            Log.e("test", ""+info);
                        }
                    }
                }).initialize();
    }

    /**
     * Keep stops code shrinking from removing this empty class, which exists only to carry the
     * SophixEntry annotation.
     */
    @Keep
    @SophixEntry(App.class)
    static class RealApplicationStub {
    }
}
