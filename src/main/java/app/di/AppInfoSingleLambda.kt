/*
 * A Koin definition that ignores its scope and parameters and returns the one PlaybackControls
 * instance it was built with, so every lookup gets that same object.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import playback.PlaybackControls

class AppInfoSingleLambda(val provider: PlaybackControls) : (Scope, ParametersHolder) -> PlaybackControls {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PlaybackControls {
        return provider
    }
}
