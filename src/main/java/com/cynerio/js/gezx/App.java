/*
 * Application class whose constructor stores itself in a static field for getInstance. Its
 * main-process startup runs the LibApp base setup first, then initialises UserEnv and
 * MainRefreshHeader.
 */
package com.cynerio.js.gezx;

import android.app.Activity;

import com.cynerio.base.lib.LibApp;
import com.cynerio.js.gezx.env.UserEnv;
import com.cynerio.js.gezx.view.dialog.MainRefreshHeader;

import java.util.Stack;

public class App extends LibApp {

    private static App instance;
    protected Stack<Activity> mAcList = new Stack<>();

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    protected void mainProcessOnCreate() {
        super.mainProcessOnCreate();
        UserEnv.init();
        MainRefreshHeader.init();
    }

    public App() {
        instance = this;
    }

    /**
     * Returns null until the framework has constructed App.
     */
    public static App getInstance() {
        return instance;
    }

}
