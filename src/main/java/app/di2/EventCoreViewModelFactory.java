/*
 * Builds the feature ViewModels on demand and hands them to the lifecycle library as a map from
 * each ViewModel's fully qualified class name to a Provider. The constructor creates 52
 * SwitchingProvider instances. Each one carries the shared AppComponent, a back-reference to this
 * factory and a fixed index from 0 to 51. When a provider's get() runs, a switch on that index
 * picks one ViewModel constructor. It fills the arguments from the component's providers, the
 * factory's SavedStateHandle and newly made helper objects. Nothing is built until get() is
 * called, and every call produces a new ViewModel.
 */
package app.di2;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.google.common.collect.ImmutableMap;

import java.util.Map;

import app.analytics.Analytics;
import app.animation.MarkerAnimator;
import app.click.TrackingEvents;
import app.cache.usecase.ClearCacheUseCase;
import app.cache.usecase.CheckSelectedEventUseCase;

import nu.veldezo.event_core.feature.article.ArticleViewModel;
import nu.veldezo.event_core.feature.circuit_breaker.CircuitBreakerDialogViewModel;
import nu.veldezo.event_core.feature.contact.ContactViewModel;
import nu.veldezo.event_core.feature.country_list.CountryListViewModel;
import nu.veldezo.event_core.feature.email_validation.EmailValidationViewModel;
import nu.veldezo.event_core.feature.event_detail.EventDetailViewModel;
import nu.veldezo.event_core.feature.events_filter_map.EventsFilterMapViewModel;
import nu.veldezo.event_core.feature.events_filter_map.filter.EventFilterViewModel;
import nu.veldezo.event_core.feature.events_list.EventsListViewModel;
import nu.veldezo.event_core.feature.events_overview.EventsOverviewViewModel;
import nu.veldezo.event_core.feature.events_search.SearchEventsViewModel;
import nu.veldezo.event_core.feature.explore.ExploreViewModel;
import nu.veldezo.event_core.feature.following.FollowingViewModel;
import nu.veldezo.event_core.feature.main.MainViewModel;
import nu.veldezo.event_core.feature.newsletter.NewsletterViewModel;
import nu.veldezo.event_core.feature.notifications.NotificationsViewModel;
import nu.veldezo.event_core.feature.participant_detail.ParticipantDetailViewModel;
import nu.veldezo.event_core.feature.participants.FindParticipantsViewModel;
import nu.veldezo.event_core.feature.participants.SearchParticipantsViewModel;
import nu.veldezo.event_core.feature.pincode.FollowPinCodeViewModel;
import nu.veldezo.event_core.feature.profile.ProfileViewModel;
import nu.veldezo.event_core.feature.profile.qr.ProfileQrViewModel;
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupGpsViewModel;
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupImageViewModel;
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupNotificationsViewModel;
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupRoleViewModel;
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupViewModel;
import nu.veldezo.event_core.feature.profile.start_number.ProfileStartNumberViewModel;
import nu.veldezo.event_core.feature.program.ProgramViewModel;
import nu.veldezo.event_core.feature.qr.ScanQrViewModel;
import nu.veldezo.event_core.feature.race_finish.RaceFinishViewModel;
import nu.veldezo.event_core.feature.race_list.RaceListViewModel;
import nu.veldezo.event_core.feature.ranking.RankingViewModel;
import nu.veldezo.event_core.feature.ranking.SearchRankingViewModel;
import nu.veldezo.event_core.feature.ranking.filter.RankingFilterViewModel;
import nu.veldezo.event_core.feature.saved_events.SavedEventsViewModel;
import nu.veldezo.event_core.feature.selfie.SelfieViewModel;
import nu.veldezo.event_core.feature.selfie_action.SelfieActionViewModel;
import nu.veldezo.event_core.feature.settings.SettingsViewModel;
import nu.veldezo.event_core.feature.settings.appearance.SettingsAppearanceViewModel;
import nu.veldezo.event_core.feature.settings.editprofile.SettingsEditProfileViewModel;
import nu.veldezo.event_core.feature.settings.feature.SettingsFeaturesViewModel;
import nu.veldezo.event_core.feature.settings.pincode.SettingsPinCodeViewModel;
import nu.veldezo.event_core.feature.settings.units.SettingsUnitsViewModel;
import nu.veldezo.event_core.feature.share_result.ShareResultViewModel;
import nu.veldezo.event_core.feature.shortcut.ShortcutListViewModel;
import nu.veldezo.event_core.feature.shortcut.ShortcutViewModel;
import nu.veldezo.event_core.feature.sponsor.SponsorViewModel;
import nu.veldezo.event_core.feature.timeline.TimelineViewModel;
import nu.veldezo.event_core.feature.timetable.TimetableViewModel;
import nu.veldezo.event_core.feature.tracking.TrackingViewModel;
import nu.veldezo.event_core.feature.tracking.bottomsheet.race_detail.RaceDetailViewModel;

import javax.inject.Provider;

/**
 * Creates the feature ViewModels from the app component's dependencies,
 * keyed by the ViewModel class name.
 */
public final class EventCoreViewModelFactory extends ViewModelComponentBase {
  /**
   * Source of every repository, source and helper passed to the ViewModels. The constructor hands
   * this same object to each SwitchingProvider, so inside get() the expressions component.x and
   * factory.component.x read from one object.
   */
  public final AppComponent component;

  /**
   * One handle shared by every ViewModel this factory creates that takes one: the article, events
   * filter map, participant detail, GPS and image profile setup, race detail, shortcut, timeline
   * and tracking ViewModels. Any two of those built from the same factory instance receive the
   * same handle object.
   */
  public final SavedStateHandle savedStateHandle;

  /**
   * One provider per ViewModel, each bound to a fixed switch index in the constructor. They are
   * stored with the raw SwitchingProvider type, which is why getHiltViewModelMap casts each one to
   * Provider before putting it in the map. A field keeps its provider for the factory's lifetime,
   * but the provider holds no ViewModel and builds a new one on each get().
   */
  public SwitchingProvider articleViewModelProvider;
  public SwitchingProvider circuitBreakerDialogViewModelProvider;
  public SwitchingProvider contactViewModelProvider;
  public SwitchingProvider countryListViewModelProvider;
  public SwitchingProvider emailValidationViewModelProvider;
  public SwitchingProvider eventDetailViewModelProvider;
  public SwitchingProvider eventFilterViewModelProvider;
  public SwitchingProvider eventsFilterMapViewModelProvider;
  public SwitchingProvider eventsListViewModelProvider;
  public SwitchingProvider eventsOverviewViewModelProvider;
  public SwitchingProvider exploreViewModelProvider;
  public SwitchingProvider findParticipantsViewModelProvider;
  public SwitchingProvider followPinCodeViewModelProvider;
  public SwitchingProvider followingViewModelProvider;
  public SwitchingProvider mainViewModelProvider;
  public SwitchingProvider newsletterViewModelProvider;
  public SwitchingProvider notificationsViewModelProvider;
  public SwitchingProvider participantDetailViewModelProvider;
  public SwitchingProvider profileQrViewModelProvider;
  public SwitchingProvider profileSetupGpsViewModelProvider;
  public SwitchingProvider profileSetupImageViewModelProvider;
  public SwitchingProvider profileSetupNotificationsViewModelProvider;
  public SwitchingProvider profileSetupRoleViewModelProvider;
  public SwitchingProvider profileSetupViewModelProvider;
  public SwitchingProvider profileStartNumberViewModelProvider;
  public SwitchingProvider profileViewModelProvider;
  public SwitchingProvider programViewModelProvider;
  public SwitchingProvider raceDetailViewModelProvider;
  public SwitchingProvider raceFinishViewModelProvider;
  public SwitchingProvider raceListViewModelProvider;
  public SwitchingProvider rankingFilterViewModelProvider;
  public SwitchingProvider rankingViewModelProvider;
  public SwitchingProvider savedEventsViewModelProvider;
  public SwitchingProvider scanQrViewModelProvider;
  public SwitchingProvider searchEventsViewModelProvider;
  public SwitchingProvider searchParticipantsViewModelProvider;
  public SwitchingProvider searchRankingViewModelProvider;
  public SwitchingProvider selfieActionViewModelProvider;
  public SwitchingProvider selfieViewModelProvider;
  public SwitchingProvider settingsAppearanceViewModelProvider;
  public SwitchingProvider settingsEditProfileViewModelProvider;
  public SwitchingProvider settingsFeaturesViewModelProvider;
  public SwitchingProvider settingsPinCodeViewModelProvider;
  public SwitchingProvider settingsUnitsViewModelProvider;
  public SwitchingProvider settingsViewModelProvider;
  public SwitchingProvider shareResultViewModelProvider;
  public SwitchingProvider shortcutListViewModelProvider;
  public SwitchingProvider shortcutViewModelProvider;
  public SwitchingProvider sponsorViewModelProvider;
  public SwitchingProvider timelineViewModelProvider;
  public SwitchingProvider timetableViewModelProvider;
  /**
   * Highest index is 51, so there are 52 provider fields. That count is also the expected size
   * passed to the map builder and the number of non-default cases in get().
   */
  public SwitchingProvider trackingViewModelProvider;

  /**
   * Stores the component and handle, then wires the providers. Each provider receives this object
   * before the constructor has finished. That works because SwitchingProvider.get() reads factory
   * fields only when it is called, so no provider may be invoked from inside this constructor.
   */
  public EventCoreViewModelFactory(AppComponent component,
      ActivityRetainedComponent activityRetainedComponent, SavedStateHandle savedStateHandle) {
    this.component = component;
    this.savedStateHandle = savedStateHandle;
    // The third argument is the case label that get() will run: 0 selects ArticleViewModel. Each
    // field's number must equal the case of its own ViewModel. A mismatch is not caught at compile
    // time, because get() returns the result through an unchecked cast to T. For example, giving
    // mainViewModelProvider anything other than 14 would make the MainViewModel map entry build a
    // different class.
    this.articleViewModelProvider = new SwitchingProvider<>(component, this, 0);
    this.circuitBreakerDialogViewModelProvider = new SwitchingProvider<>(component, this, 1);
    this.contactViewModelProvider = new SwitchingProvider<>(component, this, 2);
    this.countryListViewModelProvider = new SwitchingProvider<>(component, this, 3);
    this.emailValidationViewModelProvider = new SwitchingProvider<>(component, this, 4);
    this.eventDetailViewModelProvider = new SwitchingProvider<>(component, this, 5);
    this.eventFilterViewModelProvider = new SwitchingProvider<>(component, this, 6);
    this.eventsFilterMapViewModelProvider = new SwitchingProvider<>(component, this, 7);
    this.eventsListViewModelProvider = new SwitchingProvider<>(component, this, 8);
    this.eventsOverviewViewModelProvider = new SwitchingProvider<>(component, this, 9);
    this.exploreViewModelProvider = new SwitchingProvider<>(component, this, 10);
    this.findParticipantsViewModelProvider = new SwitchingProvider<>(component, this, 11);
    this.followPinCodeViewModelProvider = new SwitchingProvider<>(component, this, 12);
    this.followingViewModelProvider = new SwitchingProvider<>(component, this, 13);
    // Index 14 selects the MainViewModel case, the largest constructor call in the switch. It
    // passes seven component dependencies plus two use cases and an Analytics.
    this.mainViewModelProvider = new SwitchingProvider<>(component, this, 14);
    this.newsletterViewModelProvider = new SwitchingProvider<>(component, this, 15);
    this.notificationsViewModelProvider = new SwitchingProvider<>(component, this, 16);
    this.participantDetailViewModelProvider = new SwitchingProvider<>(component, this, 17);
    this.profileQrViewModelProvider = new SwitchingProvider<>(component, this, 18);
    this.profileSetupGpsViewModelProvider = new SwitchingProvider<>(component, this, 19);
    this.profileSetupImageViewModelProvider = new SwitchingProvider<>(component, this, 20);
    this.profileSetupNotificationsViewModelProvider = new SwitchingProvider<>(component, this, 21);
    this.profileSetupRoleViewModelProvider = new SwitchingProvider<>(component, this, 22);
    this.profileSetupViewModelProvider = new SwitchingProvider<>(component, this, 23);
    this.profileStartNumberViewModelProvider = new SwitchingProvider<>(component, this, 24);
    this.profileViewModelProvider = new SwitchingProvider<>(component, this, 25);
    this.programViewModelProvider = new SwitchingProvider<>(component, this, 26);
    this.raceDetailViewModelProvider = new SwitchingProvider<>(component, this, 27);
    this.raceFinishViewModelProvider = new SwitchingProvider<>(component, this, 28);
    this.raceListViewModelProvider = new SwitchingProvider<>(component, this, 29);
    this.rankingFilterViewModelProvider = new SwitchingProvider<>(component, this, 30);
    this.rankingViewModelProvider = new SwitchingProvider<>(component, this, 31);
    this.savedEventsViewModelProvider = new SwitchingProvider<>(component, this, 32);
    this.scanQrViewModelProvider = new SwitchingProvider<>(component, this, 33);
    this.searchEventsViewModelProvider = new SwitchingProvider<>(component, this, 34);
    this.searchParticipantsViewModelProvider = new SwitchingProvider<>(component, this, 35);
    this.searchRankingViewModelProvider = new SwitchingProvider<>(component, this, 36);
    this.selfieActionViewModelProvider = new SwitchingProvider<>(component, this, 37);
    this.selfieViewModelProvider = new SwitchingProvider<>(component, this, 38);
    this.settingsAppearanceViewModelProvider = new SwitchingProvider<>(component, this, 39);
    this.settingsEditProfileViewModelProvider = new SwitchingProvider<>(component, this, 40);
    this.settingsFeaturesViewModelProvider = new SwitchingProvider<>(component, this, 41);
    this.settingsPinCodeViewModelProvider = new SwitchingProvider<>(component, this, 42);
    this.settingsUnitsViewModelProvider = new SwitchingProvider<>(component, this, 43);
    this.settingsViewModelProvider = new SwitchingProvider<>(component, this, 44);
    this.shareResultViewModelProvider = new SwitchingProvider<>(component, this, 45);
    this.shortcutListViewModelProvider = new SwitchingProvider<>(component, this, 46);
    this.shortcutViewModelProvider = new SwitchingProvider<>(component, this, 47);
    this.sponsorViewModelProvider = new SwitchingProvider<>(component, this, 48);
    this.timelineViewModelProvider = new SwitchingProvider<>(component, this, 49);
    this.timetableViewModelProvider = new SwitchingProvider<>(component, this, 50);
    // Last index 51 matches the last case in get(). Another ViewModel would take 52 and need a
    // matching case, a map entry and a larger expected size.
    this.trackingViewModelProvider = new SwitchingProvider<>(component, this, 51);
  }

  /**
   * Builds a new ImmutableMap on every call. The values are the same provider instances held in
   * the fields, so repeated calls hand out the same 52 providers.
   */
  @Override
  public final Map<String, Provider<ViewModel>> getHiltViewModelMap() {
    // Keys are the ViewModels' fully qualified class names as plain strings, so a key that differs
    // by one character from the class's real name leaves that class with no entry. Guava's builder
    // throws IllegalArgumentException from build() if the same key is put twice, and
    // builderWithExpectedSize(52) only presizes storage. The (Provider) casts turn each raw
    // SwitchingProvider into the Provider<ViewModel> value type. Iteration follows the insertion
    // order used here.
    return ImmutableMap.<String, Provider<ViewModel>>builderWithExpectedSize(52).put("nu.veldezo.event_core.feature.article.ArticleViewModel", ((Provider) articleViewModelProvider)).put("nu.veldezo.event_core.feature.circuit_breaker.CircuitBreakerDialogViewModel", ((Provider) circuitBreakerDialogViewModelProvider)).put("nu.veldezo.event_core.feature.contact.ContactViewModel", ((Provider) contactViewModelProvider)).put("nu.veldezo.event_core.feature.country_list.CountryListViewModel", ((Provider) countryListViewModelProvider)).put("nu.veldezo.event_core.feature.email_validation.EmailValidationViewModel", ((Provider) emailValidationViewModelProvider)).put("nu.veldezo.event_core.feature.event_detail.EventDetailViewModel", ((Provider) eventDetailViewModelProvider)).put("nu.veldezo.event_core.feature.events_filter_map.filter.EventFilterViewModel", ((Provider) eventFilterViewModelProvider)).put("nu.veldezo.event_core.feature.events_filter_map.EventsFilterMapViewModel", ((Provider) eventsFilterMapViewModelProvider)).put("nu.veldezo.event_core.feature.events_list.EventsListViewModel", ((Provider) eventsListViewModelProvider)).put("nu.veldezo.event_core.feature.events_overview.EventsOverviewViewModel", ((Provider) eventsOverviewViewModelProvider)).put("nu.veldezo.event_core.feature.explore.ExploreViewModel", ((Provider) exploreViewModelProvider)).put("nu.veldezo.event_core.feature.participants.FindParticipantsViewModel", ((Provider) findParticipantsViewModelProvider)).put("nu.veldezo.event_core.feature.pincode.FollowPinCodeViewModel", ((Provider) followPinCodeViewModelProvider)).put("nu.veldezo.event_core.feature.following.FollowingViewModel", ((Provider) followingViewModelProvider)).put("nu.veldezo.event_core.feature.main.MainViewModel", ((Provider) mainViewModelProvider)).put("nu.veldezo.event_core.feature.newsletter.NewsletterViewModel", ((Provider) newsletterViewModelProvider)).put("nu.veldezo.event_core.feature.notifications.NotificationsViewModel", ((Provider) notificationsViewModelProvider)).put("nu.veldezo.event_core.feature.participant_detail.ParticipantDetailViewModel", ((Provider) participantDetailViewModelProvider)).put("nu.veldezo.event_core.feature.profile.qr.ProfileQrViewModel", ((Provider) profileQrViewModelProvider)).put("nu.veldezo.event_core.feature.profile.setup.ProfileSetupGpsViewModel", ((Provider) profileSetupGpsViewModelProvider)).put("nu.veldezo.event_core.feature.profile.setup.ProfileSetupImageViewModel", ((Provider) profileSetupImageViewModelProvider)).put("nu.veldezo.event_core.feature.profile.setup.ProfileSetupNotificationsViewModel", ((Provider) profileSetupNotificationsViewModelProvider)).put("nu.veldezo.event_core.feature.profile.setup.ProfileSetupRoleViewModel", ((Provider) profileSetupRoleViewModelProvider)).put("nu.veldezo.event_core.feature.profile.setup.ProfileSetupViewModel", ((Provider) profileSetupViewModelProvider)).put("nu.veldezo.event_core.feature.profile.start_number.ProfileStartNumberViewModel", ((Provider) profileStartNumberViewModelProvider)).put("nu.veldezo.event_core.feature.profile.ProfileViewModel", ((Provider) profileViewModelProvider)).put("nu.veldezo.event_core.feature.program.ProgramViewModel", ((Provider) programViewModelProvider)).put("nu.veldezo.event_core.feature.tracking.bottomsheet.race_detail.RaceDetailViewModel", ((Provider) raceDetailViewModelProvider)).put("nu.veldezo.event_core.feature.race_finish.RaceFinishViewModel", ((Provider) raceFinishViewModelProvider)).put("nu.veldezo.event_core.feature.race_list.RaceListViewModel", ((Provider) raceListViewModelProvider)).put("nu.veldezo.event_core.feature.ranking.filter.RankingFilterViewModel", ((Provider) rankingFilterViewModelProvider)).put("nu.veldezo.event_core.feature.ranking.RankingViewModel", ((Provider) rankingViewModelProvider)).put("nu.veldezo.event_core.feature.saved_events.SavedEventsViewModel", ((Provider) savedEventsViewModelProvider)).put("nu.veldezo.event_core.feature.qr.ScanQrViewModel", ((Provider) scanQrViewModelProvider)).put("nu.veldezo.event_core.feature.events_search.SearchEventsViewModel", ((Provider) searchEventsViewModelProvider)).put("nu.veldezo.event_core.feature.participants.SearchParticipantsViewModel", ((Provider) searchParticipantsViewModelProvider)).put("nu.veldezo.event_core.feature.ranking.SearchRankingViewModel", ((Provider) searchRankingViewModelProvider)).put("nu.veldezo.event_core.feature.selfie_action.SelfieActionViewModel", ((Provider) selfieActionViewModelProvider)).put("nu.veldezo.event_core.feature.selfie.SelfieViewModel", ((Provider) selfieViewModelProvider)).put("nu.veldezo.event_core.feature.settings.appearance.SettingsAppearanceViewModel", ((Provider) settingsAppearanceViewModelProvider)).put("nu.veldezo.event_core.feature.settings.editprofile.SettingsEditProfileViewModel", ((Provider) settingsEditProfileViewModelProvider)).put("nu.veldezo.event_core.feature.settings.feature.SettingsFeaturesViewModel", ((Provider) settingsFeaturesViewModelProvider)).put("nu.veldezo.event_core.feature.settings.pincode.SettingsPinCodeViewModel", ((Provider) settingsPinCodeViewModelProvider)).put("nu.veldezo.event_core.feature.settings.units.SettingsUnitsViewModel", ((Provider) settingsUnitsViewModelProvider)).put("nu.veldezo.event_core.feature.settings.SettingsViewModel", ((Provider) settingsViewModelProvider)).put("nu.veldezo.event_core.feature.share_result.ShareResultViewModel", ((Provider) shareResultViewModelProvider)).put("nu.veldezo.event_core.feature.shortcut.ShortcutListViewModel", ((Provider) shortcutListViewModelProvider)).put("nu.veldezo.event_core.feature.shortcut.ShortcutViewModel", ((Provider) shortcutViewModelProvider)).put("nu.veldezo.event_core.feature.sponsor.SponsorViewModel", ((Provider) sponsorViewModelProvider)).put("nu.veldezo.event_core.feature.timeline.TimelineViewModel", ((Provider) timelineViewModelProvider)).put("nu.veldezo.event_core.feature.timetable.TimetableViewModel", ((Provider) timetableViewModelProvider)).put("nu.veldezo.event_core.feature.tracking.TrackingViewModel", ((Provider) trackingViewModelProvider)).build();
  }

  /**
   * Serves every ViewModel from one class: each instance stores an index, and get() switches on it
   * instead of needing a Provider type per ViewModel. Instances keep no cache. Each get() returns
   * a newly constructed ViewModel, along with new Analytics, TrackingEvents, use case or
   * MarkerAnimator objects where the case makes them. The repositories are whatever the
   * component's own providers return.
   */
  public static final class SwitchingProvider<T> implements Provider<T> {
    /**
     * Read for the repository arguments. It is the same object as factory.component for providers
     * made by the factory's constructor.
     */
    public final AppComponent component;

    /**
     * Back-reference used for savedStateHandle and, in the analytics and use-case arguments, for
     * factory.component.
     */
    public final EventCoreViewModelFactory factory;

    /**
     * Fixed case label, 0 to 51 for the providers made by the factory; any other value makes get()
     * throw.
     */
    public final int index;

    public SwitchingProvider(AppComponent component,
        EventCoreViewModelFactory factory, int index) {
      this.component = component;
      this.factory = factory;
      this.index = index;
    }

    /**
     * The cast to T is unchecked because the compiler cannot tie an index to a type. Whatever
     * class the case builds is returned as T. A mismatched index only shows up when the caller
     * uses the object as its expected type.
     */
    @SuppressWarnings("unchecked")
    @Override
    public final T get() {
      // Each case resolves its dependencies at call time, so a repository's provider is not
      // touched until a ViewModel that needs it is requested. For example, get() on index 3 calls
      // only countryRepository.get().
      switch (index) {
        case 0: // nu.veldezo.event_core.feature.article.ArticleViewModel
        // The second argument to Analytics differs at each call site, 0 through 15 across the
        // switch, and the one to TrackingEvents runs 0 through 11. The numbers do not follow case
        // order: Analytics 8 appears at case 24 and 7 at case 25. Check the whole switch before
        // choosing one for a new case.
        return (T) new ArticleViewModel(factory.savedStateHandle, component.articleRepository.get(), new Analytics(factory.component.analytics.get(), 0));

        case 1: // nu.veldezo.event_core.feature.circuit_breaker.CircuitBreakerDialogViewModel
        // Needs only a TrackingEvents built from the analytics dependency, with no repository or
        // saved state.
        return (T) new CircuitBreakerDialogViewModel(new TrackingEvents(factory.component.analytics.get(), 0));

        case 2: // nu.veldezo.event_core.feature.contact.ContactViewModel
        // Contact repository plus TrackingEvents number 1. The same contact repository is also
        // read by the explore case and by ClearCacheUseCase in the main case.
        return (T) new ContactViewModel(component.contactRepository.get(), new TrackingEvents(factory.component.analytics.get(), 1));

        case 3: // nu.veldezo.event_core.feature.country_list.CountryListViewModel
        // One repository, no analytics wrapper.
        return (T) new CountryListViewModel(component.countryRepository.get());

        case 4: // nu.veldezo.event_core.feature.email_validation.EmailValidationViewModel
        // Constructed with no arguments, as are cases 21, 39, 41 and 43, so these depend on
        // neither the component nor the SavedStateHandle.
        return (T) new EmailValidationViewModel();

        case 5: // nu.veldezo.event_core.feature.event_detail.EventDetailViewModel
        // Combines the event, participant and race repositories with Analytics number 1. This
        // positional order must match the constructor's parameters.
        return (T) new EventDetailViewModel(component.eventRepository.get(), component.participantRepository.get(), component.raceRepository.get(), new Analytics(factory.component.analytics.get(), 1));

        case 6: // nu.veldezo.event_core.feature.events_filter_map.filter.EventFilterViewModel
        // Shares component.eventFilterRepository with case 7; each case calls get() on it
        // separately.
        return (T) new EventFilterViewModel(component.eventFilterRepository.get());

        case 7: // nu.veldezo.event_core.feature.events_filter_map.EventsFilterMapViewModel
        // Takes the factory's SavedStateHandle first, then the event and event-filter
        // repositories.
        return (T) new EventsFilterMapViewModel(factory.savedStateHandle, component.eventRepository.get(), component.eventFilterRepository.get());

        case 8: // nu.veldezo.event_core.feature.events_list.EventsListViewModel
        // Event repository with TrackingEvents number 2; cases 9, 32 and 34 also read only the
        // event repository, plus an Analytics in case 9.
        return (T) new EventsListViewModel(component.eventRepository.get(), new TrackingEvents(factory.component.analytics.get(), 2));

        case 9: // nu.veldezo.event_core.feature.events_overview.EventsOverviewViewModel
        return (T) new EventsOverviewViewModel(component.eventRepository.get(), new Analytics(factory.component.analytics.get(), 2));

        case 10: // nu.veldezo.event_core.feature.explore.ExploreViewModel
        // Takes five repositories: event, contact, race, shortcut and notifications. Each is
        // fetched by its own get() call when the ViewModel is created.
        return (T) new ExploreViewModel(component.eventRepository.get(), component.contactRepository.get(), component.raceRepository.get(), component.shortcutRepository.get(), component.notificationsRepository.get(), new Analytics(factory.component.analytics.get(), 3));

        case 11: // nu.veldezo.event_core.feature.participants.FindParticipantsViewModel
        // Combines the race, participant and profile repositories without saved state. Its
        // TrackingEvents number is 4 while case 16 uses 3, another spot where numbers and case
        // order diverge.
        return (T) new FindParticipantsViewModel(component.raceRepository.get(), component.participantRepository.get(), component.profileRepository.get(), new TrackingEvents(factory.component.analytics.get(), 4));

        case 12: // nu.veldezo.event_core.feature.pincode.FollowPinCodeViewModel
        // Participant repository only, whereas the settings pin code case 42 takes the profile
        // repository.
        return (T) new FollowPinCodeViewModel(component.participantRepository.get());

        case 13: // nu.veldezo.event_core.feature.following.FollowingViewModel
        return (T) new FollowingViewModel(component.participantRepository.get(), new Analytics(factory.component.analytics.get(), 4));

        // MainViewModel itself also receives the profile, participant, event and notifications
        // repositories. The use cases fetch some of these again through separate get() calls on
        // factory.component, which is the same component object. Whether MainViewModel and its use
        // cases see one instance therefore depends on how the component's providers are scoped.
        // CheckSelectedEventUseCase also receives configBridge, which the timeline case reads too.
        case 14: // nu.veldezo.event_core.feature.main.MainViewModel
        // ClearCacheUseCase and CheckSelectedEventUseCase are built fresh for each MainViewModel and take
        // their repositories straight from the component. Adding a repository that should be
        // cleared means changing this constructor call.
        return (T) new MainViewModel(component.pushTokenSource.get(), component.profileRepository.get(), component.participantRepository.get(), component.eventRepository.get(), component.notificationsRepository.get(), component.settingsRepository.get(), component.gpsLiveTrackingRepository.get(), new ClearCacheUseCase(factory.component.profileRepository.get(), factory.component.timelineSource.get(), factory.component.raceRepository.get(), factory.component.participantRepository.get(), factory.component.rankingRepository.get(), factory.component.notificationsRepository.get(), factory.component.contactRepository.get(), factory.component.sponsorRepository.get()), new CheckSelectedEventUseCase(factory.component.eventRepository.get(), factory.component.configBridge.get()), new Analytics(factory.component.analytics.get(), 5));

        case 15: // nu.veldezo.event_core.feature.newsletter.NewsletterViewModel
        // Profile repository alone, with no analytics.
        return (T) new NewsletterViewModel(component.profileRepository.get());

        case 16: // nu.veldezo.event_core.feature.notifications.NotificationsViewModel
        // Notifications repository with TrackingEvents number 3.
        return (T) new NotificationsViewModel(component.notificationsRepository.get(), new TrackingEvents(factory.component.analytics.get(), 3));

        case 17: // nu.veldezo.event_core.feature.participant_detail.ParticipantDetailViewModel
        // SavedStateHandle plus the profile and participant repositories and Analytics number 6.
        return (T) new ParticipantDetailViewModel(factory.savedStateHandle, component.profileRepository.get(), component.participantRepository.get(), new Analytics(factory.component.analytics.get(), 6));

        case 18: // nu.veldezo.event_core.feature.profile.qr.ProfileQrViewModel
        // Receives the component's moshi instance together with TrackingEvents number 5; case 33
        // also takes moshi.
        return (T) new ProfileQrViewModel(component.moshi.get(), new TrackingEvents(factory.component.analytics.get(), 5));

        case 19: // nu.veldezo.event_core.feature.profile.setup.ProfileSetupGpsViewModel
        // The GPS and image setup steps (this case and 20) take the SavedStateHandle; the role and
        // base setup steps (22 and 23) do not.
        return (T) new ProfileSetupGpsViewModel(factory.savedStateHandle, component.profileRepository.get());

        case 20: // nu.veldezo.event_core.feature.profile.setup.ProfileSetupImageViewModel
        return (T) new ProfileSetupImageViewModel(factory.savedStateHandle, component.profileRepository.get());

        case 21: // nu.veldezo.event_core.feature.profile.setup.ProfileSetupNotificationsViewModel
        // Setup step built with no arguments, unlike its neighbours, which all need the profile
        // repository.
        return (T) new ProfileSetupNotificationsViewModel();

        case 22: // nu.veldezo.event_core.feature.profile.setup.ProfileSetupRoleViewModel
        return (T) new ProfileSetupRoleViewModel(component.profileRepository.get());

        case 23: // nu.veldezo.event_core.feature.profile.setup.ProfileSetupViewModel
        return (T) new ProfileSetupViewModel(component.profileRepository.get());

        case 24: // nu.veldezo.event_core.feature.profile.start_number.ProfileStartNumberViewModel
        // Analytics number 8 here and 7 in case 25, so the start number ViewModel's number is
        // higher even though its case comes first.
        return (T) new ProfileStartNumberViewModel(component.profileRepository.get(), new Analytics(factory.component.analytics.get(), 8));

        case 25: // nu.veldezo.event_core.feature.profile.ProfileViewModel
        return (T) new ProfileViewModel(component.profileRepository.get(), new Analytics(factory.component.analytics.get(), 7));

        case 26: // nu.veldezo.event_core.feature.program.ProgramViewModel
        // Race repository with Analytics number 9.
        return (T) new ProgramViewModel(component.raceRepository.get(), new Analytics(factory.component.analytics.get(), 9));

        case 27: // nu.veldezo.event_core.feature.tracking.bottomsheet.race_detail.RaceDetailViewModel
        // Backed by saved state like the tracking case 51, and takes only the race repository
        // besides it.
        return (T) new RaceDetailViewModel(factory.savedStateHandle, component.raceRepository.get());

        case 28: // nu.veldezo.event_core.feature.race_finish.RaceFinishViewModel
        // Participant repository with Analytics number 10.
        return (T) new RaceFinishViewModel(component.participantRepository.get(), new Analytics(factory.component.analytics.get(), 10));

        case 29: // nu.veldezo.event_core.feature.race_list.RaceListViewModel
        return (T) new RaceListViewModel(component.raceRepository.get());

        case 30: // nu.veldezo.event_core.feature.ranking.filter.RankingFilterViewModel
        // TrackingEvents 6 with the ranking repository. The ranking and search ranking cases that
        // follow also read that repository.
        return (T) new RankingFilterViewModel(component.rankingRepository.get(), new TrackingEvents(factory.component.analytics.get(), 6));

        case 31: // nu.veldezo.event_core.feature.ranking.RankingViewModel
        // Argument order is race then ranking repository, while case 36 passes ranking then race;
        // each follows its own constructor.
        return (T) new RankingViewModel(component.raceRepository.get(), component.rankingRepository.get(), new Analytics(factory.component.analytics.get(), 11));

        case 32: // nu.veldezo.event_core.feature.saved_events.SavedEventsViewModel
        return (T) new SavedEventsViewModel(component.eventRepository.get());

        case 33: // nu.veldezo.event_core.feature.qr.ScanQrViewModel
        // Participant repository and moshi, with no analytics wrapper.
        return (T) new ScanQrViewModel(component.participantRepository.get(), component.moshi.get());

        case 34: // nu.veldezo.event_core.feature.events_search.SearchEventsViewModel
        return (T) new SearchEventsViewModel(component.eventRepository.get());

        case 35: // nu.veldezo.event_core.feature.participants.SearchParticipantsViewModel
        return (T) new SearchParticipantsViewModel(component.participantRepository.get());

        case 36: // nu.veldezo.event_core.feature.ranking.SearchRankingViewModel
        return (T) new SearchRankingViewModel(component.rankingRepository.get(), component.raceRepository.get());

        case 37: // nu.veldezo.event_core.feature.selfie_action.SelfieActionViewModel
        // SelfieActionViewModel and case 38 both read selfieRepository; only case 38 adds a
        // participant repository and TrackingEvents 7.
        return (T) new SelfieActionViewModel(component.selfieRepository.get());

        case 38: // nu.veldezo.event_core.feature.selfie.SelfieViewModel
        return (T) new SelfieViewModel(component.selfieRepository.get(), component.participantRepository.get(), new TrackingEvents(factory.component.analytics.get(), 7));

        case 39: // nu.veldezo.event_core.feature.settings.appearance.SettingsAppearanceViewModel
        return (T) new SettingsAppearanceViewModel();

        case 40: // nu.veldezo.event_core.feature.settings.editprofile.SettingsEditProfileViewModel
        // Profile repository with Analytics number 12.
        return (T) new SettingsEditProfileViewModel(component.profileRepository.get(), new Analytics(factory.component.analytics.get(), 12));

        case 41: // nu.veldezo.event_core.feature.settings.feature.SettingsFeaturesViewModel
        return (T) new SettingsFeaturesViewModel();

        case 42: // nu.veldezo.event_core.feature.settings.pincode.SettingsPinCodeViewModel
        // Profile repository only.
        return (T) new SettingsPinCodeViewModel(component.profileRepository.get());

        case 43: // nu.veldezo.event_core.feature.settings.units.SettingsUnitsViewModel
        return (T) new SettingsUnitsViewModel();

        case 44: // nu.veldezo.event_core.feature.settings.SettingsViewModel
        // Profile and settings repositories with TrackingEvents 8; settingsRepository is otherwise
        // read only by the main case.
        return (T) new SettingsViewModel(component.profileRepository.get(), component.settingsRepository.get(), new TrackingEvents(factory.component.analytics.get(), 8));

        case 45: // nu.veldezo.event_core.feature.share_result.ShareResultViewModel
        // Three repositories and no analytics or saved state.
        return (T) new ShareResultViewModel(component.profileRepository.get(), component.participantRepository.get(), component.raceRepository.get());

        case 46: // nu.veldezo.event_core.feature.shortcut.ShortcutListViewModel
        // TrackingEvents 9. The next case, 47, uses Analytics 13 and adds the SavedStateHandle for
        // the same shortcut repository.
        return (T) new ShortcutListViewModel(component.shortcutRepository.get(), new TrackingEvents(factory.component.analytics.get(), 9));

        case 47: // nu.veldezo.event_core.feature.shortcut.ShortcutViewModel
        return (T) new ShortcutViewModel(factory.savedStateHandle, component.shortcutRepository.get(), new Analytics(factory.component.analytics.get(), 13));

        case 48: // nu.veldezo.event_core.feature.sponsor.SponsorViewModel
        // Sponsor repository, which is also one of the repositories given to ClearCacheUseCase in
        // case 14.
        return (T) new SponsorViewModel(component.sponsorRepository.get(), new TrackingEvents(factory.component.analytics.get(), 10));

        case 49: // nu.veldezo.event_core.feature.timeline.TimelineViewModel
        // Eight arguments in a fixed positional order, starting with the SavedStateHandle.
        // timelineSource is also read by ClearCacheUseCase, and configBridge by
        // CheckSelectedEventUseCase, both in case 14.
        return (T) new TimelineViewModel(factory.savedStateHandle, component.configBridge.get(), component.eventRepository.get(), component.timelineSource.get(), component.participantRepository.get(), component.notificationsRepository.get(), component.profileRepository.get(), new TrackingEvents(factory.component.analytics.get(), 11));

        case 50: // nu.veldezo.event_core.feature.timetable.TimetableViewModel
        // timetableSource is read only by this case.
        return (T) new TimetableViewModel(component.raceRepository.get(), component.timetableSource.get(), new Analytics(factory.component.analytics.get(), 14));

        case 51: // nu.veldezo.event_core.feature.tracking.TrackingViewModel
        // A new MarkerAnimator is constructed for each TrackingViewModel. livePassingRepository is
        // read only by this case, and gpsLiveTrackingRepository is shared with the main case.
        return (T) new TrackingViewModel(factory.savedStateHandle, component.profileRepository.get(), component.participantRepository.get(), component.raceRepository.get(), component.livePassingRepository.get(), new MarkerAnimator(), component.gpsLiveTrackingRepository.get(), new Analytics(factory.component.analytics.get(), 15));

        // Reached only for an index outside 0 to 51; the AssertionError carries that index.
        default: throw new AssertionError(index);
      }
    }
  }
}
