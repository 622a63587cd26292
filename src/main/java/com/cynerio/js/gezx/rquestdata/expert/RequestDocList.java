/*
 * Loads a paged doctor list through GeDoctorList for a DocListFragment. Each post writes the
 * current page onto the single reused request. A successful response goes to showData, which can
 * mark each doctor with setHideRight(true) when the constructor flag was set. It then appends the
 * page to mList and refreshes the fragment, and loadFinish runs in onFinish.
 */
package com.cynerio.js.gezx.rquestdata.expert;

import com.cynerio.base.lib.http.CallBack;
import com.cynerio.js.gezx.api.geDoctor.GeDoctorList;
import com.cynerio.js.gezx.rquestdata.BaseRequest;
import com.cynerio.js.gezx.ui.search.fragment.DocListFragment;
import com.tzj.http.response.IResponse;

import java.util.List;

import okhttp3.Call;

public class RequestDocList extends BaseRequest<GeDoctorList.Rsp.Child> {
    private GeDoctorList geDoctorList;
    /**
     * Taken from the constructor's isCheck argument; true makes showData call setHideRight(true)
     * on every received item.
     */
    private boolean isHidRight;

    public RequestDocList(DocListFragment<GeDoctorList.Rsp.Child> fragment, boolean isCheck) {
        super(fragment);
        this.isHidRight = isCheck;
        // Built with the page number current at construction; post overwrites pageNo before every
        // request.
        geDoctorList = new GeDoctorList(mPageNo + "");
    }

    @Override
    protected void post() {
        geDoctorList.pageNo = mPageNo + "";
        geDoctorList.post(new CallBack<GeDoctorList.Rsp>(mFragment) {
            @Override public void onSuccess(Call call, IResponse<GeDoctorList.Rsp> response) {
                showData(response.body().getResultList());
            }

            @Override public void onFinish() {
                super.onFinish();
                loadFinish();
            }
        });
    }

    @Override
    protected void showData(List<GeDoctorList.Rsp.Child> list) {
        // When false, the items are not changed here and keep the values they arrived with.
        if (isHidRight) {
            for (GeDoctorList.Rsp.Child child : list) {
                child.setHideRight(isHidRight);
            }
        }
        // Pages accumulate in mList; an empty page leaves it as is but still triggers a refresh.
        mList.addAll(list);
        mFragment.onRefreshView(mList);
    }
}
