package uievents

/** A one-off UI action a view model hands to its screen. */
sealed class UiEvent {
    /** An action for the screen to run; [handled] tells whether it is consumed once run. */
    class Event2(val handled: Boolean, val action: () -> Any?) : UiEvent()
}
