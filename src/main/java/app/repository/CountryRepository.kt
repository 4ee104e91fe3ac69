/*
 * Holds the country service that continent lookups call through.
 */
package app.repository

import eventapi.CountryService

class CountryRepository(
    val countryService: CountryService
)
