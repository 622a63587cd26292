/*
 * Logs a user in with a phone number and a verification code, registering new numbers along the
 * way. Requesting a code validates the number, saves it to the Keep_phone preferences so onCreate
 * can prefill it next time, posts the request and, on success, runs a 60-second countdown on the
 * get-code link. Login requires the agreement box to be ticked, then asks the server whether the
 * number already has an account. Existing accounts go straight to userLogin; new ones go through
 * userRegister and then userLogin(true). A successful login stores the session id, broadcasts the
 * login, sets ActivityResult.REFRESH and finishes, while Cancel finishes with LOGIN_CANCEL
 * instead.
 */
package com.cynerio.js.gezx.ui.login.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cynerio.base.lib.http.CallBack;
import com.cynerio.js.gezx.R;
import com.cynerio.js.gezx.api.geUser.GeCanUserRegisterByPlt;
import com.cynerio.js.gezx.api.geUser.GeUserLogin;
import com.cynerio.js.gezx.api.geUser.GeUserRegisterByPlt;
import com.cynerio.js.gezx.api.geUser.GeVerifyCode;
import com.cynerio.js.gezx.base.GeBaseActivity;
import com.cynerio.js.gezx.db.UserTable;
import com.cynerio.js.gezx.env.UserEnv;
import com.cynerio.js.gezx.event.subclass.SubIIntentEvent;
import com.cynerio.js.gezx.ui.setting.activity.CompleteUserMessageActivity;
import com.cynerio.js.gezx.util.AppUtil;
import com.cynerio.js.gezx.util.UtilRefresh;
import com.tzj.baselib.chain.activity.start.ActivityResult;
import com.tzj.http.response.IResponse;
import com.tzj.http.util.UtilToast;
import com.tzj.listener.NoDoubleOnClickListener;
import com.tzj.webview.TzjWebViewActivity;

import okhttp3.Call;

/**
 *  登录界面
 */

public class LoginActivity extends GeBaseActivity {

    @BindView(R.id.et_phone)
    EditText mEtPhone;

    @BindView(R.id.et_code)
    EditText mEtCode;

    @BindView(R.id.tv_get_code)
    TextView mTvGetCode;

    @BindView(R.id.bt_login)
    Button mBtLogin;

    @BindView(R.id.tv_service)
    TextView mTvService;

    /**
     * Only the latest countdown is kept, and onDestroy cancels it.
     */
    CountDownTimer countDownTimer;

    @BindView(R.id.cb)
    CheckBox cb;
    @BindView(R.id.tv_xy)
    TextView tvXy;

    /**
     * Result code for the cancel button; Java's % keeps the sign of the hash, so the value lies
     * strictly between -65530 and 65530 and may be negative.
     */
    public static final int LOGIN_CANCEL = "LOGIN_CANCEL".hashCode() % 65530;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        initView();

        // Listeners are attached only after bind because the @BindView fields are null until then.
        ButterKnife.bind(this);

        showTvLeft("取消");
        mTvLeftTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

        // All clickable views share one listener that dispatches by view id; the onClick field is
        // initialised with the instance, before onCreate runs, so it is non-null here.
        mTvLeftTitle.setOnClickListener(onClick);

        mTvGetCode.setOnClickListener(onClick);

        mBtLogin.setOnClickListener(onClick);

        mTvService.setOnClickListener(onClick);
        tvXy.setOnClickListener(onClick);
        // Prefills the number saved by the last validated code request, or an empty string on
        // first use.
        mEtPhone.setText(getSharedPreferences("Keep_phone", Context.MODE_PRIVATE).getString("phone", ""));

    }


    View.OnClickListener onClick = new NoDoubleOnClickListener() {
        @Override
        public void onMyClick(View view) {
            // The keyboard is hidden before any action runs.
            AppUtil.hideKeyBoard(LoginActivity.this);
            switch (view.getId()) {

                case R.id.tv_service:
                    SubIIntentEvent.intentToSysCall(getApplication(), "10086");
                    break;
                case R.id.tv_xy:
                    TzjWebViewActivity.start(LoginActivity.this, "http://mhos.example/app/article_detail?id=106379");
                    break;
                case R.id.tv_get_code:
                    getVerifyCode();

                    break;

                case R.id.tv_left_title:
                    // Finishing with LOGIN_CANCEL lets the caller tell a cancel apart from the
                    // REFRESH result set on a successful login.
                    setResult(LOGIN_CANCEL);
                    finish();
                    break;

                case R.id.bt_login:
                    // With the agreement box unticked, the login chain does not start; only a
                    // toast is shown.
                    if (cb.isChecked()) {
                        canUserRegister();
                    } else {
                        UtilToast.showToast("请勾选同意用户协议");
                    }

                    break;
            }

        }
    };


    /**
     * Validation is local: the trimmed text must be non-empty and exactly 11 characters, so "138
     * 0000" fails on length.
     */
    private void getVerifyCode() {
        String phone = mEtPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            UtilToast.showToast("请输入手机号");
            return;
        }

        if (phone.length() != 11) {
            UtilToast.showToast("请输入正确手机号");
            return;
        }

        // The number is saved before the request, so it is kept even if sending the code fails.
        SharedPreferences.Editor edit = getSharedPreferences("Keep_phone", Context.MODE_PRIVATE).edit();
        edit.putString("phone", phone);
        edit.apply();

        showProgress();

        GeVerifyCode verifyCode = new GeVerifyCode();

        verifyCode.phone = mEtPhone.getText().toString().trim();

        verifyCode.post(new CallBack(this) {
            @Override
            public void onSuccess(Call call, IResponse response) {
                // The countdown starts only after the server accepts, so a failed request leaves
                // the link usable.
                timDown();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                loadFinish();
            }
        });
    }

    /**
     * The spinner shown here stays up across the whole chain; the error handlers below and
     * userLogin's onFinish hide it.
     */
    private void canUserRegister() {
        // 1、请求后台是否注册过若没有直接调用
        // 2、已注册调用登录接口
        // 3、新用户调用注册加登录
        showProgress();
        GeCanUserRegisterByPlt canUserRegisterByPlt = new GeCanUserRegisterByPlt();

        canUserRegisterByPlt.phoneNumber = mEtPhone.getText().toString().trim();

        canUserRegisterByPlt.verifyCode = mEtCode.getText().toString().trim();

        canUserRegisterByPlt.post(new CallBack<GeCanUserRegisterByPlt.Rsp>(this) {
            @Override
            public void onSuccess(Call call, IResponse<GeCanUserRegisterByPlt.Rsp> response) {
                String isAccountExist = response.body().getIsAccountExist();
                // Only the exact string "1" means registered; null or any other value takes the
                // register path.
                if ("1".equals(isAccountExist)) { // 已注册直接调用登录接口
                    userLogin(false);
                } else { // 新用户调用注册加登录
                    userRegister();
                }
            }

            @Override
            public void onErr(Call call, IResponse<GeCanUserRegisterByPlt.Rsp> response) {
                super.onErr(call, response);
                dismissProgress();
            }
        });
    }


    /**
     * Registers with the phone number only, since the code went to the existence check; on success
     * it logs in with isRegisterAfter set to true.
     */
    private void userRegister() {


        GeUserRegisterByPlt registerByPlt = new GeUserRegisterByPlt();
        registerByPlt.phone = mEtPhone.getText().toString().trim();
        registerByPlt.post(new CallBack(this) {
            @Override
            public void onSuccess(Call call, IResponse response) {
                userLogin(true);
            }

            @Override
            public void onErr(Call call, IResponse response) {
                super.onErr(call, response);
                dismissProgress();
            }
        });
    }

    private void userLogin(boolean isRegisterAfter) {
        GeUserLogin userLogin = new GeUserLogin();
        userLogin.phone = mEtPhone.getText().toString().trim();
        userLogin.post(new CallBack<GeUserLogin.Rsp>(this) {
            @Override
            public void onSuccess(Call call, IResponse<GeUserLogin.Rsp> response) {
                GeUserLogin.Rsp rsp = response.body();

                // The stored user record carries only the session id from the response.
                UserTable userTable = new UserTable();
                userTable.setSessionId(rsp.getSessionId());

                UserEnv.login(userTable);

                // The broadcast is sent after UserEnv.login, so receivers that read the
                // environment see the new session.
                UtilRefresh.sendLoginBR(LoginActivity.this);

                dismissProgress();

                // Newly registered users get the profile completion screen, which is started
                // before this screen finishes.
                if (isRegisterAfter) {
                    CompleteUserMessageActivity.start(LoginActivity.this);
                }
                setResult(ActivityResult.REFRESH);
                finish();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissProgress();
            }
        });
    }


    private void timDown() {

        // Runs for 60 seconds in 1-second ticks; each tick disables the link and shows whole
        // seconds left, so 42,700 ms remaining shows "42s 后重新获取". At the end the link is
        // re-enabled and its text reset.
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                mTvGetCode.setEnabled(false);
                mTvGetCode.setText(millisUntilFinished / 1000 + "s 后重新获取");
            }

            @Override
            public void onFinish() {
                mTvGetCode.setEnabled(true);
                mTvGetCode.setText("获取验证码");
            }
        };

        countDownTimer.start();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer is null when no code was requested; otherwise cancelling stops ticks from
        // touching the views of a destroyed activity.
        if (countDownTimer == null) {
            return;
        }
        countDownTimer.cancel();
    }

}
