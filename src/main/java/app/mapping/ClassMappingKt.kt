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
        // Primitive classes are matched by their JVM type name. Inside this KClass extension a
        // leading java. would read as this.java, so the wrappers are named through Kotlin classes.
        when (clazz.name) {
            "int" -> Int::class.javaObjectType
            "boolean" -> Boolean::class.javaObjectType
            "float" -> Float::class.javaObjectType
            "long" -> Long::class.javaObjectType
            "short" -> Short::class.javaObjectType
            "byte" -> Byte::class.javaObjectType
            "double" -> Double::class.javaObjectType
            "char" -> Character::class.java
            "void" -> Void::class.java
            else -> clazz
        }
    } as Class<T>
}
