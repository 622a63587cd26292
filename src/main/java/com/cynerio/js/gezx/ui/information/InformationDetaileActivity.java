/*
 * Shows the detail of one item, chosen by an id and a type of "banner", "zx" or "tip", as a title,
 * a time and content in a web view. start packs both values into the Intent, and onCreate reads
 * them back, picks a web cache mode from the network state and calls the inherited refresh().
 * onRefresh builds the matching detail request and fills the views in its callback. Only "zx"
 * shows the collect/like bar: initArticle sets the two check boxes from the response, then
 * attaches listener, which sends add or delete calls through collectPointOpt; a successful call
 * reloads the page.
 */
package com.cynerio.js.gezx.ui.information;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cynerio.base.lib.http.CallBack;
import com.cynerio.js.gezx.R;
import com.cynerio.js.gezx.api.GeBaseHttp;
import com.cynerio.js.gezx.api.geFirstPage.GeAnnounceDetail;
import com.cynerio.js.gezx.api.geFirstPage.GeArticleDetail;
import com.cynerio.js.gezx.api.geFirstPage.GeBannerDetail;
import com.cynerio.js.gezx.base.GeBaseActivity;
import com.cynerio.js.gezx.entity.firstpage.FirstPageBaseDetail;
import com.cynerio.js.gezx.rquestdata.collectpoint.CollectPointOpt;
import com.tzj.http.response.IResponse;
import com.tzj.webview.TzjWebView;

import okhttp3.Call;

public class InformationDetaileActivity extends GeBaseActivity {


    /**
     * Both come from the Intent extras and must be present before onRefresh runs, because
     * switching on a null type throws a NullPointerException.
     */
    private String id;
    private String type;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.wv_content)
    TzjWebView wvContent;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.cl_collect)
    ConstraintLayout clCollect;
    @BindView(R.id.cb_collect_count)
    CheckBox cbCollectCount;
    @BindView(R.id.cb_like_count)
    CheckBox cbLikeCount;
    private CollectPointOpt collectPointOpt;
    /**
     * Kept so that onRefresh's callbacks can set text zoom on the same WebSettings whose cache
     * mode onCreate chose.
     */
    private WebSettings settings;

    /**
     * Callers must pass one of the three types onRefresh handles; with any other value no request
     * is sent and nothing is shown.
     */
    public static void start(Context context, String id,String type) {
        Intent intent = new Intent(context, InformationDetaileActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("type",type);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information_detaile);
        ButterKnife.bind(this);
        showback();
        doBackFinish();

        id = getIntent().getStringExtra("id");
        type = getIntent().getStringExtra("type");
        collectPointOpt = new CollectPointOpt();
        settings = wvContent.getSettings();
        // With an available active network, pages load normally. With no network, or one that is
        // not available, the web view uses cached content whenever it has it, even if stale, and
        // goes to the network only on a cache miss.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if(networkInfo != null){
            if(networkInfo.isAvailable()){
                settings.setCacheMode(WebSettings.LOAD_DEFAULT);
            }else {
                settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            }
        }else {
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        refresh();
    }



    @Override
    public void onRefresh() {
        // For an unrecognised type, http stays null and the return below exits before any request
        // is sent.
        GeBaseHttp http = null;
        switch (type) {
            case "banner":
                clCollect.setVisibility(View.GONE);
                http = new GeBannerDetail(id);
                break;
            case "zx":
                clCollect.setVisibility(View.VISIBLE);
                http = new GeArticleDetail(id);
                break;
            case "tip":
                clCollect.setVisibility(View.GONE);
                http = new GeAnnounceDetail(id);
                break;
        }

        if (http == null) return;

        // The response is read by checking the type field again, so the cast in each branch must
        // match the request class chosen in the switch above.
        http.post(new CallBack(this) {
            @Override
            public void onSuccess(Call call, IResponse response) {

                if (type.equals("zx")) {
                    initArticle((GeArticleDetail.Rsp) response.body());
                } else if (type.equals("banner")) {
                    GeBannerDetail.Rsp data = (GeBannerDetail.Rsp) response.body();
                    // A banner of type "1" carries a link, so the title and time are hidden and
                    // the page is loaded from that URL. Any other banner is laid out like a tip,
                    // which needs the body to also be a FirstPageBaseDetail, or the cast throws.
                    if (data.getType().equals("1")) {
                        tvTitle.setVisibility(View.GONE);
                        tvTime.setVisibility(View.GONE);
                        wvContent.loadUrl(data.getContentUrl());
                    } else {
                        FirstPageBaseDetail detail = (FirstPageBaseDetail) response.body();
                        tvTitle.setText(detail.getTitle());
                        if (TextUtils.isEmpty(detail.getTime())) tvTime.setVisibility(View.GONE);
                        // setTextZoom takes a percentage, so 300 renders the page text at three
                        // times its normal size.
                        settings.setTextZoom(300);
                        tvTime.setText(detail.getTime());
                        wvContent.loadData(detail.getContent());
                    }
                } else {
                    FirstPageBaseDetail data = (FirstPageBaseDetail) response.body();
                    tvTitle.setText(data.getTitle());
                    if (TextUtils.isEmpty(data.getTime())) tvTime.setVisibility(View.GONE);
                    settings.setTextZoom(300);
                    tvTime.setText(data.getTime());
                    wvContent.loadData(data.getContent());
                }

            }


            @Override
            public void onFinish() {
                super.onFinish();
                loadFinish();
            }
        });

    }

    /**
     * One listener serves both check boxes, which it tells apart by view id. Each toggle sends an
     * add or a delete for this item with the fixed "4" argument and passes the box itself to
     * collectPointOpt.
     */
    CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            switch (buttonView.getId()) {
                case R.id.cb_collect_count:
                    if (isChecked) {
                        collectPointOpt.collectAdd(InformationDetaileActivity.this, cbCollectCount, id, "4");
                    } else {
                        collectPointOpt.collectDelet(InformationDetaileActivity.this, cbCollectCount, id, "4");
                    }
                    break;
                case R.id.cb_like_count:
                    if (isChecked) {
                        collectPointOpt.likeAdd(InformationDetaileActivity.this, cbLikeCount, id, "4");
                    } else {
                        collectPointOpt.likeDelet(InformationDetaileActivity.this, cbLikeCount, id, "4");
                    }
                    break;
            }
        }
    };

    /**
     * Runs on every "zx" load, including the reload after each successful operation. The check-box
     * listeners are therefore set again each time, replacing the previous ones rather than
     * stacking.
     */
    private void initArticle(GeArticleDetail.Rsp data) {
        tvTitle.setText(data.getTitle());
        if (TextUtils.isEmpty(data.getTime())) tvTime.setVisibility(View.GONE);

        tvTime.setText(data.getTime());
        settings.setTextZoom(300);
        wvContent.loadData(data.getContent());
        // Each label is the word, four spaces, then the count; a collection count of 12 gives "收藏
        // 12".
        cbCollectCount.setText("收藏    " + data.getCollectionCount());
        cbLikeCount.setText("点赞    " + data.getPointsCount());
        // The checked state is set before the listeners are attached (an earlier load's are
        // dropped first), so these calls send no request.
        cbCollectCount.setOnCheckedChangeListener(null);
        cbLikeCount.setOnCheckedChangeListener(null);
        if (data.getCollectionByDoc().equals("1")) cbCollectCount.setChecked(true);
        else
            cbCollectCount.setChecked(false);
        if (data.getPointsByDoc().equals("1")) cbLikeCount.setChecked(true);

        cbCollectCount.setOnCheckedChangeListener(listener);
        cbLikeCount.setOnCheckedChangeListener(listener);
        // A successful collect or like operation calls refresh(), so the counts and checked states
        // are reloaded; onErr is empty, so failures change nothing here.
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

}
