/*
 * Pages through the courseware list from GeCoursewareList for a KeJianListFragment. post sets the
 * current page on the reused request and sends it. Only onSuccess feeds data into showData, which
 * appends the page to mList and refreshes the fragment with the whole list. The error and failure
 * overrides add nothing beyond their super calls, so on those paths mList is unchanged before
 * onFinish calls loadFinish.
 */
package com.cynerio.js.gezx.rquestdata.kejian;

import com.cynerio.base.lib.http.CallBack;
import com.cynerio.js.gezx.api.geCourseware.GeCoursewareList;
import com.cynerio.js.gezx.entity.kejian.KeJianList;
import com.cynerio.js.gezx.rquestdata.BaseRequest;
import com.cynerio.js.gezx.ui.kejian.fragment.KeJianListFragment;
import com.tzj.http.response.IResponse;

import java.util.List;

import okhttp3.Call;

public class RequestKJList extends BaseRequest<KeJianList> {
    private GeCoursewareList geCoursewareList;

    public RequestKJList(KeJianListFragment<KeJianList> fragment) {
        super(fragment);
        // The starting page number comes from BaseRequest; post replaces it on every call.
        geCoursewareList = new GeCoursewareList(mPageNo + "");
    }

    @Override
    protected void post() {
        geCoursewareList.pageNo = mPageNo + "";
        geCoursewareList.post(new CallBack<GeCoursewareList.Rsp>(mFragment) {
            @Override public void onSuccess(Call call, IResponse<GeCoursewareList.Rsp> response) {
                showData(response.body().getResultList());
            }

            // Only defers to CallBack's handling; no data is added or shown on this path.
            @Override public void onErr(Call call, IResponse<GeCoursewareList.Rsp> response) {
                super.onErr(call, response);
            }

            @Override public void onFailure(Call call, Exception e) {
                // As with onErr, the exception is left to CallBack and the list is not touched.
                super.onFailure(call, e);
            }

            @Override public void onFinish() {
                super.onFinish();
                loadFinish();
            }
        });
    }

    @Override
    protected void showData(List<KeJianList> list) {
        // Because pages are appended, the fragment always gets every item loaded so far, e.g. a
        // page of 10 after a page of 10 gives a list of 20.
        mList.addAll(list);
        mFragment.onRefreshView(mList);
    }
}
