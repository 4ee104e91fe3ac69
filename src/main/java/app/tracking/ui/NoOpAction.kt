package app.tracking.ui

/**
 * Trigger empty action
 */
object NoOpAction : () -> Unit {
    /**
     * Does nothing; used where a () -> Unit callback is required but no action is wanted.
     */
    override fun invoke() {
        // No op
    }
}
