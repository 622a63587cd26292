// Stand-in for the outside library Sophix (com.taobao.sophix), written from its callers in this project.
// Hot-fix patches are never served here: the settings are kept, and a query always answers "no patch".
package com.taobao.sophix;

import android.app.Application;
import android.util.Log;

import com.taobao.sophix.listener.PatchLoadStatusListener;

public class SophixManager {
    private static final String TAG = "Sophix";
    /** Sophix's code for "queried, no new patch" (neither 1 = loaded nor 12 = restart needed). */
    public static final int CODE_REQ_NOUPDATE = 6;
    /** Sophix's code for "no patch present locally". */
    public static final int CODE_LOAD_NOPATCH = 7;

    private static final SophixManager INSTANCE = new SophixManager();

    private Application context;
    private String appVersion;
    private String idSecret;
    private boolean debug;
    private boolean fullLog;
    private boolean initialized;
    private PatchLoadStatusListener listener;

    private SophixManager() {
    }

    public static SophixManager getInstance() {
        return INSTANCE;
    }

    public SophixManager setContext(Application application) {
        this.context = application;
        return this;
    }

    public SophixManager setAppVersion(String appVersion) {
        this.appVersion = appVersion;
        return this;
    }

    public SophixManager setSecretMetaData(String idSecret, String appSecret, String rsaSecret) {
        this.idSecret = idSecret;
        return this;
    }

    public SophixManager setEnableDebug(boolean enableDebug) {
        this.debug = enableDebug;
        return this;
    }

    public SophixManager setEnableFullLog() {
        this.fullLog = true;
        return this;
    }

    public SophixManager setPatchLoadStatusStub(PatchLoadStatusListener listener) {
        this.listener = listener;
        return this;
    }

    /** Would load a patch kept on the device; there never is one, which is reported to the listener. */
    public void initialize() {
        initialized = true;
        if (fullLog || debug) {
            Log.d(TAG, "initialize: app " + (context == null ? "?" : context.getPackageName())
                    + " version " + appVersion + ", no local patch");
        }
        report(CODE_LOAD_NOPATCH, "no local patch (hot fix patches are not served in this build)");
    }

    /** Asks for a new patch; the answer is always "no patch" (code 6), handed to the listener. */
    public void queryAndLoadNewPatch() {
        if (!initialized) {
            Log.w(TAG, "queryAndLoadNewPatch before initialize");
        }
        report(CODE_REQ_NOUPDATE, "no new patch for version " + appVersion + " (hot fix patches are not served in this build)");
    }

    private void report(int code, String info) {
        if (listener != null) {
            listener.onLoad(0, code, info, 0);
        }
    }
}
