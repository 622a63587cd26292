/*
 * Frame that shows a local document with the Tencent TBS reader view. displayFile creates a temp
 * folder on external storage and passes the file path and that folder to the reader in a Bundle.
 * It opens the file only if preOpen accepts the type taken from the path's extension.
 * onStopDisplay tells the reader to stop, and the owning screen calls it when it is done.
 */
package com.cynerio.js.gezx.ui.kejian.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.cynerio.js.gezx.util.AppUtil;
import com.tencent.smtt.sdk.TbsReaderView;

import java.io.File;

public class TBSFileView extends FrameLayout implements TbsReaderView.ReaderCallback {

    private String TAG = "TBSFileView";

    public TBSFileView(@NonNull Context context) {
        super(context);
        mTbsReaderView = new TbsReaderView(context, this);
    }

    private TbsReaderView mTbsReaderView;

    public TBSFileView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mTbsReaderView = new TbsReaderView(context, this);
        // MATCH_PARENT on both sides, so the reader fills this frame.
        addView(mTbsReaderView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public TBSFileView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTbsReaderView = new TbsReaderView(context, this);
        addView(mTbsReaderView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * 显示文件
     */
    public void displayFile(File mFile) {
        Bundle localBundle = new Bundle();
        // A null file, or one whose path text is empty, gets a toast and nothing is opened.
        if (mFile != null && !TextUtils.isEmpty(mFile.toString())) {
            File mFileLabel = new File(Environment.getExternalStorageDirectory(), "TbsReaderTemp");
            if (!mFileLabel.exists()) {
                mFileLabel.mkdir();
            }
            localBundle.putString("filePath", mFile.toString());
            localBundle.putString("tempPath", Environment.getExternalStorageDirectory() + "/" + "TbsReaderTemp");
            // If the reader rejects the extension, openFile is skipped and the user sees no
            // message.
            boolean canOpen = mTbsReaderView.preOpen(getFileType(mFile.toString()), false);
            if (canOpen) {
                mTbsReaderView.openFile(localBundle);
            }
        } else {
            AppUtil.showToast(getContext(),"文件路径无效！");
        }


    }

    /**
     * 获取文件类型
     */
    private String getFileType(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        } else {
            // The text after the last dot is the type: "/sdcard/a.pptx" gives "pptx". A path with
            // no dot, or an empty path, gives an empty string.
            int i = path.lastIndexOf('.');
            if (i > -1) {
                return path.substring(i + 1);
            } else {
                return "";
            }
        }

    }

    @Override
    public void onCallBackAction(Integer integer, Object o, Object o1) {
    }


    public void onStopDisplay() {
        if (mTbsReaderView != null) {
            mTbsReaderView.onStop();
        }

    }

}
