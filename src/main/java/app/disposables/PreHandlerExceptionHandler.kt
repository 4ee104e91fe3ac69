/*
 * Forwards an exception to the thread's uncaught-exception pre-handler, but only on API 26 and 27.
 * The getter is looked up by reflection on the first call. That result, including a failed lookup
 * stored as null, is cached in _preHandler, so later calls skip the lookup.
 */
package app.disposables

import android.os.Build
import services.a0_2
import java.lang.reflect.Method
import java.lang.reflect.Modifier

class PreHandlerExceptionHandler : zc.a_2(a0_2.a_2.n), a0_2 {
    // Holds `this` until the pre-handler method has been looked up, then the method or null
    @Volatile
    private var _preHandler: Any? = this

    override fun Q0(exception: Throwable) {
        var sdkInt = Build.VERSION.SDK_INT
        // On any other API level the exception is left alone.
        if (26 <= sdkInt && sdkInt < 28) {
            var current = _preHandler
            var method: Method?
            if (current !== this) {
                method = current as Method?
            } else {
                try {
                    var candidate = Thread::class.java.getDeclaredMethod("getUncaughtExceptionPreHandler")
                    // Only a public static method is accepted, because it is invoked with a null
                    // receiver.
                    var isPublicStatic = Modifier.isPublic(candidate.modifiers) && Modifier.isStatic(candidate.modifiers)
                    if (isPublicStatic) {
                        method = candidate
                    } else {
                        method = null
                    }
                } catch (e: Throwable) {
                    method = null
                }
                _preHandler = method
            }
            var result = if (method != null) method.invoke(null) else null
            // A null result, or one that is not an UncaughtExceptionHandler, means nothing is
            // forwarded.
            var uncaughtExceptionHandler = if (result is Thread.UncaughtExceptionHandler) result else null
            if (uncaughtExceptionHandler != null) uncaughtExceptionHandler.uncaughtException(Thread.currentThread(), exception)
        }
    }
}
