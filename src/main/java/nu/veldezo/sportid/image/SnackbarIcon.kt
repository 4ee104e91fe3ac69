package nu.veldezo.sportid.image

import android.view.View
import nu.veldezo.event_core.databinding.SnackbarBinding

/** The snackbar's icon view, as the image screen sets its drawable. */
val SnackbarBinding.icon: View get() = iconImageButton
