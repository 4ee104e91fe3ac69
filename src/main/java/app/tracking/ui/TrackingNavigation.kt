package app.tracking.ui

import androidx.navigation.NavController
import androidx.navigation.NavDirections
import app.flow.Flows
import nu.veldezo.event_core.data.model.Participant

/** Opens a participant's tracker from the map's participant pager. */
fun NavController.openTracker(directions: NavDirections) = Flows.openTracker(this, directions)

/** The participant's position line ("1st", a start number, ...), as the pager shows it. */
val Participant.positionText: String get() = getPositionText()
