/*
 * Loads the user's collected lectures page by page. post copies mPageNo into the reused
 * CollectList request and sends it. onSuccess takes the lecture section of the response, and
 * showData appends it to mList and redraws the fragment. loadFinish runs from onFinish.
 */
package com.cynerio.js.gezx.rquestdata.collect;

import com.cynerio.base.lib.http.CallBack;
import com.cynerio.js.gezx.api.geMyCollection.CollectList;
import com.cynerio.js.gezx.entity.expertjz.ExpertJZList;
import com.cynerio.js.gezx.rquestdata.BaseRequest;
import com.cynerio.js.gezx.ui.home.fragment.ExpertJZListFragment;
import com.tzj.http.response.IResponse;

import java.util.List;

import okhttp3.Call;

public class RequestMineCollectExpertJZList extends BaseRequest<ExpertJZList> {

    private CollectList collectList;

    public RequestMineCollectExpertJZList(ExpertJZListFragment<ExpertJZList> fragment) {
        super(fragment);

        collectList = new CollectList(mPageNo + "");
    }

    @Override
    protected void post() {
        // The shared request object keeps its last pageNo, so it is refreshed from mPageNo before
        // each send.
        collectList.pageNo = mPageNo+"";
        collectList.post(new CallBack<CollectList.Rsp>(mFragment) {
            @Override
            public void onSuccess(Call call, IResponse<CollectList.Rsp> response) {

                // Only the lecture list is used from the collection response; the other sections
                // are ignored here.
                RequestMineCollectExpertJZList.this.showData(response.body().getLetureData().getResultList());
            }

            @Override
            public void onFinish() {
                super.onFinish();

                RequestMineCollectExpertJZList.this.loadFinish();
            }
        });
    }

    @Override
    protected void showData(List<ExpertJZList> list) {

        mList.addAll(list);

        mFragment.onRefreshView(mList);
    }
}
