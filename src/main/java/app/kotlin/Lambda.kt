package app.kotlin

import java.io.Serializable

public abstract class Lambda<out R> (private val arity: kotlin.Int): Function<R>, Serializable {
    open public override fun toString(): kotlin.String {
        // toString renders through Reflection instead of the default identity string.
        return Reflection.renderLambdaToString(this)
    }
}
