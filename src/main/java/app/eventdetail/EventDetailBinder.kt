/*
 * Observer that fills the event detail bottom sheet from an Event each time the observed value
 * changes. It skips null and casts every other value to Event. It loads the images, shows or hides
 * rows depending on which fields are present, collapses long descriptions behind a read-more link,
 * picks the footer text from the race state, and gives the buttons click listeners that receive
 * the fragment and the event.
 */
package app.eventdetail

import android.view.View
import androidx.lifecycle.Observer
import app.extensions.onLaidOut
import coil.load
import java.time.Duration
import java.time.ZonedDateTime
import nu.veldezo.event_core.data.model.Event
import app.country.flagResId
import nu.veldezo.event_core.data.model.RaceState
import nu.veldezo.event_core.feature.event_detail.EventDetailBottomSheetFragment
import nu.veldezo.lechampion.R

class EventDetailBinder<T>(val fragment: EventDetailBottomSheetFragment) : Observer<T> {
    override fun onChanged(value: T) {
        // On a null value the previously bound content stays on screen.
        if (value == null) return
        val event = value as Event
        fragment.binding.run {
            image.load(event.imageUrl)
            logo.load(event.logoUrl)
            favoriteIcon.setImageResource(if (event.isFavorite) R.drawable.ic_star else R.drawable.ic_star_line)
            name.text = event.name
            date.text = event.formatDate()
            city.text = event.city
            // The separator bullet shows only when both the date text and the city are non-empty.
            bullet.visibility =
                if (event.formatDate().isNotEmpty() && event.city.isNotEmpty()) View.VISIBLE else View.GONE
            description.setText(event.description.orEmpty())
            // A present description fades to full alpha over 200 ms after a 100 ms delay; a null
            // one hides the view.
            event.description?.let {
                description.visibility = View.VISIBLE
                description.animate()
                    .alpha(1f)
                    .setDuration(200L)
                    .setStartDelay(100L)
                    .start()
            }
                ?: run {
                    description.visibility = View.GONE
                }
            // The line count is only known after layout; more than three lines are clamped to
            // three, and the read-more listener gets the full count so it can expand. Nothing here
            // hides readMore again when the text fits.
            description.onLaidOut { textView, _, _ ->
                val lineCount = textView.lineCount
                if (lineCount > 3) {
                    textView.maxLines = 3
                    fragment.binding.readMore.visibility = View.VISIBLE
                    fragment.binding.readMore.setOnClickListener(ReadMoreClickListener(textView, lineCount, fragment))
                }
            }
            countryFlag.setImageResource(event.country.flagResId)
            websiteButton.setOnClickListener(ParticipateClickListener(fragment, event, 0))
            websiteButton.visibility = if (event.website != null) View.VISIBLE else View.GONE
            websiteDivider.visibility = if (event.website != null) View.VISIBLE else View.GONE
            registerButton.setOnClickListener(StoreClickListener(fragment, event, 0))
            registerButton.visibility = if (event.registerUrl != null) View.VISIBLE else View.GONE
            registerDivider.visibility = if (event.registerUrl != null) View.VISIBLE else View.GONE
            // A missing runner count is shown as 0.
            footerParticipantsAmount.text = (event.activeRunnerCount ?: 0).toString()
            when (event.state) {
                RaceState.BEFORE -> {
                    footerIcon.visibility = View.GONE
                    footerParticipantsAmount.visibility = View.GONE
                    // Whole days until the start; a missing or past dateFrom gives 0, and toDays
                    // truncates, so 36 hours shows as 1.
                    footerText.text = fragment.getString(
                        R.string.event_detail_footer_text_before,
                        (Duration.between(ZonedDateTime.now(), event.dateFrom ?: ZonedDateTime.now())
                            .takeUnless { it.isNegative }
                            ?: Duration.ZERO)
                            .toDays()
                    )
                }

                RaceState.DURING -> {
                    footerIcon.visibility = View.GONE
                    footerParticipantsAmount.visibility = View.VISIBLE
                    footerText.setText(R.string.event_detail_footer_text_during)
                }

                RaceState.AFTER -> {
                    footerIcon.visibility = View.VISIBLE
                    footerParticipantsAmount.visibility = View.GONE
                    footerText.setText(R.string.event_detail_footer_text_after)
                }

                else -> Unit
            }
            footerButton.run {
                // The second comparison is between two fixed strings and is false, so the branch
                // depends only on the selected event id matching the event's application id.
                if (fragment.configBridge.selectedEventId == event.application?.id || "production" == "alpha") {
                    setIcon(null)
                    setText(R.string.event_detail_footer_button_join_event)
                    setOnClickListener(ParticipateClickListener(fragment, event, 1))
                } else {
                    setIconResource(R.drawable.ic_play_store)
                    setText(R.string.event_detail_footer_button_play_store)
                    setOnClickListener(StoreClickListener(fragment, event, 1))
                }
            }
        }
    }
}
