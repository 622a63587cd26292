// Stand-in for the outside base library com.tzj (Permission), written from its callers in this project.
package com.tzj.baselib.chain.activity.permission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;

import com.tzj.http.util.UtilToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runtime permission request: {@code openPermission().add(p1).add(p2).call(callBack)}. The
 * callback's accept() runs at once when every permission is already granted, otherwise after the
 * user granted them (the answer arrives in BaseLibActivity.onRequestPermissionsResult, which hands
 * it to onRequestPermissionsResult here); refuse() runs when any was denied.
 * <p>
 * Storage permissions that the running Android no longer grants to this app (READ/WRITE external
 * storage from Android 13, WRITE from Android 11) are not asked for: the app's own folders need
 * none there.
 */
public class Permission {

    /**
     * Answer of a permission request.
     */
    public interface CallBack {

        /**
         * All permissions are granted.
         */
        void accept();

        /**
         * Some permissions were denied. Default: a toast.
         */
        default void refuse(List<String> denied) {
            UtilToast.showToast("未获得所需权限");
        }
    }

    private static final SparseArray<Permission> PENDING = new SparseArray<>();
    private static final int FIRST_CODE = 0x3A00;
    private static int sNextCode = FIRST_CODE;

    private final Activity activity;
    private final List<String> permissions = new ArrayList<>();
    private CallBack callBack;

    public Permission(Activity activity) {
        this.activity = activity;
    }

    public Permission add(String permission) {
        if (permission != null && !permissions.contains(permission)) {
            permissions.add(permission);
        }
        return this;
    }

    public void call(CallBack callBack) {
        this.callBack = callBack;
        List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (!needed(p)) {
                continue;
            }
            if (activity == null
                    || ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                missing.add(p);
            }
        }
        if (missing.isEmpty()) {
            if (callBack != null) {
                callBack.accept();
            }
            return;
        }
        if (activity == null || activity.isFinishing()) {
            if (callBack != null) {
                callBack.refuse(missing);
            }
            return;
        }
        int code = nextCode();
        PENDING.put(code, this);
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), code);
    }

    /**
     * Hands the system's answer to the waiting request.
     *
     * @return true when the request code belonged to a Permission request
     */
    public static boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Permission p = PENDING.get(requestCode);
        if (p == null) {
            return false;
        }
        PENDING.remove(requestCode);
        List<String> denied = new ArrayList<>();
        if (permissions == null || grantResults == null || grantResults.length == 0) {
            // the request was interrupted: nothing was granted
            if (permissions != null) {
                denied.addAll(Arrays.asList(permissions));
            }
            if (denied.isEmpty()) {
                denied.addAll(p.permissions);
            }
        } else {
            for (int i = 0; i < permissions.length; i++) {
                if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permissions[i]);
                }
            }
        }
        if (p.callBack != null) {
            if (denied.isEmpty()) {
                p.callBack.accept();
            } else {
                p.callBack.refuse(denied);
            }
        }
        return true;
    }

    /**
     * Forgets the requests of an activity that is going away.
     */
    public static void clear(Activity activity) {
        for (int i = PENDING.size() - 1; i >= 0; i--) {
            if (PENDING.valueAt(i).activity == activity) {
                PENDING.removeAt(i);
            }
        }
    }

    private static boolean needed(String permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission)
                    || Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
                return false;
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
            return false;
        }
        return true;
    }

    private static int nextCode() {
        int code = sNextCode++;
        if (sNextCode > 0x3AFF) {
            sNextCode = FIRST_CODE;
        }
        return code;
    }
}
