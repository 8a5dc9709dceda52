/*
 * Builds main-thread Handlers whose messages are asynchronous, so synchronization barriers do not
 * hold them back. The shared dispatcher is built once on the main looper and stays null if that
 * fails.
 */
package mainthread

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

abstract class MainThreadHandler {

    companion object {
        @Volatile
        private var choreographer: Choreographer? = null

        private val dispatcher: MainDispatcher? = runCatching {
            MainDispatcher(createHandler(Looper.getMainLooper()), false)
        }.getOrNull()

        @JvmStatic
        fun createHandler(looper: Looper): Handler =
            if (Build.VERSION.SDK_INT >= 28) {
                // From API 28, the public createAsync factory is called through reflection.
                Handler::class.java
                    .getDeclaredMethod("createAsync", Looper::class.java)
                    .invoke(null, looper) as Handler
            } else {
                try {
                    // Before API 28, the constructor that takes an async flag is called with true;
                    // if it is absent, a plain Handler is returned.
                    Handler::class.java
                        .getDeclaredConstructor(
                            Looper::class.java,
                            Handler.Callback::class.java,
                            Boolean::class.javaPrimitiveType
                        )
                        .newInstance(looper, null, true)
                } catch (e: NoSuchMethodException) {
                    // Hidden constructor, fallback to pre-Pie behavior
                    Handler(looper)
                }
            }
    }
}
