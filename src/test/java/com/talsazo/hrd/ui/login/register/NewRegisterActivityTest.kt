package com.talsazo.hrd.ui.login.register

import com.talsazo.hrd.StartChain
import com.talsazo.hrd.ui.login.Started
import com.talsazo.hrd.ui.login.showsPart
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NewRegisterActivityTest {
    @Test
    fun registerShowsTheServersForm() {
        val backend = StartChain.backend("""{"documents": {"term/is_publish": {"is_publish": false},
            "account/register": {"field_list": [{"key": "username", "name": "Pick a user name", "type": 5, "is_editable": true}]}}}""")
        try {
            Started.config()
            val register = Started.by { NewRegisterActivity.start(it) }
            assertTrue(StartChain.until { register.showsPart("Pick a user name") })
        } finally {
            backend.stop()
        }
    }
}
