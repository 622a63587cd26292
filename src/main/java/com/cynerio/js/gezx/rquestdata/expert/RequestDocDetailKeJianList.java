/*
 * Fetches a doctor's courseware entries page by page through GeDoctorDetail and hands the growing
 * list to a KeJianListFragment. post sets the page number on the reused request before each send.
 * On success, showData can first flag every item to hide its user, then appends the page and
 * refreshes the fragment. onFinish runs loadFinish, and with no error override a failed page adds
 * nothing.
 */
package com.cynerio.js.gezx.rquestdata.expert;

import com.cynerio.base.lib.http.CallBack;
import com.cynerio.js.gezx.api.geDoctor.GeDoctorDetail;
import com.cynerio.js.gezx.rquestdata.BaseRequest;
import com.cynerio.js.gezx.ui.kejian.fragment.KeJianListFragment;
import com.tzj.http.response.IResponse;

import java.util.List;

import okhttp3.Call;

public class RequestDocDetailKeJianList extends BaseRequest<GeDoctorDetail.Rsp.KeJianInfo> {
    private GeDoctorDetail geDoctorDetail;
    /**
     * Fixed at construction; when true, every item in each received page gets setHideUser(true).
     */
    private boolean isHideUser;

    public RequestDocDetailKeJianList(KeJianListFragment<GeDoctorDetail.Rsp.KeJianInfo> fragment, String docId, boolean isHideUser) {
        super(fragment);
        this.isHideUser = isHideUser;
        // mPageNo here is whatever BaseRequest set before this constructor body runs; the third
        // argument is fixed at "10".
        geDoctorDetail = new GeDoctorDetail(docId, "" + mPageNo, "10");
    }

    @Override
    protected void post() {
        // Overwrites the page given in the constructor, so each post sends the current mPageNo.
        geDoctorDetail.pageNo = mPageNo + "";
        geDoctorDetail.post(new CallBack<GeDoctorDetail.Rsp>(mFragment) {
            @Override public void onSuccess(Call call, IResponse<GeDoctorDetail.Rsp> response) {
                showData(response.body().getResultlist());
            }

            @Override public void onFinish() {
                super.onFinish();
                loadFinish();
            }
        });
    }

    @Override
    protected void showData(List<GeDoctorDetail.Rsp.KeJianInfo> list) {
        //隐藏
        if (isHideUser) {
            // Items are flagged before they are added to mList, so every stored item is already
            // flagged when the fragment sees it.
            for (GeDoctorDetail.Rsp.KeJianInfo info : list) {
                info.setHideUser(isHideUser);
            }
        }
        mList.addAll(list);
        mFragment.onRefreshView(mList);
    }
}
