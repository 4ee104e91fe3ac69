package app.country

import java.util.Locale
import nl.darkbyte.country_data.model.Continent

data class Country(
    val name: String,
    val alpha2: String,
    val alpha3: String,
    val continent: Continent?,
    val flagResource: Int
) {
    /**
     * Country name in the default locale, looked up by the alpha-2 code.
     */
    val displayCountry2: String
        get() = Locale("", alpha2).displayCountry

    /** The alpha-2 code, as the API and the database store it. */
    val code: String
        get() = alpha2

    fun displayName(): String = if (alpha2 == Countries.UNKNOWN_CODE) name else displayCountry2
}
