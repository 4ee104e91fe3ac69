package app.ui.events

import androidx.constraintlayout.helper.widget.Flow

/** Requests a new layout of the flow. */
object FlowRelayout : (Flow, Int, Int) -> Unit {
    /**
     * The sizes are ignored; any change in size triggers a fresh layout.
     */
    override fun invoke(flow: Flow, oldSize: Int, newSize: Int) {
        flow.requestLayout()
    }
}
