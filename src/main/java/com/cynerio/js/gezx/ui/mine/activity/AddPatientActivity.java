/*
 * A form for adding a patient: six key/value rows in a recycler list plus an image-picking
 * fragment, posted together to the server. onRefresh builds the rows and refills their values from
 * the "Keep_Patient" SharedPreferences draft. Each row's ItemViewHolder writes edits back into its
 * PatientDetailInfo, so infoList holds the current input for both posting and draft saving.
 * Leaving with any non-empty value opens a dialog that either stores the values as a draft under
 * index keys or clears the draft. A successful post also clears the draft and returns REFRESH to
 * the caller.
 */
package com.cynerio.js.gezx.ui.mine.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cynerio.js.gezx.R;
import com.cynerio.js.gezx.api.gePatient.GePatientInsert;
import com.cynerio.js.gezx.base.GeBaseActivity;
import com.cynerio.js.gezx.entity.KeyValueInfo;
import com.cynerio.js.gezx.entity.PatientDetailInfo;
import com.cynerio.js.gezx.ui.AddImageFragment;
import com.cynerio.js.gezx.util.UtilRefresh;
import com.cynerio.js.gezx.view.dialog.CommonDialog;
import com.cynerio.js.gezx.view.dialog.ListButtonDialog;
import com.tzj.baselib.chain.activity.start.ActivityResult;
import com.tzj.baselib.utils.UtilLog;
import com.tzj.http.response.IResponse;
import com.tzj.listener.NoDoubleOnClickListener;
import com.tzj.recyclerview.TzjRecyclerView;
import com.tzj.recyclerview.adapter.TzjAdapter;
import com.tzj.recyclerview.holder.TzjViewHolder;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class AddPatientActivity extends GeBaseActivity {
    @BindView(R.id.rv)
    TzjRecyclerView rv;
    /**
     * This screen's rows; onRefresh rebuilds them and onDestroy empties them. Row order fixes each
     * index: 1 is sex and 5 is the vertical description row.
     */
    private List<PatientDetailInfo> infoList = new ArrayList<>();
    /**
     * Looked up by id in onCreate; post reads its images at send time.
     */
    private AddImageFragment addImageFragment;
    /**
     * One request object for the screen's lifetime; post overwrites its indexed fields from
     * infoList on every send.
     */
    private GePatientInsert gePatientInsert;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_patient);
        ButterKnife.bind(this);
        showTitile("添加患者");
        showTvLeft("取消");
        showTvRight("添加");
        doTvLeftFinish();
        gePatientInsert=new GePatientInsert();

        // The right title ("添加") sends the form through click, which calls post.
        mTvRightTitle.setOnClickListener(click);
        addImageFragment  = (AddImageFragment) getSupportFragmentManager().findFragmentById(R.id.add_imag_fragment);

        rv.setLineLayoutManager();
        rv.setList(infoList);
        rv.setNestedScrollingEnabled(false);
        // refresh delegates to onRefresh, which creates the rows and restores any saved draft.
        refresh();
    }



    /**
     * Copies each row into gePatientInsert by its list position, attaches the fragment's images
     * and posts. On success it returns REFRESH, broadcasts "refresh_mine_head", deletes the draft
     * and closes the screen.
     */
    private void post(){
        showProgress();
        int i=0;
        // infoList holds PatientDetailInfo items but is iterated as KeyValueInfo, so
        // PatientDetailInfo must extend KeyValueInfo. The counter i gives positions 0 to 5,
        // matching the order built in onRefresh.
        for (KeyValueInfo keyValueInfo: infoList) {
            gePatientInsert.setIndex(i,keyValueInfo);
            i++;
        }
        UtilLog.test(gePatientInsert.toString());
        gePatientInsert.imgs=addImageFragment.getImags();
        gePatientInsert.post(new com.cynerio.base.lib.http.CallBack(this) {
            @Override
            public void onSuccess(Call call, IResponse iResponse) {
               setResult(ActivityResult.REFRESH);
                UtilRefresh.sendRefreshBR(AddPatientActivity.this,"refresh_mine_head");
               clearSP();
               finish();
            }

            @Override
            public void onFinish() {
                // Runs after the request completes and hides the progress that post showed before
                // sending.
                super.onFinish();
                dismissProgress();
            }
        });

    }

    @Override
    public void refresh() {
        onRefresh();

    }

    @Override
    public void onRefresh() {

        // Clearing first keeps a repeated refresh from appending a second set of six rows.
        infoList.clear();
        String[] key = new String[] {"患者姓名", "患者性别", "患者电话", "所在医院", "诊断结果","症状描述"};
        int i=0;
        for (String k : key) {
            PatientDetailInfo info = new PatientDetailInfo();
            info.setKey(k);
            // Only the last key (index 5) gets the vertical layout. Every row, including that one,
            // is bound by ItemViewHolder.
            if(i==5){
                info.setLayoutId(R.layout.item_key_edittext_value_vertical);
                info.setAClass(ItemViewHolder.class);
            }else{
                setViewType(info);
            }

            infoList.add(info);
            i++;
        }

        //判断是否保留数据，有就显示上一次填写的内容
        SharedPreferences sp = getSharedPreferences("Keep_Patient", MODE_PRIVATE);
        // Without a saved draft, the default is the current row count (6). The loop then reads
        // keys "0" to "5", each missing, so every value becomes "" and shows as empty.
        int size = sp.getInt("list_size",infoList.size());
        if (size != 0){
            for(i=0; i<size; i++){
                // Row i's value is stored under the decimal string of i; for example, the phone
                // row (i = 2) is under "2".
                String value = sp.getString(""+i, "");
                infoList.get(i).setValue(value);
            }
        }
        rv.notifyDataSetChanged();
    }
    /**
     * Default layout for rows other than the vertical one.
     */
    public void setViewType(PatientDetailInfo patientDetailInfo){
        patientDetailInfo.setLayoutId(R.layout.item_add_patient);
        patientDetailInfo.setAClass(ItemViewHolder.class);
    }

    /**
     * Binds one form row. The sex row (index 1) is picked from a dialog; every other row is typed
     * and mirrored into its PatientDetailInfo.
     */
    public static class ItemViewHolder extends TzjViewHolder<PatientDetailInfo> {
        @BindView(R.id.tv_key)
        TextView tvKey;
        @BindView(R.id.et_value)
        EditText etValue;


        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        //暂时用index来区分不同的情况（这样不好  但是先这么干）
        @Override
        public void onBind(TzjAdapter adapter, final PatientDetailInfo info, final int index) {
            // Rows are recycled, so the watcher from the previous bind, stored in the tag under
            // R.id.et_value, is removed first. Without this, the setText calls below would fire
            // the old watcher and write this row's text into another row's info.
            TextWatcher textWatcher= (TextWatcher) etValue.getTag(R.id.et_value);
            if(textWatcher!=null){
                etValue.removeTextChangedListener(textWatcher);
            }
            tvKey.setText(info.getKey());
            tvKey.setTextColor(tvKey.getContext().getResources().getColor(R.color.theme_text_black));

            // An empty value shows a hint: the sex row asks the user to choose, the others to
            // type. setText("") clears text left over from a recycled row.
            if(TextUtils.isEmpty(info.getValue())){
                if(index==1){
                    etValue.setHint("请选择");
                }else{
                    etValue.setHint("请输入");
                }
                etValue.setText("");
            }else{
                if(index==1){
                    // A stored "1" displays 女 and any other non-empty value displays 男; for
                    // example, "0" shows 男.
                    etValue.setText(info.getValue().equals("1")?"女":"男");
                }else{
                    etValue.setText(info.getValue());
                }
            }



            // The sex row cannot gain focus by touch, so no keyboard opens, and a click opens
            // choseSex instead. No watcher is added here, so the 男/女 text set on this row never
            // overwrites the stored "0"/"1".
            if (index==1){
                etValue.setFocusableInTouchMode(false);
                etValue.setOnKeyListener(null);
                etValue.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        choseSex(etValue,info);
                    }
                });
            }else{

                // Stores the trimmed text on every change, keeping infoList current for post and
                // the draft. The watcher is tagged so the next bind of this view can remove it.
                TextWatcher  textWatcher1 = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        info.setValue(s.toString().trim());
                    }
                };
                etValue.setTag(R.id.et_value,textWatcher1);
                etValue.addTextChangedListener(textWatcher1);

            }

        }

        /**
         * 男 stores "0" and 女 stores "1", and each sets the field text directly. The third choice
         * only closes the dialog and leaves the value unchanged.
         */
        private void choseSex(final  EditText editText, final PatientDetailInfo info){
            final ListButtonDialog dialog = new ListButtonDialog(editText.getContext());
            dialog.addView("男", R.color.theme_text_black, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    info.setValue("0");
                    editText.setText("男");
                    dialog.dismiss();
                }
            });
            dialog.addView("女", R.color.theme_text_black, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    info.setValue("1");
                    editText.setText("女");
                    dialog.dismiss();
                }
            });
            dialog.addView("取消", R.color.theme_text_theme, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    View.OnClickListener click = new NoDoubleOnClickListener() {

        @Override
        public void onMyClick(View view) {
            post();
        }
    };

    /**
     * The left title ("取消") asks about the draft only when at least one row has a non-empty value;
     * otherwise it closes without touching the saved draft.
     */
    @Override
    public void doTvLeftFinish() {
        mTvLeftTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //判断是否有填写了内容，有就弹出确认对话框
                for(PatientDetailInfo patientDetailInfo : infoList){
                    if(!TextUtils.isEmpty(patientDetailInfo.getValue())){
                        showKeepDialog();
                        return;
                    }
                }
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        for(PatientDetailInfo patientDetailInfo : infoList){
            if(!TextUtils.isEmpty(patientDetailInfo.getValue())){
                showKeepDialog();
                return;
            }
        }
        finish();

    }

    /**
     * The confirm button is labelled "取消" (discard) and the cancel button "不取消". The cancel
     * callback saves the draft and the confirm callback deletes it, and both then close the
     * screen.
     */
    private void showKeepDialog(){
        final CommonDialog commonDialog = new CommonDialog(this);
        commonDialog.show();
        commonDialog.ishowImage(true, R.drawable.icon_dialog_fail);
        commonDialog.ishowTitle(true, "取消确认");
        commonDialog.setContent("取消后，已编辑的内容将删除 是否继续取消？");
        commonDialog.setBtnConfirm("取消");
        commonDialog.setBtnCancel("不取消");
        commonDialog.setCallBack(new CommonDialog.CallBack() {
            @Override
            public void cancel(CommonDialog dialog) {
              //保留，保存信息
                SharedPreferences sp = getSharedPreferences("Keep_Patient", MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                // list_size tells onRefresh how many index keys to read back.
                editor.putInt("list_size",infoList.size());
                for(int i=0; i<infoList.size(); i++){
                    editor.putString(""+i, infoList.get(i).getValue());
                }
                // apply writes asynchronously, so finish is not delayed by the disk write.
                editor.apply();
                finish();
            }

            @Override
            public void confirm(CommonDialog dialog) {
                //不保留，清空保存
                clearSP();
                finish();
            }
        });
    }

    /**
     * Removes every key in "Keep_Patient", including list_size. The next onRefresh then falls back
     * to six empty values.
     */
    private void clearSP() {
        SharedPreferences sp = getSharedPreferences("Keep_Patient", MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.apply();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Empties the row list when the screen is destroyed.
        infoList.clear();
    }
}
