// Stand-in for the country-data library's Moshi adapter (nl.darkbyte.country_data), which no
// registry serves: a country is written as its alpha-2 code and read back through Countries.
package nl.darkbyte.country_data.moshi

import app.country.Countries
import app.country.Country
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

class CountryAdapter {
    @ToJson
    fun toJson(country: Country): String = country.alpha2

    @FromJson
    fun fromJson(code: String): Country = Countries.fromCode(code)
}
