/*
 * Activity-level dependency component: it fills MainActivity's fields from the app component and
 * hands out builders for fragment and view-model components. Each child it creates gets the same
 * app component and activity-retained component references this instance was built with, so
 * objects scoped to those parents are shared across its fragments and view models.
 * getViewModelKeys supplies the fixed list of view-model class names that both view-model paths
 * hand to the factory. Nothing is cached here: every builder or factory request creates a new
 * child object.
 */
package app.di2;

import java.util.Set;

import nu.veldezo.event_core.feature.main.MainActivity;

public final class ActivityComponent extends ActivityComponentBase {
    public final AppComponent singletonComponent;
    /**
     * Same object as this; it is passed to FragmentComponentBuilder so every fragment component
     * can reach back to this activity component.
     */
    public final ActivityComponent self = this;
    /**
     * Shared with every ViewModelComponent this class creates, so view models built under one
     * activity component see the same retained scope.
     */
    public final ActivityRetainedComponent activityRetainedComponent;

    public ActivityComponent(AppComponent appComponent, ActivityRetainedComponent activityRetainedComponent) {
        this.singletonComponent = appComponent;
        this.activityRetainedComponent = activityRetainedComponent;
    }

    @Override
    public final dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // The view-model key set from getViewModelKeys() is paired with a fresh ViewModelComponent, so each call
        // builds new objects.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelComponent(this.singletonComponent, this.activityRetainedComponent));
    }

    @Override
    public final void injectActivity(MainActivity mainActivity) {
        // Both values come from app-component providers, so whether repeated injections get the
        // same moshi or configBridge object depends on how those providers are scoped, not on this
        // method.
        mainActivity.moshi = this.singletonComponent.moshi.get();
        mainActivity.configBridge = this.singletonComponent.configBridge.get();
    }

    // Class names of the view models that can be created in this activity
    @Override
    public final Set<String> getViewModelKeys() {
        // Holds exactly 46 class names, matching the copy length below; the first six keys are not
        // in this array and are written one by one.
        String[] names = {"nu.veldezo.event_core.feature.events_filter_map.filter.EventFilterViewModel", "nu.veldezo.event_core.feature.events_filter_map.EventsFilterMapViewModel", "nu.veldezo.event_core.feature.events_list.EventsListViewModel", "nu.veldezo.event_core.feature.events_overview.EventsOverviewViewModel", "nu.veldezo.event_core.feature.explore.ExploreViewModel", "nu.veldezo.event_core.feature.participants.FindParticipantsViewModel", "nu.veldezo.event_core.feature.pincode.FollowPinCodeViewModel", "nu.veldezo.event_core.feature.following.FollowingViewModel", "nu.veldezo.event_core.feature.main.MainViewModel", "nu.veldezo.event_core.feature.newsletter.NewsletterViewModel", "nu.veldezo.event_core.feature.notifications.NotificationsViewModel", "nu.veldezo.event_core.feature.participant_detail.ParticipantDetailViewModel", "nu.veldezo.event_core.feature.profile.qr.ProfileQrViewModel", "nu.veldezo.event_core.feature.profile.setup.ProfileSetupGpsViewModel", "nu.veldezo.event_core.feature.profile.setup.ProfileSetupImageViewModel", "nu.veldezo.event_core.feature.profile.setup.ProfileSetupNotificationsViewModel", "nu.veldezo.event_core.feature.profile.setup.ProfileSetupRoleViewModel", "nu.veldezo.event_core.feature.profile.setup.ProfileSetupViewModel", "nu.veldezo.event_core.feature.profile.start_number.ProfileStartNumberViewModel", "nu.veldezo.event_core.feature.profile.ProfileViewModel", "nu.veldezo.event_core.feature.program.ProgramViewModel", "nu.veldezo.event_core.feature.tracking.bottomsheet.race_detail.RaceDetailViewModel", "nu.veldezo.event_core.feature.race_finish.RaceFinishViewModel", "nu.veldezo.event_core.feature.race_list.RaceListViewModel", "nu.veldezo.event_core.feature.ranking.filter.RankingFilterViewModel", "nu.veldezo.event_core.feature.ranking.RankingViewModel", "nu.veldezo.event_core.feature.saved_events.SavedEventsViewModel", "nu.veldezo.event_core.feature.qr.ScanQrViewModel", "nu.veldezo.event_core.feature.events_search.SearchEventsViewModel", "nu.veldezo.event_core.feature.participants.SearchParticipantsViewModel", "nu.veldezo.event_core.feature.ranking.SearchRankingViewModel", "nu.veldezo.event_core.feature.selfie_action.SelfieActionViewModel", "nu.veldezo.event_core.feature.selfie.SelfieViewModel", "nu.veldezo.event_core.feature.settings.appearance.SettingsAppearanceViewModel", "nu.veldezo.event_core.feature.settings.editprofile.SettingsEditProfileViewModel", "nu.veldezo.event_core.feature.settings.feature.SettingsFeaturesViewModel", "nu.veldezo.event_core.feature.settings.pincode.SettingsPinCodeViewModel", "nu.veldezo.event_core.feature.settings.units.SettingsUnitsViewModel", "nu.veldezo.event_core.feature.settings.SettingsViewModel", "nu.veldezo.event_core.feature.share_result.ShareResultViewModel", "nu.veldezo.event_core.feature.shortcut.ShortcutListViewModel", "nu.veldezo.event_core.feature.shortcut.ShortcutViewModel", "nu.veldezo.event_core.feature.sponsor.SponsorViewModel", "nu.veldezo.event_core.feature.timeline.TimelineViewModel", "nu.veldezo.event_core.feature.timetable.TimetableViewModel", "nu.veldezo.event_core.feature.tracking.TrackingViewModel"};
        // 6 names are written directly and the 46 from names are copied after them: 6 + 46 = 52.
        // Adding a name means updating the array size and the copy length
        // together.
        Object[] keys = new Object[52];
        keys[0] = "nu.veldezo.event_core.feature.article.ArticleViewModel";
        keys[1] = "nu.veldezo.event_core.feature.circuit_breaker.CircuitBreakerDialogViewModel";
        keys[2] = "nu.veldezo.event_core.feature.contact.ContactViewModel";
        keys[3] = "nu.veldezo.event_core.feature.country_list.CountryListViewModel";
        keys[4] = "nu.veldezo.event_core.feature.email_validation.EmailValidationViewModel";
        keys[5] = "nu.veldezo.event_core.feature.event_detail.EventDetailViewModel";
        // If names held fewer than 46 entries this call would throw IndexOutOfBoundsException, and
        // any entries past the 46th would be left out of the set.
        System.arraycopy(names, 0, keys, 6, 46);
        // copyOf keeps the array order and drops repeats, so a duplicated name would leave the set
        // with fewer than 52 elements; the raw cast only changes the static type.
        return (Set) com.google.common.collect.ImmutableSet.copyOf(keys);
    }

    @Override
    public final dagger.hilt.android.internal.builders.ViewModelComponentBuilder getViewModelComponentBuilder() {
        // Returns a new, unconfigured builder on every call; ViewModelComponent.build passes on
        // whatever saved-state handle was set, so the caller supplies it before building.
        return new ViewModelComponent(this.singletonComponent, this.activityRetainedComponent);
    }

    @Override
    public final dagger.hilt.android.internal.builders.FragmentComponentBuilder fragmentComponentBuilder() {
        // Each call returns a fresh builder holding this component, so every fragment component
        // made from it points back to this same activity component.
        return new FragmentComponentBuilder(this.singletonComponent, this.activityRetainedComponent, this.self);
    }

    /**
     * SplashActivity has no fields to inject.
     */
    @Override
    public final void inject() {
    }
}
