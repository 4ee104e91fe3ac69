/*
 * Defines the three actions offered for a selfie, each an icon and a title; their declaration
 * order is the order the sheet lists them.
 */
package nu.veldezo.event_core.feature.selfie_action

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import nu.veldezo.lechampion.R

enum class SelfieAction(
    @DrawableRes val iconRes: Int,
    @StringRes val titleRes: Int,
) {
    SHARE(R.drawable.ic_participants, R.string.selfie_action_share),
    REMOVE(R.drawable.ic_trash, R.string.selfie_action_remove),
    NEW(R.drawable.ic_camera, R.string.selfie_action_new_selfie)
}
