package com.talsazo.hrd.util

import androidx.recyclerview.widget.LinearLayoutManager

/**
 * Shared utility for detecting if the last item in a RecyclerView is visible.
 */
object ScrollEndHelper {
    /**
     * Checks if the last item is visible in the RecyclerView.
     * Adds a 2-position buffer to trigger pagination before the end is reached.
     *
     * @param layoutManager The LinearLayoutManager of the RecyclerView
     * @return true if the last visible position is within 2 items of the end
     */
    fun isLastItemVisible(layoutManager: LinearLayoutManager): Boolean {
        // The itemCount > 0 check keeps an empty list from ever counting as "at the end".
        val itemCount = layoutManager.itemCount
        val columnLastVisible = layoutManager.findLastVisibleItemPosition()
        // Example: with 20 items and last visible position 18, 18 + 2 >= 20 is true, so loading
        // starts two rows early.
        return itemCount > 0 && (columnLastVisible + 2) >= itemCount
    }
}
