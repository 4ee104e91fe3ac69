package app.di

import app.analytics2.FirebaseAnalyticsService
import app.auth.SportIdRepository
import app.auth3.AuthViewModel
import app.dao.SportIdDao
import app.sportid.network.AuthService
import app.sportid.network.LocationService
import com.squareup.moshi.Moshi
import nu.veldezo.sportid.data.db.SportIdDatabase
import nu.veldezo.sportid.image.ImageViewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import uk.y_2

object SportIdModules {
    /**
     * The repository, analytics, database, DAO and client are singles, while view models, services
     * and Moshi are rebuilt on each request.
     */
    @JvmField
    val modules: List<Module> = listOf(
        module(moduleDeclaration = ViewModelModule),
        module { single<SportIdRepository>(definition = SportIdRepositoryFactory) },
        module(moduleDeclaration = RepositoryModule),
        module { single<FirebaseAnalyticsService>(definition = FirebaseAnalyticsFactory) },
        module(moduleDeclaration = NetworkModule),
        module(moduleDeclaration = DatabaseModule),
    )

    object ViewModelModule : (Module) -> Unit {
        override fun invoke(module: Module) {
            module.factory<AuthViewModel>(definition = AuthViewModelFactory)
            module.factory<ImageViewModel>(definition = ImageViewModelFactory)
        }
    }

    object RepositoryModule : (Module) -> Unit {
        override fun invoke(module: Module) {
            module.factory<AuthService>(definition = AuthServiceFactory)
            module.factory<LocationService>(definition = LocationServiceFactory)
        }
    }

    object NetworkModule : (Module) -> Unit {
        override fun invoke(module: Module) {
            // Moshi and the client are registered under the qualifier from bf.d_2.c(), so lookups
            // need that same qualifier.
            module.factory<Moshi>(bf.d_2.c(), MoshiFactory)
            module.single<y_2>(bf.d_2.c(), definition = ApiClientFactory)
        }
    }

    object DatabaseModule : (Module) -> Unit {
        override fun invoke(module: Module) {
            // The database is a single, so one Room instance is shared by the whole process.
            module.single<SportIdDatabase>(definition = DatabaseFactory)
            module.single<SportIdDao>(definition = DatabaseDaoFactory)
        }
    }
}
