/*
 * Robolectric test that LocationListActivity lists the rooms carried inside the Classes it is
 * started with, so the backend seeds nothing but config.
 */
package com.talsazo.hrd.ui.main.content.main.classes.detail.type.location.list

import android.app.Activity
import com.talsazo.hrd.SessionLogin
import com.talsazo.hrd.StartChain
import com.talsazo.hrd.data.model.response.base.BaseEnrollCondition
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.data.model.response.success.classes.Room
import com.talsazo.hrd.shows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LocationListActivityTest {
    @Test
    fun listsTheRoomsOfTheClass() {
        val backend = StartChain.backend(SessionLogin.seed(""""config": {}"""))
        try {
            SessionLogin.login()
            val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
            // The rooms travel in the Classes passed to start, not in a backend route: one Room
            // named "Room B2", with address "Second floor" and location "Fire station".
            LocationListActivity.start(caller, Classes(id = 7, name = "Fire drill class",
                enroll_condition = BaseEnrollCondition(code = "enroll", color = "#1565C0", is_clickable = true),
                room_list = arrayListOf(Room(name = "Room B2", address = "Second floor", location = Room.Location("Fire station")))))
            val screen = StartChain.launch(StartChain.nextIntent()!!)
            // The expected row joins the room's name and its location's name with a comma; the
            // address is not part of the checked text.
            assertTrue(StartChain.until { screen.shows("Room B2, Fire station") })
        } finally {
            backend.stop()
        }
    }
}
