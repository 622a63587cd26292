/*
 * Shows a paged list of consultation and referral invitations, filtered by the isMine and type
 * arguments, and lets the user act on each row. RequestDignosisList is built in initView and
 * drives onRefresh and onLoadMore, filling the base class's mList. Row taps open the detail
 * screen. The child buttons accept, reject after a confirmation dialog, or call the doctor. Accept
 * and reject both store a GeDiagnosisUpdate in the shared field and then call post(), which shows
 * progress, sends the update, broadcasts a list refresh on success and hides progress when the
 * call finishes.
 */
package com.cynerio.js.gezx.ui.mine.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.cynerio.base.lib.http.CallBack;
import com.cynerio.js.gezx.R;
import com.cynerio.js.gezx.api.geDiagnosis.GeDiagnosisUpdate;
import com.cynerio.js.gezx.base.GeBaseFragment;
import com.cynerio.js.gezx.entity.diagnosis.DiagnosisList;
import com.cynerio.js.gezx.event.subclass.SubIIntentEvent;
import com.cynerio.js.gezx.rquestdata.dignosis.RequestDignosisList;
import com.cynerio.js.gezx.ui.mine.activity.ConsultationDetailActivity;
import com.cynerio.js.gezx.util.UtilRefresh;
import com.cynerio.js.gezx.view.dialog.CommonDialog;
import com.tzj.http.response.IResponse;
import com.tzj.recyclerview.adapter.TzjAdapter;

import okhttp3.Call;

public class MineConsultationListFragment extends GeBaseFragment<DiagnosisList> {
    private RequestDignosisList requestDignosisList;
    /**
     * Holds the pending update request; each accept or confirmed reject overwrites it just before
     * post(), so post() always sends the most recently built one.
     */
    GeDiagnosisUpdate geDiagnosisUpdate = null;

    @Override
    protected int layoutId() {
        return R.layout.view_rv_list;
    }

    /**
     * Both values travel as strings in the arguments bundle; initView falls back to "1" for either
     * one that is missing.
     */
    public static MineConsultationListFragment newInstance(String isMine, String type) {
        Bundle args = new Bundle();
        MineConsultationListFragment fragment = new MineConsultationListFragment();
        args.putString("isMine", isMine);
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void initView() {
        super.initView();
        mRvList.setLineLayoutManager();
        mRvList.setDivider(true, true);
        mRvList.setDivider(20.0F);
        mRvList.setItemClickListener(click);
        mRvList.setClickListener(childClick);
        Bundle arguments = getArguments();
        String isMine = arguments.getString("isMine", "1");
        String type = arguments.getString("type", "1");
        // onRefresh and onLoadMore both call this object, so it must be created here before the
        // list asks for data.
        requestDignosisList = new RequestDignosisList(this, type, isMine);

    }
    @Override
    public void onRefresh() {
        requestDignosisList.refresh();
    }  @Override
    public void onLoadMore() {
        requestDignosisList.loadMore();
    }
    /**
     * Opens the detail screen only when the tapped item is a DiagnosisList, passing its id and
     * isMine flag through.
     */
    TzjAdapter.OnItemClickListener click = (adapter, view, position, data) -> {
        if (data instanceof DiagnosisList) {
            DiagnosisList diagnosisList = (DiagnosisList) data;
            ConsultationDetailActivity.start(getActivity(), diagnosisList.getDiagnosisId(),
                    diagnosisList.getIsMine());
        }
    };

    TzjAdapter.OnClickIndexListener childClick = (v, index) -> {
        // index is the adapter position and is used directly into the base class's mList, so the
        // adapter and mList must stay in step.
        DiagnosisList info = mList.get(index);
        if (info == null) {return;}
        switch (v.getId()){
            // 接受邀请
            case R.id.tv_accept:
                // The accept code follows the row type: type "1" sends "1", and any other type,
                // for example "2", sends "2".
                geDiagnosisUpdate = new GeDiagnosisUpdate(info.getDiagnosisId(),
                        info.getType().equals("1")?"1":"2");
                post();
                break;
            // 拒绝邀请
            case R.id.tv_refused:
                // Reject is not sent immediately; it waits for confirmation in the dialog.
                showDialog(info);
                break;
            // 呼叫医生
            case R.id.tv_call_doc:
                SubIIntentEvent.intentToSysCall(getActivity(), info.getPhone());
                break;
        }
    };

    /**
     * Returns without a request or spinner when no update has been built yet.
     */
    private void post() {
        if (geDiagnosisUpdate == null) { return;}
        showProgress();
        // Only a refresh broadcast is sent on success; this fragment does not reload its own list
        // here.
        geDiagnosisUpdate.post(new CallBack(this){
            @Override
            public void onSuccess(Call call, IResponse response) {
                // 刷新列表
                UtilRefresh.sendRefreshBR(getActivity(), "refresh_diagnosis_list");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissProgress();
            }
        });
    }

    // 二次确认对话框
    private void showDialog(DiagnosisList info) {
        // The dialog is shown before its text and layout are set; it sits at the bottom with no
        // padding, no title and no image.
        CommonDialog diaog = new CommonDialog(getActivity());
        diaog.show();
        // Type "1" labels the invitation as 会诊 and any other type as 转诊, matching the split used
        // for accept.
        String typeStr = info.getType().equals("1") ? "会诊" : "转诊";
        diaog.setContent("拒绝“"+info.getDocName()+"”的"+typeStr+"邀请\n 是否确认？");
        diaog.ishowTitle(false, null);
        diaog.ishowCancel(true);
        diaog.ishowImage(false, 0);
        diaog.setLocation(Gravity.BOTTOM);
        diaog.setPadd(0,0,0,0);
        diaog.setCallBack(new CommonDialog.CallBack() {
            @Override
            public void cancel(CommonDialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void confirm(CommonDialog dialog) {
                // A confirmed reject always sends code "3", whatever the row type, and reuses the
                // same post() path as accept.
                dialog.dismiss();
                // 拒绝
                geDiagnosisUpdate = new GeDiagnosisUpdate(info.getDiagnosisId(),
                        "3");
                post();

            }
        });
    }
}
