/*
 * Supplies a custom pull-to-refresh header for SmartRefreshLayout, and init registers it and a
 * ClassicsFooter as the default header and footer that SmartRefreshLayout creates. The header
 * inflates an icon and a label into itself, and SmartRefreshLayout then drives it through its
 * callbacks. onInitialized resets to the static icon and the pull prompt. onPulling switches to
 * the animated image and the release prompt once the drag passes the header height. onReleased
 * shows the refreshing text, and onFinish shows the done text. Glide loads the images so that the
 * animated drawable plays.
 */
package com.cynerio.js.gezx.view.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cynerio.js.gezx.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

public class MainRefreshHeader extends LinearLayout implements RefreshInternal, RefreshHeader {

  private ImageView imageView;

  private TextView textView;

  private View view;

  public MainRefreshHeader(Context context) {
    super(context);

    initView(context);
  }

  /**
   * Call this before creating the layouts that should use these defaults, because the creators are
   * stored statically in SmartRefreshLayout rather than on any single layout.
   */
  public static void init(){
    SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
      @Override
      @NonNull
      public RefreshHeader createRefreshHeader(@NonNull Context context, @NonNull RefreshLayout layout) {
        return new MainRefreshHeader(context);
      }
    });
    SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
      @Override
      @NonNull
      public RefreshFooter createRefreshFooter(@NonNull Context context, @NonNull RefreshLayout layout) {
        return new ClassicsFooter(context);
      }
    });
  }

  private void initView(Context context) {
    // attachToRoot is true, so the inflated children are added to this LinearLayout and the
    // returned view is this header itself.
    view = LayoutInflater.from(context).inflate(R.layout.view_main_refresh_header, this,true);

    imageView = view.findViewById(R.id.iv);
    textView = view.findViewById(R.id.tv);

    imageView.setImageResource(R.drawable.icon_refresh);
    textView.setText("下拉刷新");
  }

  @Override
  @NonNull
  public View getView() {
    return this;
  }

  @Override
  @NonNull
  public SpinnerStyle getSpinnerStyle() {
    // Translate makes the header move down together with the content while it is being pulled.
    return SpinnerStyle.Translate;
  }

  @Override
  public void setPrimaryColors(int... colors) {

  }

  @Override
  public void onInitialized(@NonNull RefreshKernel kernel, int height, int extendHeight) {
    // Resets the header each time the layout initialises it, so an earlier pull or refresh leaves
    // no animated image or old text behind.
    Glide.with(imageView).load(R.drawable.icon_refresh).into(imageView);
    textView.setText("下拉刷新");
  }

  @Override
  public boolean isSupportHorizontalDrag() {
    return false;
  }

  @Override
  public void onPulling(float percent, int offset, int headerHeight, int extendHeight) {
    // This runs on every drag step. With a headerHeight of 100, an offset of 100 still shows the
    // pull prompt, while 101 switches to the animated image and the release prompt.
    if(offset <= headerHeight){
      Glide.with(imageView).load(R.drawable.icon_refresh).into(imageView);
      textView.setText("下拉刷新");
    }else{
      Glide.with(imageView).load(R.drawable.icon_gif_refresh).into(imageView);
      textView.setText("释放立即刷新");
    }
  }

  @Override
  public void onReleasing(float percent, int offset, int headerHeight, int extendHeight) {

  }

  @Override
  public void onReleased(RefreshLayout layout, int headerHeight, int extendHeight) {
    // The animated image keeps playing for the whole refresh, until onFinish replaces it.
    Glide.with(imageView).load(R.drawable.icon_gif_refresh).into(imageView);
    textView.setText("正在刷新");
  }

  @Override
  public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

  }

  @Override
  public void onStartAnimator(@NonNull RefreshLayout layout, int headHeight, int extendHeight) {

  }

  @Override
  public int onFinish(@NonNull RefreshLayout layout, boolean success) {
    // setImageResource sets the static icon directly, replacing the Glide-loaded animated image.
    // The returned 500 is the delay in milliseconds that the layout keeps the done text visible
    // before collapsing the header.
    imageView.setImageResource(R.drawable.icon_refresh);
    textView.setText("刷新完成");
    return 500;
  }

  @Override
  public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
  }
}
