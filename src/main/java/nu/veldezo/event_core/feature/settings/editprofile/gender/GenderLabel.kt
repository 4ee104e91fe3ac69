package nu.veldezo.event_core.feature.settings.editprofile.gender

import nu.veldezo.shared.data.model.Gender

/** The gender's name as the picker and the field show it. */
internal val Gender.label: Int get() = translatedName
