/*
 * Runs a paged lecture search by title for an ExpertJZListFragment. post either shows an input
 * prompt, when the search text is empty, or fills the reused GeLectureListByPlt request with page
 * and title and posts it. A successful response goes to showData, which colours the title matches,
 * appends the items and refreshes the fragment with a not-found message. Unlike the other search
 * requests shown, its callback overrides only onSuccess.
 */
package com.cynerio.js.gezx.rquestdata.search;

import android.text.SpannableString;
import android.text.TextUtils;

import com.cynerio.base.lib.http.CallBack;
import com.cynerio.js.gezx.R;
import com.cynerio.js.gezx.api.geLecture.GeLectureListByPlt;
import com.cynerio.js.gezx.entity.expertjz.ExpertJZList;
import com.cynerio.js.gezx.rquestdata.BaseRequest;
import com.cynerio.js.gezx.ui.home.fragment.ExpertJZListFragment;
import com.cynerio.js.gezx.util.TextSpannableStringUtile;
import com.tzj.http.response.IResponse;

import java.util.List;

import okhttp3.Call;

/**
 * Lecture search by title. Pages accumulate in mList, and title matches are highlighted.
 */
public class SearchExpertJZList extends BaseRequest<ExpertJZList> {
    /**
     * Reused across pages; post resets pageNo and title before each call.
     */
    private GeLectureListByPlt geLectureListByPlt;

    public SearchExpertJZList(ExpertJZListFragment<ExpertJZList> fragment) {
        super(fragment);
        // Built without a page argument; the page is supplied in post instead.
        geLectureListByPlt = new GeLectureListByPlt();
    }

    @Override
    protected void post() {
        // An empty search string sends no request and shows the prompt with mList.
        if (TextUtils.isEmpty(mSearchStr)) {
            mFragment.onRefreshView(mList, "请输入搜索内容", R.drawable.icon_search_empty);
        } else {
            // String concatenation gives the page as text, e.g. 2 becomes "2".
            geLectureListByPlt.pageNo = mPageNo + "";
            geLectureListByPlt.title = mSearchStr;
            geLectureListByPlt.post(new CallBack<GeLectureListByPlt.Rsp>(mFragment) {
                @Override
                public void onSuccess(Call call, IResponse<GeLectureListByPlt.Rsp> response) {
                    showData(response.body().getResultList());
                }
            });
        }
    }

    @Override
    protected void showData(List<ExpertJZList> list) {
        // Each title is coloured where it matches the search text; an empty list skips this loop
        // but still refreshes the fragment.
        for (ExpertJZList entity : list) {
            entity.setColorTitle(TextSpannableStringUtile.getColorString(
                    entity.getTitle(), mSearchStr, mSearchTextColor));
        }
        // Built before the append; it depends only on mSearchStr, so the order does not change the
        // result.
        SpannableString msp = TextSpannableStringUtile.getColorString(
                "没有搜到与" + mSearchStr + "相关的内容", mSearchStr, mSearchTextColor);
        mList.addAll(list);
        mFragment.onRefreshView(mList, msp, R.drawable.icon_search_empty);
    }
}
