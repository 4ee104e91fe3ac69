/*
 * Asks a ConstraintLayout Flow to lay out again; both Int arguments are ignored.
 */
package app.eventdetail

import androidx.constraintlayout.helper.widget.Flow

object FlowRelayoutAction : (Flow, Int, Int) -> Unit {
    override fun invoke(flow: Flow, all: Int, position: Int) {
        flow.requestLayout()
    }
}
