/*
 * Changes the user's phone number using a verification code. name, idNo and the current phone
 * arrive as intent extras. One shared listener dispatches clicks by view id: request code, save,
 * or cancel. Requesting a code checks the length, stores the number in "Keep_phone", sends the
 * request, and on success starts a 60-second countdown that disables the code button. Saving
 * requires both fields and a number different from the old one, then sends name, id number, code
 * and new phone, and returns REFRESH on success.
 */
package com.cynerio.js.gezx.ui.mine.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cynerio.base.lib.http.CallBack;
import com.cynerio.js.gezx.R;
import com.cynerio.js.gezx.api.geUser.GeUpdateUserInfo;
import com.cynerio.js.gezx.api.geUser.GeVerifyCode;
import com.cynerio.js.gezx.base.GeBaseActivity;
import com.tzj.baselib.chain.activity.start.ActivityResult;
import com.tzj.http.response.IResponse;
import com.tzj.http.util.UtilToast;
import com.tzj.listener.NoDoubleOnClickListener;

import okhttp3.Call;

/**
 * 描述：修改用户手机号
 */
public class ChangePhoneActivity extends GeBaseActivity   {
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;

    /**
     * The number passed in; save refuses a new number equal to it.
     */
    private String phone;

    /**
     * Taken from the intent and only forwarded unchanged in the update request.
     */
    private String name,idNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone);
        ButterKnife.bind(this);
        showTitile("修改手机号");
        showTvLeft("取消");
        showTvRight("保存");
        name=getIntent().getStringExtra("name");
        idNo=getIntent().getStringExtra("idNo");
        phone=getIntent().getStringExtra("phone");
        etPhone.setText(phone);
        // All three views share click, which tells them apart by id.
        mTvLeftTitle.setOnClickListener(click);
        tvGetCode.setOnClickListener(click);
        mTvRightTitle.setOnClickListener(click);

    }




    View.OnClickListener click = new NoDoubleOnClickListener() {
        @Override
        public void onMyClick(View v) {
            // Both fields are read on every click, though only the save branch uses them.
            String phoneStr = etPhone.getText().toString().trim();
            String codeStr = etCode.getText().toString().trim();
            switch (v.getId()) {

                case R.id.tv_get_code://验证码
                    getVerifyCode();
                    break;
                case R.id.tv_right_title:
                    //提交需要电话号码  验证码  身份证号码  姓名
                    if (TextUtils.isEmpty(phoneStr)) {
                        UtilToast.showToast("请输入手机号");
                        return;
                    }
                    if (TextUtils.isEmpty(codeStr)) {
                        UtilToast.showToast("请输入验证码");
                        return;
                    }
                    // Holds the new phone number. It is compared with the number
                    // passed in.
                    String newPhone = etPhone.getText().toString().trim();
                    // If no phone extra was passed, phone is null, equals returns false and any
                    // number passes this check.
                    if(newPhone.equals(phone)) {
                        UtilToast.showToast("新手机号不能和旧的一样");
                        return;
                    }
                    //接下来就是保存跳转了
                    GeUpdateUserInfo geUpdateUserInfo = new GeUpdateUserInfo();
                    geUpdateUserInfo.name = name;
                    geUpdateUserInfo.docIdNo = idNo;
                    geUpdateUserInfo.verifyCode = codeStr;
                    geUpdateUserInfo.phone = newPhone;
                    geUpdateUserInfo.post(new CallBack(ChangePhoneActivity.this) {
                        @Override
                        public void onSuccess(Call call, IResponse iResponse) {
                            // REFRESH is set before finish so the caller receives it.
                            ChangePhoneActivity.this.setResult(ActivityResult.REFRESH);
                            ChangePhoneActivity.this.finish();
                        }

                        @Override
                        public void onErr(Call call, IResponse iResponse) {
                            super.onErr(call, iResponse);
                            UtilToast.showToast(iResponse.msg());

                        }
                    });
                    break;
                case R.id.tv_left_title:
                    finish();
                    break;
            }
        }
    };

    /**
     * The length check counts characters only: any 11-character string passes, and one of 10 or 12
     * is rejected.
     */
    private void getVerifyCode() {
        String phone=etPhone.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                UtilToast.showToast("请输入手机号");
                return;
            }
            if (phone.length() != 11) {
                UtilToast.showToast("请输入正确手机号");
                return;
            }

            //保存号码
            SharedPreferences sp = getSharedPreferences("Keep_phone", MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("phone", phone);
            editor.apply();

            //请求验证码
            GeVerifyCode geVerifyCode = new GeVerifyCode();
            geVerifyCode.phone = etPhone.getText().toString().trim();
            showProgress();
            geVerifyCode.post(new CallBack(this) {
                @Override
                public void onSuccess(Call call, IResponse iResponse) {
                    // The countdown starts only after the server accepts the request, so a failed
                    // request leaves the button enabled.
                    timDown();
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    // Runs after the request completes and ends the progress shown before sending.
                    loadFinish();
                }
            });
    }



    /**
     * Held so onDestroy can cancel a running countdown.
     */
    private CountDownTimer timer;

    private void timDown() {
        // 60000 ms total with a tick every 1000 ms. Integer division sets the label, so 59999 ms
        // remaining shows "59s 后重新获取".
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvGetCode.setEnabled(false);
                tvGetCode.setText(millisUntilFinished / 1000 + "s 后重新获取");
            }

            @Override
            public void onFinish() {
                // After the countdown, the button is enabled again with its original label.
                tvGetCode.setEnabled(true);
                tvGetCode.setText("获取验证码");
            }
        };
        timer.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from updating tvGetCode after the screen is destroyed.
        if (timer != null) {
            timer.cancel();
        }
    }
}
