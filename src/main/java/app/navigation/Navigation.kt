package app.navigation

import androidx.navigation.NavController

/**
 * Navigates by [actionId] only when the current destination has that action, so a second tap
 * during a transition (when the destination has already changed) does nothing.
 */
fun navigateSafe(actionId: Int, navController: NavController) {
    // With no current destination, or no such action on it, this returns quietly.
    val action = navController.currentDestination?.getAction(actionId) ?: return
    // Already at the action's destination means the tap came twice.
    if (navController.currentDestination?.id != action.destinationId) {
        navController.navigate(actionId)
    }
}
