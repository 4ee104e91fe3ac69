package nu.veldezo.event_core.feature.profile.start_number

/**
 * What an EventButton shows: a progress while the action runs, the idle (disabled) button, or the
 * enabled one.
 */
sealed class ButtonState {
    /**
     * Classes, not objects, so each instance is a distinct value and two of them are never equal.
     */
    class Loading : ButtonState()
    class Regular : ButtonState()
    class Success : ButtonState()
}

/**
 * The state of the start-number submit button as the screen draws it.
 */
enum class ButtonViewState {
    ENABLED,
    DISABLED,
    LOADING,
    HIDDEN,
}
