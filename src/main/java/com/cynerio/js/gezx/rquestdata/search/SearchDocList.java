/*
 * Runs a paged doctor search by name for a DocListFragment and hands the results back to it. post
 * reads the inherited search text. When it is empty, no request is sent and the fragment is
 * refreshed with the current list and a prompt. Otherwise the reused GeDoctorList request gets the
 * current page and name and is posted. On success, showData marks and highlights each doctor,
 * appends them to mList and refreshes the fragment, and onFinish then calls loadFinish.
 */
package com.cynerio.js.gezx.rquestdata.search;

import android.text.SpannableString;
import android.text.TextUtils;

import com.cynerio.base.lib.http.CallBack;
import com.cynerio.js.gezx.R;
import com.cynerio.js.gezx.api.geDoctor.GeDoctorList;
import com.cynerio.js.gezx.rquestdata.BaseRequest;
import com.cynerio.js.gezx.ui.search.fragment.DocListFragment;
import com.cynerio.js.gezx.util.TextSpannableStringUtile;
import com.tzj.http.response.IResponse;

import java.util.List;

import okhttp3.Call;

public class SearchDocList extends BaseRequest<GeDoctorList.Rsp.Child> {
    /**
     * One request object serves every page, so post overwrites pageNo and docName before each
     * send.
     */
    private GeDoctorList geDoctorList;
    private boolean isHideRight = false;

    public SearchDocList(DocListFragment<GeDoctorList.Rsp.Child> fragment, boolean isHideRight) {
        super(fragment);
        this.isHideRight = isHideRight;
        // mPageNo is read after super, once BaseRequest has set it up; concatenation turns page 3
        // into "3".
        geDoctorList = new GeDoctorList(mPageNo + "");
    }

    @Override
    protected void post() {
        if (TextUtils.isEmpty(mSearchStr)) {
            mFragment.onRefreshView(mList, "请输入搜索内容", R.drawable.icon_search_empty);
        } else {
            geDoctorList.pageNo = mPageNo + "";
            geDoctorList.docName = mSearchStr;
            geDoctorList.post(new CallBack<GeDoctorList.Rsp>(mFragment) {
                @Override
                public void onSuccess(Call call, IResponse<GeDoctorList.Rsp> response) {

                    showData(response.body().getResultList());
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    loadFinish();
                }
            });
        }
    }

    @Override
    protected void showData(List<GeDoctorList.Rsp.Child> list) {
        for (GeDoctorList.Rsp.Child child : list) {
            // Every item gets the same hide-right flag that was fixed when this request was built.
            child.setHideRight(isHideRight);
            child.setColorName(TextSpannableStringUtile.getColorString(
                    child.getName(), mSearchStr, mSearchTextColor));
        }
        // New results are appended, so mList keeps all pages loaded so far.
        mList.addAll(list);
        // The not-found text embeds the search term and colours that term too.
        SpannableString msp = TextSpannableStringUtile.getColorString(
                "没有搜到与" + mSearchStr + "相关的内容", mSearchStr, mSearchTextColor);
        mFragment.onRefreshView(mList, msp, R.drawable.icon_search_empty);
    }
}
