/*
 * Builds the app's dependency graph, with one Provider field per dependency and a single switch in
 * SwitchingProvider whose integer id picks the branch that constructs each object. Nothing is
 * built until a get() call, and a branch pulls its inputs through other fields' get() calls.
 * Requesting a repository therefore builds its services from a Retrofit on top of an OkHttpClient,
 * Moshi and the event config, and its DAOs from one Room EventDatabase. The Application comes from
 * the ApplicationContextModule passed to the constructor. injectTracxApplication hands three of
 * these objects to the application, and the child builders receive this component so they can
 * reach the same providers.
 */
package app.di2;

import android.app.Application;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.google.common.collect.ImmutableSet;
import com.bugsnag.android.okhttp.BugsnagOkHttpPlugin;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.moshi.Moshi;

import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;

import java.util.Date;
import java.util.Objects;
import java.util.Set;

import app.analytics.AnalyticsTracker;
import app.config.event.EventConfig;
import app.converter.ConverterFactory;
import app.data.dao.ArticleDao;
import app.data.dao.ContactDao;
import app.data.dao.EventDao;
import app.data.dao.EventDetailDao;
import app.data.dao.EventFilterDao;
import app.data.dao.FavouriteEventsCacheDao;
import app.data.dao.LivePassingDao;
import app.data.dao.NotificationsCacheDao;
import app.data.dao.ParticipantDao;
import app.data.dao.ParticipantSplitsDao;
import app.data.dao.ParticipantStatusDao;
import app.data.dao.GpsLiveTrackingSessionDao;
import app.data.dao.RaceDao;
import app.data.dao.RankingDao;
import app.data.dao.RankingFilterDao;
import app.data.dao.RankingsCacheDao;
import app.data.dao.ProfileQueries;
import app.data.dao.SettingsDao;
import app.data.dao.ShortcutDao;
import app.data.dao.ShortcutDao2;
import app.data.dao.StageDao;
import app.data.dao.TimelineQueries;
import app.data.dao.PoiCacheDao;
import app.data.dao.SponsorCategoryQueries;
import app.converter.CountryConverter;
import app.network.ApplicationIdInterceptor;
import app.repository.AnonymousSettingsRepository;
import app.repository.ArticleRepository;
import app.repository.ContactRepository;
import app.repository.CountryRepository;
import app.repository.EventFilterRepository;
import app.repository.EventRepository;
import app.repository.GpsLiveTrackingRepository;
import app.repository.LivePassingRepository;
import app.repository.NotificationsRepository;
import app.repository.ParticipantRepository;
import app.repository.ProfileRepository;
import app.repository.PushTokenSource;
import app.repository.RaceRepository;
import app.repository.RankingRepository;
import app.repository.SelfieRepository;
import app.repository.ShortcutRepository;
import app.repository.SponsorRepository;
import app.repository.TimelineSource;
import app.repository.TimetableSource;
import app.sportid.network.SportIdAuthenticator;
import app.sportid.network.SportIdHeaderInterceptor;
import app.util.JsonConverters;
import app.http.ContextInterceptor;

import eventapi.ArticleService;
import eventapi.ContactInfoService;
import eventapi.CountryService;
import eventapi.EventService;
import eventapi.GpsPassingService;
import eventapi.LivePassingService;
import eventapi.NotificationService;
import eventapi.ParticipantService;
import eventapi.ProfileService;
import eventapi.PushTokenService;
import eventapi.RaceService;
import eventapi.RankingService;
import eventapi.SelfieService;
import eventapi.EventSettingsService;
import eventapi.ShortcutService;
import eventapi.SponsorService;
import eventapi.TimelineService;
import eventapi.TimetableService;

import network.EnvelopedJsonAdapterFactory;

import nl.darkbyte.country_data.moshi.CountryAdapter;

import nu.veldezo.event_core.data.db.EventDatabase;
import nu.veldezo.event_core.data.model.DynamicOverlayType;
import nu.veldezo.event_core.data.model.Icon;
import nu.veldezo.event_core.data.model.PassingTriggerType;
import nu.veldezo.event_core.data.model.RankingStatus;
import nu.veldezo.event_core.data.model.Sport;
import nu.veldezo.event_core.data.model.TimingLoopType;
import nu.veldezo.event_core.data.moshi.DurationAdapter;
import nu.veldezo.event_core.data.moshi.LocalDateAdapter;
import nu.veldezo.event_core.data.moshi.ZonedDateTimeAdapter;
import nu.veldezo.event_core.global.Feature;
import nu.veldezo.eventapp.TracxApplication;

import okhttp3.OkHttpClient;

import sportdata.EventDataSource;

import retrofit2.Retrofit;
import retrofit2.converter.moshi.MoshiConverterFactory;

public final class AppComponent extends app.di2.ApplicationComponentBase {
  /**
   * Source of the Application instance, read through
   * ApplicationContextModule_ProvideApplicationFactory by the analytics (case 3), HTTP client
   * (case 7) and database (case 9) branches.
   */
  public final ApplicationContextModule applicationModule;

  /**
   * The component itself, passed to the service and retained-component builders so their objects
   * resolve dependencies through these same provider fields.
   */
  public final app.di2.AppComponent component = this;

  public javax.inject.Provider<Moshi> moshi;

  /**
   * Raw-typed provider with id 1, which builds EventConfig; it is only read through the
   * configBridge wrapper below.
   */
  public SwitchingProvider switchingProvider;

  /**
   * Declared as EventDataSource, but it yields the EventConfig that case 1 constructs.
   */
  public javax.inject.Provider<EventDataSource> configBridge;

  public javax.inject.Provider<BugsnagOkHttpPlugin> bugsnagPlugin;

  public javax.inject.Provider<AnalyticsTracker> analytics;

  public javax.inject.Provider<OkHttpClient> httpClient;

  public javax.inject.Provider<Retrofit> retrofit;

  public javax.inject.Provider<ArticleService> articleService;

  /**
   * Read by every DAO branch, since each DAO is obtained from this database's getters.
   */
  public javax.inject.Provider<EventDatabase> eventDatabase;

  public javax.inject.Provider<ArticleDao> articleDao;

  public javax.inject.Provider<ArticleRepository> articleRepository;

  public javax.inject.Provider<ContactInfoService> contactService;

  public javax.inject.Provider<ContactDao> contactDao;

  public javax.inject.Provider<ContactRepository> contactRepository;

  public javax.inject.Provider<CountryService> countryService;

  public javax.inject.Provider<CountryRepository> countryRepository;

  public javax.inject.Provider<EventService> eventService;

  public javax.inject.Provider<EventDao> eventDao;

  public javax.inject.Provider<EventDetailDao> eventDetailDao;

  public javax.inject.Provider<FavouriteEventsCacheDao> favouriteEventsCacheDao;

  public javax.inject.Provider<EventRepository> eventRepository;

  public javax.inject.Provider<ParticipantService> participantService;

  public javax.inject.Provider<ParticipantDao> participantDao;

  public javax.inject.Provider<ParticipantSplitsDao> participantSplitsDao;

  public javax.inject.Provider<StageDao> stageDao;

  public javax.inject.Provider<LivePassingDao> livePassingDao;

  public javax.inject.Provider<ParticipantRepository> participantRepository;

  public javax.inject.Provider<RaceService> raceService;

  public javax.inject.Provider<RaceDao> raceDao;

  /**
   * Holds the PoiCacheDao from case 29, despite the field name; RaceRepository receives it as its
   * third argument.
   */
  public javax.inject.Provider<PoiCacheDao> timetableDao;

  public javax.inject.Provider<RaceRepository> raceRepository;

  public javax.inject.Provider<EventFilterDao> eventFilterDao;

  public javax.inject.Provider<EventFilterRepository> eventFilterRepository;

  public javax.inject.Provider<ShortcutDao2> shortcutDao;

  public javax.inject.Provider<ShortcutDao> shortcutItemDao;

  public javax.inject.Provider<ShortcutService> shortcutService;

  public javax.inject.Provider<ShortcutRepository> shortcutRepository;

  public javax.inject.Provider<NotificationService> notificationService;

  public javax.inject.Provider<NotificationsCacheDao> notificationDao;

  public javax.inject.Provider<NotificationsRepository> notificationsRepository;

  public javax.inject.Provider<ProfileService> profileService;

  public javax.inject.Provider<ProfileQueries> routeDao;

  public javax.inject.Provider<SettingsDao> settingsDao;

  public javax.inject.Provider<ProfileRepository> profileRepository;

  public javax.inject.Provider<PushTokenService> pushTokenService;

  public javax.inject.Provider<PushTokenSource> pushTokenSource;

  public javax.inject.Provider<EventSettingsService> settingsService;

  public javax.inject.Provider<AnonymousSettingsRepository> settingsRepository;

  public javax.inject.Provider<GpsLiveTrackingSessionDao> pushTokenDao;

  public javax.inject.Provider<GpsLiveTrackingRepository> gpsLiveTrackingRepository;

  public javax.inject.Provider<TimelineQueries> teamDao;

  public javax.inject.Provider<TimelineService> timelineService;

  public javax.inject.Provider<TimelineSource> timelineSource;

  public javax.inject.Provider<RankingService> rankingService;

  public javax.inject.Provider<RankingDao> rankingDao;

  public javax.inject.Provider<RankingsCacheDao> rankingsCacheDao;

  public javax.inject.Provider<RankingFilterDao> rankingFilterDao;

  public javax.inject.Provider<RankingRepository> rankingRepository;

  public javax.inject.Provider<SponsorService> sponsorService;

  public javax.inject.Provider<SponsorCategoryQueries> timingDao;

  public javax.inject.Provider<SponsorRepository> sponsorRepository;

  public javax.inject.Provider<SelfieService> selfieService;

  public javax.inject.Provider<SelfieRepository> selfieRepository;

  public javax.inject.Provider<TimetableService> timetableService;

  public javax.inject.Provider<ParticipantStatusDao> participantStatusDao;

  public javax.inject.Provider<TimetableSource> timetableSource;

  public javax.inject.Provider<LivePassingService> livePassingService;

  /**
   * A second Retrofit (case 68) that reuses the main HTTP client under a different base URL; only
   * GpsPassingService is created from it.
   */
  public javax.inject.Provider<Retrofit> gpsRetrofit;

  public javax.inject.Provider<GpsPassingService> gpsTrackingService;

  public javax.inject.Provider<LivePassingRepository> livePassingRepository;

  /**
   * Only assigns providers, so no graph object exists yet when the constructor returns. The ids do
   * not follow field order (httpClient is 7, retrofit is 6), which is harmless because branches
   * read other fields only inside get(). Every field a branch reads must be assigned here before
   * the first get(). A field left null would throw NullPointerException only when something
   * depending on it is first requested.
   */
  public AppComponent(ApplicationContextModule applicationModule) {

    this.applicationModule = applicationModule;

    this.moshi = SwitchingProviderFactory.createSwitchingProvider(this, 0);
    // configBridge is the only binding wrapped in DoubleCheck, which caches the first result. Case
    // 1 therefore runs at most once through this path, and the same EventConfig reaches the
    // application, the HTTP client (case 7) and PushTokenSource (case 43).
    this.switchingProvider = new SwitchingProvider<>(this, 1);
    this.configBridge = dagger.internal.DoubleCheck.provider(switchingProvider);
    this.bugsnagPlugin = SwitchingProviderFactory.createSwitchingProvider(this, 2);
    this.analytics = SwitchingProviderFactory.createSwitchingProvider(this, 3);
    this.httpClient = SwitchingProviderFactory.createSwitchingProvider(this, 7);
    this.retrofit = SwitchingProviderFactory.createSwitchingProvider(this, 6);
    this.articleService = SwitchingProviderFactory.createSwitchingProvider(this, 5);
    this.eventDatabase = SwitchingProviderFactory.createSwitchingProvider(this, 9);
    this.articleDao = SwitchingProviderFactory.createSwitchingProvider(this, 8);
    this.articleRepository = SwitchingProviderFactory.createSwitchingProvider(this, 4);
    this.contactService = SwitchingProviderFactory.createSwitchingProvider(this, 11);
    this.contactDao = SwitchingProviderFactory.createSwitchingProvider(this, 12);
    this.contactRepository = SwitchingProviderFactory.createSwitchingProvider(this, 10);
    this.countryService = SwitchingProviderFactory.createSwitchingProvider(this, 14);
    this.countryRepository = SwitchingProviderFactory.createSwitchingProvider(this, 13);
    this.eventService = SwitchingProviderFactory.createSwitchingProvider(this, 16);
    this.eventDao = SwitchingProviderFactory.createSwitchingProvider(this, 17);
    this.eventDetailDao = SwitchingProviderFactory.createSwitchingProvider(this, 18);
    this.favouriteEventsCacheDao = SwitchingProviderFactory.createSwitchingProvider(this, 19);
    this.eventRepository = SwitchingProviderFactory.createSwitchingProvider(this, 15);
    this.participantService = SwitchingProviderFactory.createSwitchingProvider(this, 21);
    this.participantDao = SwitchingProviderFactory.createSwitchingProvider(this, 22);
    this.participantSplitsDao = SwitchingProviderFactory.createSwitchingProvider(this, 23);
    this.stageDao = SwitchingProviderFactory.createSwitchingProvider(this, 24);
    this.livePassingDao = SwitchingProviderFactory.createSwitchingProvider(this, 25);
    this.participantRepository = SwitchingProviderFactory.createSwitchingProvider(this, 20);
    this.raceService = SwitchingProviderFactory.createSwitchingProvider(this, 27);
    this.raceDao = SwitchingProviderFactory.createSwitchingProvider(this, 28);
    this.timetableDao = SwitchingProviderFactory.createSwitchingProvider(this, 29);
    this.raceRepository = SwitchingProviderFactory.createSwitchingProvider(this, 26);
    this.eventFilterDao = SwitchingProviderFactory.createSwitchingProvider(this, 31);
    this.eventFilterRepository = SwitchingProviderFactory.createSwitchingProvider(this, 30);
    this.shortcutDao = SwitchingProviderFactory.createSwitchingProvider(this, 33);
    this.shortcutItemDao = SwitchingProviderFactory.createSwitchingProvider(this, 34);
    this.shortcutService = SwitchingProviderFactory.createSwitchingProvider(this, 35);
    this.shortcutRepository = SwitchingProviderFactory.createSwitchingProvider(this, 32);
    this.notificationService = SwitchingProviderFactory.createSwitchingProvider(this, 37);
    this.notificationDao = SwitchingProviderFactory.createSwitchingProvider(this, 38);
    this.notificationsRepository = SwitchingProviderFactory.createSwitchingProvider(this, 36);
    this.profileService = SwitchingProviderFactory.createSwitchingProvider(this, 40);
    this.routeDao = SwitchingProviderFactory.createSwitchingProvider(this, 41);
    this.settingsDao = SwitchingProviderFactory.createSwitchingProvider(this, 42);
    this.profileRepository = SwitchingProviderFactory.createSwitchingProvider(this, 39);
    this.pushTokenService = SwitchingProviderFactory.createSwitchingProvider(this, 44);
    this.pushTokenSource = SwitchingProviderFactory.createSwitchingProvider(this, 43);
    this.settingsService = SwitchingProviderFactory.createSwitchingProvider(this, 46);
    this.settingsRepository = SwitchingProviderFactory.createSwitchingProvider(this, 45);
    this.pushTokenDao = SwitchingProviderFactory.createSwitchingProvider(this, 48);
    this.gpsLiveTrackingRepository = SwitchingProviderFactory.createSwitchingProvider(this, 47);
    this.teamDao = SwitchingProviderFactory.createSwitchingProvider(this, 50);
    this.timelineService = SwitchingProviderFactory.createSwitchingProvider(this, 51);
    this.timelineSource = SwitchingProviderFactory.createSwitchingProvider(this, 49);
    this.rankingService = SwitchingProviderFactory.createSwitchingProvider(this, 53);
    this.rankingDao = SwitchingProviderFactory.createSwitchingProvider(this, 54);
    this.rankingsCacheDao = SwitchingProviderFactory.createSwitchingProvider(this, 55);
    this.rankingFilterDao = SwitchingProviderFactory.createSwitchingProvider(this, 56);
    this.rankingRepository = SwitchingProviderFactory.createSwitchingProvider(this, 52);
    this.sponsorService = SwitchingProviderFactory.createSwitchingProvider(this, 58);
    this.timingDao = SwitchingProviderFactory.createSwitchingProvider(this, 59);
    this.sponsorRepository = SwitchingProviderFactory.createSwitchingProvider(this, 57);
    this.selfieService = SwitchingProviderFactory.createSwitchingProvider(this, 61);
    this.selfieRepository = SwitchingProviderFactory.createSwitchingProvider(this, 60);
    this.timetableService = SwitchingProviderFactory.createSwitchingProvider(this, 63);
    this.participantStatusDao = SwitchingProviderFactory.createSwitchingProvider(this, 64);
    this.timetableSource = SwitchingProviderFactory.createSwitchingProvider(this, 62);
    this.livePassingService = SwitchingProviderFactory.createSwitchingProvider(this, 66);
    this.gpsRetrofit = SwitchingProviderFactory.createSwitchingProvider(this, 68);
    this.gpsTrackingService = SwitchingProviderFactory.createSwitchingProvider(this, 67);
    this.livePassingRepository = SwitchingProviderFactory.createSwitchingProvider(this, 65);
  }

  /**
   * Copies three graph objects into the application's fields. The first call triggers construction
   * of Moshi (case 0), EventConfig (case 1) and the bugsnag plugin (case 2). The HTTP client in
   * case 7 takes its plugin from the same bugsnagPlugin provider.
   */
  @Override
  public final void injectTracxApplication(TracxApplication application) {
    application.moshi = moshi.get();
    application.configBridge = configBridge.get();
    application.bugsnagOkHttpPlugin = bugsnagPlugin.get();
  }

  /**
   * Returns an empty immutable set, so callers receive no Boolean entries from this component.
   */
  @Override
  public final Set<Boolean> getValues() {
    return ImmutableSet.<Boolean>of();
  }

  /**
   * The builder receives this component, so service-scoped objects draw on the application-wide
   * providers.
   */
  @Override
  public final dagger.hilt.android.internal.builders.ServiceComponentBuilder serviceComponentBuilder() {
    return new ServiceComponentBuilder(component);
  }

  /**
   * Returns a ViewModelComponentBuilder built over this component, so retained objects share the
   * application-wide providers.
   */
  @Override
  public final dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder retainedComponentBuilder() {
    return new ViewModelComponentBuilder(component);
  }

  /**
   * One generic class serves all 69 bindings, ids 0 to 68. The id stored at construction decides
   * which branch of get() runs.
   */
  public static final class SwitchingProvider<T> implements javax.inject.Provider<T> {
    /**
     * The graph whose fields each branch reads; every dependency lookup inside get() goes through
     * it.
     */
    public final app.di2.AppComponent component;

    /**
     * Fixed for the provider's lifetime. A value outside 0 to 68 reaches the default branch and
     * throws.
     */
    public final int providerId;

    public SwitchingProvider(app.di2.AppComponent component, int providerId) {
      this.component = component;
      this.providerId = providerId;
    }

    /**
     * get() keeps no cached value: each call runs its branch again and builds a new object, so
     * reuse depends on the wrapper, as DoubleCheck gives configBridge. The (T) casts are
     * unchecked, so the id given to a field must build the type that field declares. A mismatch is
     * not caught here but surfaces as ClassCastException where the caller uses the value.
     */
    @SuppressWarnings("unchecked")
    @Override
    public final T get() {
      switch (providerId) {
        // Moshi tries added adapters in the order they are added, ahead of its built-in ones.
        // EnvelopedJsonAdapterFactory therefore gets the first chance at every type, then the
        // GeoJSON factory, then the date, duration and country adapters.
        case 0: { // Moshi
          Moshi.Builder builder = new Moshi.Builder();
          builder.add(EnvelopedJsonAdapterFactory.INSTANCE);
          builder.add(nu.veldezo.event_core.data.moshi.GeoJsonAdapterFactory.INSTANCE);
          builder.add(new LocalDateAdapter());
          builder.add(new ZonedDateTimeAdapter());
          builder.add(new DurationAdapter());
          builder.add(new CountryAdapter());
          // Every enum below is registered with its own unknown-value fallback. Icon is the only one
          // given null, so code reading an Icon field from this Moshi must handle null.
          builder.add(Icon.class, com.squareup.moshi.adapters.EnumJsonAdapter.create(Icon.class).withUnknownFallback(null).nullSafe());
          // withUnknownFallback maps a JSON name that matches no constant to the given one, and
          // nullSafe lets JSON null through as null. For example, a sport string absent from the
          // enum decodes to Sport.UNKNOWN instead of failing the whole response with
          // JsonDataException.
          builder.add(Sport.class, com.squareup.moshi.adapters.EnumJsonAdapter.create(Sport.class).withUnknownFallback(Sport.UNKNOWN).nullSafe());
          builder.add(DynamicOverlayType.class,
              com.squareup.moshi.adapters.EnumJsonAdapter.create(DynamicOverlayType.class).withUnknownFallback(DynamicOverlayType.TRACX).nullSafe());
          builder.add(TimingLoopType.class, com.squareup.moshi.adapters.EnumJsonAdapter.create(TimingLoopType.class).withUnknownFallback(TimingLoopType.SPLIT).nullSafe());
          builder.add(PassingTriggerType.class,
              com.squareup.moshi.adapters.EnumJsonAdapter.create(PassingTriggerType.class).withUnknownFallback(PassingTriggerType.TIMELINE).nullSafe());
          builder.add(Feature.class, com.squareup.moshi.adapters.EnumJsonAdapter.create(Feature.class).withUnknownFallback(Feature.UNKNOWN).nullSafe());
          builder.add(RankingStatus.class, com.squareup.moshi.adapters.EnumJsonAdapter.create(RankingStatus.class).withUnknownFallback(RankingStatus.UNOFFICIAL).nullSafe());
          // Date values are read and written as RFC 3339 strings; nullSafe lets a JSON null become
          // a null Date.
          builder.add(Date.class, new com.squareup.moshi.adapters.Rfc3339DateJsonAdapter().nullSafe());
          // This Moshi also feeds both Retrofit clients and the Room type converters (case 9).
          // Changing an adapter here changes both network parsing and how JSON stored in the
          // database is read and written.
          return (T) builder.build();
        }

        case 1: // EventConfig
        // Reached only through configBridge, which caches it and exposes it as EventDataSource.
        return (T) new EventConfig();

        case 2: // bugsnag plugin
        return (T) new BugsnagOkHttpPlugin();

        case 3: { // AnalyticsTracker
          // FirebaseAnalytics is obtained for the Application taken from the module, then wrapped
          // in the tracker.
          FirebaseAnalytics instance = FirebaseAnalytics.getInstance(ApplicationContextModule_ProvideApplicationFactory.provideApplication(component.applicationModule));
          return (T) new AnalyticsTracker(instance);
        }

        case 4: // ArticleRepository
        // Trace for a first request: case 4 asks for articleService (5), which needs retrofit (6).
        // Retrofit needs httpClient (7), which needs configBridge (1) and bugsnagPlugin (2), plus
        // moshi (0). articleDao (8) then needs eventDatabase (9), which needs moshi again.
        return (T) new ArticleRepository(component.articleService.get(), component.articleDao.get());

        case 5: // ArticleService
        // Retrofit.create returns an implementation of the annotated interface. Every service
        // interface except GpsPassingService is created from this retrofit provider.
        return (T) component.retrofit.get().create(ArticleService.class);

        case 6: { // API client
          // The client is fetched before the Moshi instance, so building this Retrofit also builds
          // the HTTP client and its config.
          OkHttpClient client = component.httpClient.get();
          Moshi moshi = component.moshi.get();
          Retrofit.Builder builder = new Retrofit.Builder();
          builder.client(client);
          // Both ConverterFactory instances wrap the same Moshi and differ only by the second
          // argument, 0 or 1. They are added before the Moshi converter, and that order is kept.
          builder.addConverterFactory(new ConverterFactory(moshi, 0));
          // Retrofit asks converter factories in the order added and uses the first that returns a
          // converter. MoshiConverterFactory accepts any type, so placing it earlier would stop
          // both ConverterFactory instances from ever being asked.
          builder.addConverterFactory(new ConverterFactory(moshi, 1));
          builder.addConverterFactory(MoshiConverterFactory.create(moshi));
          // Every service built from retrofit resolves its paths against this base URL.
          // The system property eventplatform.stub (the stand-in servers' URL, stubs/) replaces the host.
          builder.baseUrl(System.getProperty("eventplatform.stub", "https://api.eventplatform.example") + "/v1/");
          return (T) builder.build();
        }

        case 7: { // HTTP client
          // The Application passed to ContextInterceptor below comes from the module, not from the
          // config.
          Application application = ApplicationContextModule_ProvideApplicationFactory.provideApplication(component.applicationModule);
          EventDataSource configBridge = component.configBridge.get();
          BugsnagOkHttpPlugin bugsnagPlugin = component.bugsnagPlugin.get();
          OkHttpClient.Builder builder = new OkHttpClient.Builder();
          // Interceptors run in the order added: the SportId header first, then the optional
          // application id, then the context interceptor.
          builder.addInterceptor(new SportIdHeaderInterceptor());
          // The id is read once while the client is built. A null id leaves
          // ApplicationIdInterceptor out entirely. A non-null Number is narrowed by longValue(),
          // so a value of 12.7 would be passed on as 12.
          Number applicationId = configBridge.getApplicationId();
          if (applicationId != null) {
            builder.addInterceptor(new ApplicationIdInterceptor(applicationId.longValue()));
          }
          builder.addInterceptor(new ContextInterceptor(application));
          // The SportIdAuthenticator is set as the authenticator, which is separate from the
          // interceptor list above.
          builder.authenticator(new SportIdAuthenticator());
          byte[] emptyBytes = okhttp3.internal.Util.EMPTY_BYTE_ARRAY;
          // The bugsnag plugin from case 2 listens to every call of this client.
          builder.eventListener(bugsnagPlugin);
          // OkHttp calls the authenticator after a 401 response so it can return a request to
          // retry, and the builder holds a single eventListener, so another eventListener call
          // would replace the plugin. Both Retrofit clients (cases 6 and 68) use this client, so
          // its interceptors, authenticator and listener apply on both base URLs.
          return (T) builder.build();
        }

        case 8: // ArticleDao
        // Every DAO branch gets the database through eventDatabase and calls one of its getters.
        // If a getter returns null, it throws NullPointerException with this message instead of
        // passing a null DAO to a repository.
        return (T) Objects.requireNonNull(component.eventDatabase.get().getArticleDao(), "Cannot return null from a non-@Nullable @Provides method");

        case 9: { // EventDatabase
          Application application = ApplicationContextModule_ProvideApplicationFactory.provideApplication(component.applicationModule);
          Moshi moshi = component.moshi.get();
          // The database file is named database_event.db; changing the name would open a new,
          // empty database and leave the old file in place.
          RoomDatabase.Builder<EventDatabase> builder = Room.databaseBuilder(application, EventDatabase.class, "database_event.db");
          // Both converters get the graph's Moshi, so JSON kept in columns uses the same adapters
          // and enum fallbacks as network responses.
          builder.addTypeConverter(new JsonConverters(moshi));
          builder.addTypeConverter(new CountryConverter(moshi));
          // The database has a name, so the builder sets the invalidation service intent.
          builder.enableMultiInstanceInvalidation();
          // No migrations are required; on a schema change or downgrade the database is rebuilt.
          builder.fallbackToDestructiveMigration();
          // build() does not open the file; Room opens it on the first DAO access, and that is
          // when any destructive rebuild happens.
          return (T) builder.build();
        }

        case 10: // ContactRepository
        // The service and DAO come from two different chains, Retrofit and Room, so this branch
        // builds both on first use.
        return (T) new ContactRepository(component.contactService.get(), component.contactDao.get());

        case 11: // ContactService
        return (T) component.retrofit.get().create(ContactInfoService.class);

        case 12: // ContactDao
        return (T) Objects.requireNonNull(component.eventDatabase.get().getContactDao(), "Cannot return null from a non-@Nullable @Provides method");

        case 13: // CountryRepository
        // Only the network service is passed; no DAO from the database is involved.
        return (T) new CountryRepository(component.countryService.get());

        case 14: // CountryService
        return (T) component.retrofit.get().create(CountryService.class);

        case 15: // EventRepository
        // Besides its service and three DAOs, EventRepository receives the Moshi instance
        // directly.
        return (T) new EventRepository(component.eventService.get(), component.eventDao.get(), component.eventDetailDao.get(), component.favouriteEventsCacheDao.get(), component.moshi.get());

        case 16: // EventService
        return (T) component.retrofit.get().create(EventService.class);

        case 17: // EventDao
        return (T) Objects.requireNonNull(component.eventDatabase.get().getEventDao(), "Cannot return null from a non-@Nullable @Provides method");

        case 18: // EventDetailDao
        return (T) Objects.requireNonNull(component.eventDatabase.get().getEventDetailDao(), "Cannot return null from a non-@Nullable @Provides method");

        case 19: // FavouriteEventsCacheDao
        return (T) Objects.requireNonNull(component.eventDatabase.get().getFavouriteEventsCacheDao(), "Cannot return null from a non-@Nullable @Provides method");

        case 20: // ParticipantRepository
        // The livePassingDao provider used here also feeds LivePassingRepository (case 65).
        return (T) new ParticipantRepository(component.participantService.get(), component.participantDao.get(), component.participantSplitsDao.get(), component.stageDao.get(), component.livePassingDao.get());

        case 21: // ParticipantService
        return (T) component.retrofit.get().create(ParticipantService.class);

        case 22: // ParticipantDao
        return (T) Objects.requireNonNull(component.eventDatabase.get().getParticipantDao(), "Cannot return null from a non-@Nullable @Provides method");

        case 23: // ParticipantSplitsDao
        return (T) Objects.requireNonNull(component.eventDatabase.get().getParticipantSplitsDao(), "Cannot return null from a non-@Nullable @Provides method");

        case 24: // StageDao
        return (T) Objects.requireNonNull(component.eventDatabase.get().getStageDao(), "Cannot return null from a non-@Nullable @Provides method");

        case 25: // LivePassingDao
        return (T) Objects.requireNonNull(component.eventDatabase.get().getLivePassingDao(), "Cannot return null from a non-@Nullable @Provides method");

        case 26: // RaceRepository
        // The third argument comes from the timetableDao field, which case 29 fills from
        // getPoiCacheDao.
        return (T) new RaceRepository(component.raceService.get(), component.raceDao.get(), component.timetableDao.get());

        case 27: // RaceService
        return (T) component.retrofit.get().create(RaceService.class);

        case 28: // RaceDao
        return (T) Objects.requireNonNull(component.eventDatabase.get().getRaceDao(), "Cannot return null from a non-@Nullable @Provides method");

        case 29: // TimetableDao
        return (T) Objects.requireNonNull(component.eventDatabase.get().getPoiCacheDao(), "Cannot return null from a non-@Nullable @Provides method");

        case 30: // EventFilterRepository
        // Built from a DAO alone, so creating it touches the database but no Retrofit or HTTP
        // client.
        return (T) new EventFilterRepository(component.eventFilterDao.get());

        case 31: // EventFilterDao
        return (T) Objects.requireNonNull(component.eventDatabase.get().getEventFilterDao(), "Cannot return null from a non-@Nullable @Provides method");

        case 32: // ShortcutRepository
        // shortcutDao supplies ShortcutDao2 (case 33) and shortcutItemDao supplies ShortcutDao
        // (case 34). Swapping their ids still compiles, because of the unchecked casts, but fails
        // with ClassCastException when this branch passes them to the constructor.
        return (T) new ShortcutRepository(component.shortcutDao.get(), component.shortcutItemDao.get(), component.shortcutService.get());

        case 33: // ShortcutDao
        return (T) Objects.requireNonNull(component.eventDatabase.get().getShortcutDao2(), "Cannot return null from a non-@Nullable @Provides method");

        case 34: // ShortcutItemDao
        return (T) Objects.requireNonNull(component.eventDatabase.get().getShortcutDao(), "Cannot return null from a non-@Nullable @Provides method");

        case 35: // ShortcutService
        return (T) component.retrofit.get().create(ShortcutService.class);

        case 36: // NotificationsRepository
        return (T) new NotificationsRepository(component.notificationService.get(), component.notificationDao.get());

        case 37: // NotificationService
        return (T) component.retrofit.get().create(NotificationService.class);

        case 38: // NotificationDao
        return (T) Objects.requireNonNull(component.eventDatabase.get().getNotificationsCacheDao(), "Cannot return null from a non-@Nullable @Provides method");

        case 39: // ProfileRepository
        // routeDao holds the ProfileQueries from getProfileDao (case 41). The participantDao and
        // settingsDao providers are shared with other repositories.
        return (T) new ProfileRepository(component.profileService.get(), component.routeDao.get(), component.participantDao.get(), component.settingsDao.get());

        case 40: // ProfileService
        return (T) component.retrofit.get().create(ProfileService.class);

        case 41: // RouteDao
        return (T) Objects.requireNonNull(component.eventDatabase.get().getProfileDao(), "Cannot return null from a non-@Nullable @Provides method");

        case 42: // SettingsDao
        return (T) Objects.requireNonNull(component.eventDatabase.get().getSettingsDao(), "Cannot return null from a non-@Nullable @Provides method");

        case 43: // PushTokenSource
        // Receives configBridge, the DoubleCheck-cached EventConfig, rather than building a config
        // of its own.
        return (T) new PushTokenSource(component.pushTokenService.get(), component.configBridge.get());

        case 44: // PushTokenService
        return (T) component.retrofit.get().create(PushTokenService.class);

        case 45: // AnonymousSettingsRepository
        // The settingsDao provider here is the same one ProfileRepository (case 39) reads.
        return (T) new AnonymousSettingsRepository(component.settingsService.get(), component.settingsDao.get());

        case 46: // SettingsService
        return (T) component.retrofit.get().create(EventSettingsService.class);

        case 47: // GpsLiveTrackingRepository
        // pushTokenDao holds the GpsLiveTrackingSessionDao built in case 48; the repository is
        // given no service.
        return (T) new GpsLiveTrackingRepository(component.pushTokenDao.get());

        case 48: // PushTokenDao
        return (T) Objects.requireNonNull(component.eventDatabase.get().getGpsLiveTrackingSessionDao(), "Cannot return null from a non-@Nullable @Provides method");

        case 49: // TimelineSource
        // The DAO comes first and the service second here, unlike most repositories in this
        // switch.
        return (T) new TimelineSource(component.teamDao.get(), component.timelineService.get());

        case 50: // TeamDao
        return (T) Objects.requireNonNull(component.eventDatabase.get().getTimelineDao(), "Cannot return null from a non-@Nullable @Provides method");

        case 51: // TimelineService
        return (T) component.retrofit.get().create(TimelineService.class);

        case 52: // RankingRepository
        // Takes four DAOs besides its service; participantDao is also read by cases 20, 39 and 65.
        return (T) new RankingRepository(component.rankingService.get(), component.rankingDao.get(), component.rankingsCacheDao.get(), component.rankingFilterDao.get(), component.participantDao.get());

        case 53: // RankingService
        return (T) component.retrofit.get().create(RankingService.class);

        case 54: // RankingDao
        return (T) Objects.requireNonNull(component.eventDatabase.get().getRankingDao(), "Cannot return null from a non-@Nullable @Provides method");

        case 55: // RankingsCacheDao
        return (T) Objects.requireNonNull(component.eventDatabase.get().getRankingsCacheDao(), "Cannot return null from a non-@Nullable @Provides method");

        case 56: // RankingFilterDao
        return (T) Objects.requireNonNull(component.eventDatabase.get().getRankingFilterDao(), "Cannot return null from a non-@Nullable @Provides method");

        case 57: // SponsorRepository
        // timingDao holds the SponsorCategoryQueries from getSponsorCategoryDao (case 59).
        return (T) new SponsorRepository(component.sponsorService.get(), component.timingDao.get());

        case 58: // SponsorService
        return (T) component.retrofit.get().create(SponsorService.class);

        case 59: // TimingDao
        return (T) Objects.requireNonNull(component.eventDatabase.get().getSponsorCategoryDao(), "Cannot return null from a non-@Nullable @Provides method");

        case 60: // SelfieRepository
        // Built from its service alone, with no DAO.
        return (T) new SelfieRepository(component.selfieService.get());

        case 61: // SelfieService
        return (T) component.retrofit.get().create(SelfieService.class);

        case 62: // TimetableSource
        // Pairs the timetable service with participantStatusDao (case 64).
        return (T) new TimetableSource(component.timetableService.get(), component.participantStatusDao.get());

        case 63: // TimetableService
        return (T) component.retrofit.get().create(TimetableService.class);

        case 64: // ParticipantStatusDao
        return (T) Objects.requireNonNull(component.eventDatabase.get().getParticipantStatusDao(), "Cannot return null from a non-@Nullable @Provides method");

        case 65: // LivePassingRepository
        // Spans both Retrofit clients: livePassingService comes from the main one (case 66) and
        // gpsTrackingService from the live tracking one (cases 67 and 68). Building it therefore
        // creates both Retrofit instances over the one HTTP client.
        return (T) new LivePassingRepository(component.livePassingDao.get(), component.participantDao.get(), component.livePassingService.get(), component.gpsTrackingService.get());

        case 66: // LivePassingService
        return (T) component.retrofit.get().create(LivePassingService.class);

        case 67: // GpsTrackingService
        // The only service taken from gpsRetrofit rather than retrofit.
        return (T) component.gpsRetrofit.get().create(GpsPassingService.class);

        // This client shares the main HTTP client but registers only the Moshi converter, not the
        // ConverterFactory instances. Response types from this base URL therefore need to be
        // handled by the Moshi converter alone.
        case 68: { // live tracking client
          // Reuses the main OkHttpClient, so calls here pass through the same interceptors,
          // authenticator and bugsnag listener as the main API.
          OkHttpClient client = component.httpClient.get();
          Moshi moshi = component.moshi.get();
          Retrofit.Builder builder = new Retrofit.Builder();
          builder.client(client);
          builder.addConverterFactory(MoshiConverterFactory.create(moshi));
          // Reads the same property as case 6. When it is set, both clients target the property's
          // host, with '/v1/' appended for the main one and '/' for this one; when it is unset,
          // this client defaults to port 3000.
          builder.baseUrl(System.getProperty("eventplatform.stub", "https://live.eventplatform.example:3000") + "/");
          return (T) builder.build();
        }

        // Reached only for an id outside 0 to 68, for example a provider built with 69. The
        // AssertionError carries that id.
        default: throw new AssertionError(providerId);
      }
    }
  }
}
