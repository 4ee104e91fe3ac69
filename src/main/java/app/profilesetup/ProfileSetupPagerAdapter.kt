/*
 * Builds the ordered list of profile setup pages once, at construction, and serves them to a
 * ViewPager2 through FragmentStateAdapter. Each page is a factory that takes a one-based page
 * number and a last-page flag, which it puts into the fragment's arguments. Which pages exist
 * depends on whether roles are enabled, whether the profile already has an avatar and whether GPS
 * tracking is enabled.
 */
package app.profilesetup

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.event2.ThemeColors
import nu.veldezo.event_core.data.model.Profile
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupGpsFragment
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupImageFragment
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupNotificationsFragment
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupRoleFragment
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupStartNumberFragment
import nu.veldezo.event_core.global.Feature

class ProfileSetupPagerAdapter(fragment: Fragment, profile: Profile?) : FragmentStateAdapter(fragment) {

    /**
     * Factories in display order; the size of this list is the page count.
     */
    private val pages = mutableListOf<(Int, Boolean) -> Fragment>()

    init {
        if (ThemeColors.isRoleEnabled()) {
            // The image step is skipped when the profile already has an avatar URL; a null profile
            // counts as having none, so the step stays.
            if (profile?.avatarUrl == null) {
                pages.add { position, lastPage ->
                    ProfileSetupImageFragment.newInstance(position, lastPage)
                }
            }

            pages.add { position, lastPage ->
                ProfileSetupNotificationsFragment().apply {
                    arguments = bundleOf(
                        "extra_page_number" to position,
                        "extra_is_last_page" to lastPage,
                    )
                }
            }

            pages.add { position, lastPage ->
                ProfileSetupRoleFragment().apply {
                    arguments = bundleOf(
                        "extra_page_number" to position,
                        "extra_is_last_page" to lastPage,
                    )
                }
            }

            pages.add { position, lastPage ->
                ProfileSetupStartNumberFragment().apply {
                    arguments = bundleOf(
                        "extra_page_number" to position,
                        "extra_is_last_page" to lastPage,
                    )
                }
            }

            // The GPS page is added last, so when the feature is enabled it is the final page.
            Feature.GPS_TRACKING.applyIfEnabled {
                pages.add { position, lastPage ->
                    ProfileSetupGpsFragment().apply {
                        arguments = bundleOf(
                            "extra_page_number" to position,
                            "extra_is_last_page" to lastPage,
                        )
                    }
                }
            }
        } else {
            // Without the full setup flow only the image page is shown
            pages.add { position, lastPage ->
                ProfileSetupImageFragment.newInstance(position, lastPage)
            }
        }
    }

    override fun getItemCount(): Int = pages.size

    /**
     * Positions are zero-based but page numbers are one-based; with five pages, position 4 gets
     * number 5 and the last-page flag true.
     */
    override fun createFragment(position: Int): Fragment = pages[position].invoke(position + 1, position == pages.lastIndex)

    /** A new fragment of the page at position, to tell which step that page is. */
    fun getFragment(position: Int): Fragment = createFragment(position)
}
