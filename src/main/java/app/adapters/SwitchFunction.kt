package app.adapters

import functions.Callback1

// Several small functions share this class; switchId selects the one that runs.
class SwitchFunction(val switchId: Int) : Callback1 {

    /**
     * The extra argument is ignored; only switchId is kept.
     */
    constructor(o: Any?, switchId: Int) : this(switchId)

    /**
     * Every branch casts o to the type it expects, so a wrong switchId for the argument fails with
     * ClassCastException rather than returning null.
     */
    override fun invoke(o: Any?): Any? {
        when(switchId) {
            5 -> {
                val ret = 500L
                return ret
            }
            6 -> {
                val view = o as android.view.View
                val ret = kotlin.Unit
                return ret
            }
            12 -> {
                val view = o as android.view.View
                return kotlin.Unit
            }
            13 -> {
                val view = o as android.view.View
                return kotlin.Unit
            }
            else -> return kotlin.Unit
        }
    }

}
