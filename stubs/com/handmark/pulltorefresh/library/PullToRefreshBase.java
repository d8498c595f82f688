/* Stand-in for Android-PullToRefresh (com.handmark.pulltorefresh.library; Maven Central has only an apklib): only what this app calls. */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * Holds one refreshable view. Pulling it down at its top calls onPullDownToRefresh, pulling it up at
 * its bottom calls onPullUpToRefresh (as the mode allows); it stays moved aside until onRefreshComplete().
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean showsStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean showsEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    protected final T mRefreshableView;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> listener;
    private boolean refreshing;
    private final int touchSlop;
    private final int triggerDistance;
    private float downY;
    private int dragging; // 1 pulling down, -1 pulling up, 0 none

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = (int) (60 * context.getResources().getDisplayMetrics().density);
        mRefreshableView = createRefreshableView(context, attrs);
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.listener = listener;
    }

    /**
     * In the library this acts only while a refresh is running, but this stub always animates the
     * view back to rest.
     */
    public void onRefreshComplete() {
        refreshing = false;
        mRefreshableView.animate().translationY(0).setDuration(200).start();
    }

    private void startRefresh(boolean fromStart) {
        refreshing = true;
        // The library shows a loading header or footer during a refresh, but this stub only shifts
        // the view by the trigger distance.
        mRefreshableView.animate().translationY(fromStart ? triggerDistance : -triggerDistance).setDuration(200).start();
        // With no listener the library stays in its refreshing state, but this stub ends the
        // refresh at once.
        if (listener == null) {
            onRefreshComplete();
        } else if (fromStart) {
            listener.onPullDownToRefresh(this);
        } else {
            listener.onPullUpToRefresh(this);
        }
    }

    private int pullDirection(float dy) {
        if (dy > touchSlop && mode.showsStart() && !mRefreshableView.canScrollVertically(-1)) {
            return 1;
        }
        if (dy < -touchSlop && mode.showsEnd() && !mRefreshableView.canScrollVertically(1)) {
            return -1;
        }
        return 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (refreshing) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragging = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            dragging = pullDirection(ev.getY() - downY);
        }
        return dragging != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (refreshing) {
            return false;
        }
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging == 0) {
                    dragging = pullDirection(dy);
                }
                if (dragging != 0) {
                    mRefreshableView.setTranslationY(dragging > 0 ? Math.max(0, dy / 2) : Math.min(0, dy / 2));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean far = Math.abs(mRefreshableView.getTranslationY()) >= triggerDistance
                        && ev.getActionMasked() == MotionEvent.ACTION_UP;
                int pulled = dragging;
                dragging = 0;
                if (far && pulled != 0) {
                    startRefresh(pulled > 0);
                } else {
                    onRefreshComplete();
                }
                return true;
        }
        return true;
    }
}
