/*
 * Declares the account side of the dependency graph as Koin modules. View models, API services and
 * Moshi are factories, built anew for each lookup, while the repository, analytics, HTTP client
 * and database are singles. Retrofit and Moshi are registered under the sport_id qualifier. The
 * API services resolve the qualified Retrofit, which in turn resolves the qualified Moshi for its
 * converter. Plain get() calls resolve by type only, so each constructor argument needs an
 * unqualified definition in some loaded module.
 */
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
import app.sportid.network.SportIdAuthenticator
import app.sportid.network.SportIdHeaderInterceptor
import okhttp3.OkHttpClient
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

object SportIdModules {
    /**
     * The account API's Moshi and client are registered under this qualifier, apart from the event
     * API's.
     */
    @JvmField
    val qualifier = named("sport_id")

    /**
     * Koin loads these modules in list order, but definitions are resolved only when first looked
     * up, so a factory may refer to a definition in a later module.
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
            // Both services are factories, so each lookup calls Retrofit.create again, always on
            // the same single Retrofit.
            module.factory<AuthService>(definition = AuthServiceFactory)
            module.factory<LocationService>(definition = LocationServiceFactory)
        }
    }

    object NetworkModule : (Module) -> Unit {
        override fun invoke(module: Module) {
            // Moshi and the client are registered under the qualifier, so lookups need that same
            // qualifier.
            module.factory<Moshi>(qualifier, MoshiFactory)
            // The Retrofit single is built once and keeps the Moshi it received at that moment;
            // later Moshi lookups build new, separate instances because Moshi is a factory.
            module.single<Retrofit>(qualifier, definition = ApiClientFactory)
        }
    }

    object DatabaseModule : (Module) -> Unit {
        override fun invoke(module: Module) {
            // Both are singles, so the database is built once and the DAO always comes from that
            // one database.
            module.single<SportIdDatabase>(definition = DatabaseFactory)
            module.single<SportIdDao>(definition = DatabaseDaoFactory)
        }
    }
}

object SportIdRepositoryFactory : (Scope, ParametersHolder) -> SportIdRepository {
    override fun invoke(scope: Scope, parameters: ParametersHolder): SportIdRepository =
        SportIdRepository(scope.get(), scope.get(), scope.get(), scope.get(), scope.get())
}

object AuthViewModelFactory : (Scope, ParametersHolder) -> AuthViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AuthViewModel =
        AuthViewModel(scope.get(), scope.get(), scope.get())
}

object ImageViewModelFactory : (Scope, ParametersHolder) -> ImageViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ImageViewModel = ImageViewModel(scope.get())
}

object AuthServiceFactory : (Scope, ParametersHolder) -> AuthService {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AuthService =
        scope.get<Retrofit>(SportIdModules.qualifier).create(AuthService::class.java)
}

object LocationServiceFactory : (Scope, ParametersHolder) -> LocationService {
    override fun invoke(scope: Scope, parameters: ParametersHolder): LocationService =
        scope.get<Retrofit>(SportIdModules.qualifier).create(LocationService::class.java)
}

/**
 * The account API client: the same header interceptor and token authenticator as the event API,
 * JSON through the account API's Moshi. The system property eventplatform.stub (the stand-in
 * servers' URL, stubs/) replaces the host.
 */
object ApiClientFactory : (Scope, ParametersHolder) -> Retrofit {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Retrofit {
        // The header interceptor runs on every request, and OkHttp calls the authenticator when a
        // response comes back 401.
        val client = OkHttpClient.Builder()
            .addInterceptor(SportIdHeaderInterceptor())
            .authenticator(SportIdAuthenticator())
            .build()
        return Retrofit.Builder()
            .client(client)
            .addConverterFactory(MoshiConverterFactory.create(scope.get<Moshi>(SportIdModules.qualifier)))
            .baseUrl(System.getProperty("eventplatform.stub", "https://api.eventplatform.example") + "/")
            .build()
    }
}
