package holders

import session.LogoutHandler

/**
 * The resumed main activity, or null while none is resumed; logging out from outside the UI goes
 * through it.
 */
object ActivityHolder {
    /**
     * A field, so Java callers read and set it directly.
     */
    @JvmField
    var currentActivity: LogoutHandler? = null
}
