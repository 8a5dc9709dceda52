package app.adapters

import app.functions.Action
import app.functions.Callback1
import app.sqlite.DbConnection

// Ignores its argument and runs the wrapped action; kind only decides the argument's expected type.
class OneArgAdapter(@JvmField val kind: Int, @JvmField val action: Action<Any?>) : Callback1<Any, Any?> {
    /**
     * The argument is only type-checked, never used; the result is always whatever the action
     * returns.
     */
    override fun invoke(cause: Any): Any?
    {
        when (kind)
        {
            0 ->
            {
                return action.invoke()
            }
            else ->
            {
                // A cause that is not a DbConnection throws ClassCastException before the action
                // runs.
                val connection = cause as DbConnection
                return action.invoke()
            }
        }
    }
}
