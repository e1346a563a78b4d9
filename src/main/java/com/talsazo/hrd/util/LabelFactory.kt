/*
 * Builds a Label that pairs the DataManager dictionary text for labelName with a color: the
 * enrolled color when the name is exactly "enrolled", and the assigned color for any other name.
 */
package com.talsazo.hrd.util

import android.content.Context
import com.talsazo.hrd.data.DataManager

class LabelFactory() {

    data class Label(val label: String, val color: String)

    fun createLabel(context: Context, mDataManager: DataManager, labelName: String): Label {
        return if (labelName == "enrolled") {
            Label(mDataManager.getDict(labelName), mDataManager.getLabelEnrolledColor())
        } else {
            Label(mDataManager.getDict(labelName), mDataManager.getLabelAssignedColor())
        }
    }
}
