/*
 * Wraps a profile as either loaded or placeholder data, and both subclasses expose it unchanged.
 */
package app.profile

import nu.veldezo.event_core.data.model.Profile

sealed class ProfileState(open val profile: Profile) {

    class Loaded(override val profile: Profile) : ProfileState(profile)

    class Placeholder(override val profile: Profile) : ProfileState(profile)

}
