/*
 * Loads a paged patient list from GePatientList for a PatientListFragment. post sends the current
 * page on the reused request. On success, showData can mark each patient with setHideRight(true),
 * then appends the page to mList. It refreshes the fragment together with a fixed text string and
 * the icon_data_empty drawable. requestOldData redraws from the already loaded mList without a
 * network call, and onFinish calls loadFinish.
 */
package com.cynerio.js.gezx.rquestdata.patient;

import com.cynerio.base.lib.http.CallBack;
import com.cynerio.js.gezx.R;
import com.cynerio.js.gezx.api.gePatient.GePatientList;
import com.cynerio.js.gezx.entity.patient.PatientList;
import com.cynerio.js.gezx.rquestdata.BaseRequest;
import com.cynerio.js.gezx.ui.search.fragment.PatientListFragment;
import com.tzj.http.response.IResponse;

import java.util.List;

import okhttp3.Call;

public class RequestPatientList extends BaseRequest<PatientList> {
    private GePatientList gePatientList;
    /**
     * Fixed at construction; decides whether received patients get setHideRight(true).
     */
    private boolean isHideRight;

    public RequestPatientList(PatientListFragment<PatientList> fragment, boolean isHideRight) {
        super(fragment);
        this.isHideRight = isHideRight;
        // Built with the page number current at construction; post overwrites pageNo before each
        // request.
        gePatientList = new GePatientList(mPageNo + "");
    }

    @Override
    protected void post() {
        gePatientList.pageNo = mPageNo + "";
        gePatientList.post(new CallBack<GePatientList.Rsp>(mFragment) {
            @Override public void onSuccess(Call call, IResponse<GePatientList.Rsp> response) {
                showData(response.body().getResultList());
            }

            @Override public void onFinish() {
                super.onFinish();
                loadFinish();
            }
        });
    }

    @Override
    protected void showData(List<PatientList> list) {
        // Flagging happens per page before appending, so each item is flagged once as it arrives.
        if(isHideRight){
            for (PatientList patientList : list) {
                patientList.setHideRight(isHideRight);
            }
        }
        mList.addAll(list);
        // Unlike the other list requests, this overload also passes a fixed text and the
        // icon_data_empty drawable along with the list.
        mFragment.onRefreshView(mList, "\u6682\u65e0\u5185\u5bb9", R.drawable.icon_data_empty);
    }

    /**
     * Redraws from whatever mList already holds, without changing mPageNo or posting a request.
     */
    public void requestOldData() {
        mFragment.onRefreshView(mList, "\u6682\u65e0\u5185\u5bb9", R.drawable.icon_data_empty);
    }
}
