/*
 * Lets the user pick three images, uploads each one, and submits the three returned image ids in
 * one GeAuthent request. Tapping an image view opens a picker, and the chosen picture is uploaded.
 * The returned id is stored in the KeyValueInfo slot tied to that view, and the view then shows
 * the uploaded image. The right title view sends the stored ids. On success the activity
 * broadcasts a refresh, opens AuthSuccessActivity and closes itself, while the left title view
 * just closes it.
 */
package com.cynerio.js.gezx.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import com.cynerio.base.lib.http.CallBack;
import com.cynerio.js.gezx.R;
import com.cynerio.js.gezx.api.geAuthent.GeAuthent;
import com.cynerio.js.gezx.base.GeBaseActivity;
import com.cynerio.js.gezx.common.Uploadimg;
import com.cynerio.js.gezx.entity.KeyValueInfo;
import com.cynerio.js.gezx.util.UtilFile;
import com.cynerio.js.gezx.util.UtilGlide;
import com.cynerio.js.gezx.util.UtilRefresh;
import com.tzj.baselib.chain.activity.SelectPicActivity;
import com.tzj.http.response.IResponse;
import com.tzj.listener.NoDoubleOnClickListener;

import java.io.File;
import java.util.List;

import okhttp3.Call;

public class DocAuthActivity extends GeBaseActivity {
    private ImageView mIvAdd1, mIvAdd2, mIvAdd3;
    /**
     * Each slot holds the id returned by one upload: workPermitUrl for the first image view,
     * licenseUrl for the second, certificateUrl for the third; post reads all three.
     */
    private KeyValueInfo workPermitUrl = new KeyValueInfo();
    private KeyValueInfo licenseUrl = new KeyValueInfo();
    private KeyValueInfo certificateUrl = new KeyValueInfo();
    private GeAuthent geAuthent;

    public static void start(Context context) {
        Intent intent = new Intent(context, DocAuthActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doc_auth);
        // Created before initView wires the submit listener, so it exists whenever post can run.
        geAuthent = new GeAuthent();
        initView();
    }

    @Override
    public void initView() {
        mIvAdd1 = findViewById(R.id.iv_add_1);
        mIvAdd2 = findViewById(R.id.iv_add_2);
        mIvAdd3 = findViewById(R.id.iv_add_3);

        showTvLeft("取消");
        showTvRight("提交");
        mTvLeftTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mTvRightTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

        // All five views share one listener, which dispatches on view id.
        mIvAdd1.setOnClickListener(click);
        mIvAdd2.setOnClickListener(click);
        mIvAdd3.setOnClickListener(click);

        mTvLeftTitle.setOnClickListener(click);
        mTvRightTitle.setOnClickListener(click);
    }


    View.OnClickListener click = new NoDoubleOnClickListener() {
        @Override
        public void onMyClick(View v) {
            switch (v.getId()) {
                case R.id.iv_add_1:
                    // Each image case passes its own slot, so an upload started from this view
                    // writes only into workPermitUrl.
                    imageClick(((ImageView) v), workPermitUrl);
                    break;

                case R.id.iv_add_2:
                    imageClick(((ImageView) v), licenseUrl);
                    break;

                case R.id.iv_add_3:
                    imageClick(((ImageView) v), certificateUrl);
                    break;

                case R.id.tv_left_title:
                    finish();
                    break;

                case R.id.tv_right_title:
                    post();
                    break;
            }
        }
    };

    private void post() {
        // The progress indicator shown here is dismissed in the callback's onFinish.
        showProgress();
        // No check is made that each image was uploaded; whatever value each slot currently holds
        // is sent as is.
        geAuthent.workPermitUrl = workPermitUrl.getValue();
        geAuthent.licenseUrl = licenseUrl.getValue();
        geAuthent.certificateUrl = certificateUrl.getValue();
        geAuthent.post(new CallBack(this) {
            @Override
            public void onSuccess(Call call, IResponse iResponse) {
                // The refresh_mine_head broadcast reaches receivers registered through UtilRefresh
                // before the success screen opens and this one finishes.
                UtilRefresh.sendRefreshBR(DocAuthActivity.this,"refresh_mine_head");
                AuthSuccessActivity.start(DocAuthActivity.this);
                finish();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissProgress();
            }
        });
    }

    private void imageClick(ImageView imageView, KeyValueInfo keyValueInfo) {
        // The picker result arrives in a callback that captures the tapped view and its slot, so
        // several pickers in turn each fill their own slot.
        UtilFile.showChoisePic(this, new SelectPicActivity.Result() {
            @Override
            public void ok(List<Uri> data) {
                // Only the first chosen picture is used; an empty result does nothing.
                if (data.size() > 0) {
                    loadImag(imageView, data.get(0), keyValueInfo);
                }
            }
        });
    }


    private void loadImag(ImageView imageView, Uri uri, KeyValueInfo keyValueInfo) {
        // The content Uri is turned into a file path so the upload can read the file from disk.
        String realPathFromUri = UtilFile.getRealPathFromUri(this, uri);
        showProgress();
        new Uploadimg(new File(realPathFromUri)).post(new CallBack(this) {
            @Override
            public void onSuccess(Call call, IResponse iResponse) {
                // The returned imageId is saved into the slot and also used as the key of the
                // preview address, so the view shows the uploaded copy; R.drawable.icon_default is
                // passed along to the loader.
                String imageId = iResponse.keyString("imageId");
                keyValueInfo.setValue(imageId);
                UtilGlide.loadImage("http://attachmanager.example/attachmanager/myrecord/viewimg?imgKey=" + imageId,
                        imageView, R.drawable.icon_default);
            }

            @Override
            public void onFinish() {
                dismissProgress();
            }
        });
    }
}
