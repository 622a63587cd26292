/*
 * A confirmation screen opened through start from any Context. Its only button closes it; the
 * click is wired by the generated binding.
 */
package com.cynerio.js.gezx.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cynerio.js.gezx.R;
import com.cynerio.js.gezx.base.GeBaseActivity;

public class AuthSuccessActivity extends GeBaseActivity {


    /**
     * Launches with a plain explicit intent and no extras.
     */
    public static void start(Context context){
        Intent intent=new Intent(context,AuthSuccessActivity.class);
        context.startActivity(intent);
    }
    @BindView(R.id.btn_confirm)
    Button btnConfirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_success);
        ButterKnife.bind(this);
    }

    /**
     * Bound to btn_confirm. finish returns to the previous screen without setting a result.
     */
    @OnClick(R.id.btn_confirm)
    public void onViewClicked() {
        finish();

    }
}
