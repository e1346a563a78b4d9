/*
 * Slides a bottom LinearLayout out and back by animating translationY, and adds RecyclerView
 * scroll listeners that drive the slide or report positions to a callback. Each helper call adds
 * one more listener and none is removed.
 */
package app.ui.helpers

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

fun LinearLayout.hideBottomLayout() {
    // Offsets by the current height, so before layout, with height 0, the layout does not move;
    // visibility is left as it is.
    animate().translationY(height.toFloat())
}

fun LinearLayout.showBottomLayout() {
    // The listener stays on the view's reused animator, so later hide animations also set VISIBLE
    // when they start.
    animate().translationY(0f).setListener(object : AnimatorListenerAdapter() {
        override fun onAnimationStart(animation: Animator) {
            super.onAnimationStart(animation)
            visibility = View.VISIBLE
        }
    })
}

/**
 * Each onScrolled restarts the show animation when hideShow is true; with false the listener does
 * nothing.
 */
fun RecyclerView.hideBottomOnScroll(layoutBottom: LinearLayout, hideShow: Boolean) {
    addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)

            if (hideShow) layoutBottom.showBottomLayout()
        }
    })
}

/**
 * Runs on both scroll steps and state changes: with no fully visible item (NO_POSITION) or item 0
 * fully visible the layout hides, otherwise it shows only if hideShow is true. Example: at the
 * top, position 0 gives hidden; with item 3 first fully visible it shows.
 */
fun RecyclerView.toggleBottomOnScroll(layoutManager: LinearLayoutManager, layoutBottom: LinearLayout, hideShow: Boolean) {
    addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)

            when (layoutManager.findFirstCompletelyVisibleItemPosition()) {
                RecyclerView.NO_POSITION, 0 -> layoutBottom.hideBottomLayout()
                else -> if (hideShow) layoutBottom.showBottomLayout()
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)

            when (layoutManager.findFirstCompletelyVisibleItemPosition()) {
                RecyclerView.NO_POSITION, 0 -> layoutBottom.hideBottomLayout()
                else -> if (hideShow) layoutBottom.showBottomLayout()
            }
        }
    })
}

/**
 * Each scroll step passes the layout manager's itemCount first and findLastVisibleItemPosition
 * second, which is NO_POSITION (-1) when no item is visible.
 */
fun RecyclerView.addScrollCallback(layoutManager: LinearLayoutManager, callback: (Int, Int) -> Unit) {
    addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            val firstVisibleItemPosition = layoutManager.itemCount
            val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()

            callback(firstVisibleItemPosition, lastVisibleItemPosition)
        }
    })
}

/**
 * The !! throws when no adapter is set, and with zero items the requested position is -1.
 */
fun RecyclerView.scrollToLast(){
    scrollToPosition(adapter!!.itemCount - 1)
}
