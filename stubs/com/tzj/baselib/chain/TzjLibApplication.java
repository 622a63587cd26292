// Stand-in for the outside base library com.tzj (TzjLibApplication), written from its callers in this project.
package com.tzj.baselib.chain;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

import com.tzj.baselib.env.TzjAppEnv;

import java.util.List;

/**
 * Application base: onCreate makes this object the app context of TzjAppEnv and then runs
 * mainProcessOnCreate() in the app's main process, otherProcessOnCreate() in any other
 * (":name") process. It does not rely on being the process's registered Application (a hot-fix
 * shell may create it and call onCreate itself).
 */
public class TzjLibApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        TzjAppEnv.setAppCtx(this);
        if (isMainProcess()) {
            mainProcessOnCreate();
        } else {
            otherProcessOnCreate();
        }
    }

    /**
     * Start-up work of the main process.
     */
    protected void mainProcessOnCreate() {
    }

    /**
     * Start-up work of the other processes.
     */
    protected void otherProcessOnCreate() {
    }

    protected boolean isMainProcess() {
        String name = processName();
        return name == null || !name.startsWith(getPackageName() + ":");
    }

    private String processName() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String name = Application.getProcessName();
            if (name != null && name.length() > 0) {
                return name;
            }
        }
        try {
            ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> list = am != null ? am.getRunningAppProcesses() : null;
            if (list != null) {
                int pid = Process.myPid();
                for (ActivityManager.RunningAppProcessInfo info : list) {
                    if (info.pid == pid) {
                        return info.processName;
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return null;
    }
}
