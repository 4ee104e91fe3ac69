package review

/**
 * Asks for an app review when the conditions for it hold.
 */
interface ReviewPrompt {
    /**
     * Does nothing when the conditions for a review do not hold.
     */
    fun maybeShowReviewDialog()
}
