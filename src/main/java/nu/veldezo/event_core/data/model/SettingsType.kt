package nu.veldezo.event_core.data.model

/**
 * The settings list's row kinds; the ordinal is the adapter's view type.
 */
enum class SettingsType {
    /**
     * The order gives the view types; reordering changes them.
     */
    IMAGE,
    HEADER,
    SPACE,
    BUTTON,
    SWITCH_LOCAL,
    SWITCH_REMOTE,
    SWITCH_NOTIFICATION,
    VALUE_BUTTON,
}
