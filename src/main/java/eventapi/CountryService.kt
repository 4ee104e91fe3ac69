/*
 * Declares a Retrofit call listing countries for a continent name as ContinentCountries entries.
 */
package eventapi

import nu.veldezo.event_core.data.model.ContinentCountries
import retrofit2.http.GET
import retrofit2.http.Query

interface CountryService {

    @GET("countries")
    suspend fun getCountries(
        @Query("continent") continent: String,
    ): List<ContinentCountries>
}
