/*
 * Zero-argument callback that saves the given orientation state into the handler's view model
 * store when invoked.
 */
package app.orientation

import kotlin.jvm.internal.Lambda
import orientation.OrientationState

class OrientationApplyAction(val handler: OrientationHandler, val state: OrientationState) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? {
        handler.viewModel.orientationStore().save(state)
        return Unit
    }
}
