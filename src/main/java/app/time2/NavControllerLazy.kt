/*
 * Looks up the NavController of the event_nav_host NavHostFragment on each invocation; the cast
 * throws if no such fragment is present.
 */
package app.time2

import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import nu.veldezo.lechampion.R

class NavControllerLazy(
    val activity: FragmentActivity,
) : () -> NavController {
    val navHostId: Int = R.id.event_nav_host

    override fun invoke(): NavController {
        return (activity.supportFragmentManager.findFragmentById(navHostId) as NavHostFragment)
            .navController
    }
}
