/*
 * Base activity that locks portrait orientation and listens for expired-login broadcasts only
 * while it is resumed. onResume registers the receiver and onPause unregisters it, and
 * LoginActivity skips both steps. When a broadcast arrives, the user is logged out, a login
 * broadcast is sent and LoginActivity is started. Its result decides whether this screen
 * refreshes, stays open (MainActivity) or finishes. dataRefresh and dataLoadMore are empty hooks
 * that BaseDataFragment calls on its host.
 */
package com.cynerio.js.gezx.base;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;

import com.cynerio.js.gezx.base.data.BaseDataFragment;
import com.cynerio.js.gezx.base.title.BaseTitleActivity;
import com.cynerio.js.gezx.broacast.RefreshLoginStatusErrBR;
import com.cynerio.js.gezx.env.UserEnv;
import com.cynerio.js.gezx.ui.login.activity.LoginActivity;
import com.cynerio.js.gezx.util.UtilRefresh;
import com.cynerio.js.gezx.util.UtilWindow;
import com.tzj.baselib.chain.activity.start.ActivityResult;

public class GeBaseActivity extends BaseTitleActivity {
    private RefreshLoginStatusErrBR register;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        UtilWindow.setStatusBarMode(this);

        Log.i("run", "onCreate --" + getClass().getSimpleName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The match is by simple class name, so an expired-login broadcast never opens a second
        // login screen over LoginActivity itself.
        if (getClass().getSimpleName().equals("LoginActivity")) {
            return;
        }

        //注册刷新登录状态失效的monitor
        register = UtilRefresh.registerLoginStatusErr(this);
        register.setListener(new RefreshLoginStatusErrBR.OnReceiveListener() {
            @Override
            public void onReceive() {
                // The session is cleared before the login screen opens, so everything after this
                // starts from a logged-out state.
                UserEnv.logout();
                UtilRefresh.sendLoginBR(GeBaseActivity.this);
                Intent intent = new Intent(GeBaseActivity.this, LoginActivity.class);
                start(intent, (ActivityResult result) -> {
                    // 判断是否登陆
                    if (result.refresh()) {// 登陆成功，刷新数据
                        refresh();
                        return;
                    }
                    // If login is cancelled, MainActivity stays open; every other activity closes.
                    if (GeBaseActivity.this.getClass().getSimpleName().equals("MainActivity")) {
                        return;
                    }
                    // 返回登陆成功之前的activity
                    finish();
                });
            }
        });

    }

    @Override
    protected void onPause() {
        super.onPause();
        // This matches the skip in onResume, where register is never assigned for LoginActivity.
        if (getClass().getSimpleName().equals("LoginActivity")) {
            return;
        }
        UtilRefresh.unregisterReceiver(register, this);
    }

    /**
     * 数据刷新
     *
     * @param fragment 需要刷新数据的fragment
     */
    public void dataRefresh(BaseDataFragment fragment) {
    }

    /**
     * 分页加载更多
     */
    public void dataLoadMore(BaseDataFragment fragment) {
    }
}
