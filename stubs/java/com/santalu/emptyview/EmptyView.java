package com.santalu.emptyview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Stand-in for santalu's EmptyView (com.santalu:empty-view), which no registry serves: a container
 * that shows either its content (its own children) or a centred loading indicator in their place.
 */
public class EmptyView extends FrameLayout {
    private ProgressBar progress;
    private int[] contentVisibility;

    public EmptyView(Context context) {
        super(context);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Hides the content and shows the loading indicator. */
    public void showLoading() {
        if (progress == null) {
            progress = new ProgressBar(getContext());
            addView(progress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        if (contentVisibility == null) {
            contentVisibility = new int[getChildCount()];
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                contentVisibility[i] = child.getVisibility();
                if (child != progress) child.setVisibility(GONE);
            }
        }
        progress.setVisibility(VISIBLE);
    }

    /** Hides the loading indicator and gives the content back the visibility it had. */
    public void showContent() {
        if (progress != null) progress.setVisibility(GONE);
        if (contentVisibility != null) {
            for (int i = 0; i < contentVisibility.length && i < getChildCount(); i++) {
                if (getChildAt(i) != progress) getChildAt(i).setVisibility(contentVisibility[i]);
            }
            contentVisibility = null;
        }
    }
}
