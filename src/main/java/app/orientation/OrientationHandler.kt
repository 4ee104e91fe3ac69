/*
 * One-argument callback that wraps the received orientation state in an OrientationApplyAction. It
 * posts that action as a UiEvent on the view model's actionEvent, so the state is saved only when
 * the posted action runs.
 */
package app.orientation

import kotlin.jvm.internal.Lambda
import orientation.OrientationState
import uievents.UiEvent
import viewmodel.OrientationViewModel

class OrientationHandler(orientationViewModel: OrientationViewModel) : Lambda<Any?>(1), Function1<Any?, Any?> {
    final val viewModel: OrientationViewModel

    init {
        this.viewModel = orientationViewModel
    }

    override fun invoke(receiver: Any?): Any? {
        // A receiver that is not an OrientationState throws ClassCastException here.
        var state = receiver as OrientationState
        var action = UiEvent.Event2(
            true,
            OrientationApplyAction(this, state)
        )
        viewModel.actionEvent.post(action)
        return Unit
    }
}
