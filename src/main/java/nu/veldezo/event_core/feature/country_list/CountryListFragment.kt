/*
 * Lists the continents in a recycler and closes by popping the back stack. The rows come from the
 * view model's LiveData.
 */
package nu.veldezo.event_core.feature.country_list

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import app.country.CountryAdapter
import app.country.CountryClickListener
import app.extensions.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import navigation.lazyNavigator
import nu.veldezo.event_core.databinding.FragmentCountryListBinding
import nu.veldezo.lechampion.R

@AndroidEntryPoint
class CountryListFragment : Hilt_CountryListFragment(R.layout.fragment_country_list) {

    private val binding: FragmentCountryListBinding by viewBinding(
        ViewBinder
    )

    val viewModel: CountryListViewModel by viewModels()

    private val navigator by lazyNavigator()

    private lateinit var adapter: CountryAdapter

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        binding.close.setOnClickListener {
            navigator.popBackStack()
        }

        adapter = CountryAdapter(CountryClickListener(this))
        binding.recycler.apply {
            // The qualified this is needed because inside apply, a bare adapter would mean the
            // RecyclerView's own adapter property.
            adapter = this@CountryListFragment.adapter
        }

        // The view lifecycle owner stops delivery once the view is destroyed. Each emitted list
        // goes to submitList.
        viewModel.countries.observe(viewLifecycleOwner, adapter::submitList)
    }

}
