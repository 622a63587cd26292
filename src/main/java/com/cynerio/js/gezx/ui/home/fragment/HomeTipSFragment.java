/*
 * Fetches announcements and cycles their titles through one text view as a vertical ticker, and
 * tapping the row opens the announcement currently on screen. refresh posts the request; on
 * success it replaces the list, resets index to 0 and calls startAnimator, which builds an
 * AnimatorSet that holds a title, slides it out, then slides the next one in, and restarts itself
 * when it ends. index is shared between the slide-in animator, which advances it, and the click
 * listener, which reads it. onResume restarts the set, onStop cancels it, and onDestroy drops the
 * reference so the loop stops.
 */
package com.cynerio.js.gezx.ui.home.fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynerio.base.lib.http.CallBack;
import com.cynerio.js.gezx.R;
import com.cynerio.js.gezx.api.geFirstPage.GeAnnounceList;
import com.cynerio.js.gezx.base.GeBaseFragment;
import com.cynerio.js.gezx.ui.information.InformationDetaileActivity;
import com.tzj.http.response.IResponse;
import com.tzj.listener.NoDoubleOnClickListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * @desc 首页tipsfragment
 */
public class HomeTipSFragment extends GeBaseFragment {
    /**
     * Announcements from the last successful response. Each refresh clears and refills this list.
     */
    final List<GeAnnounceList.Rsp.AnnounceList> list = new ArrayList<>();
    private TextView mTvTipContent;
    private LinearLayout mLlTips;
    private AnimatorSet animatorSet;
    /**
     * Position in list of the title now displayed. It wraps back to 0 after the last item.
     */
    private int index = 0;

    public static HomeTipSFragment newInstance() {
        Bundle args = new Bundle();
        HomeTipSFragment fragment = new HomeTipSFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView() {
        super.initView();
        mTvTipContent = findViewById(R.id.tv_tip_content);
        mLlTips = findViewById(R.id.ll_tips);
    }

    @Override
    public void refresh() {
        new GeAnnounceList().post(new CallBack<GeAnnounceList.Rsp>(this) {
            @Override
            public void onSuccess(Call call, IResponse<GeAnnounceList.Rsp> response) {
                list.clear();
                // index is reset before the list is refilled, so a shorter new list cannot leave
                // it pointing past the end.
                index = 0;
                list.addAll(response.body().getResultList());
                startAnimator();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }


    private void startAnimator() {
        // When the response holds no announcements, no title is set and no new animation is built.
        if (list.size() < 1) {
            return;
        }
        // The listener reads index at click time rather than when it is attached, so it follows
        // whichever title the ticker is showing.
        mLlTips.setOnClickListener(new NoDoubleOnClickListener() {
            @Override
            public void onMyClick(View v) {
                InformationDetaileActivity.start(getActivity(), list.get(index).getAnnounceId(), "tip");
            }
        });
        mTvTipContent.setText(list.get(index).getTitle());
        // Measuring with UNSPECIFIED specs gives the text's natural height even before layout has
        // run; that height is used as the slide distance.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        mTvTipContent.measure(w, h);
        int height = mTvTipContent.getMeasuredHeight();

        // Cancelling the previous set before replacing it keeps a second refresh from running two
        // loops on the same view.
        if (animatorSet != null) {
            animatorSet.cancel();
            animatorSet = null;
        }

        animatorSet = new AnimatorSet();
        // scaleY going from 1 to 1 changes nothing visible; it acts as a 2000 ms pause while the
        // title is shown.
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(mTvTipContent, "scaleY", 1, 1, 1);
        animator1.setDuration(2000);

        // Worked example with a height of 48 px: the text moves from 0 to -48 in 200 ms, then
        // starts at +48 and rises to 0 in 100 ms. One cycle lasts 2300 ms.
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(mTvTipContent, "TranslationY", 0, -height);
        ObjectAnimator animator3 = ObjectAnimator.ofFloat(mTvTipContent, "TranslationY", height, 0);
        animator2.setDuration(200);
        animator3.setDuration(100);
        animatorSet.playSequentially(animator1, animator2, animator3);
        animatorSet.start();
        animatorSet.addListener(new Animator.AnimatorListener() {
            // Flag for this set that tells an end caused by cancel() apart from a natural end.
            private boolean canceled;

            @Override
            public void onAnimationStart(Animator animation) {
                canceled = false;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Restarting on end makes the cycle loop. The field is read at end time, and once
                // onDestroy has nulled it the loop stops; cancel() also ends the set, and that
                // end must not restart it.
                if (animatorSet == null || canceled) {
                    return;
                }
                animatorSet.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator3.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The title is swapped when the slide-in starts, while the text sits below view,
                // so the new title rises into place. With 3 items, index runs 0, 1, 2, 0.
                if (index == list.size() - 1) {
                    index = 0;
                } else {
                    index++;
                }
                mTvTipContent.setText(list.get(index).getTitle());
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // start() fires onAnimationStart, which clears the canceled flag left by onStop, so the
        // self-restarting loop resumes.
        if (animatorSet != null) {
            animatorSet.start();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (animatorSet != null) {
            // Cancelling sets the flag before the end callback runs, so the loop does not restart
            // while the fragment is stopped.
            animatorSet.cancel();
        }
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_home_tips;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (animatorSet != null) {
            animatorSet = null;
        }
    }
}
