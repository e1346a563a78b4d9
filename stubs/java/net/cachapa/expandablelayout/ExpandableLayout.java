package net.cachapa.expandablelayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for cachapa's ExpandableLayout (net.cachapa.expandablelayout), which no registry serves:
 * a FrameLayout that shows its content to a fraction of its height, from 0 (collapsed, the
 * starting state) to 1 (expanded), at once or animated, and reports each step to a listener.
 */
public class ExpandableLayout extends FrameLayout {
    public static final int COLLAPSED = 0;
    public static final int COLLAPSING = 1;
    public static final int EXPANDING = 2;
    public static final int EXPANDED = 3;

    public interface OnExpansionUpdateListener {
        void onExpansionUpdate(float expansionFraction, int state);
    }

    private float expansion;
    private int state = COLLAPSED;
    private int duration = 300;
    private ValueAnimator animator;
    private OnExpansionUpdateListener listener;

    public ExpandableLayout(Context context) {
        super(context);
    }

    /**
     * This stub passes the attributes only to FrameLayout and ignores el_expanded and el_duration,
     * so a layout always starts collapsed with a 300 ms animation; the library reads these
     * attributes from XML and starts with them.
     */
    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnExpansionUpdateListener(OnExpansionUpdateListener listener) {
        this.listener = listener;
    }

    public boolean isExpanded() {
        return state == EXPANDING || state == EXPANDED;
    }

    public void expand(boolean animate) {
        setExpanded(true, animate);
    }

    public void collapse(boolean animate) {
        setExpanded(false, animate);
    }

    public void toggle(boolean animate) {
        setExpanded(!isExpanded(), animate);
    }

    public void setExpanded(boolean expand, boolean animate) {
        if (animator != null) animator.cancel();
        float target = expand ? 1f : 0f;
        if (!animate || target == expansion) {
            setExpansion(target, expand ? EXPANDED : COLLAPSED);
            return;
        }
        animator = ValueAnimator.ofFloat(expansion, target);
        animator.setDuration(duration);
        animator.addUpdateListener(a -> {
            float f = (float) a.getAnimatedValue();
            setExpansion(f, f == target ? (expand ? EXPANDED : COLLAPSED) : (expand ? EXPANDING : COLLAPSING));
        });
        state = expand ? EXPANDING : COLLAPSING;
        animator.start();
    }

    private void setExpansion(float fraction, int newState) {
        expansion = fraction;
        state = newState;
        requestLayout();
        if (listener != null) listener.onExpansionUpdate(fraction, newState);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getMeasuredWidth(), Math.round(getMeasuredHeight() * expansion));
    }
}
