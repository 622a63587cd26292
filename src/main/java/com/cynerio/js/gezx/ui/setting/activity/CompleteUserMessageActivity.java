/*
 * Presents a form for completing the user's profile: seven labelled rows, one of them an avatar
 * picker, plus a submit action in the title bar. Row values live in a static list of
 * CompleteUserMessageInfo entries; each row's holder writes edited text straight back into its
 * entry, and the avatar row stores the id returned by an image upload. Submitting copies the
 * entries by 1-based position into a GeUpdateUserInfo request and posts it, then on success
 * broadcasts a refresh and closes.
 */
package com.cynerio.js.gezx.ui.setting.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cynerio.base.lib.http.CallBack;
import com.cynerio.js.gezx.R;
import com.cynerio.js.gezx.api.geUser.GeUpdateUserInfo;
import com.cynerio.js.gezx.base.GeBaseActivity;
import com.cynerio.js.gezx.common.Uploadimg;
import com.cynerio.js.gezx.entity.CompleteUserMessageInfo;
import com.cynerio.js.gezx.env.UserEnv;
import com.cynerio.js.gezx.util.UtilFile;
import com.cynerio.js.gezx.util.UtilGlide;
import com.cynerio.js.gezx.util.UtilRefresh;
import com.tzj.baselib.chain.activity.SelectPicActivity;
import com.tzj.http.response.IResponse;
import com.tzj.http.util.UtilToast;
import com.tzj.listener.NoDoubleOnClickListener;
import com.tzj.recyclerview.TzjRecyclerView;
import com.tzj.recyclerview.adapter.TzjAdapter;
import com.tzj.recyclerview.holder.TzjViewHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 完善个人信息
 */
public class CompleteUserMessageActivity extends GeBaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, CompleteUserMessageActivity.class));
    }

    /**
     * Static, so the list outlives any one activity instance; showData clears it before refilling
     * so rows are never duplicated.
     */
    private static List<CompleteUserMessageInfo> infoList = new ArrayList<>();
    @BindView(R.id.rv)
    TzjRecyclerView rv;
    private GeUpdateUserInfo geUpdateUserInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete_user_message);
        ButterKnife.bind(this);
        initBackTitle("完善个人信息");
        doBackFinish();
        showTvRight("提交");
        // Created before refresh because showData writes the session id into it.
        geUpdateUserInfo = new GeUpdateUserInfo();
        refresh();

    }

    @Override
    public void refresh() {
        onRefresh();
    }

    @Override
    public void onRefresh() {
        mTvRightTitle.setOnClickListener(onClick);
        showData();
    }

    private void showData() {
        // Clearing first matters because the list is static and refresh may run more than once.
        infoList.clear();
        rv.setLineLayoutManager();
        String[] arrName = {"姓名", "头像", "学历", "身份证号", "所在医院", "科室", "职称"};
        for (String nameStr : arrName) {
            CompleteUserMessageInfo info;
            // The check runs before add, so size 1 means the second label becomes the single image
            // row: 姓名 at size 0 is text, 头像 at size 1 is the head row, the rest are text.
            if (infoList.size() == 1) {
                info = new CompleteUserMessageInfo(true, nameStr, null);
            } else {
                info = new CompleteUserMessageInfo(false, nameStr, null);
            }
            infoList.add(info);
        }
        // Every entry starts with a null value, so each field is empty on first display.
        rv.setList(infoList);
        rv.setViewType(R.layout.item_coplete_user_message, ItemViewHolder.class);
        rv.notifyDataSetChanged();
        rv.setItemClickListener(itemClick);
        // The session id is read on each refresh, so the request carries whichever login is
        // current at that point.
        geUpdateUserInfo.sessionId = UserEnv.CURRENT.getSessionId();
    }

    TzjAdapter.OnItemClickListener itemClick = new TzjAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(TzjAdapter tzjAdapter, View view, int i, Object o) {
            CompleteUserMessageInfo info = (CompleteUserMessageInfo) tzjAdapter.getItem(i);
            // Only position 1, the avatar row, reacts to taps; text rows are edited in place
            // through their watchers.
            switch (i) {
                case 1:
                    loadImag(info);
                    break;
            }
        }
    };


    View.OnClickListener onClick = new NoDoubleOnClickListener() {
        @Override
        public void onMyClick(View v) {
            switch (v.getId()) {
                case R.id.tv_right_title:
                    post();
                    break;
            }
        }
    };

    private void post() {
        // Positions start at 1: 姓名 goes to index 1, the avatar to 2, and so on up to 职称 at 7.
        int index = 1;
        for (CompleteUserMessageInfo info : infoList) {
            geUpdateUserInfo.setIndex(index, info);
            index++;
        }

        showProgress();
        // The progress shown just above is hidden in onFinish, and the list is redrawn there.
        geUpdateUserInfo.post(new CallBack(this) {
            @Override
            public void onSuccess(Call call, IResponse response) {
                // The broadcast lets other screens reload the profile image before this screen
                // closes.
                UtilRefresh.sendRefreshBR(CompleteUserMessageActivity.this, "refresh_mine_head");
                UtilToast.showToast("提交成功");
                finish();
            }

            @Override
            public void onFinish() {
                dismissProgress();
                rv.notifyDataSetChanged();
            }
        });
    }


    private void loadImag(final CompleteUserMessageInfo info) {
        UtilFile.showChoisePic(this, new SelectPicActivity.Result() {
            @Override
            public void ok(List<Uri> list) {
                // An empty selection does nothing; when several images come back, only the first
                // one is used.
                if (list.size() > 0) {
                    String path = UtilFile.getRealPathFromUri(CompleteUserMessageActivity.this, list.get(0));
                    //提交头像
                    showProgress();
                    new Uploadimg(new File(path)).post(new CallBack(CompleteUserMessageActivity.this) {
                        @Override
                        public void onSuccess(Call call, IResponse response) {
                            // The avatar entry keeps the image id from the upload response, not an
                            // address; the holder builds the full address when it binds the row.
                            info.setValue(response.keyString("imageId"));
                        }

                        @Override
                        public void onFinish() {
                            dismissProgress();
                            // Redrawing makes the avatar row pick up the new value.
                            rv.notifyDataSetChanged();
                        }
                    });
                }

            }
        });

    }


    /**
     * Holders are reused across rows, so onBind must undo the previous row's listener and content
     * before applying the new entry.
     */
    public static class ItemViewHolder extends TzjViewHolder {
        @BindView(R.id.tv_key)
        TextView tvKey;
        @BindView(R.id.et_value)
        EditText etValue;
        @BindView(R.id.iv_add_head)
        ImageView ivAddHead;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onBind(TzjAdapter tzjAdapter, Object o, int i) {
            CompleteUserMessageInfo item = (CompleteUserMessageInfo) tzjAdapter.getItem(i);
            // The watcher from the last bind is kept as a view tag; removing it first stops a
            // recycled holder writing edits into an earlier row's entry.
            TextWatcher textWatcher = (TextWatcher) etValue.getTag(R.id.et_value);
            if (textWatcher != null) {
                etValue.removeTextChangedListener(textWatcher);
            }
            tvKey.setText(item.getKey());
            if (item.isHead()) {
                ivAddHead.setVisibility(View.VISIBLE);
                etValue.setVisibility(View.GONE);
            } else {
                ivAddHead.setVisibility(View.GONE);
                etValue.setVisibility(View.VISIBLE);
            }
            // Position 1 matches the head row created in showData, so it is shown as an image
            // instead of text.
            if (i == 1) {
                String imageUrl = item.getValue();
                // An empty value shows the placeholder, a value that already holds the image
                // address prefix is loaded as is, and a bare id gets the prefix added, so an
                // uploaded id becomes a full address.
                if (TextUtils.isEmpty(imageUrl)) {
                    UtilGlide.loadImage(imageUrl, ivAddHead, R.drawable.icon_add_head);
                } else if (imageUrl.contains("http://attachmanager.example/attachmanager/myrecord/viewimg?imgKey=")) {
                    UtilGlide.loadImage(imageUrl, ivAddHead, R.drawable.icon_add_head);
                } else {
                    imageUrl = "http://attachmanager.example/attachmanager/myrecord/viewimg?imgKey=" + imageUrl;
                    UtilGlide.loadImage(imageUrl, ivAddHead, R.drawable.icon_add_head);
                }
            } else {
                if (TextUtils.isEmpty(item.getValue())) {
                    // The text is cleared explicitly, because a recycled field may still show
                    // another row's value.
                    etValue.setText("");
                } else {
                    etValue.setText(item.getValue());
                }
                textWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        // Trimmed text is written into the bound item, so post reads current edits
                        // without touching the views.
                        item.setValue(etValue.getText().toString().trim());
                    }
                };
                // The watcher is added after setText, so filling in the initial value does not
                // trigger it.
                etValue.setTag(R.id.et_value, textWatcher);
                etValue.addTextChangedListener(textWatcher);
            }

        }
    }
}
