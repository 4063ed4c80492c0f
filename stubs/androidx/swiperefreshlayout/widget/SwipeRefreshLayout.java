/*
 * Stand-in for AndroidX's SwipeRefreshLayout: a layout around one scrolling child. A downward
 * pull past a threshold, started while the scroll-up callback says the child is at its top, sets
 * refreshing and calls the listener. While refreshing, a round indicator in the scheme colour is
 * drawn at the top centre.
 */
package androidx.swiperefreshlayout.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class SwipeRefreshLayout extends FrameLayout {
    private static final int PULL_THRESHOLD_DP = 64;
    private static final int INDICATOR_RADIUS_DP = 20;

    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnRefreshListener refreshListener;
    private OnChildScrollUpCallback childScrollUpCallback;
    private boolean refreshing;
    private float pullStartY = Float.NaN;

    public SwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public void setColorSchemeColors(int... colors) {
        // Only the first colour is used, for a plain dot, while AndroidX's spinner cycles through
        // every colour given.
        indicatorPaint.setColor(colors[0]);
        invalidate();
    }

    public void setOnChildScrollUpCallback(OnChildScrollUpCallback callback) {
        childScrollUpCallback = callback;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        invalidate();
    }

    private boolean canChildScrollUp() {
        View child = getChildAt(0);
        if (childScrollUpCallback != null) {
            return childScrollUpCallback.canChildScrollUp(this, child);
        }
        return child != null && child.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return trackPull(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        trackPull(event);
        return true;
    }

    /** Returns true once the pull has started a refresh, so the gesture is taken from the child. */
    private boolean trackPull(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pullStartY = refreshing || canChildScrollUp() ? Float.NaN : event.getY();
                return false;
            case MotionEvent.ACTION_MOVE:
                float threshold = PULL_THRESHOLD_DP * getResources().getDisplayMetrics().density;
                // A refresh starts mid-move once the finger passes 64dp, unlike AndroidX, which
                // halves the drag distance and decides on lift.
                if (event.getY() - pullStartY > threshold) {
                    pullStartY = Float.NaN;
                    setRefreshing(true);
                    if (refreshListener != null) {
                        refreshListener.onRefresh();
                    }
                    return true;
                }
                return false;
            default:
                pullStartY = Float.NaN;
                return false;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (refreshing) {
            float radius = INDICATOR_RADIUS_DP * getResources().getDisplayMetrics().density;
            // A still, filled circle, where AndroidX draws an animated spinning arc.
            canvas.drawCircle(getWidth() / 2f, radius * 2, radius, indicatorPaint);
        }
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnChildScrollUpCallback {
        boolean canChildScrollUp(SwipeRefreshLayout parent, View child);
    }
}
