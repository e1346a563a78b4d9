package app.auth.token

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

class AccessTokenRecordTest {
    @Test
    fun survivesSerializationAndTreatsAnEmptyTokenAsNone() {
        val record = AccessTokenRecord("abc", "1234")
        val bytes = ByteArrayOutputStream().also { ObjectOutputStream(it).writeObject(record) }.toByteArray()
        assertEquals(record, ObjectInputStream(ByteArrayInputStream(bytes)).readObject())
        assertNull(AccessTokenRecord("", "1234").accessTokenString)
        assertEquals(AccessTokenRecord(null, "1234"), AccessTokenRecord("", "1234"))
    }
}
