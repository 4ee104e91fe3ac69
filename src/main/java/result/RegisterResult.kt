package result

/**
 * The outcome of a successful register call, published by runRegister.
 */
sealed class RegisterResult {
    /**
     * Registered and able to log in without verification.
     */
    object Success : RegisterResult()

    /** The account was made but needs email verification before it can log in. */
    data class Unverified(val email: String) : RegisterResult()
}
