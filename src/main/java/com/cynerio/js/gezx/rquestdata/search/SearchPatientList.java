/*
 * Runs a paged patient search by name for a PatientListFragment. An empty search text skips the
 * network and refreshes the fragment with a prompt and the current list. Otherwise the reused
 * GePatientList request gets page and name and is posted. Results flow into showData, which sets
 * the hide-right flag and a highlighted name on each patient, appends them and refreshes the
 * fragment, and onFinish then calls loadFinish.
 */
package com.cynerio.js.gezx.rquestdata.search;

import android.text.SpannableString;
import android.text.TextUtils;

import com.cynerio.base.lib.http.CallBack;
import com.cynerio.js.gezx.R;
import com.cynerio.js.gezx.api.gePatient.GePatientList;
import com.cynerio.js.gezx.entity.patient.PatientList;
import com.cynerio.js.gezx.rquestdata.BaseRequest;
import com.cynerio.js.gezx.ui.search.fragment.PatientListFragment;
import com.cynerio.js.gezx.util.TextSpannableStringUtile;
import com.tzj.http.response.IResponse;

import java.util.List;

import okhttp3.Call;

public class SearchPatientList extends BaseRequest<PatientList> {

    /**
     * Shared by all pages; pageNo and name are rewritten in post before each send.
     */
    private GePatientList gePatientList;
    /**
     * Fixed at construction and copied onto every returned patient.
     */
    private boolean isHideRight;


    public SearchPatientList(PatientListFragment<PatientList> fragment, boolean isHideRight) {
        super(fragment);
        this.isHideRight = isHideRight;
        // Page number text comes from mPageNo, which BaseRequest's constructor has already set.
        gePatientList = new GePatientList(mPageNo + "");
    }

    @Override
    protected void post() {
        if (TextUtils.isEmpty(mSearchStr)) {
            mFragment.onRefreshView(mList, "请输入搜索内容", R.drawable.icon_search_empty);
        } else {
            gePatientList.pageNo = mPageNo + "";
            // The search text goes in the name field, so patients are matched by name.
            gePatientList.name = mSearchStr;
            gePatientList.post(new CallBack<GePatientList.Rsp>(mFragment) {
                @Override
                public void onSuccess(Call call, IResponse<GePatientList.Rsp> response) {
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
    protected void showData(List<PatientList> list) {
        for (PatientList bean : list) {
            // Applied to each item, whether the flag is true or false.
            bean.setHideRight(isHideRight);
            bean.setColorName(TextSpannableStringUtile.getColorString(
                    bean.getName(), mSearchStr, mSearchTextColor));
        }
        // The new page is added after the existing items rather than replacing them.
        mList.addAll(list);
        // The message shows the search term in the highlight colour, e.g. a search for a name
        // colours that name inside the sentence.
        SpannableString msp = TextSpannableStringUtile.getColorString(
                "没有搜到与" + mSearchStr + "相关的内容", mSearchStr, mSearchTextColor);
        mFragment.onRefreshView(mList, msp, R.drawable.icon_search_empty);
    }
}
