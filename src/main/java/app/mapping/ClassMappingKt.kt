package app.mapping

import kotlin.reflect.KClass

/**
 * Returns the boxed wrapper class for a primitive Kotlin class (Int gives java.lang.Integer);
 * non-primitive classes come back unchanged.
 */
fun <T: Any> KClass<T>.getJavaObjectType(): Class<T> {
    val clazz = this.java
    @Suppress("UNCHECKED_CAST")
    return if (!clazz.isPrimitive) {
        clazz
    } else {
        // Primitive classes are matched by their JVM type name.
        when (clazz.name) {
            "int" -> java.lang.Integer::class.java
            "boolean" -> java.lang.Boolean::class.java
            "float" -> java.lang.Float::class.java
            "long" -> java.lang.Long::class.java
            "short" -> java.lang.Short::class.java
            "byte" -> java.lang.Byte::class.java
            "double" -> java.lang.Double::class.java
            "char" -> Character::class.java
            "void" -> Void::class.java
            else -> clazz
        }
    } as Class<T>
}
