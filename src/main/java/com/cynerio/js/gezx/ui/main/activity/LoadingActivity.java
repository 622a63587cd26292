/*
 * Shows a splash screen for about two seconds, then opens MainActivity and closes itself. Its
 * static block runs when the class is loaded and puts one shared login check into the inherited
 * mInterception map, keyed by the full class names of ten activities. When the check finds no
 * logged-in user, it opens LoginActivity first and replays the original intent only if login
 * succeeded.
 */
package com.cynerio.js.gezx.ui.main.activity;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.cynerio.js.gezx.R;
import com.cynerio.js.gezx.base.GeBaseActivity;
import com.cynerio.js.gezx.env.UserEnv;
import com.cynerio.js.gezx.ui.consultation.activity.BuildConsultationActivity;
import com.cynerio.js.gezx.ui.kejian.activity.AddKJActivity;
import com.cynerio.js.gezx.ui.kejian.activity.KeJianDetaileActivity;
import com.cynerio.js.gezx.ui.login.activity.LoginActivity;
import com.cynerio.js.gezx.ui.mine.activity.DocAuthActivity;
import com.cynerio.js.gezx.ui.mine.activity.MineCollectListActivity;
import com.cynerio.js.gezx.ui.mine.activity.MineConsultationActivity;
import com.cynerio.js.gezx.ui.mine.activity.MinePatientListActivity;
import com.cynerio.js.gezx.ui.news.activity.NewsListActivity;
import com.cynerio.js.gezx.ui.zjjs.DocDetailActivity;
import com.cynerio.js.gezx.ui.zjjz.ExpertJZDetailActivity;
import com.tzj.baselib.chain.activity.rule.ICheck;
import com.tzj.baselib.chain.activity.start.ActivityResult;
import com.tzj.baselib.chain.activity.start.IResult;

public class LoadingActivity extends GeBaseActivity {
    private ValueAnimator valueAnimator;

    static {
        // Returns false as soon as a user is logged in. Otherwise it returns true, and it does so
        // even when act is not a GeBaseActivity, in which case no login screen is opened.
        ICheck loginCheck = new ICheck() {
            @Override
            public boolean call(final Activity act, final Intent intent, final int requestCode) {
                if (UserEnv.isLogin()) {
                    return false;
                }
                if (act instanceof GeBaseActivity) {
                    ((GeBaseActivity) act).start(new Intent(act, LoginActivity.class), new IResult() {
                        @Override
                        public void onActivityResult(ActivityResult result) {
                            // Login state is checked again on return: if the user backed out
                            // without logging in, the target activity is never opened. The replay
                            // passes a null callback, so no result handling or requestCode from
                            // the first launch is carried over.
                            if (UserEnv.isLogin()) {
                                ((GeBaseActivity) act).start(intent,null);
                            }
                        }
                    });
                }
                return true;
            }
        };
        // All ten entries point to the same check instance. Adding an activity here puts it behind
        // login with no other change.
        mInterception.put(NewsListActivity.class.getName(), loginCheck);
        mInterception.put(BuildConsultationActivity.class.getName(), loginCheck);
        mInterception.put(MinePatientListActivity.class.getName(), loginCheck);
        mInterception.put(MineConsultationActivity.class.getName(), loginCheck);
        mInterception.put(MineCollectListActivity.class.getName(), loginCheck);
        mInterception.put(AddKJActivity.class.getName(), loginCheck);
        mInterception.put(KeJianDetaileActivity.class.getName(), loginCheck);
        mInterception.put(DocAuthActivity.class.getName(), loginCheck);
        mInterception.put(DocDetailActivity.class.getName(), loginCheck);
        mInterception.put(ExpertJZDetailActivity.class.getName(), loginCheck);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);
        refresh();
        // An int animator from 0 to 1 serves only as a timer: a 1000 ms start delay plus a 1000 ms
        // run means it ends about two seconds after start().
        valueAnimator = ValueAnimator.ofInt(0, 1);
        valueAnimator.setStartDelay(1000);
        valueAnimator.setDuration(1000);
        valueAnimator.start();
        // Registering right after start() still catches every frame, because animation frames are
        // delivered later on the main thread.
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(final ValueAnimator animation) {
                // The int evaluator truncates, so a frame at fraction 0.99 yields (int) 0.99 = 0.
                // Only the final frame yields 1, which makes navigation happen once.
                if ((int) animation.getAnimatedValue() != 1) {
                    return;
                }
                MainActivity.start(LoadingActivity.this);
                // Finishing keeps the splash off the back stack, so Back from MainActivity does
                // not return here.
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void refresh() {
        super.refresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Left during the splash: MainActivity is not opened.
        valueAnimator.cancel();
    }
}
