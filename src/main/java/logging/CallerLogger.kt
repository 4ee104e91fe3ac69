/*
 * Logs "ShortClassName: method" for the stack frame two levels above logCaller.
 */
package logging

class CallerLogger : Logger {

    override fun log(message: String) {
    }

    override fun logCaller() {
        val stackTrace = Exception().stackTrace
        // Frame 0 is logCaller itself; a frame in com.app.Foo.bar yields "Foo: bar".
        val callerStackTrace = stackTrace[2]
        val callerClassName = callerStackTrace.className
        val callerClassShortName = callerClassName.split('.').last()
        val callerMethodName = callerStackTrace.methodName
        log("$callerClassShortName: $callerMethodName")
    }
}
