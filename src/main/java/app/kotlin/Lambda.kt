/*
 * Serializable lambda base that keeps its arity and renders itself through Kotlin reflection.
 */
package app.kotlin

import java.io.Serializable
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Reflection

public abstract class Lambda<out R> (override val arity: kotlin.Int): FunctionBase<R>, Serializable {
    open public override fun toString(): kotlin.String {
        return Reflection.renderLambdaToString(this)
    }
}
