// Stand-in for the outside library SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), written from its
// callers in this project: a ViewGroup around one content view with a header above it and a footer below.
// Pulling the content down at its top past the header's height refreshes; pulling it up at its bottom past
// the footer's height loads more. autoRefresh/finish* drive the same states and header/footer callbacks.
package com.scwang.smartrefresh.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import static com.scwang.smartrefresh.layout.constant.RefreshState.*;

/**
 * No nested-scrolling parent interface is implemented here, unlike the library's
 * SmartRefreshLayout. A pull therefore starts only from the raw touches this layout sees in
 * dispatchTouchEvent, not from a nested-scrolling child's leftover scroll.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    private static final float DRAG_RATE = 0.5f;      // content follows half the finger's way
    private static final float MAX_DRAG_RATE = 2.5f;  // and at most 2.5 header (footer) heights
    private static final int DURATION = 250;
    private static final int MIN_SHOW = 300;           // shortest time a refresh or load stays open

    private static DefaultRefreshHeaderCreator sHeaderCreator;
    private static DefaultRefreshFooterCreator sFooterCreator;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final RefreshKernel kernel = new Kernel();
    private final int touchSlop;
    private View content;
    private RefreshHeader header;
    private RefreshFooter footer;
    private int headerHeight, footerHeight;
    private boolean headerReady, footerReady;
    private boolean enableRefresh = true, enableLoadMore, manualLoadMore, noMoreData, pendingAutoRefresh;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private RefreshState state = None;
    private int spinner;
    private ValueAnimator animator;
    private long openTime;
    private float downX, downY, dragY;
    private int dragDirection; // 1 pulling down, -1 pulling up, 0 not dragging
    private boolean childDisallow;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The library's layout attributes app:srlEnableRefresh / app:srlEnableLoadMore, read by name
        // (they work once an attrs resource declares them as booleans).
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            // Only these two attributes are read here. The library also reads its other srl
            // attributes, such as colours, drag rates and automatic load-more, through styled
            // attributes.
            String name = attrs.getAttributeName(i);
            if ("srlEnableRefresh".equals(name)) {
                enableRefresh = attrs.getAttributeBooleanValue(i, true);
            } else if ("srlEnableLoadMore".equals(name)) {
                setEnableLoadMore(attrs.getAttributeBooleanValue(i, false));
            }
        }
    }

    /** Header for every layout that gets none of its own (set it before such layouts are built). */
    public static void setDefaultRefreshHeaderCreator(@NonNull DefaultRefreshHeaderCreator creator) {
        sHeaderCreator = creator;
    }

    /** Footer for every layout that gets none of its own (ClassicsFooter when none is set). */
    public static void setDefaultRefreshFooterCreator(@NonNull DefaultRefreshFooterCreator creator) {
        sFooterCreator = creator;
    }

    // ---- parts -------------------------------------------------------------------------------

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ensureParts();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ensureParts();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Nothing of a pending refresh/load can finish while detached: start clean when shown again.
        handler.removeCallbacksAndMessages(null);
        stopAnimator();
        pendingAutoRefresh = false;
        moveSpinner(0, false);
        setState(None);
    }

    private void ensureParts() {
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            if ((header != null && v == header.getView()) || (footer != null && v == footer.getView())) continue;
            if (v instanceof RefreshHeader && header == null) {
                header = (RefreshHeader) v;
            } else if (v instanceof RefreshFooter && footer == null) {
                footer = (RefreshFooter) v;
            } else if (content == null && v != null) {
                content = v;
            }
        }
        // Without a set creator no header is added here, whereas the library always falls back to
        // a built-in default header.
        if (header == null && sHeaderCreator != null) {
            setRefreshHeader(sHeaderCreator.createRefreshHeader(getContext(), this));
        }
        if (footer == null) {
            setRefreshFooter(sFooterCreator != null ? sFooterCreator.createRefreshFooter(getContext(), this)
                    : new ClassicsFooter(getContext()));
        }
    }

    @Override
    public SmartRefreshLayout setRefreshHeader(@NonNull RefreshHeader h) {
        if (header != null) removeView(header.getView());
        header = h;
        headerReady = false;
        addPart(h.getView(), 0);
        return this;
    }

    @Override
    public SmartRefreshLayout setRefreshFooter(@NonNull RefreshFooter f) {
        if (footer != null) removeView(footer.getView());
        footer = f;
        footerReady = false;
        addPart(f.getView(), getChildCount());
        return this;
    }

    private void addPart(View v, int index) {
        if (v.getParent() == this) return;
        LayoutParams lp = v.getLayoutParams();
        addView(v, index, lp != null ? generateLayoutParams(lp) : new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    // ---- measure and layout ------------------------------------------------------------------

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (content == null) ensureContent();
        int w = 0, h = 0;
        if (content != null) {
            measureChildWithMargins(content, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) content.getLayoutParams();
            w = content.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            h = content.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
        }
        w = resolveSize(Math.max(w + getPaddingLeft() + getPaddingRight(), getSuggestedMinimumWidth()), widthMeasureSpec);
        h = resolveSize(Math.max(h + getPaddingTop() + getPaddingBottom(), getSuggestedMinimumHeight()), heightMeasureSpec);
        setMeasuredDimension(w, h);
        measureParts(w - getPaddingLeft() - getPaddingRight());
    }

    private void ensureContent() {
        for (int i = 0; i < getChildCount() && content == null; i++) {
            View v = getChildAt(i);
            if (!(v instanceof RefreshInternal) && (header == null || v != header.getView())
                    && (footer == null || v != footer.getView())) content = v;
        }
    }

    /** Measures header and footer (their own height, full width) and tells them once. */
    private void measureParts(int width) {
        if (width <= 0) width = getResources().getDisplayMetrics().widthPixels;
        if (header != null) {
            headerHeight = measurePart(header.getView(), width);
            if (!headerReady) {
                headerReady = true;
                header.onInitialized(kernel, headerHeight, extend(headerHeight));
            }
        }
        if (footer != null) {
            footerHeight = measurePart(footer.getView(), width);
            if (!footerReady) {
                footerReady = true;
                footer.onInitialized(kernel, footerHeight, extend(footerHeight));
            }
        }
    }

    private int measurePart(View v, int width) {
        LayoutParams lp = v.getLayoutParams();
        int hs = lp != null && lp.height > 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        v.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), hs);
        return v.getMeasuredHeight();
    }

    private int headerHeight() {
        return headerHeight > 0 ? headerHeight : dp(60);
    }

    private int footerHeight() {
        return footerHeight > 0 ? footerHeight : dp(60);
    }

    private static int extend(int height) {
        return (int) (height * (MAX_DRAG_RATE - 1));
    }

    private int dp(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int pl = getPaddingLeft(), pt = getPaddingTop();
        if (content != null) {
            MarginLayoutParams lp = (MarginLayoutParams) content.getLayoutParams();
            int left = pl + lp.leftMargin, top = pt + lp.topMargin;
            content.layout(left, top, left + content.getMeasuredWidth(), top + content.getMeasuredHeight());
        }
        if (header != null) { // just above the top edge; the spinner's translation brings it in
            View v = header.getView();
            v.layout(pl, pt - v.getMeasuredHeight(), pl + v.getMeasuredWidth(), pt);
        }
        if (footer != null) { // just below the bottom edge
            View v = footer.getView();
            int top = getHeight() - getPaddingBottom();
            v.layout(pl, top, pl + v.getMeasuredWidth(), top + v.getMeasuredHeight());
        }
        moveSpinner(spinner, false, false);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    // ---- touch -------------------------------------------------------------------------------

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallow) {
        // A child that has taken the gesture (a horizontal pager, a scrolling list) keeps it.
        childDisallow = disallow;
        super.requestDisallowInterceptTouchEvent(disallow);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            downX = e.getX();
            downY = e.getY();
            dragDirection = 0;
            childDisallow = false;
            super.dispatchTouchEvent(e);
            return true; // keep receiving the gesture even if no child wants it
        }
        if (dragDirection == 0) {
            if (action == MotionEvent.ACTION_MOVE && state == None && !childDisallow && content != null
                    && isEnabled() && e.getPointerCount() == 1) {
                float dx = e.getX() - downX, dy = e.getY() - downY;
                if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx)) {
                    float cx = downX - content.getLeft() - content.getTranslationX();
                    float cy = downY - content.getTop() - content.getTranslationY();
                    if (dy > 0 && enableRefresh && !canScroll(content, -1, cx, cy)) {
                        dragDirection = 1;
                    } else if (dy < 0 && isLoadMoreEnabled() && !canScroll(content, 1, cx, cy)) {
                        dragDirection = -1;
                    }
                    if (dragDirection != 0) {
                        dragY = downY + dragDirection * touchSlop;
                        measureParts(getWidth() - getPaddingLeft() - getPaddingRight());
                        MotionEvent cancel = MotionEvent.obtain(e);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel); // the children lose this gesture
                        cancel.recycle();
                    }
                }
            }
            if (dragDirection == 0) return super.dispatchTouchEvent(e);
        }
        if (action == MotionEvent.ACTION_MOVE) {
            float offset = e.getY() - dragY;
            int s = dragDirection > 0 ? (int) damp(Math.max(0, offset), headerHeight())
                    : -(int) damp(Math.max(0, -offset), footerHeight());
            moveSpinner(s, true);
            if (dragDirection > 0 && header != null && header.isSupportHorizontalDrag() && getWidth() > 0) {
                header.onHorizontalDrag(e.getX() / getWidth(), (int) e.getX(), getWidth());
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            dragDirection = 0;
            overSpinner();
        }
        return true;
    }

    /** Rubber band: follows the finger at DRAG_RATE, ever slower towards MAX_DRAG_RATE heights. */
    private float damp(float offset, int height) {
        double x = offset * DRAG_RATE;
        double max = height * MAX_DRAG_RATE;
        double h = Math.max(getResources().getDisplayMetrics().heightPixels / 2.0, getHeight());
        return (float) Math.min(max * (1 - Math.pow(100, -x / h)), x);
    }

    /** Whether v, or a view inside it under the point (x, y in v's coordinates), can scroll that way. */
    private static boolean canScroll(View v, int direction, float x, float y) {
        if (v.getVisibility() != VISIBLE) return false;
        if (v.canScrollVertically(direction)) return true;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = g.getChildCount() - 1; i >= 0; i--) {
                View c = g.getChildAt(i);
                float cx = x + g.getScrollX() - c.getLeft() - c.getTranslationX();
                float cy = y + g.getScrollY() - c.getTop() - c.getTranslationY();
                if (cx >= 0 && cy >= 0 && cx < c.getWidth() && cy < c.getHeight() && canScroll(c, direction, cx, cy)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static View scrollTarget(View v) {
        if (v.getVisibility() != VISIBLE) return null;
        if (v.canScrollVertically(1) || v.canScrollVertically(-1)) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View t = scrollTarget(g.getChildAt(i));
                if (t != null) return t;
            }
        }
        return null;
    }

    // ---- spinner and states ------------------------------------------------------------------

    private void moveSpinner(int s, boolean dragging) {
        moveSpinner(s, dragging, true);
    }

    /** Puts content, header and footer at spinner s and tells header/footer (and the state) about it. */
    private void moveSpinner(int s, boolean dragging, boolean notify) {
        int old = spinner;
        spinner = s;
        if (content != null) content.setTranslationY(s);
        if (header != null) header.getView().setTranslationY(Math.max(s, 0));
        if (footer != null) footer.getView().setTranslationY(Math.min(s, 0));
        if (!notify) return;
        if (dragging) {
            if (s > 0 && (state == None || state == PullDownToRefresh || state == ReleaseToRefresh)) {
                setState(s > headerHeight() ? ReleaseToRefresh : PullDownToRefresh);
            } else if (s < 0 && (state == None || state == PullUpToLoad || state == ReleaseToLoad)) {
                setState(-s > footerHeight() && !noMoreData ? ReleaseToLoad : PullUpToLoad);
            } else if (s == 0 && (state == PullDownToRefresh || state == ReleaseToRefresh
                    || state == PullUpToLoad || state == ReleaseToLoad)) {
                setState(None);
            }
        }
        if (header != null && (s > 0 || old > 0)) {
            int hh = headerHeight(), off = Math.max(s, 0);
            if (dragging) header.onPulling(off / (float) hh, off, hh, extend(hh));
            else header.onReleasing(off / (float) hh, off, hh, extend(hh));
        }
        if (footer != null && (s < 0 || old < 0)) {
            int fh = footerHeight(), off = Math.max(-s, 0);
            if (dragging) footer.onPulling(off / (float) fh, off, fh, extend(fh));
            else footer.onReleasing(off / (float) fh, off, fh, extend(fh));
        }
    }

    private void setState(RefreshState newState) {
        RefreshState old = state;
        if (old == newState) return;
        state = newState;
        if (header != null) header.onStateChanged(this, old, newState);
        if (footer != null) footer.onStateChanged(this, old, newState);
        if (newState == None && pendingAutoRefresh) {
            pendingAutoRefresh = false;
            handler.post(() -> autoRefresh());
        }
    }

    private void stopAnimator() {
        if (animator != null) {
            ValueAnimator a = animator;
            animator = null; // its end listener sees this and does nothing
            a.cancel();
        }
    }

    /** Animates the spinner to end, then runs onEnd (at once when already there). */
    private ValueAnimator animSpinner(int end, final boolean dragging, final Runnable onEnd) {
        stopAnimator();
        if (spinner == end) {
            if (onEnd != null) onEnd.run();
            return null;
        }
        final ValueAnimator a = ValueAnimator.ofInt(spinner, end);
        a.setDuration(DURATION);
        a.setInterpolator(new DecelerateInterpolator());
        a.addUpdateListener(v -> {
            if (animator == a) moveSpinner((Integer) v.getAnimatedValue(), dragging);
        });
        a.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator x) {
                if (animator != a) return;
                animator = null;
                if (spinner != end) moveSpinner(end, dragging);
                if (onEnd != null) onEnd.run();
            }
        });
        animator = a;
        a.start();
        return a;
    }

    /** The finger has left (or an auto pull has ended): start the work or spring back. */
    private void overSpinner() {
        switch (state) {
            case ReleaseToRefresh:
                startRefreshing();
                break;
            case ReleaseToLoad:
                startLoading();
                break;
            case PullDownToRefresh:
                setState(PullDownCanceled);
                animSpinner(0, false, () -> setState(None));
                break;
            case PullUpToLoad:
                setState(PullUpCanceled);
                animSpinner(0, false, () -> setState(None));
                break;
            default:
                animSpinner(0, false, null);
                break;
        }
    }

    private void startRefreshing() {
        final int hh = headerHeight();
        setState(RefreshReleased);
        if (header != null) header.onReleased(this, hh, extend(hh));
        animSpinner(hh, false, () -> {
            setState(Refreshing);
            openTime = SystemClock.uptimeMillis();
            if (noMoreData) setNoMoreData(false); // a refresh starts again from the first page
            if (header != null) header.onStartAnimator(this, hh, extend(hh));
            if (refreshListener != null) refreshListener.onRefresh(this);
            else finishRefresh(3000);
        });
    }

    private void startLoading() {
        final int fh = footerHeight();
        setState(LoadReleased);
        if (footer != null) footer.onReleased(this, fh, extend(fh));
        animSpinner(-fh, false, () -> {
            setState(Loading);
            openTime = SystemClock.uptimeMillis();
            if (footer != null) footer.onStartAnimator(this, fh, extend(fh));
            if (loadMoreListener != null) loadMoreListener.onLoadMore(this);
            else finishLoadMore(2000);
        });
    }

    private int minShowDelay() {
        return (int) Math.max(0, Math.min(MIN_SHOW, MIN_SHOW - (SystemClock.uptimeMillis() - openTime)));
    }

    // ---- RefreshLayout -----------------------------------------------------------------------

    @NonNull
    @Override
    public ViewGroup getLayout() {
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        manualLoadMore = true;
        enableLoadMore = enabled;
        return this;
    }

    private boolean isLoadMoreEnabled() {
        return manualLoadMore ? enableLoadMore : loadMoreListener != null;
    }

    @Override
    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        return finishRefresh(minShowDelay(), true);
    }

    @Override
    public SmartRefreshLayout finishRefresh(int delayed) {
        return finishRefresh(delayed, true);
    }

    @Override
    public SmartRefreshLayout finishRefresh(boolean success) {
        return finishRefresh(minShowDelay(), success);
    }

    /** After delayed ms: the header shows its result (onFinish) for the time it returns, then closes. */
    @Override
    public SmartRefreshLayout finishRefresh(int delayed, final boolean success) {
        handler.postDelayed(() -> {
            if (state != Refreshing) return; // not refreshing (or not yet: onRefresh is still to come)
            setState(RefreshFinish);
            int keep = header != null ? header.onFinish(this, success) : 0;
            if (keep < Integer.MAX_VALUE) {
                handler.postDelayed(() -> {
                    if (state == RefreshFinish) animSpinner(0, false, () -> setState(None));
                }, Math.max(0, keep));
            }
        }, Math.max(0, delayed));
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore() {
        return finishLoadMore(minShowDelay(), true, false);
    }

    @Override
    public SmartRefreshLayout finishLoadMore(int delayed) {
        return finishLoadMore(delayed, true, false);
    }

    @Override
    public SmartRefreshLayout finishLoadMore(boolean success) {
        return finishLoadMore(minShowDelay(), success, false);
    }

    /** After delayed ms: the footer shows its result, then closes; the new rows take the footer's place. */
    @Override
    public SmartRefreshLayout finishLoadMore(int delayed, final boolean success, final boolean noMore) {
        handler.postDelayed(() -> {
            if (noMore) setNoMoreData(true);
            if (state != Loading) return;
            setState(LoadFinish);
            int keep = footer != null ? footer.onFinish(this, success) : 0;
            if (keep < Integer.MAX_VALUE) {
                handler.postDelayed(() -> {
                    if (state != LoadFinish) return;
                    View target = content == null ? null : scrollTarget(content);
                    if (target != null && success && target.canScrollVertically(1)) {
                        // scroll the list by what the footer covered, so the next rows sit where it was
                        if (target instanceof AbsListView) ((AbsListView) target).scrollListBy(-spinner);
                        else target.scrollBy(0, -spinner);
                        stopAnimator();
                        moveSpinner(0, false);
                        setState(None);
                    } else {
                        animSpinner(0, false, () -> setState(None));
                    }
                }, Math.max(0, keep));
            }
        }, Math.max(0, delayed));
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMoreWithNoMoreData() {
        return finishLoadMore(minShowDelay(), true, true);
    }

    @Override
    public SmartRefreshLayout setNoMoreData(boolean noMore) {
        noMoreData = noMore;
        if (footer != null) footer.setNoMoreData(noMore);
        return this;
    }

    @Override
    public boolean autoRefresh() {
        return autoRefresh(0);
    }

    /** Pulls the header open by animation (as far as a release-to-refresh) and lets go: a refresh starts. */
    @Override
    public boolean autoRefresh(int delayed) {
        ensureParts();
        if (!enableRefresh) return false;
        if (state != None) {
            // Queued here and run once the state returns to None, whereas the library's
            // autoRefresh just returns false while the layout is busy.
            pendingAutoRefresh = true; // busy: refresh once the current work has ended
            return false;
        }
        Runnable pull = () -> {
            if (state != None) {
                pendingAutoRefresh = true;
                return;
            }
            measureParts(getWidth() - getPaddingLeft() - getPaddingRight());
            animSpinner((int) (headerHeight() * 1.75f), true, this::overSpinner);
        };
        if (delayed > 0) handler.postDelayed(pull, delayed);
        else pull.run();
        return true;
    }

    /** Pulls the footer open by animation and lets go: a load starts (not with no more data). */
    @Override
    public boolean autoLoadMore() {
        ensureParts();
        if (!isLoadMoreEnabled() || noMoreData || state != None) return false;
        measureParts(getWidth() - getPaddingLeft() - getPaddingRight());
        animSpinner(-(int) (footerHeight() * 1.75f), true, this::overSpinner);
        return true;
    }

    @NonNull
    @Override
    public RefreshState getState() {
        return state;
    }

    @Override
    public boolean isRefreshing() {
        return state == Refreshing;
    }

    @Override
    public boolean isLoading() {
        return state == Loading;
    }

    private class Kernel implements RefreshKernel {
        @NonNull
        @Override
        public RefreshLayout getRefreshLayout() {
            return SmartRefreshLayout.this;
        }

        @Override
        public RefreshKernel setState(@NonNull RefreshState s) {
            SmartRefreshLayout.this.setState(s);
            return this;
        }

        @Override
        public RefreshKernel moveSpinner(int s, boolean isDragging) {
            SmartRefreshLayout.this.moveSpinner(s, isDragging);
            return this;
        }

        @Override
        public ValueAnimator animSpinner(int endSpinner) {
            return SmartRefreshLayout.this.animSpinner(endSpinner, false, null);
        }
    }
}
