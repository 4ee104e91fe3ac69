package session

/**
 * Logs the user out; implemented by the main activity, which [holders.ActivityHolder] holds while
 * it is resumed.
 */
interface LogoutHandler {
    /**
     * This is a suspend function, so callers need a coroutine to call it.
     */
    suspend fun logout(forceFragmentRecreation: Boolean)
}
