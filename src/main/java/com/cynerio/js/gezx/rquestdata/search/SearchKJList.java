/*
 * Runs a paged courseware search by title for a KeJianListFragment. post shows a prompt when the
 * search text is empty. Otherwise it fills the shared GeCoursewareList request with the current
 * page and title and posts it. On success showData colours each matching title, appends the page
 * to mList and refreshes the fragment, and onFinish calls loadFinish after the callback's own
 * finish step.
 */
package com.cynerio.js.gezx.rquestdata.search;

import android.text.SpannableString;
import android.text.TextUtils;

import com.cynerio.base.lib.http.CallBack;
import com.cynerio.js.gezx.R;
import com.cynerio.js.gezx.api.geCourseware.GeCoursewareList;
import com.cynerio.js.gezx.entity.kejian.KeJianList;
import com.cynerio.js.gezx.rquestdata.BaseRequest;
import com.cynerio.js.gezx.ui.kejian.fragment.KeJianListFragment;
import com.cynerio.js.gezx.util.TextSpannableStringUtile;
import com.tzj.http.response.IResponse;

import java.util.List;

import okhttp3.Call;

public class SearchKJList extends BaseRequest<KeJianList> {
    /**
     * Created once and reused; post overwrites its pageNo and title on every search.
     */
    private GeCoursewareList geCoursewareList;

    public SearchKJList(KeJianListFragment<KeJianList> fragment) {
        super(fragment);
        // mPageNo is available here only because super has already run.
        geCoursewareList = new GeCoursewareList(mPageNo + "");
    }

    @Override
    protected void post() {
        if (TextUtils.isEmpty(mSearchStr)) {
            mFragment.onRefreshView(mList, "请输入搜索内容", R.drawable.icon_search_empty);
        } else {
            // Sent as text, so page 4 is sent as "4".
            geCoursewareList.pageNo = mPageNo + "";
            geCoursewareList.title = mSearchStr;
            geCoursewareList.post(new CallBack<GeCoursewareList.Rsp>(mFragment) {
                @Override
                public void onSuccess(Call call, IResponse<GeCoursewareList.Rsp> response) {
                    showData(response.body().getResultList());
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    // loadFinish is hooked to onFinish rather than onSuccess, so it is not tied to
                    // a parsed result.
                    loadFinish();
                }
            });
        }
    }

    @Override
    protected void showData(List<KeJianList> lists) {
        // Coloured titles are stored on each item for the fragment to display.
        for (KeJianList kjList : lists) {
            kjList.setColorTitle(TextSpannableStringUtile.getColorString(
                    kjList.getTitle(), mSearchStr, mSearchTextColor));
        }
        // Appending keeps earlier pages, so the fragment always receives the full accumulated
        // list.
        mList.addAll(lists);
        SpannableString msp = TextSpannableStringUtile.getColorString(
                "没有搜到与" + mSearchStr + "相关的内容", mSearchStr, mSearchTextColor);
        mFragment.onRefreshView(mList, msp, R.drawable.icon_search_empty);
    }

}
