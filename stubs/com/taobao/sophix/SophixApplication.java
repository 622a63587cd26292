// Stand-in for the outside library Sophix (com.taobao.sophix), written from its callers in this project.
// The manifest names a subclass of this stub application; it finds the nested class annotated @SophixEntry,
// creates the real Application named there, attaches this stub's base context to it and runs its lifecycle.
package com.taobao.sophix;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

public class SophixApplication extends Application {
    private static final String TAG = "Sophix";

    private static Application sRealApplication;
    private Application realApp;

    /** The real application created from @SophixEntry (null before this stub's onCreate). */
    public static Application getRealApplication() {
        return sRealApplication;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Application real = createRealApplication();
        if (real != null) {
            // Activities report to this stub (it is the process's Application); hand their lifecycle
            // on to the callbacks the real application registers on itself.
            registerActivityLifecycleCallbacks(new Forwarder(real));
            real.onCreate();
        }
    }

    private Application createRealApplication() {
        if (realApp != null) {
            return realApp;
        }
        Class<?> entry = findEntryClass();
        if (entry == null) {
            Log.w(TAG, "no nested class annotated @SophixEntry in " + getClass().getName());
            return null;
        }
        try {
            Application app = (Application) entry.getDeclaredConstructor().newInstance();
            // Framework order: the context is attached before onCreate (the app's own
            // attachBaseContext override runs, as it would through Application.attach).
            Method attach = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
            attach.setAccessible(true);
            attach.invoke(app, getBaseContext());
            realApp = app;
            sRealApplication = app;
            return app;
        } catch (Exception e) {
            throw new RuntimeException("cannot create the real application " + entry.getName(), e);
        }
    }

    private Class<?> findEntryClass() {
        for (Class<?> k = getClass(); k != null && k != SophixApplication.class; k = k.getSuperclass()) {
            for (Class<?> nested : k.getDeclaredClasses()) {
                SophixEntry e = nested.getAnnotation(SophixEntry.class);
                if (e != null) {
                    return e.value();
                }
            }
        }
        return null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (realApp != null) realApp.onConfigurationChanged(newConfig);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (realApp != null) realApp.onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        if (realApp != null) realApp.onTrimMemory(level);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        if (realApp != null) realApp.onTerminate();
    }

    /** Passes every activity event to the ActivityLifecycleCallbacks registered on the real application. */
    private static class Forwarder implements ActivityLifecycleCallbacks {
        private final Application real;
        private Field field;

        Forwarder(Application real) {
            this.real = real;
        }

        private Object[] targets() {
            try {
                if (field == null) {
                    field = Application.class.getDeclaredField("mActivityLifecycleCallbacks");
                    field.setAccessible(true);
                }
                List<?> list = (List<?>) field.get(real);
                synchronized (list) {
                    return list.toArray();
                }
            } catch (Exception e) {
                return new Object[0];
            }
        }

        @Override
        public void onActivityCreated(Activity a, Bundle b) {
            for (Object c : targets()) ((ActivityLifecycleCallbacks) c).onActivityCreated(a, b);
        }

        @Override
        public void onActivityStarted(Activity a) {
            for (Object c : targets()) ((ActivityLifecycleCallbacks) c).onActivityStarted(a);
        }

        @Override
        public void onActivityResumed(Activity a) {
            for (Object c : targets()) ((ActivityLifecycleCallbacks) c).onActivityResumed(a);
        }

        @Override
        public void onActivityPaused(Activity a) {
            for (Object c : targets()) ((ActivityLifecycleCallbacks) c).onActivityPaused(a);
        }

        @Override
        public void onActivityStopped(Activity a) {
            for (Object c : targets()) ((ActivityLifecycleCallbacks) c).onActivityStopped(a);
        }

        @Override
        public void onActivitySaveInstanceState(Activity a, Bundle b) {
            for (Object c : targets()) ((ActivityLifecycleCallbacks) c).onActivitySaveInstanceState(a, b);
        }

        @Override
        public void onActivityDestroyed(Activity a) {
            for (Object c : targets()) ((ActivityLifecycleCallbacks) c).onActivityDestroyed(a);
        }
    }
}
