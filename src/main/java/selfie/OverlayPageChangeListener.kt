/*
 * Keeps the overlay title list in step with the pager. On each page selection it sets the view
 * model's selected overlay, moves the list's highlight to the same position and smooth-scrolls
 * that list item to the centre.
 */
package selfie

import androidx.viewpager2.widget.ViewPager2
import eventui.CenterSmoothScroller
import nu.veldezo.event_core.data.model.SelfieOverlay
import nu.veldezo.event_core.feature.selfie.SelfieFragment

class OverlayPageChangeListener(
    private val fragment: SelfieFragment,
) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        with(fragment) {
            // Set current overlay
            requireViewModel().selectedOverlay =
                pagerAdapter.getItem(position) as SelfieOverlay

            // Deselect previous and set active on overlays list
            with(overlayAdapter) {
                if (position != selectedPosition) {
                    // The old position is saved so both rows rebind; moving from 2 to 5, for
                    // example, redraws rows 2 and 5.
                    val p = selectedPosition
                    selectedPosition = position
                    notifyItemChanged(p)
                    notifyItemChanged(selectedPosition)
                }
            }

            // Center list item
            binding.overlayRecycler.layoutManager?.also { m ->
                val smoothScroller = CenterSmoothScroller(requireContext(), position)
                m.startSmoothScroll(smoothScroller)
            }
        }
    }
}
