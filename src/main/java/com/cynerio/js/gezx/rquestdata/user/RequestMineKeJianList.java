/*
 * Loads the signed-in user's courseware page by page into a KeJianListFragment. When no user is
 * logged in, post sends nothing and passes an empty list to showData, so the fragment refreshes at
 * once. Otherwise the reused GeMineInfo request is posted for the current page. A failure sets the
 * static isServiceErr flag, and any later success then sends a "refresh_mine_head" broadcast.
 * Results are appended to mList, optionally marked to hide user info, and shown with a sharing
 * message.
 */
package com.cynerio.js.gezx.rquestdata.user;

import com.cynerio.base.lib.http.CallBack;
import com.cynerio.js.gezx.R;
import com.cynerio.js.gezx.api.geMine.GeMineInfo;
import com.cynerio.js.gezx.env.UserEnv;
import com.cynerio.js.gezx.rquestdata.BaseRequest;
import com.cynerio.js.gezx.ui.kejian.fragment.KeJianListFragment;
import com.cynerio.js.gezx.util.UtilRefresh;
import com.tzj.http.response.IResponse;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class RequestMineKeJianList extends BaseRequest<GeMineInfo.Rsp.KeJianInfo> {
    private boolean isHideUser;
    private GeMineInfo geMineInfo;
    /**
     * Static, so it is shared by every instance; in this file it is only ever set to true, in
     * onFailure.
     */
    public static boolean isServiceErr;

    public RequestMineKeJianList(KeJianListFragment<GeMineInfo.Rsp.KeJianInfo> fragment, boolean isHideUser) {
        super(fragment);
        this.isHideUser = isHideUser;
        // The second argument, "10", stays fixed while pageNo changes per call.
        geMineInfo = new GeMineInfo(mPageNo + "", "10");
    }

    @Override
    protected void post() {
        if (!UserEnv.isLogin()) {
            // Going through showData still refreshes the fragment, with an unchanged mList,
            // without a network call.
            showData(new ArrayList<GeMineInfo.Rsp.KeJianInfo>());
            return;
        }
        geMineInfo.pageNo = mPageNo + "";
        geMineInfo.post(new CallBack<GeMineInfo.Rsp>(mFragment) {

            @Override
            public void onSuccess(Call call, IResponse<GeMineInfo.Rsp> response) {
                GeMineInfo.Rsp rsp = response.body();
                showData(rsp.getResultlist());
                // Once any earlier call has failed, every later success sends this broadcast.
                if (isServiceErr){
                    UtilRefresh.sendRefreshBR(mFragment.getActivity(), "refresh_mine_head");
                }
            }

            @Override
            public void onFailure(Call call, Exception e) {
                super.onFailure(call, e);
                // Set after super.onFailure, so the base failure handling runs first.
                isServiceErr = true;
            }

            @Override
            public void onFinish() {
                super.onFinish();
                loadFinish();
            }
        });
    }

    @Override
    protected void showData(List<GeMineInfo.Rsp.KeJianInfo> list) {
        // Items are changed only when hiding is requested; otherwise each item keeps its own
        // value.
        if (isHideUser) {
            for (GeMineInfo.Rsp.KeJianInfo bean : list) {
                bean.setHideUser(isHideUser);
            }
        }
        // Appends to the results of earlier pages.
        mList.addAll(list);
        mFragment.onRefreshView(mList, "爱分享的人最棒", R.drawable.icon_data_empty);
    }
}
