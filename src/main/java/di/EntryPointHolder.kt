package di

import android.content.Context
import dagger.hilt.EntryPoints
import entrypoints.WidgetsEntryPoint

/** The widgets' way into the program's DI (they are not Hilt-injected). */
object EntryPointHolder {
    /**
     * Throws on a null context. The result is typed Any, so callers cast it to WidgetsEntryPoint.
     */
    @JvmStatic
    fun getEntryPoint(context: Context?): Any = EntryPoints.get(context!!.applicationContext, WidgetsEntryPoint::class.java)
}
