/*
 * Banner carousel: fetches banners, shows their images in a ViewPager with one radio button per
 * page as an indicator, and advances the pages automatically. refresh fills dataList, notifies the
 * adapter, rebuilds the indicator and calls movePage. The adapter reads dataList for the page
 * count, each page's image and the click target. A page-change listener keeps the checked radio
 * button in step with the pager, and a ValueAnimator repeating every 2000 ms advances the page
 * from its repeat callback. onResume and onStop start and cancel the animator, and onDestroy drops
 * it.
 */
package com.cynerio.js.gezx.ui.home.fragment;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.cynerio.base.lib.http.CallBack;
import com.cynerio.js.gezx.R;
import com.cynerio.js.gezx.api.geFirstPage.GeBannerList;
import com.cynerio.js.gezx.base.GeBaseFragment;
import com.cynerio.js.gezx.ui.information.InformationDetaileActivity;
import com.cynerio.js.gezx.util.UtilGlide;
import com.tzj.http.response.IResponse;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class HostShowFragment extends GeBaseFragment {

    private ViewPager mVpHost;
    private RadioGroup rg;
    private ValueAnimator valueAnimator;
    /**
     * Banners from the last successful response. The adapter and the indicator both size
     * themselves from this list, so it changes together with notifyDataSetChanged and an indicator
     * rebuild.
     */
    private List<GeBannerList.Rsp.BannerList> dataList = new ArrayList<>();

    public static HostShowFragment newInstance() {
        Bundle args = new Bundle();
        HostShowFragment fragment = new HostShowFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView() {
        super.initView();
        mVpHost = findViewById(R.id.vp_host);
        rg = findViewById(R.id.rg);

        mVpHost.setAdapter(adapter);

        mVpHost.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            // This relies on rg having one child per page, in page order. getChildAt returns null
            // for an index past its children, and the cast result would then be dereferenced.
            @Override
            public void onPageSelected(final int i) {
                ((RadioButton) rg.getChildAt(i)).setChecked(true);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public void refresh() {
        new GeBannerList().post(new CallBack<GeBannerList.Rsp>(this) {
            @Override
            public void onSuccess(Call call, IResponse<GeBannerList.Rsp> response) {
                dataList.clear();
                for (GeBannerList.Rsp.BannerList banner : response.body().getResultList()) {
                    dataList.add(banner);
                }
                // The pager is told about the new count before the indicator is rebuilt to match
                // it.
                adapter.notifyDataSetChanged();

                // Indicator buttons from a previous response are removed, so the number of buttons
                // equals the new page count.
                rg.removeAllViews();

                for (int i = 0; i < dataList.size(); i++) {
                    RadioButton button = new RadioButton(getActivity());
                    button.setButtonDrawable(R.drawable.selector_host_indicator);
                    button.setPadding(5, 0, 5, 0);
                    rg.addView(button);
                    // The first button is checked as the initial indicator state.
                    if (i == 0) {
                        ((RadioButton) rg.getChildAt(0)).setChecked(true);
                    }
                }

                movePage();
            }
        });
    }

    PagerAdapter adapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the page's view itself as its key, so comparing by identity
            // is enough.
            return view == object;
        }

        @Override
        @NonNull
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            ImageView imageView = new ImageView(container.getContext());
            // The ImageView receives the container's own LayoutParams object, with both dimensions
            // set to MATCH_PARENT so the image fills the page.
            ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            imageView.setLayoutParams(layoutParams);
            UtilGlide.loadImage(dataList.get(position).getPicUrl(), imageView);
            // FIT_XY stretches the image to the page bounds without keeping its aspect ratio.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            container.addView(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is captured as final, so each page opens its own banner id with the
                    // type "banner".
                    InformationDetaileActivity.start(getActivity(), dataList.get(position).getBannerId(), "banner");
                }
            });
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The object removed here is the ImageView that instantiateItem returned for this
            // page.
            container.removeView((View) object);
        }

    };


    /**
     * 轮播图移动
     */
    private void movePage() {
        // With zero or one banner there is nothing to rotate, so no animator is created.
        if (dataList.size() < 2) {
            return;
        }
        // The old animator is cancelled so that repeated refreshes do not stack several advancing
        // timers.
        if (valueAnimator != null) {
            valueAnimator.cancel();
            valueAnimator = null;
        }
        // The animated values 0 to 1 are never read; only the timing and the repeat callbacks are
        // used.
        valueAnimator = ValueAnimator.ofInt(0, 1);
        valueAnimator.cancel();
        valueAnimator.setDuration(2000);
        valueAnimator.setInterpolator(new LinearInterpolator());
        // With INFINITE repeats, onAnimationRepeat fires every 2000 ms until the animator is
        // cancelled.
        valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                int nextItem = mVpHost.getCurrentItem() + 1;
                // Wraps to the first page. With 3 banners on page 2, nextItem is 3, which equals
                // the size, so it becomes 0.
                if (nextItem == dataList.size()) {
                    nextItem = 0;
                }
                // Changing the page triggers onPageSelected, which moves the indicator along with
                // it.
                mVpHost.setCurrentItem(nextItem);
            }
        });
        valueAnimator.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (valueAnimator != null) {
            valueAnimator.start();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (valueAnimator != null) {
            valueAnimator = null;
        }
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_home_host;
    }
}
