/*
 * Runs the settings screen: it looks up its views, shows the app version and whether system
 * notifications are enabled, and hides logout for users who are not logged in. Taps on the rows
 * lead to the app market, logout, or a call to the service number. Logging out clears the user
 * session, broadcasts the login change and closes the screen.
 */
package com.cynerio.js.gezx.ui.setting.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.NotificationManagerCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynerio.js.gezx.App;
import com.cynerio.js.gezx.R;
import com.cynerio.js.gezx.base.GeBaseActivity;
import com.cynerio.js.gezx.env.UserEnv;
import com.cynerio.js.gezx.event.subclass.SubIIntentEvent;
import com.cynerio.js.gezx.util.AppUtil;
import com.cynerio.js.gezx.util.UtilRefresh;
import com.tzj.listener.NoDoubleOnClickListener;

/**
 * 设置
 */
public class SettingActivity extends GeBaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, SettingActivity.class));
    }


    /**
     * 推送状态
     */
    private TextView mTvPushStatus;
    /**
     * 推送设置
     */
    private LinearLayout mLlPush;
    /**
     * 评分 去应用商店
     */
    private TextView mTvStar;
    /**
     * 退出登录
     */
    private TextView mTvLogout;
    /**
     * 客服电话
     */
    private ConstraintLayout mClService;
    TextView tvVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        initView();
        initBackTitle("设置");
        doBackFinish();
        initView();
    }

    @Override
    public void initView() {
        mTvPushStatus = findViewById(R.id.tv_push_status);
        mLlPush = findViewById(R.id.ll_push);
        mTvStar = findViewById(R.id.tv_star);
        mTvLogout = findViewById(R.id.tv_logout);
        mClService = findViewById(R.id.cl_service);
        tvVersion = findViewById(R.id.tv_version);
        // The version label joins the app name with the version name reported by AppUtil for this
        // package.
        tvVersion.setText("鼓E在线 " + AppUtil.getAppVersionName(SettingActivity.this));

        mLlPush.setOnClickListener(onClick);
        mTvStar.setOnClickListener(onClick);
        mTvLogout.setOnClickListener(onClick);
        mClService.setOnClickListener(onClick);


        // Only the not-logged-in case changes visibility; otherwise the layout's own setting is
        // kept.
        if (!UserEnv.isLogin()) {
            mTvLogout.setVisibility(View.GONE);
        }

        // The status is read from the application context once per initView, so a change made in
        // system settings shows only after initView runs again.
        boolean isEnabled = NotificationManagerCompat.from(App.getInstance()).areNotificationsEnabled();
        if (isEnabled) {
            mTvPushStatus.setText("已开启");
        } else {
            mTvPushStatus.setText("未开启");
        }

    }

    View.OnClickListener onClick = new NoDoubleOnClickListener() {
        @Override
        public void onMyClick(View v) {
            switch (v.getId()) {
                case R.id.ll_push:
                    break;
                case R.id.tv_star:
                    SubIIntentEvent.intentToAppMarket(SettingActivity.this);
                    break;
                case R.id.tv_logout:
                    // The session is cleared before the broadcast, so receivers observe the
                    // logged-out state.
                    UserEnv.logout();
                    UtilRefresh.sendLoginBR(SettingActivity.this);
                    finish();
                    break;
                case R.id.cl_service:

                    // The fixed service number is handed to the dial helper with the application
                    // context rather than this activity.
                    SubIIntentEvent.intentToSysCall(getApplication(), "10086");
                    break;
            }
        }
    };

}
