package app.coroutine

/**
 * Frame of a continuation that can report the frame of its caller.
 */
interface CallerFrame {
    /**
     * Null when this frame has no caller.
     */
    val callerFrame: CallerFrame?
}
