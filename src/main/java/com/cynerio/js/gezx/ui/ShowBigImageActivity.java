/*
 * Shows a list of images full screen, one zoomable PhotoView per page of a swipeable pager. start
 * packs the list and the starting index into the intent. onCreate reads them back, closes the
 * screen when the list extra is missing, and opens the pager on the given index. Tapping any page
 * closes the viewer.
 */
package com.cynerio.js.gezx.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.github.chrisbanes.photoview.PhotoView;
import com.cynerio.js.gezx.R;
import com.cynerio.js.gezx.base.GeBaseActivity;
import com.cynerio.js.gezx.common.ImageUrl;
import com.cynerio.js.gezx.util.UtilGlide;
import com.tzj.listener.NoDoubleOnClickListener;

import java.util.ArrayList;

public class ShowBigImageActivity extends GeBaseActivity {

    private ArrayList<ImageUrl> list= new ArrayList<>();

    private SamplePagerAdapter adapter;

    /**
     * The list goes out as a parcelable extra under the same "list" key that onCreate checks for,
     * and the index goes out under "currentIndex".
     */
    public static void start(Context context, ArrayList<ImageUrl> imageKeys, int currentIndex) {
        Intent intent = new Intent(context, ShowBigImageActivity.class);
        intent.putParcelableArrayListExtra("list", imageKeys);
        intent.putExtra("currentIndex", currentIndex);
        context.startActivity(intent);

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_big_image);
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        if (!intent.hasExtra("list")){
            finish();
            return;
        }
        list = intent.getParcelableArrayListExtra("list");
        ViewPager viewPager = findViewById(R.id.view_pager);
        adapter = new SamplePagerAdapter();
        viewPager.setAdapter(adapter);
        // Without an index extra, the pager opens on the first page.
        viewPager.setCurrentItem(intent.getIntExtra("currentIndex", 0));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (list != null) {
            list.clear();
        }
        list = null;
        adapter = null;
    }


    /**
     * Pages are created on demand and removed in destroyItem. isViewFromObject can compare by
     * identity because instantiateItem returns the PhotoView itself as the page key.
     */
    class SamplePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            PhotoView photoView = new PhotoView(container.getContext());
            photoView.setOnClickListener(new NoDoubleOnClickListener() {
                @Override
                public void onMyClick(View v) {
                    finish();
                }
            });
            ImageUrl imgKey = list.get(position);
            String url = imgKey.url;
            // An entry without a url, such as an upload still running on the add screen, gets an
            // empty page that still closes on tap.
            if (url == null){
                container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return photoView;
            }else {
                // Same rule as the grids: a bare key gets the viewer prefix, and a full address is
                // loaded as it is.
                if (url.contains("http://attachmanager.files.example/attachmanager/myrecord/viewimg?imgKey=")){
                    UtilGlide.loadImage(url, photoView);
                }else {
                    UtilGlide.loadImage("http://attachmanager.files.example/attachmanager/myrecord/viewimg?imgKey=" + url, photoView);
                }
                container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return photoView;
            }


        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }


}
