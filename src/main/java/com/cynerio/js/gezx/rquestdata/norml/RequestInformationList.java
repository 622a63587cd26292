/*
 * Fetches article lists through GeArticleList for an InformationListFragment, appending each page
 * to mList before refreshing the fragment. requestDataFor3 restarts at page 1 with a page size of
 * "3". Only the success path is handled here; errors and completion fall to CallBack's default
 * handling, so a failed request leaves the list and fragment as they were.
 */
package com.cynerio.js.gezx.rquestdata.norml;

import com.cynerio.base.lib.http.CallBack;
import com.cynerio.js.gezx.api.geFirstPage.GeArticleList;
import com.cynerio.js.gezx.rquestdata.BaseRequest;
import com.cynerio.js.gezx.ui.home.fragment.InformationListFragment;
import com.tzj.http.response.IResponse;

import java.util.List;

import okhttp3.Call;

public class RequestInformationList extends BaseRequest<GeArticleList.Rsp.ArticleList> {
    private GeArticleList geArticleList;

    public RequestInformationList(InformationListFragment<GeArticleList.Rsp.ArticleList> fragment) {
        super(fragment);
        geArticleList = new GeArticleList();
    }

    @Override
    protected void post() {
        // The current page is sent as a string each time on the same reused request object.
        geArticleList.pageNo = mPageNo + "";
        geArticleList.post(new CallBack<GeArticleList.Rsp>(mFragment) {
            @Override public void onSuccess(Call call, IResponse<GeArticleList.Rsp> response) {
                showData(response.body().getResultList());
            }
        });
    }

    /**
     * Resetting mList and mPageNo first keeps this short first page from being appended to earlier
     * pages; pageSize stays "3" for any later post.
     */
    public void requestDataFor3() {
        mList.clear();
        mPageNo = 1;
        geArticleList.pageSize = "3";
        post();
    }

    @Override
    protected void showData(List<GeArticleList.Rsp.ArticleList> list) {
        // Appends the page to mList and refreshes the fragment with the full accumulated list.
        mList.addAll(list);
        mFragment.onRefreshView(mList);
    }
}
