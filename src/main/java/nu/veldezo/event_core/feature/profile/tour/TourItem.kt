/*
 * Defines the pages of a tour, each pairing one image with a title and a subtitle string resource,
 * in the order FIRST, SECOND, THIRD.
 */
package nu.veldezo.event_core.feature.profile.tour

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import nu.veldezo.lechampion.R

/**
 * The resource annotations let lint check that each id passed in is a drawable or a string.
 */
enum class TourItem(
    @DrawableRes val imageRes: Int,
    @StringRes val titleRes: Int,
    @StringRes val subtitleRes: Int,
) {
    FIRST(
        imageRes = R.drawable.tour_1,
        titleRes = R.string.tour_1_title,
        subtitleRes = R.string.tour_1_subtitle,
    ),
    SECOND(
        imageRes = R.drawable.tour_2_layer,
        titleRes = R.string.tour_2_title,
        subtitleRes = R.string.tour_2_subtitle,
    ),
    THIRD(
        imageRes = R.drawable.tour_3,
        titleRes = R.string.tour_3_title,
        subtitleRes = R.string.tour_3_subtitle,
    ),
}
