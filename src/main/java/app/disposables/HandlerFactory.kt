/*
 * Builds Handler instances for a Looper through reflection. When the companion object loads, it
 * also tries to wrap a main-looper handler in a HandlerDispatcherImpl. Below API 28 it looks up a
 * hidden three-argument Handler constructor. From API 28 it calls the static createAsync method.
 */
package app.disposables

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import java.lang.reflect.Constructor

class HandlerFactory private constructor() {
    companion object {
        @Volatile
        private var choreographer: Choreographer? = null

        @JvmStatic
        fun createHandler(looper: Looper): Handler {
            // Only a missing constructor is caught, so anything thrown by newInstance or invoke
            // reaches the caller.
            if (Build.VERSION.SDK_INT < 28) {
                // Hidden async constructor; falls back to a plain handler when it is missing
                val constructor: Constructor<Handler>
                try {
                    constructor = Handler::class.java.getDeclaredConstructor(
                        Looper::class.java,
                        Handler.Callback::class.java,
                        java.lang.Boolean.TYPE
                    )
                } catch (e: NoSuchMethodException) {
                    return Handler(looper)
                }
                // The constructor gets a null callback and true for its boolean argument.
                return constructor.newInstance(looper, null, true)
            }
            // createAsync is static, so null is passed as the invoke target.
            var method = Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
            var objResult = method.invoke(null, looper)
            return objResult as Handler
        }

        init {
            // Null when the main-thread handler cannot be created
            val main: HandlerDispatcher? = runCatching {
                HandlerDispatcherImpl(createHandler(Looper.getMainLooper()), null, false)
            }.getOrNull()
        }
    }
}
