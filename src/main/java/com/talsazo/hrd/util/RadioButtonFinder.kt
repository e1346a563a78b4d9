/*
 * Walks a view tree depth-first and collects every RadioButton in child order.
 */
package com.talsazo.hrd.util

import android.view.ViewGroup
import android.widget.RadioButton

class RadioButtonFinder {
    /**
     * Recursively finds every [RadioButton] nested inside [parent].
     */
    fun findRadioButtons(parent: ViewGroup): MutableList<RadioButton> {
        val radioButtons = mutableListOf<RadioButton>()
        val childCount = parent.childCount

        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)

            if (child is RadioButton) {
                radioButtons.add(child)
            } else if (child is ViewGroup) {
                // Each nested ViewGroup is searched recursively, so its buttons are added at its
                // place among its siblings.
                radioButtons.addAll(findRadioButtons(child))
            }
        }
        return radioButtons
    }
}
