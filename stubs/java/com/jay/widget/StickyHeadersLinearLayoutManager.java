package com.jay.widget;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for sticky-layoutmanager's StickyHeadersLinearLayoutManager (com.jay.widget), which no
 * registry serves: a vertical LinearLayoutManager that keeps the header of the section at the top
 * of the list pinned there (the adapter, a {@link StickyHeaders}, names the header positions). The
 * pinned header is the laid-out header view itself, held at the top edge (and drawn above the
 * items) until the next header pushes it up, for as long as the list keeps that view laid out.
 */
public class StickyHeadersLinearLayoutManager<T extends RecyclerView.Adapter & StickyHeaders> extends LinearLayoutManager {
    public StickyHeadersLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        pinHeader();
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollVerticallyBy(dy, recycler, state);
        pinHeader();
        return scrolled;
    }

    private void pinHeader() {
        StickyHeaders adapter = null;
        View first = getChildCount() > 0 ? getChildAt(0) : null;
        if (first != null && first.getParent() instanceof RecyclerView
                && ((RecyclerView) first.getParent()).getAdapter() instanceof StickyHeaders) {
            adapter = (StickyHeaders) ((RecyclerView) first.getParent()).getAdapter();
        }
        View pinned = null, next = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setTranslationY(0f);
            child.setTranslationZ(0f);
            int position = getPosition(child);
            if (adapter == null || !adapter.isStickyHeader(position)) continue;
            if (getDecoratedTop(child) <= getPaddingTop()) {
                pinned = child;
            } else if (next == null) {
                next = child;
            }
        }
        if (pinned == null) return;
        float top = getPaddingTop() - getDecoratedTop(pinned);
        if (next != null) top = Math.min(top, getDecoratedTop(next) - getDecoratedBottom(pinned));
        pinned.setTranslationY(top);
        pinned.setTranslationZ(1f);
    }
}
