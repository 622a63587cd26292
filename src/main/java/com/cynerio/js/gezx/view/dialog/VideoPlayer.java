/*
 * Extends the JZVideo standard player in four ways: a network check on clicks, its own mobile-data
 * warning dialog, a return from fullscreen into the last saved container, and three
 * caller-supplied views whose visibility follows the start button. Those views are tracked only
 * after setOtherView has been called, and until then setAllControlsVisiblity leaves them alone.
 */
package com.cynerio.js.gezx.view.dialog;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jzvd.JZUtils;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.cynerio.js.gezx.R;
import com.tzj.http.util.UtilToast;

public class VideoPlayer extends JzvdStd {

    private ImageView ivGeBack;
    private TextView tvGeTitle;
    private TextView tvGeTime;

    public VideoPlayer(Context context) {
        super(context);
    }

    public VideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onClick(View v) {
        // Every click on the player passes through this check. If there is no active network, or
        // the active network is unavailable, a toast is shown and the base click handling is
        // skipped entirely.
        ConnectivityManager manager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        if (networkInfo != null) {
            if (networkInfo.isAvailable()) {
                super.onClick(v);
            } else {
                UtilToast.showToast("网络不可用");
            }
        } else {
            UtilToast.showToast("请检查网络设置");
        }
    }

    @Override
    public void gotoScreenNormal() {
        ((ViewGroup) JZUtils.scanForActivity(getContext()).getWindow().getDecorView()).removeView(this);

        // Detaches the player from the window's decor view, where fullscreen placed it, and
        // re-adds it at index 0 of the container returned by getLast, filling that container. pop
        // then removes an entry from the shared static CONTAINER_LIST.
        ViewGroup vp = (CONTAINER_LIST.getLast());
        final LayoutParams lp =
                new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        vp.addView(this, 0, lp);
        CONTAINER_LIST.pop();
        setScreenNormal();
        // The status bar and orientation are restored only after the player has been put back into
        // its container.
        JZUtils.showStatusBar(getContext());
        JZUtils.setRequestedOrientation(getContext(), NORMAL_ORIENTATION);
    }

    @Override
    public void showWifiDialog() {
        // Replaces the library's default prompt for playing without WiFi. Cancel dismisses the
        // dialog and clears any floating player, while confirm dismisses it and starts playback.
        CommonDialog commonDialog = new CommonDialog(getContext());
        commonDialog.show();
        commonDialog.ishowImage(true,R.drawable.icon_wifi);
        commonDialog.ishowTitle(true,"未连接WIFI网络");
        commonDialog.setContent("非WIFI环境播放视频会消耗流量\n 是否继续播放？");
        commonDialog.setCallBack(new CommonDialog.CallBack() {
            @Override
            public void cancel(CommonDialog commonDialog) {
                commonDialog.dismiss();
                VideoPlayer.this.clearFloatScreen();
            }

            @Override
            public void confirm(CommonDialog commonDialog) {
                commonDialog.dismiss();
                VideoPlayer.this.startVideo();
                // WIFI_TIP_DIALOG_SHOWED is static, so setting it here affects every Jzvd
                // instance, not only this player.
                Jzvd.WIFI_TIP_DIALOG_SHOWED = true;
            }
        });
    }

    @Override
    public void setAllControlsVisiblity(int topCon, int bottomCon, int startCon, int loadingProgress, int posterImageView, int bottomProgress, int retryLayout) {
        // The three extra views take the start button's visibility value, so they show and hide
        // together with it. The null checks cover a player whose setOtherView was never called.
        super.setAllControlsVisiblity(topCon, bottomCon, startCon, loadingProgress, posterImageView, bottomProgress, retryLayout);
        if (this.ivGeBack != null) {
            this.ivGeBack.setVisibility(startCon);
        }
        if (this.tvGeTitle != null) {
            this.tvGeTitle.setVisibility(startCon);
        }
        if (this.tvGeTime != null) {
            this.tvGeTime.setVisibility(startCon);
        }
    }

    /**
     * 自定义控件布局
     * @param ivGeBack
     * @param tvGeTitle
     * @param tvTime
     */
    public void setOtherView(ImageView ivGeBack,TextView tvGeTitle,TextView tvTime){
        // These views are only stored here, not shown or hidden. Their visibility changes the next
        // time setAllControlsVisiblity runs.
        this.ivGeBack = ivGeBack;
        this.tvGeTitle = tvGeTitle;
        this.tvGeTime = tvTime;
    }
}
