/*
 * Adapts a plain (Any?) -> Any? function, such as a FolderClickHandler, into an androidx Observer
 * so it can be registered on LiveData. The class also implements FunctionAdapter, and its equals
 * and hashCode are based only on that function. As a result, two wrappers around one function act
 * as the same observer in any lookup that uses equals or hashing. The kind value is stored, but in
 * every branch of each member it leads to the same result.
 */
package app.folder

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// LiveData observer that forwards every value to the wrapped function.
class FunctionObserver(val function: (Any?) -> Any?, val kind: Int) : Observer<Any?>, FunctionAdapter {
    /**
     * value, null included, is passed unchanged and the function's return value is dropped. All
     * kind branches make the same call, so kind never changes delivery.
     */
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> function.invoke(value)
            1 -> function.invoke(value)
            2 -> function.invoke(value)
            3 -> function.invoke(value)
            4 -> function.invoke(value)
            5 -> function.invoke(value)
            6 -> function.invoke(value)
            7 -> function.invoke(value)
            8 -> function.invoke(value)
            9 -> function.invoke(value)
            10 -> function.invoke(value)
            11 -> function.invoke(value)
            12 -> function.invoke(value)
            13 -> function.invoke(value)
            14 -> function.invoke(value)
            15 -> function.invoke(value)
            16 -> function.invoke(value)
            17 -> function.invoke(value)
            18 -> function.invoke(value)
            19 -> function.invoke(value)
            else -> function.invoke(value)
        }
    }

    /**
     * Equality ignores kind and the concrete class. Any Observer that is also a FunctionAdapter is
     * equal when function.equals its functionDelegate. For example, wrappers around the same
     * handler instance with kinds 3 and 7 are equal, so a fresh wrapper can match one already
     * registered wherever observers are matched by equals.
     */
    override fun equals(other: Any?): Boolean {
        return when (kind) {
            0 -> other is Observer<*> && other is FunctionAdapter && function.equals((other as FunctionAdapter).functionDelegate)
            1 -> other is Observer<*> && other is FunctionAdapter && function.equals((other as FunctionAdapter).functionDelegate)
            2 -> other is Observer<*> && other is FunctionAdapter && function.equals((other as FunctionAdapter).functionDelegate)
            3 -> other is Observer<*> && other is FunctionAdapter && function.equals((other as FunctionAdapter).functionDelegate)
            4 -> other is Observer<*> && other is FunctionAdapter && function.equals((other as FunctionAdapter).functionDelegate)
            5 -> other is Observer<*> && other is FunctionAdapter && function.equals((other as FunctionAdapter).functionDelegate)
            6 -> other is Observer<*> && other is FunctionAdapter && function.equals((other as FunctionAdapter).functionDelegate)
            7 -> other is Observer<*> && other is FunctionAdapter && function.equals((other as FunctionAdapter).functionDelegate)
            8 -> other is Observer<*> && other is FunctionAdapter && function.equals((other as FunctionAdapter).functionDelegate)
            9 -> other is Observer<*> && other is FunctionAdapter && function.equals((other as FunctionAdapter).functionDelegate)
            10 -> other is Observer<*> && other is FunctionAdapter && function.equals((other as FunctionAdapter).functionDelegate)
            11 -> other is Observer<*> && other is FunctionAdapter && function.equals((other as FunctionAdapter).functionDelegate)
            12 -> other is Observer<*> && other is FunctionAdapter && function.equals((other as FunctionAdapter).functionDelegate)
            13 -> other is Observer<*> && other is FunctionAdapter && function.equals((other as FunctionAdapter).functionDelegate)
            14 -> other is Observer<*> && other is FunctionAdapter && function.equals((other as FunctionAdapter).functionDelegate)
            15 -> other is Observer<*> && other is FunctionAdapter && function.equals((other as FunctionAdapter).functionDelegate)
            16 -> other is Observer<*> && other is FunctionAdapter && function.equals((other as FunctionAdapter).functionDelegate)
            17 -> other is Observer<*> && other is FunctionAdapter && function.equals((other as FunctionAdapter).functionDelegate)
            18 -> other is Observer<*> && other is FunctionAdapter && function.equals((other as FunctionAdapter).functionDelegate)
            19 -> other is Observer<*> && other is FunctionAdapter && function.equals((other as FunctionAdapter).functionDelegate)
            else -> other is Observer<*> && other is FunctionAdapter && function.equals((other as FunctionAdapter).functionDelegate)
        }
    }

    /**
     * Exposes the wrapped function so that equals on either side compares the underlying
     * functions. Every kind returns the same function.
     */
    override val functionDelegate: Function<*>
        get() = when (kind) {
            0 -> function
            1 -> function
            2 -> function
            3 -> function
            4 -> function
            5 -> function
            6 -> function
            7 -> function
            8 -> function
            9 -> function
            10 -> function
            11 -> function
            12 -> function
            13 -> function
            14 -> function
            15 -> function
            16 -> function
            17 -> function
            18 -> function
            19 -> function
            else -> function
        }

    /**
     * Hashes only the wrapped function, consistent with equals, so wrappers that are equal by
     * function get the same hash code whatever their kind.
     */
    override fun hashCode(): Int {
        return when (kind) {
            0 -> function.hashCode()
            1 -> function.hashCode()
            2 -> function.hashCode()
            3 -> function.hashCode()
            4 -> function.hashCode()
            5 -> function.hashCode()
            6 -> function.hashCode()
            7 -> function.hashCode()
            8 -> function.hashCode()
            9 -> function.hashCode()
            10 -> function.hashCode()
            11 -> function.hashCode()
            12 -> function.hashCode()
            13 -> function.hashCode()
            14 -> function.hashCode()
            15 -> function.hashCode()
            16 -> function.hashCode()
            17 -> function.hashCode()
            18 -> function.hashCode()
            19 -> function.hashCode()
            else -> function.hashCode()
        }
    }
}
