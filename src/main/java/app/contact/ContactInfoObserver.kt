/*
 * Fills the contact bottom sheet's views from a ContactInfo value each time the observed data
 * changes, then hides the loader and shows the content. Null values are ignored, so the loader
 * stays visible until real data arrives. Each text view is hidden when its text is blank, and the
 * social links are rebuilt as inflated rows, each with its own click handler.
 */
package app.contact

import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import nu.veldezo.event_core.databinding.ItemSocialLinkBinding
import app.time2.DispatchClickListener
import app.time2.SwitchClickListener
import nu.veldezo.event_core.data.model.ContactInfo
import nu.veldezo.event_core.data.model.Icon
import nu.veldezo.event_core.feature.contact.ContactBottomSheetFragment
import app.event2.ThemeColors

class ContactInfoObserver<T>(val fragment: ContactBottomSheetFragment) : Observer<T> {
    override fun onChanged(contactInfo: T) {
        if (contactInfo != null) {
            // The unchecked cast throws ClassCastException if the observed value is not a
            // ContactInfo.
            val contactInfo2 = contactInfo as ContactInfo
            with(contactInfo2) {
                fragment.binding.apply {
                    text.text = description
                    text.isVisible = !text.text.isBlank()
                    organization.text = address.organization
                    organization.isGone = organization.text.isNullOrBlank()
                    // Street and house number are joined with a space, so if both are missing the
                    // text is a single space, which isBlank still treats as empty.
                    street.text = "${address.street.orEmpty()} ${address.houseNumber.orEmpty()}"
                    street.isVisible = !street.text.isBlank()
                    postalcode.text = "${address.postalCode.orEmpty()} ${address.country.orEmpty()}"
                    postalcode.isVisible = !postalcode.text.isBlank()
                    phone.text = phoneNumber
                    phoneContainer.isVisible = !phone.text.isBlank()
                    email.text = emailAddress
                    emailContainer.isVisible = !email.text.isBlank()
                    socialHeader.isVisible = socialLinks.isNotEmpty()
                    // Rows are cleared first so that repeated updates do not append duplicate
                    // social links.
                    bottomLayout.removeAllViews()
                    socialLinks.forEachIndexed { index, socialLink ->
                        val binding = ItemSocialLinkBinding.inflate(fragment.layoutInflater, bottomLayout, true)
                        binding.icon.imageTintList = ThemeColors.primaryColorStateList
                        binding.icon.setImageResource((socialLink.icon ?: Icon.GENERAL_SOCIAL).imageRes)
                        binding.title.text = socialLink.name
                        // Every item except the last one shows a divider
                        binding.divider.isVisible = index != socialLinks.lastIndex
                        binding.contentLayout.setOnClickListener(SwitchClickListener(fragment, socialLink, 3))
                    }
                    actionButton.setOnClickListener(DispatchClickListener(fragment, contactInfo2, 3))
                    // The click handler is set even while the button is hidden; the button shows
                    // only when website is non-null.
                    actionButton.isVisible = website != null
                }
                fragment.binding.loader.isVisible = false
                fragment.binding.content.isVisible = true
            }
        }
    }
}
