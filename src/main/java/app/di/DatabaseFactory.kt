/*
 * Builds the Room database file with a country type converter backed by the qualified Moshi, so
 * that SportIdModules can register it as a Koin single.
 */
package app.di

import androidx.room.Room
import app.converter.CountryConverter
import com.squareup.moshi.Moshi
import nu.veldezo.sportid.data.db.SportIdDatabase
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object DatabaseFactory : (Scope, ParametersHolder) -> SportIdDatabase {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SportIdDatabase {
        val context = scope.androidContext()

        // The qualifier must match a Moshi definition registered under that qualifier, or
        // resolution fails.
        val moshi = scope.get<Moshi>(SportIdModules.qualifier)
        return Room.databaseBuilder(
            context, SportIdDatabase::class.java, "database_sport_id.db",
        )
            .addTypeConverter(CountryConverter(moshi))
            .fallbackToDestructiveMigration()
            .build()
    }
}
