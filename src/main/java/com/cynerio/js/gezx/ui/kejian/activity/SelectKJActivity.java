/*
 * Lists courseware files and returns the one the user picks. A background HandlerThread reads the
 * file list, then messages a main-thread handler that hands the list to the view and hides the
 * progress indicator. Each row tap moves a single selection mark and records its index. The right
 * title button then opens a confirm dialog, and confirming sets the chosen file as the result and
 * closes the screen. onDestroy stops the background thread and drops both handlers.
 */
package com.cynerio.js.gezx.ui.kejian.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cynerio.js.gezx.R;
import com.cynerio.js.gezx.base.GeBaseActivity;
import com.cynerio.js.gezx.entity.kejian.FileBean;
import com.cynerio.js.gezx.util.AppUtil;
import com.cynerio.js.gezx.util.FileManager;
import com.cynerio.js.gezx.view.dialog.ConfirmKJDialog;
import com.tzj.listener.NoDoubleOnClickListener;
import com.tzj.recyclerview.TzjRecyclerView;
import com.tzj.recyclerview.adapter.TzjAdapter;
import com.tzj.recyclerview.holder.TzjViewHolder;

import java.util.List;

public class SelectKJActivity extends GeBaseActivity {

    /**
     * The screen is launched for a result: on confirm the caller gets RESULT_OK with the chosen
     * FileBean under the "file" extra, matched by requestCode.
     */
    public static void start(Activity context, int requestCode) {
        Intent intent = new Intent(context, SelectKJActivity.class);
        context.startActivityForResult(intent, requestCode);
    }

    private MediaScannerConnection connection;

    @BindView(R.id.rv)
    TzjRecyclerView rv;

    private List<FileBean> files;

    /**
     * Index into files of the selected row; -1 means nothing is selected yet, and the confirm
     * button then refuses to proceed.
     */
    private int checkFilePosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_kj);
        ButterKnife.bind(this);
        showTvLeft("取消");
        showTitile("课件文件");
        showTvRight("确定");
        doTvLeftFinish();

        initRv();
        loadFileData();

        mTvRightTitle.setOnClickListener(new NoDoubleOnClickListener() {
            @Override
            public void onMyClick(View v) {
                // Confirm only opens the dialog after a row tap has set checkFilePosition;
                // otherwise a toast asks the user to choose a file.
                if (checkFilePosition != -1) {
                    showDialog();
                } else {
                    AppUtil.showToast(SelectKJActivity.this, "请选择课件文件");
                }
            }
        });
    }

    private void showDialog() {
        // final so that the confirm callback, which runs later, still returns the bean that was
        // selected when the dialog opened.
        final FileBean fileBean = files.get(checkFilePosition);
        ConfirmKJDialog dialog = new ConfirmKJDialog(this);
        dialog.show();
        dialog.ishowImage(true, fileBean.getIconId());
        dialog.setTvFileName(fileBean.getName());
        dialog.setTvFileSize(fileBean.getSize());
        dialog.setCallBack(new ConfirmKJDialog.CallBack() {
            @Override
            public void cancel(ConfirmKJDialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void confirm(ConfirmKJDialog dialog) {
                Intent intent = new Intent();
                intent.putExtra("file", fileBean);
                // The result is set before finish so that the caller receives it.
                setResult(Activity.RESULT_OK, intent);
                dialog.dismiss();
                finish();
            }
        });
    }


    Handler mainHandler;

    @SuppressLint("HandlerLeak")
    private void loadFileData() {
        showProgress();
        // Created on the main thread, so it runs on the main looper and may touch rv and the
        // progress view.
        mainHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                rv.setList(files);
                rv.notifyDataSetChanged();
                dismissProgress();
            }
        };

        mHandlerThread = new HandlerThread("handlerThread");
        mHandlerThread.start();
        // Bound to the background thread's looper, so the file scan in handleMessage stays off the
        // UI thread.
        workHandler = new Handler(mHandlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                files = FileManager.getInstance(SelectKJActivity.this).getFilesByType(0);
                Log.e("files", files.toString());
                // Null once the screen is destroyed: the list is then shown nowhere.
                Handler handler = mainHandler;
                if (handler != null) {
                    handler.sendEmptyMessage(1);
                }
            }
        };
        // Neither handler reads the message value; the message only triggers one load.
        workHandler.sendEmptyMessage(1);
    }


    private void initRv() {
        rv.setLineLayoutManager();
        ((SimpleItemAnimator) rv.getItemAnimator()).setSupportsChangeAnimations(false);
        rv.setViewType(R.layout.item_kj_select, ItemViewHolder.class);
        rv.setItemClickListener(itemClick);
    }

    TzjAdapter.OnItemClickListener itemClick = new TzjAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(TzjAdapter adapter, View view, int position, Object data) {
            // Example: with row 2 selected, a tap on row 5 marks 5, unmarks 2 and refreshes both
            // rows; a second tap on row 2 keeps it marked and refreshes only row 2.
            files.get(position).setSelect(true);
            if (checkFilePosition != -1 && checkFilePosition != position) {
                files.get(checkFilePosition).setSelect(false);
                adapter.setList(files);
                adapter.notifyItemChanged(checkFilePosition);
            } else {
                adapter.setList(files);
            }
            adapter.notifyItemChanged(position);
            checkFilePosition = position;
        }
    };

    public static class ItemViewHolder extends TzjViewHolder<FileBean> {
        @BindView(R.id.iv_kj_type)
        ImageView ivKjType;

        @BindView(R.id.tv_kj_name)
        TextView tvKjName;

        @BindView(R.id.tv_kj_size)
        TextView tvKjSize;

        @BindView(R.id.iv_kj_selected)
        ImageView ivKjSelected;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onBind(TzjAdapter adapter, FileBean data, int position) {
            tvKjName.setText(data.getName());
            tvKjSize.setText(data.getSize());
            ivKjType.setBackgroundResource(data.getIconId());
            // INVISIBLE rather than GONE keeps the row's layout the same whether or not the mark
            // shows.
            ivKjSelected.setVisibility(data.isSelect() ? View.VISIBLE : View.INVISIBLE);
        }
    }



    HandlerThread mHandlerThread;

    Handler workHandler;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // quitSafely lets messages that are already due be handled before the thread stops, so a
        // scan in progress can still finish after this.
        mHandlerThread.quitSafely();
        mainHandler = null;
        workHandler = null;
    }
}
