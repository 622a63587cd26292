/*
 * Account-information editor. On refresh it loads the user's profile, turns it into eight fixed
 * key/value rows shown in a recycler, and copies selected rows into a shared update request that
 * the save button posts. Rows are identified only by position. Position 0 opens the change-phone
 * screen, position 2 picks and uploads an avatar, and any other row opens an edit dialog. Each
 * edit writes the changed row into the update request at its index. A successful save returns a
 * refresh result and closes the screen.
 */
package com.cynerio.js.gezx.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cynerio.base.lib.http.CallBack;
import com.cynerio.js.gezx.R;
import com.cynerio.js.gezx.api.geMine.GeMineInfo;
import com.cynerio.js.gezx.api.geUser.GeUpdateUserInfo;
import com.cynerio.js.gezx.base.GeBaseActivity;
import com.cynerio.js.gezx.common.Uploadimg;
import com.cynerio.js.gezx.entity.CompleteUserMessageInfo;
import com.cynerio.js.gezx.env.UserEnv;
import com.cynerio.js.gezx.util.UtilFile;
import com.cynerio.js.gezx.util.UtilGlide;
import com.cynerio.js.gezx.view.dialog.ChangeMessageDialog;
import com.tzj.baselib.chain.activity.SelectPicActivity;
import com.tzj.baselib.chain.activity.start.ActivityResult;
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

public class UserMessageActivity extends GeBaseActivity {

    @BindView(R.id.rv)
    TzjRecyclerView rv;
    /**
     * Profile query, built once and reused on each refresh.
     */
    private GeMineInfo geMineInfo;
    /**
     * Update request that accumulates row values until save; showData also sets its session id.
     */
    private GeUpdateUserInfo geUpdateUserInfo;


    public static void start(Context context) {
        context.startActivity(new Intent(context, UserMessageActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_massage);
        ButterKnife.bind(this);
        initBackTitle("账户信息");
        showTvRight("保存");
        doBackFinish();

        rv.setLineLayoutManager();
        rv.setViewType(R.layout.item_user_message, ItemViewHolder.class);

        rv.setItemClickListener(itemClick);
        geMineInfo = new GeMineInfo("1", "0");
        geUpdateUserInfo = new GeUpdateUserInfo();
        // Loads the profile right away. The rows and the update request stay empty until onRefresh
        // succeeds.
        refresh();


        mTvRightTitle.setOnClickListener(new NoDoubleOnClickListener() {
            @Override
            public void onMyClick(View v) {
                post();
            }
        });
    }

    TzjAdapter.OnItemClickListener itemClick = new TzjAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(TzjAdapter adapter, final View v, final int position, Object o) {
            // Rows hold CompleteUserMessageInfo objects, and positions follow the add order in
            // showData.
            final CompleteUserMessageInfo messageInfo = (CompleteUserMessageInfo) adapter.getItem(position);
            if (position == 0) {
                //更改手机号
                changePhone();
            } else if (position == 2) {
                //加载头像
                loadImag(messageInfo);
            } else {
                ChangeMessageDialog changeMessageDialog = new ChangeMessageDialog(UserMessageActivity.this);
                changeMessageDialog.show();
                changeMessageDialog.setInfo(messageInfo);
                changeMessageDialog.setClick(new ChangeMessageDialog.OnClick() {
                    @Override
                    public void ok() {
                        //设置成员变量
                        geUpdateUserInfo.setIndex(position, messageInfo);
                        rv.notifyDataSetChanged();
                    }
                });

            }


        }
    };

    private void changePhone() {
        // Name and ID number must already be present in the request, which showData seeds from
        // rows 1 and 4, so this check fails until the profile has loaded.
        if (TextUtils.isEmpty(geUpdateUserInfo.name)) {
            UtilToast.showToast("姓名不能为空");
            return;
        }
        if (TextUtils.isEmpty(geUpdateUserInfo.docIdNo)) {
            UtilToast.showToast("身份证不能为空");
            return;
        }
        Intent intent = new Intent(this, ChangePhoneActivity.class);
        intent.putExtra("name", geUpdateUserInfo.name);
        intent.putExtra("idNo", geUpdateUserInfo.docIdNo);
        intent.putExtra("phone", geUpdateUserInfo.phone);
        // After the phone is changed and the screen reports a refresh, the whole profile is
        // reloaded.
        start(intent, result -> {
            if (result.refresh()) {
                refresh();
            }
        });
    }

    /**
     * 保存信息
     */
    private void post() {
        showProgress();
        // Posts everything collected so far. On success the caller gets a REFRESH result and the
        // screen closes. onFinish hides the progress indicator whatever the outcome.
        geUpdateUserInfo.post(new CallBack(this) {
            @Override
            public void onSuccess(Call call, IResponse response) {
                setResult(ActivityResult.REFRESH);
                dismissProgress();
                finish();

            }

            @Override
            public void onFinish() {
                dismissProgress();
            }
        });
    }

    /**
     * Uses only the first picked image, and an empty selection does nothing. The returned image id
     * becomes the avatar row's value, so the row holds a bare id until the profile is reloaded.
     */
    private void loadImag(final CompleteUserMessageInfo messageInfo) {
        UtilFile.showChoisePic(this, new SelectPicActivity.Result() {
            @Override
            public void ok(List<Uri> list) {
                if (list.size() > 0) {
                    String realPathFromUri = UtilFile.getRealPathFromUri(UserMessageActivity.this, list.get(0));
                    showProgress();
                    new Uploadimg(new File(realPathFromUri)).post(new CallBack(UserMessageActivity.this) {
                        @Override
                        public void onSuccess(Call call, IResponse response) {
                            // The upload response's "imageId" is stored as the row value and
                            // written into the request at index 2.
                            String imageId = response.keyString("imageId");
                            messageInfo.setValue(imageId);
                            geUpdateUserInfo.setIndex(2, messageInfo);
                            rv.notifyDataSetChanged();
                        }

                        @Override
                        public void onFinish() {
                            dismissProgress();
                        }
                    });
                }
            }
        });
    }


    @Override
    public void onRefresh() {
        // loadFinish in onFinish ends the refresh indicator even when the request fails.
        geMineInfo.post(new CallBack<GeMineInfo.Rsp>(this) {
            @Override
            public void onSuccess(Call call, IResponse<GeMineInfo.Rsp> response) {
                GeMineInfo.Rsp.DocEntity docEntity = response.body().getDocEntity();
                showData(docEntity);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                loadFinish();
            }
        });
    }

    /**
     * The add order fixes each row's position: 0 phone, 1 name, 2 avatar, 3 education, 4 ID
     * number, 5 hospital, 6 department, 7 title. Only rows 0, 1 and 4 are copied into the request
     * here; the others reach it only when edited.
     */
    private void showData(GeMineInfo.Rsp.DocEntity docEntity) {
        List<CompleteUserMessageInfo> list = new ArrayList<>();
        CompleteUserMessageInfo value = new CompleteUserMessageInfo(false, "手机号", docEntity.getPhone());
        CompleteUserMessageInfo value1 = new CompleteUserMessageInfo(false, "姓名", docEntity.getName());
        // Only the avatar row is flagged as a head row, so it shows an image instead of text.
        CompleteUserMessageInfo value2 = new CompleteUserMessageInfo(true, "头像", docEntity.getImg());
        CompleteUserMessageInfo value3 = new CompleteUserMessageInfo(false, "学历", docEntity.getEducation());
        CompleteUserMessageInfo value4 = new CompleteUserMessageInfo(false, "身份证号", docEntity.getDocIdNo());
        CompleteUserMessageInfo value5 = new CompleteUserMessageInfo(false, "所在医院", docEntity.getHospital());
        CompleteUserMessageInfo value6 = new CompleteUserMessageInfo(false, "科室", docEntity.getDepartment());
        CompleteUserMessageInfo value7 = new CompleteUserMessageInfo(false, "职称", docEntity.getDocTitle());
        list.add(value);
        geUpdateUserInfo.setIndex(0, value);
        list.add(value1);
        geUpdateUserInfo.setIndex(1, value1);
        list.add(value2);
        list.add(value3);
        list.add(value4);
        geUpdateUserInfo.setIndex(4, value4);
        list.add(value5);
        list.add(value6);
        list.add(value7);
        rv.setList(list);
        rv.notifyDataSetChanged();
        // The session id is refreshed from the current user on every load, before any save can be
        // posted.
        geUpdateUserInfo.sessionId = UserEnv.CURRENT.getSessionId();
    }


    /**
     * Row view holder that shows a key and either a text value or, for the avatar row, an image.
     */
    public static class ItemViewHolder extends TzjViewHolder {
        @BindView(R.id.tv_key)
        TextView tvKey;
        @BindView(R.id.tv_value)
        TextView tvValue;
        @BindView(R.id.iv_add_head)
        ImageView ivAddHead;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onBind(TzjAdapter adapter, Object item, int position) {
            CompleteUserMessageInfo messageInfo = (CompleteUserMessageInfo) adapter.getItem(position);
            // Head rows hide the text and show the image view; all other rows do the reverse.
            if (messageInfo.isHead()) {
                ivAddHead.setVisibility(View.VISIBLE);
                tvValue.setVisibility(View.GONE);

            } else {
                ivAddHead.setVisibility(View.GONE);
                tvValue.setVisibility(View.VISIBLE);
            }
            // The avatar image is loaded only at position 2. An empty value loads with the
            // placeholder icon. A value that already holds the image address is used as is, and a
            // bare id such as "abc" gets the address prefixed.
            if (position == 2) {
                String img = messageInfo.getValue();

                if (TextUtils.isEmpty(img)) {
                    UtilGlide.loadImage(img, ivAddHead, R.drawable.icon_add_head);
                } else {
                    if (img.contains("http://files.example/attachmanager/myrecord/viewimg?imgKey=")) {
                        UtilGlide.loadImage(img, ivAddHead, R.drawable.icon_add_head);
                    } else {
                        UtilGlide.loadImage("http://files.example/attachmanager/myrecord/viewimg?imgKey=" + img, ivAddHead, R.drawable.icon_add_head);
                    }


                }


            }
            // An empty value clears the text so a recycled row never keeps an earlier row's value.
            if (TextUtils.isEmpty(messageInfo.getValue())) {
                tvValue.setText("");
            } else {
                tvValue.setText(messageInfo.getValue());
            }

            tvKey.setText(messageInfo.getKey());

        }
    }
}
