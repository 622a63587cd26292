/*
 * Loads the user's collected courseware page by page through a reused CollectList request.
 * onSuccess passes the course section to showData. showData flags every item as collected by the
 * user, appends it to mList and redraws the fragment.
 */
package com.cynerio.js.gezx.rquestdata.collect;

import com.cynerio.base.lib.http.CallBack;
import com.cynerio.js.gezx.api.geMyCollection.CollectList;
import com.cynerio.js.gezx.rquestdata.BaseRequest;
import com.cynerio.js.gezx.ui.kejian.fragment.KeJianListFragment;
import com.tzj.http.response.IResponse;

import java.util.List;

import okhttp3.Call;

public class RequestMineCollectKJList extends BaseRequest<CollectList.Rsp.KeJianInfo> {

    private CollectList collectList;
    public RequestMineCollectKJList(KeJianListFragment<CollectList.Rsp.KeJianInfo> fragment) {
        super(fragment);

        collectList = new CollectList(mPageNo + "");
    }

    @Override
    protected void post() {

        collectList.pageNo = mPageNo+"";
        collectList.post(new CallBack<CollectList.Rsp>(mFragment) {
            @Override
            public void onSuccess(Call call, IResponse<CollectList.Rsp> response) {

                RequestMineCollectKJList.this.showData(response.body().getCourseData().getResultList());
            }

            @Override
            public void onFinish() {
                super.onFinish();

                RequestMineCollectKJList.this.loadFinish();
            }
        });
    }

    @Override
    protected void showData(List<CollectList.Rsp.KeJianInfo> list) {


        // Every item here comes from the user's own collection, so each one is marked as collected
        // before it is shown.
        for (CollectList.Rsp.KeJianInfo keJianInfo:list){

            keJianInfo.setMineCollect(true);
        }
        mList.addAll(list);

        mFragment.onRefreshView(mList);
    }
}
