/*
 * Activity base that shows and fills optional title-bar views found in the layout by id. Each show
 * method looks up its view, makes it visible, sets its text or image and stores the view in a
 * public field. doBackFinish and doTvLeftFinish then attach a finish click handler to views that
 * an earlier show call must already have stored.
 */
package com.cynerio.js.gezx.base.title;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynerio.base.lib.base.BaseActivity;
import com.cynerio.js.gezx.R;

public class BaseTitleActivity extends BaseActivity {
    public TextView mTvRightNewsCount;
    public ConstraintLayout mClRightIv;
    public ImageView mIvLeft;
    public ImageView mIvRight;
    public TextView mTvTitleName;
    public TextView mTvRightTitle;
    public TextView mTvLeftTitle;

    /**
     * Shows the centre title and the left back icon; the icon does nothing when tapped until
     * doBackFinish is called.
     */
    public void initBackTitle(String title) {
        showTitile(title);
        showback();
    }


    public void showTvLeft(String title) {
        mTvLeftTitle = findViewById(R.id.tv_left_title);
        mTvLeftTitle.setVisibility(View.VISIBLE);
        mTvLeftTitle.setText(title);
    }

    public void showIvRight(int imgRes) {
        // The container is only looked up and stored; visibility is set on the image inside it.
        mClRightIv = findViewById(R.id.cl_right_iv);
        mIvRight = findViewById(R.id.iv_right_back);
        mIvRight.setVisibility(View.VISIBLE);
        mIvRight.setImageResource(imgRes);
    }

    public void showTvRight(String title) {
        mTvRightTitle = findViewById(R.id.tv_right_title);
        mTvRightTitle.setVisibility(View.VISIBLE);
        mTvRightTitle.setText(title);
    }


    public void showTitile(String title) {
        mTvTitleName = findViewById(R.id.tv_title_name);
        mTvTitleName.setVisibility(View.VISIBLE);
        mTvTitleName.setText(title);
    }

    public void showback() {
        mIvLeft = findViewById(R.id.iv_left_back);
        mIvLeft.setVisibility(View.VISIBLE);
    }

    /**
     * 后退
     */
    public void doBackFinish() {
        // mIvLeft is set only by showback, so call showback or initBackTitle first, or this throws
        // NullPointerException.
        mIvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void doTvLeftFinish() {
        // mTvLeftTitle is set only by showTvLeft, so that method must run first.
        mTvLeftTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
