/*
 * Fragment version of the activity title helpers: it looks up title-bar views by id, makes them
 * visible and fills them, storing each view in a public field. Callers use initBackTitle,
 * initHomeFragmentTitle, initRightIv and doBackFinish. The single-view helpers are private, except
 * showTvLeft, which subclasses can also call.
 */
package com.cynerio.js.gezx.base.title;

import android.support.constraint.ConstraintLayout;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynerio.base.lib.base.BaseFragment;
import com.cynerio.js.gezx.R;

public class BaseTitleFragment extends BaseFragment {

    public TextView mTvRightNewsCount;
    public ConstraintLayout mClRightIv;
    public ImageView mIvLeft;
    public ImageView mIvRight;
    public TextView mTvTitleName;
    public TextView mTvRightTitle;
    public TextView mTvLeftTitle;

    public void initBackTitle(String title) {
        showTitile(title);
        showback();

    }

    /**
     * Home-page layout: the left text serves as a large title, and a news badge and right icon
     * appear beside it.
     */
    public void initHomeFragmentTitle(String title, int imgRes) {
        showTvLeft(title);
        // The badge is only made visible here; its text is not set in this method.
        mTvRightNewsCount = findViewById(R.id.tv_right_news_count);
        mTvRightNewsCount.setVisibility(View.VISIBLE);
        // This works only because showTvLeft has just stored mTvLeftTitle; 20 is in scaled pixels.
        mTvLeftTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        showIvRight(imgRes);

    }

    public void initRightIv(int imgRes) {
        showIvRight(imgRes);
    }

    protected void showTvLeft(String title) {
        mTvLeftTitle = findViewById(R.id.tv_left_title);
        mTvLeftTitle.setVisibility(View.VISIBLE);
        mTvLeftTitle.setText(title);
    }

    private void showIvRight(int imgRes) {
        // The container is only looked up and stored; visibility is set on the image inside it.
        mClRightIv = findViewById(R.id.cl_right_iv);
        mIvRight = findViewById(R.id.iv_right_back);
        mIvRight.setVisibility(View.VISIBLE);
        mIvRight.setImageResource(imgRes);
    }

    private void showTvRight(String title) {
        mTvRightTitle = findViewById(R.id.tv_right_title);
        mTvRightTitle.setVisibility(View.VISIBLE);
        mTvRightTitle.setText(title);
    }


    private void showTitile(String title) {
        mTvTitleName = findViewById(R.id.tv_title_name);
        mTvTitleName.setVisibility(View.VISIBLE);
        mTvTitleName.setText(title);
    }

    private void showback() {
        mIvLeft = findViewById(R.id.iv_left_back);
        mIvLeft.setVisibility(View.VISIBLE);
    }

    /**
     * 后退
     */
    public void doBackFinish() {
        // mIvLeft is stored only through initBackTitle, so that must run first or this throws
        // NullPointerException.
        mIvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
