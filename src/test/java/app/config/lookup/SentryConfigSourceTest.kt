package app.config.lookup

import io.sentry.dsn.Dsn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import java.io.File

class SentryConfigSourceTest {
    private val dsn = Dsn("http://public:secret@localhost:9000/1?release=from-dsn&dist=7")

    @After
    fun clear() {
        System.clearProperty("sentry.release")
        System.clearProperty("sentry.properties.file")
    }

    @Test
    fun systemPropertiesComeBeforeDsnOptionsAndValuesAreTrimmed() {
        System.setProperty("sentry.release", "  from-property ")
        assertEquals("from-property", SentryConfigSource().resolve("release", dsn))
        assertEquals("7", SentryConfigSource().resolve("dist", dsn))
        assertNull(SentryConfigSource().resolve("dist", null))
    }

    @Test
    fun theFileNamedBySystemPropertyIsReadLast() {
        val file = File.createTempFile("sentry", ".properties").apply { deleteOnExit(); writeText("environment=staging\n") }
        System.setProperty("sentry.properties.file", file.path)
        assertEquals("staging", SentryConfigSource().resolve("environment", dsn))
    }
}
