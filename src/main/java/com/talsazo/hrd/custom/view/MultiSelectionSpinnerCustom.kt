package com.talsazo.hrd.custom.view

import android.content.Context
import android.util.AttributeSet
import android.widget.SpinnerAdapter
import androidx.appcompat.widget.AppCompatSpinner

/**
 * Spinner that keeps a checked flag per adapter item; a [MultiSelectionObserver] resets the flags
 * whenever the adapter's data changes.
 */
class MultiSelectionSpinnerCustom(context: Context, attrs: AttributeSet? = null) : AppCompatSpinner(context, attrs) {
    var mAdapter: SpinnerAdapter? = null
    var mSelection: BooleanArray? = null
    var mOldSelection = BooleanArray(0)
    /** The flag every item gets after a data change. */
    var mDefaultSelected = false
    private var mObserver: MultiSelectionObserver? = null

    override fun setAdapter(adapter: SpinnerAdapter?) {
        super.setAdapter(adapter)
        mObserver?.let { mAdapter?.unregisterDataSetObserver(it) }
        mObserver = null
        mAdapter = adapter
        if (adapter != null) {
            val observer = MultiSelectionObserver(this)
            adapter.registerDataSetObserver(observer)
            mObserver = observer
            observer.onChanged()
        }
    }
}
