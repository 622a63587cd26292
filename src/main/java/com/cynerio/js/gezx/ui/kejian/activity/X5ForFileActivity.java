/*
 * Shows one local file by path. start passes the path as an extra, and onCreate titles the screen
 * with the file's name and hands the file to the TBSFileView. onDestroy stops that view.
 */
package com.cynerio.js.gezx.ui.kejian.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cynerio.js.gezx.R;
import com.cynerio.js.gezx.base.GeBaseActivity;
import com.cynerio.js.gezx.util.AppUtil;
import com.cynerio.js.gezx.util.UtilFile;

import java.io.File;

public class X5ForFileActivity extends GeBaseActivity {

    private String filePtah;

    public static void start(Context context, String filePtah){
        Intent intent = new Intent(context, X5ForFileActivity.class);
        intent.putExtra("filePtah", filePtah);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_x5_for_file);
        tbsView = findViewById(R.id.tbs_view);
        showback();
        doBackFinish();
        filePtah = getIntent().getStringExtra("filePtah");
        showTitile(UtilFile.getFileNameWithSuffix(filePtah));
        displayFromFile();
    }

    TBSFileView tbsView;

    private void displayFromFile(){
        // A missing path makes new File throw NullPointerException; it is caught here, and the
        // reader is stopped instead of the screen crashing.
        try {
            File mFile = new File(filePtah);
            // A path that points to no existing file only shows a toast.
            if (mFile.exists()) {
                tbsView.displayFile(mFile);
            } else {
                AppUtil.showToast(this, "文件读取错误");
            }
        } catch (Exception e) {
            e.printStackTrace();
            tbsView.onStopDisplay();
        }
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        tbsView.onStopDisplay();
    }
}
