/*
 * Holds one item per Continent, and each item starts closed with no countries. Closing an item
 * clears it at once. Opening fetches the continent's countries in viewModelScope. Every change
 * publishes a new list copy to the observed LiveData.
 */
package nu.veldezo.event_core.feature.country_list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.country.ContinentItem
import app.repository.CountryRepository
import base.BaseViewModel
import androidx.lifecycle.viewModelScope
import app.extensions.apiCall
import app.extensions.unwrap
import app.repository.CountryForContinent
import kotlinx.coroutines.launch
import nu.veldezo.event_core.data.model.Continent
import nu.veldezo.event_core.data.model.CountryCount

class CountryListViewModel(
    private val countryRepository: CountryRepository,
) : BaseViewModel() {

    private val mutableCountries = MutableLiveData<List<ContinentItem>>()
    val countries: LiveData<List<ContinentItem>> = mutableCountries

    init {
        // The list order follows Continent.values().
        mutableCountries.value = Continent.values().map { continent ->
            ContinentItem(
                continent = continent,
                countries = emptyList(),
                isOpen = false,
            )
        }
    }

    fun updateContinent(
        continent: Continent,
        countries: List<CountryCount>,
        isOpen: Boolean,
    ) {
        val updatedContinentItem = ContinentItem(
            continent = continent,
            countries = countries,
            isOpen = isOpen,
        )

        // The list is copied, so observers get a new list object. If there is no value yet, the
        // copy is empty, the index is -1 and the update is dropped.
        val newList = mutableCountries.value?.toMutableList() ?: mutableListOf()

        val index = newList.indexOfFirst { it.continent == continent }
        if (index != -1) {
            newList[index] = updatedContinentItem
        }

        mutableCountries.value = newList
    }


    /** Closes an open continent; a closed one opens with its countries as the API lists them. */
    fun toggleContinent(item: ContinentItem) {
        if (item.isOpen) {
            updateContinent(item.continent, emptyList(), false)
            return
        }
        viewModelScope.launch {
            // A null from unwrap leaves the item closed. Otherwise the countries from all returned
            // groups are flattened into one list.
            apiCall { CountryForContinent(countryRepository, item.continent)() }.unwrap()?.let { result ->
                updateContinent(item.continent, result.flatMap { it.countries }, true)
            }
        }
    }
}
