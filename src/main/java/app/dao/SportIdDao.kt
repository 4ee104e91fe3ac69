package app.dao

import nu.veldezo.sportid.data.model.User

/**
 * Access to the signed-in user stored in the SportID database.
 */
interface SportIdDao {
    /** Stores the user, replacing the one stored before. */
    suspend fun insert(user: User)

    /** The stored user, or null when nobody is signed in. */
    suspend fun getUser(): User?

    /** Removes the stored user (logout). */
    suspend fun clear()
}
