package com.talsazo.hrd.data.model

import android.os.Bundle
import android.os.Parcel
import com.talsazo.hrd.data.model.response.success.material.SchedulePath
import com.talsazo.hrd.data.model.response.success.material.Slot
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** ClassDetailFragment hands its schedule list to the next screen through a Bundle (putParcelableArrayList). */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class SchedulePathParcelTest {
    @Test
    fun scheduleListSurvivesTheBundle() {
        val sent = arrayListOf(
            SchedulePath(id = 7, title = "Week 1", type = "section", index_section = 1),
            SchedulePath(id = 9, title = "Quiz", type = "slot", content_type = "exam.exam", slot = Slot(id = 3), section_id = 7, index_item = 1)
        )
        sent[1].isCompleted = true
        val parcel = Parcel.obtain()
        Bundle().apply { putParcelableArrayList("list", sent) }.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        val back = Bundle.CREATOR.createFromParcel(parcel).apply { classLoader = SchedulePath::class.java.classLoader }
        assertEquals(sent, back.getParcelableArrayList<SchedulePath>("list"))
        parcel.recycle()
    }
}
