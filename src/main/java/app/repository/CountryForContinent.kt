/*
 * Fetches a continent's countries from the repository's country service, using the continent's
 * key.
 */
package app.repository

import nu.veldezo.event_core.data.model.Continent

class CountryForContinent(private val repository: CountryRepository, private val continent: Continent) {

    suspend operator fun invoke() = repository.countryService.getCountries(continent.key)
}
