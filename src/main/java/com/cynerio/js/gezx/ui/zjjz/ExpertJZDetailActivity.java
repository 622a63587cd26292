/*
 * Shows one lecture's details and its video, fetched by the lecture id passed in the launching
 * intent. start puts the id into the intent, and onCreate reads it back, prepares the request and
 * the collect/like helper, hides some player controls and calls refresh. onRefresh posts the
 * request; on success showData fills the views, sets up the player and calls cbSet, which syncs
 * the two checkboxes and attaches their shared listener to the collect/like operations. A
 * successful operation calls refresh again, so the whole page reloads. Video playback is released
 * on pause, and a back press is offered to the player first.
 */
package com.cynerio.js.gezx.ui.zjjz;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jzvd.Jzvd;

import com.cynerio.base.lib.http.CallBack;
import com.cynerio.js.gezx.R;
import com.cynerio.js.gezx.api.geLecture.GeLectureByPlt;
import com.cynerio.js.gezx.base.GeBaseActivity;
import com.cynerio.js.gezx.rquestdata.collectpoint.CollectPointOpt;
import com.cynerio.js.gezx.util.UtilGlide;
import com.cynerio.js.gezx.view.dialog.VideoPlayer;
import com.tzj.http.response.IResponse;

import okhttp3.Call;

public class ExpertJZDetailActivity extends GeBaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.cl_img)
    ConstraintLayout clImg;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.cv_head)
    CardView cvHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_hos_name)
    TextView tvHosName;
    @BindView(R.id.cl_user_message)
    ConstraintLayout clUserMessage;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.cb_collect_count)
    CheckBox cbCollectCount;
    @BindView(R.id.cb_like_count)
    CheckBox cbLikeCount;
    @BindView(R.id.cl_collect)
    ConstraintLayout clCollect;
    @BindView(R.id.jz_player)
    VideoPlayer jzPlayer;
    private GeLectureByPlt geLectureByPlt;
    private String lectureId;
    private GeLectureByPlt.Rsp body;
    private CollectPointOpt collectPointOpt;

    /**
     * The id travels under the key "lectureId", the same key onCreate reads, and is passed on
     * unchanged.
     */
    public static void start(Context context, String lectureId) {
        Intent intent = new Intent(context, ExpertJZDetailActivity.class);
        intent.putExtra("lectureId", lectureId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expert_jzdetail);
        ButterKnife.bind(this);
        // Without that extra the id is null, and both the lecture request and every collect/like
        // call carry null.
        lectureId = getIntent().getStringExtra("lectureId");
        geLectureByPlt = new GeLectureByPlt();
        geLectureByPlt.lectureId = lectureId;
        collectPointOpt = new CollectPointOpt();
        // Hides four of the player's built-in controls before any data arrives.
        jzPlayer.tinyBackImageView.setVisibility(View.GONE);
        jzPlayer.backButton.setVisibility(View.GONE);
        jzPlayer.titleTextView.setVisibility(View.GONE);
        jzPlayer.clarity.setVisibility(View.GONE);
        refresh();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        postGeLureByPlt();
    }

    /**
     * Shows progress, posts the request and on success stores the response in body before showing
     * it; loadFinish is called from onFinish rather than onSuccess, so it is not tied to the
     * success path.
     */
    private void postGeLureByPlt() {
        showProgress();
        geLectureByPlt.post(new CallBack<GeLectureByPlt.Rsp>(this) {
            @Override
            public void onSuccess(Call call, IResponse<GeLectureByPlt.Rsp> response) {
                body = response.body();
                showData(body);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                loadFinish();
            }
        });
    }

    /**
     * A null body leaves every view as it was. Each count is shown after a fixed label followed by
     * four spaces, for example a collection count of 12 becomes the label, four spaces and "12".
     */
    private void showData(GeLectureByPlt.Rsp body) {
        if (body == null) return;
        tvTitle.setText(body.getTitle());
        tvTime.setText(body.getCrtTime());
        tvHosName.setText(body.getDocHospital());
        tvName.setText(body.getDocName());
        UtilGlide.loadImage(body.getDocImg(), ivHead);
        UtilGlide.loadImage(body.getImg(), jzPlayer.thumbImageView);
        tvContent.setText(body.getIntroduce());
        cbCollectCount.setText("收藏    " + body.getCollectionCount());
        cbLikeCount.setText("点赞    " + body.getPointsCount());
        jzPlayer.setUp(
                body.getUrl(),
                body.getTitle(), 1);
        jzPlayer.setOtherView(ivBack, tvTitle, tvTime);
        // setOnClickListener replaces the previous handler, so reloading the data does not stack
        // handlers on the back arrow.
        ivBack.setOnClickListener(v -> {
            finish();
        });
        cbSet(body);
    }

    @Override
    public void onBackPressed() {
        // Jzvd.backPress returns true when the player consumed the press, and then the activity
        // stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops and releases every Jzvd player whenever the screen is paused, so the video does
        // not keep playing in the background.
        Jzvd.releaseAllVideos();
    }

    /**
     * Makes both boxes visible and sets their checked state from the response flags: the string
     * "1" checks a box and any other value unchecks it.
     */
    private void cbSet(GeLectureByPlt.Rsp body) {
        cbCollectCount.setVisibility(View.VISIBLE);
        cbLikeCount.setVisibility(View.VISIBLE);
        cbCollectCount.setOnCheckedChangeListener(null);
        cbLikeCount.setOnCheckedChangeListener(null);
        if (body.getCollectionByDoc().equals("1")) {
            cbCollectCount.setChecked(true);
        } else {
            cbCollectCount.setChecked(false);
        }
        if (body.getPointsByDoc().equals("1")) {
            cbLikeCount.setChecked(true);
        } else {
            cbLikeCount.setChecked(false);
        }
        // The listener is attached only after the checked states are set (an earlier load's is
        // dropped above), so showing the data sends no request.
        cbCollectCount.setOnCheckedChangeListener(listener);
        cbLikeCount.setOnCheckedChangeListener(listener);

        // The result callback is set again on every load. On success the page reloads to pick up
        // the new counts and flags; on error this screen does nothing itself.
        collectPointOpt.setCollectOperResult(new CollectPointOpt.CollectOperResult() {
            @Override
            public void onSuccess(String operId, String optType) {
                refresh();
            }

            @Override
            public void onErr(String operId, String optType) {
            }
        });
    }

    /**
     * One listener serves both boxes and chooses by view id: checking adds, and unchecking
     * removes, the collect or like for this lecture, passing type "3" on every call.
     */
    CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            switch (buttonView.getId()) {
                case R.id.cb_collect_count:
                    if (isChecked) {
                        collectPointOpt.collectAdd(ExpertJZDetailActivity.this, cbCollectCount, lectureId, "3");
                    } else {
                        collectPointOpt.collectDelet(ExpertJZDetailActivity.this, cbCollectCount, lectureId, "3");
                    }
                    break;
                case R.id.cb_like_count:
                    if (isChecked) {
                        collectPointOpt.likeAdd(ExpertJZDetailActivity.this, cbLikeCount, lectureId, "3");
                    } else {
                        collectPointOpt.likeDelet(ExpertJZDetailActivity.this, cbLikeCount, lectureId, "3");
                    }
                    break;
            }
        }
    };
}
