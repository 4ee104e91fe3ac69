package nu.veldezo.event_core.feature.profile.setup

/** The inputs of the profile setup that shake when their value is refused. */
enum class ShakeField {
    Name,
    /**
     * One entry covers both the country and the date input.
     */
    CountryAndDate,
    Address,
    StartNumber,
}
