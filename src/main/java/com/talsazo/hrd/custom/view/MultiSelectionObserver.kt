package com.talsazo.hrd.custom.view

import android.database.DataSetObserver

/**
 * Resets the spinner's selection arrays when the data of its `SpinnerAdapter` changes.
 */
class MultiSelectionObserver(private val spinner: MultiSelectionSpinnerCustom) : DataSetObserver() {
    /**
     * Both arrays are resized to the adapter's new count. Current picks reset to mDefaultSelected
     * and old picks to false, so earlier indices never carry over.
     */
    override fun onChanged() {

        spinner.mOldSelection = BooleanArray(spinner.mAdapter!!.count)

        spinner.mSelection = BooleanArray(spinner.mAdapter!!.count)

        for (i in 0..spinner.mSelection!!.size - 1) {
            spinner.mOldSelection[i] = false
            spinner.mSelection!![i] = spinner.mDefaultSelected
        }
    }
}
