/*
 * Builds the Moshi used by the account API and the Room country converter; Moshi tries adapters in
 * the order they were added, so the enveloped factory comes before the date and country adapters.
 */
package app.di

import com.squareup.moshi.Moshi
import network.EnvelopedJsonAdapterFactory
import nl.darkbyte.country_data.moshi.CountryAdapter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import java.util.Date

object MoshiFactory : (Scope, ParametersHolder) -> Moshi {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Moshi = Moshi.Builder()
        .add(EnvelopedJsonAdapterFactory)
        .add(Date::class.java, com.squareup.moshi.adapters.Rfc3339DateJsonAdapter().nullSafe())
        .add(CountryAdapter())
        .build()
}
