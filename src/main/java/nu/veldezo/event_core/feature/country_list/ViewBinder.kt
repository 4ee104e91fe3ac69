/*
 * Turns the country list screen's root view into its binding, for viewBinding to use.
 */
package nu.veldezo.event_core.feature.country_list

import android.view.View
import nu.veldezo.event_core.databinding.FragmentCountryListBinding

object ViewBinder : (View) -> FragmentCountryListBinding {
    override fun invoke(view: View): FragmentCountryListBinding {
        val binding = FragmentCountryListBinding.bind(view)
        return binding
    }
}
