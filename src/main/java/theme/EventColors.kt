package theme

/** The event's theme colours under the name the live-tracking map uses. */
typealias EventColors = app.event2.ThemeColors
