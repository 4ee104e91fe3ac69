package app.tracking.ui

/**
 * Trigger empty action
 */
object EmptyAction : () -> Unit {
    /**
     * Does nothing; used where a () -> Unit callback is required but no action is wanted.
     */
    override fun invoke() {
        // Empty
    }
}
