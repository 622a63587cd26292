/*
 * Loads the user's collected documents page by page through a reused CollectList request. post
 * sets the page and sends the request, and onSuccess passes the document section of the response
 * to showData. Before appending, showData can mark each item to hide its right side, as chosen at
 * construction.
 */
package com.cynerio.js.gezx.rquestdata.collect;

import com.cynerio.base.lib.http.CallBack;
import com.cynerio.js.gezx.api.geMyCollection.CollectList;
import com.cynerio.js.gezx.rquestdata.BaseRequest;
import com.cynerio.js.gezx.ui.search.fragment.DocListFragment;
import com.tzj.http.response.IResponse;

import java.util.List;

import okhttp3.Call;

public class RequestMineCollectDocList extends BaseRequest<CollectList.Rsp.DocInfo> {

    private CollectList collectList;
    /**
     * Fixed at construction and applied to every item of every page that loads.
     */
    private boolean isHidRight;
    public RequestMineCollectDocList(DocListFragment<CollectList.Rsp.DocInfo> fragment,boolean isHidRight) {
        super(fragment);

        this.isHidRight = isHidRight;
        collectList = new CollectList(mPageNo + "");
    }

    @Override
    protected void post() {

        collectList.pageNo = mPageNo+"";
        collectList.post(new CallBack<CollectList.Rsp>(mFragment) {
            @Override
            public void onSuccess(Call call, IResponse<CollectList.Rsp> response) {

                RequestMineCollectDocList.this.showData(response.body().getDocData().getResultList());
            }

            @Override
            public void onFinish() {
                super.onFinish();

                RequestMineCollectDocList.this.loadFinish();
            }
        });
    }

    @Override
    protected void showData(List<CollectList.Rsp.DocInfo> list) {

        // When the flag is false, items keep whatever hideRight value the response gave them.
        if(isHidRight){

            for (CollectList.Rsp.DocInfo info:list){
                info.setHideRight(isHidRight);
            }
        }
        mList.addAll(list);

        mFragment.onRefreshView(mList);
    }
}
