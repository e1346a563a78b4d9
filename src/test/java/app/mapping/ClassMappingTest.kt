/*
 * Checks getJavaObjectType on KClass: Int and Boolean give their java.lang wrapper classes, while
 * String, which is not a primitive, gives its own class.
 */
package app.mapping

import org.junit.Assert.assertEquals
import org.junit.Test

class ClassMappingTest {
    @Test
    fun primitivesMapToTheirWrappersAndOtherClassesStay() {
        assertEquals(java.lang.Integer::class.java, Int::class.getJavaObjectType())
        assertEquals(java.lang.Boolean::class.java, Boolean::class.getJavaObjectType())
        assertEquals(String::class.java, String::class.getJavaObjectType())
    }
}
