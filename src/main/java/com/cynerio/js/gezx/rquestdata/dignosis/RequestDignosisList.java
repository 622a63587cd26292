/*
 * Loads consultation entries page by page for a MineConsultationListFragment and pushes the
 * growing list to it. post copies the current page number into the reused GeDiagnosisList request
 * and sends it. Both success and error go through showData, so the fragment is refreshed either
 * way. onFinish calls loadFinish after the callback's own finish handling.
 */
package com.cynerio.js.gezx.rquestdata.dignosis;

import com.cynerio.base.lib.http.CallBack;
import com.cynerio.js.gezx.api.geDiagnosis.GeDiagnosisList;
import com.cynerio.js.gezx.entity.diagnosis.DiagnosisList;
import com.cynerio.js.gezx.rquestdata.BaseRequest;
import com.cynerio.js.gezx.ui.mine.fragment.MineConsultationListFragment;
import com.tzj.http.response.IResponse;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class RequestDignosisList extends BaseRequest<DiagnosisList> {
    /**
     * Built once in the constructor with the type and isMine values, then reused for every page;
     * only pageNo changes between calls.
     */
    private GeDiagnosisList geDiagnosisList;

    public RequestDignosisList(MineConsultationListFragment fragment, String type, String isMine) {
        super(fragment);
        geDiagnosisList = new GeDiagnosisList( type,   isMine);
    }

    @Override
    protected void post() {
        // The page number is sent as a string, e.g. page 2 becomes "2".
        geDiagnosisList.pageNo = mPageNo + "";

        geDiagnosisList.post(new CallBack<GeDiagnosisList.Rsp>(mFragment) {
            @Override public void onSuccess(Call call, IResponse<GeDiagnosisList.Rsp> response) {
                showData(response.body().getResultList());
            }

            @Override public void onErr(Call call, IResponse<GeDiagnosisList.Rsp> response) {
                super.onErr(call, response);
                // An empty list leaves mList unchanged but still calls onRefreshView, so the
                // fragment redraws with what it already has after an error.
                showData(new ArrayList<>());
            }

            @Override public void onFinish() {
                super.onFinish();
                loadFinish();
            }
        });
    }

    @Override
    protected void showData(List<DiagnosisList> list) {
        // Appends rather than replaces, so pages build up in mList; nothing in this class clears
        // it.
        mList.addAll(list);
        mFragment.onRefreshView(mList);
    }
}
