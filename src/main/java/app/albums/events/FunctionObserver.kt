/*
 * Adapts a Kotlin function to a lifecycle Observer by passing each changed value straight to that
 * function.
 */
package app.albums.events

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver<T>(val observatorFunc: (T) -> Any?, val kind: Int) : Observer<T>,
    FunctionAdapter {
    override fun onChanged(p1: T) {
        observatorFunc.invoke(p1)
    }

    override fun equals(other: Any?): Boolean {
        val equals: Boolean
        // Two observers are equal when they wrap the same function, compared through the function
        // delegate, and hashCode uses that same function to stay consistent.
        if (other is Observer<*> && other is FunctionAdapter) {
            val otherFunc = other.getFunctionDelegate()
            equals = this.observatorFunc == otherFunc
        } else {
            equals = false
        }
        return equals
    }

    override fun getFunctionDelegate(): Function<*> = this.observatorFunc

    override fun hashCode() = observatorFunc.hashCode()
}
