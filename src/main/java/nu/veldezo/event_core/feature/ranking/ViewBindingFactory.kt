/*
 * Turns an inflated view into the search rankings binding that viewBinding uses.
 */
package nu.veldezo.event_core.feature.ranking

import android.view.View
import nu.veldezo.event_core.databinding.FragmentSearchRankingsBinding

object ViewBindingFactory : (View) -> FragmentSearchRankingsBinding {

    override fun invoke(view: View) = FragmentSearchRankingsBinding.bind(view)
}
