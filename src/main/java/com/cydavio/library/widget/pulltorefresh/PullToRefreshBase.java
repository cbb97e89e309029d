/*
 * Vertical layout holding a subclass-built content view and a header text view that stays
 * collapsed at height 0. Once a downward move passes the touch slop while the content is at its
 * top, the gesture is intercepted. onTouchEvent then opens the header, and a release after pulling
 * at least refreshDistance enters the refreshing state and calls the listener. Until
 * onRefreshComplete is called, the header stays open and both touch handlers pass every event
 * through.
 */
package com.cydavio.library.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 下拉刷新容器：内容视图在顶部时向下拉动超过阈值后松开即刷新
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private final T refreshableView;
    private final TextView headerView;
    private final int touchSlop;
    /**
     * Pull distance in pixels that triggers a refresh: 60 dp, so 120 px at density 2.
     */
    private final int refreshDistance;
    private OnRefreshListener<T> onRefreshListener;
    private boolean pullToRefreshEnabled = true;
    /**
     * True from a release past the threshold until onRefreshComplete.
     */
    private boolean refreshing;
    private boolean dragging;
    private float downY;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshDistance = (int) (60 * getResources().getDisplayMetrics().density);

        headerView = new TextView(context);
        headerView.setGravity(Gravity.CENTER);
        // This runs inside the base constructor, before any subclass field initialisers, so
        // createRefreshableView must not rely on subclass fields.
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        // The header is added after the content view is assigned, so an override of addHeaderView
        // can already reach getRefreshableView.
        addHeaderView(headerView);
        // setHeaderHeight edits the header's existing layout params, so it works in whichever
        // parent addHeaderView placed it.
        setHeaderHeight(0);
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /**
     * 放置下拉时显示的头部，默认在内容视图之上
     */
    protected void addHeaderView(View header) {
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams params = headerView.getLayoutParams();
        params.height = height;
        headerView.setLayoutParams(params);
    }

    /**
     * 内容视图是否已滚动到顶部，可以开始下拉
     */
    protected abstract boolean isReadyForPull();

    public final T getRefreshableView() {
        return refreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        this.onRefreshListener = listener;
    }

    public void setPullToRefreshEnabled(boolean enabled) {
        this.pullToRefreshEnabled = enabled;
    }

    public void setPullToRefreshOverScrollEnabled(boolean enabled) {
        refreshableView.setOverScrollMode(enabled ? OVER_SCROLL_ALWAYS : OVER_SCROLL_NEVER);
    }

    /**
     * 刷新结束，收起头部
     */
    public void onRefreshComplete() {
        refreshing = false;
        setHeaderHeight(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!pullToRefreshEnabled || refreshing) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a downward move beyond the slop starts a pull, so small jitter and upward
                // scrolls stay with the content view.
                if (event.getY() - downY > touchSlop && isReadyForPull()) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        // Returning true takes the rest of the gesture from the content, and its events then
        // arrive in onTouchEvent.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!pullToRefreshEnabled || refreshing) {
            return false;
        }
        float distance = event.getY() - downY;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                return isReadyForPull();
            case MotionEvent.ACTION_MOVE:
                if (distance > 0) {
                    // The header opens to the full threshold height as soon as the finger is below
                    // the start point; only its text tells whether a release now would refresh.
                    setHeaderHeight(refreshDistance);
                    headerView.setText(distance >= refreshDistance ? "松开刷新" : "下拉刷新");
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // Example: with a 120 px threshold, releasing 130 px below the down point starts a
                // refresh and leaves the header open, while releasing at 80 px collapses it.
                if (distance >= refreshDistance) {
                    refreshing = true;
                    headerView.setText("正在刷新…");
                    if (onRefreshListener != null) {
                        onRefreshListener.onRefresh(this);
                    }
                } else {
                    setHeaderHeight(0);
                }
                return true;
            default:
                return false;
        }
    }
}
