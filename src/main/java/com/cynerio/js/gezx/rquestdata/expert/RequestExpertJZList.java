/*
 * Loads lectures from GeLectureListByPlt for an ExpertJZListFragment, appending each page to mList
 * and refreshing the fragment. Besides the inherited paging, requestDataShow2 restarts from page 1
 * with the search text as title and a page size of "2". Here onFinish calls mFragment.loadFinish()
 * directly, not the request's own loadFinish.
 */
package com.cynerio.js.gezx.rquestdata.expert;

import com.cynerio.base.lib.http.CallBack;
import com.cynerio.js.gezx.api.geLecture.GeLectureListByPlt;
import com.cynerio.js.gezx.entity.expertjz.ExpertJZList;
import com.cynerio.js.gezx.rquestdata.BaseRequest;
import com.cynerio.js.gezx.ui.home.fragment.ExpertJZListFragment;
import com.tzj.http.response.IResponse;

import java.util.List;

import okhttp3.Call;

public class RequestExpertJZList extends BaseRequest<ExpertJZList> {
    private GeLectureListByPlt geLectureListByPlt;

    public RequestExpertJZList(ExpertJZListFragment<ExpertJZList> fragment) {
        super(fragment);
        geLectureListByPlt = new GeLectureListByPlt();
    }

    @Override
    protected void post() {
        // Converted on every call, so after requestDataShow2 resets to page 1 the request sends
        // "1".
        geLectureListByPlt.pageNo = mPageNo + "";
        geLectureListByPlt.post(new CallBack<GeLectureListByPlt.Rsp>(mFragment) {
            @Override public void onSuccess(Call call, IResponse<GeLectureListByPlt.Rsp> response) {
                showData(response.body().getResultList());
            }

            @Override public void onFinish() {
                super.onFinish();
                mFragment.loadFinish();
            }
        });
    }

    /**
     * Clears the stored items and resets to page 1 before posting, so the fragment receives only
     * this fresh result. The title and pageSize stay set on the reused request for later posts
     * too.
     */
    public void requestDataShow2() {
        mList.clear();
        mPageNo = 1;
        geLectureListByPlt.title = mSearchStr;
        geLectureListByPlt.pageSize = "2";
        post();
    }

    @Override
    protected void showData(List<ExpertJZList> list) {
        mList.addAll(list);
        mFragment.onRefreshView(mList);
    }
}
