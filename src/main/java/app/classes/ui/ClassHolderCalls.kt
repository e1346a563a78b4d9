/*
 * Two internal extension functions for the class card holders, on ImageStackBinder and SlotHelper,
 * that keep the holders' argument names. Each passes every argument through unchanged in the same
 * order. bindInstructorStack requires a non-null instructor list, while bindStatusLabel takes a
 * nullable label.
 */
package app.classes.ui

import android.content.Context
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.hrd.ui.ImageStackBinder
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.instructor.Instructor
import com.talsazo.hrd.util.SlotHelper

// The named-argument forms the class card holders call the shared helpers in.

internal fun ImageStackBinder.bindInstructorStack(context: Context, stack: LinearLayout, img1: ImageView, img2: ImageView,
                                                  img3: ImageView, moreImg: ImageView, moreLayout: RelativeLayout,
                                                  tvAmount: TextView, instructors: List<Instructor>) =
    bindInstructorStack(context, stack, img1, img2, img3, moreImg, moreLayout, tvAmount, instructors)

/**
 * label is forwarded as is, so the receiving bindStatusLabel alone decides what a null label shows
 * in the view.
 */
internal fun SlotHelper.bindStatusLabel(context: Context, dataManager: DataManager, view: TextViewCustom, label: String?) =
    bindStatusLabel(context, dataManager, view, label)
