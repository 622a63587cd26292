/*
 * Loads the user's collected articles page by page. post copies mPageNo into the reused
 * CollectList request and sends it. onSuccess passes the article section of the response to
 * showData, which appends it to mList and redraws the fragment. loadFinish is called from onFinish
 * once the call completes.
 */
package com.cynerio.js.gezx.rquestdata.collect;

import com.cynerio.base.lib.http.CallBack;
import com.cynerio.js.gezx.api.geFirstPage.GeArticleList;
import com.cynerio.js.gezx.api.geMyCollection.CollectList;
import com.cynerio.js.gezx.rquestdata.BaseRequest;
import com.cynerio.js.gezx.ui.home.fragment.InformationListFragment;
import com.tzj.http.response.IResponse;

import java.util.List;

import okhttp3.Call;

public class RequestMineCollectArticleList extends BaseRequest<GeArticleList.Rsp.ArticleList> {

    private CollectList collectList;
    public RequestMineCollectArticleList(InformationListFragment<GeArticleList.Rsp.ArticleList> fragment) {
        super(fragment);

        // The page given here is only the starting value, because post overwrites pageNo before
        // every send.
        collectList = new CollectList(mPageNo + "");
    }

    @Override
    protected void post() {


        // The request object is reused for every page, so pageNo has to be set again before each
        // send, or a stale page would be requested.
        collectList.pageNo = mPageNo+"";
        collectList.post(new CallBack<CollectList.Rsp>(mFragment) {
            @Override
            public void onSuccess(Call call, IResponse<CollectList.Rsp> response) {

                RequestMineCollectArticleList.this.showData(response.body().getArticleData().getResultList());
            }

            @Override
            public void onFinish() {
                super.onFinish();

                RequestMineCollectArticleList.this.loadFinish();
            }
        });
    }

    @Override
    protected void showData(List<GeArticleList.Rsp.ArticleList> list) {

        mList.addAll(list);

        mFragment.onRefreshView(mList);
    }
}
