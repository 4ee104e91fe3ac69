/*
 * Fragment-level dependency component that fills fields of individual fragments from providers on
 * the app component. Each inject method receives one fragment instance and writes that fragment's
 * fields directly; the values are either objects from app-component providers or small wrappers
 * built new on each call. It keeps its ActivityComponent so fragments create view models with the
 * same key list and retained scope as their activity. The component has no other state, so calling
 * an inject method twice just repeats the assignments.
 */
package app.di2;

import app.click.TrackingEvents;

import nu.veldezo.event_core.feature.profile.AnonymousProfileFragment;
import nu.veldezo.event_core.feature.article.ArticleBottomSheetFragment;
import nu.veldezo.event_core.feature.circuit_breaker.CircuitBreakerDialogFragment;
import nu.veldezo.event_core.feature.contact.ContactBottomSheetFragment;
import nu.veldezo.event_core.feature.country_list.CountryListFragment;
import nu.veldezo.event_core.feature.email_validation.EmailValidationFragment;
import nu.veldezo.event_core.feature.profile.EventProfileFragment;
import nu.veldezo.event_core.feature.events_filter_map.EventsFilterMapFragment;
import nu.veldezo.event_core.feature.explore.ExploreFragment;
import nu.veldezo.event_core.feature.article.faq.FaqArticleBottomSheetFragment;
import nu.veldezo.event_core.feature.article.FeaturedArticleFragment;
import nu.veldezo.event_core.feature.participants.FindParticipantsFragment;
import nu.veldezo.event_core.feature.following.FollowingFragment;
import nu.veldezo.event_core.feature.article.GeneralArticleFragment;
import nu.veldezo.event_core.feature.profile.GlobalProfileFragment;
import nu.veldezo.event_core.feature.image_overlay.ImageOverlayFragment;
import nu.veldezo.event_core.feature.newsletter.NewsletterBottomSheetFragment;
import nu.veldezo.event_core.feature.notifications.NotificationsFragment;
import nu.veldezo.event_core.feature.participant_detail.after.ParticipantDetailAfterFragment;
import nu.veldezo.event_core.feature.participant_detail.before.ParticipantDetailBeforeFragment;
import nu.veldezo.event_core.feature.participant_detail.ParticipantDetailBottomSheetFragment;
import nu.veldezo.event_core.feature.participant_detail.during.ParticipantDetailDuringFragment;
import nu.veldezo.event_core.feature.profile.ProfileFragment;
import nu.veldezo.event_core.feature.profile.qr.ProfileQrBottomSheetFragment;
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupFragment;
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupGpsFragment;
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupImageFragment;
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupNotificationsFragment;
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupRoleFragment;
import nu.veldezo.event_core.feature.profile.setup.ProfileSetupStartNumberFragment;
import nu.veldezo.event_core.feature.profile.start_number.ProfileStartNumberBottomSheetFragment;
import nu.veldezo.event_core.feature.program.ProgramBottomSheetFragment;
import nu.veldezo.event_core.feature.tracking.bottomsheet.race_detail.RaceDetailBottomSheetFragment;
import nu.veldezo.event_core.feature.race_finish.RaceFinishDialogFragment;
import nu.veldezo.event_core.feature.race_list.RaceListBottomSheetFragment;
import nu.veldezo.event_core.feature.ranking.RankingInfoBottomSheetFragment;
import nu.veldezo.event_core.feature.ranking.RankingListFragment;
import nu.veldezo.event_core.feature.qr.ScanQrFragment;
import nu.veldezo.event_core.feature.events_search.SearchEventsFragment;
import nu.veldezo.event_core.feature.participants.SearchParticipantsFragment;
import nu.veldezo.event_core.feature.ranking.SearchRankingFragment;
import nu.veldezo.event_core.feature.selfie_action.SelfieActionBottomSheetFragment;
import nu.veldezo.event_core.feature.selfie.SelfieFragment;
import nu.veldezo.event_core.feature.settings.appearance.SettingsAppearanceFragment;
import nu.veldezo.event_core.feature.settings.editprofile.country.SettingsEditProfileCountryFragment;
import nu.veldezo.event_core.feature.settings.editprofile.dateofbirth.SettingsEditProfileDateOfBirthFragment;
import nu.veldezo.event_core.feature.settings.editprofile.email.SettingsEditProfileEmailFragment;
import nu.veldezo.event_core.feature.settings.editprofile.SettingsEditProfileFragment;
import nu.veldezo.event_core.feature.settings.editprofile.gender.SettingsEditProfileGenderFragment;
import nu.veldezo.event_core.feature.settings.editprofile.name.SettingsEditProfileNameFragment;
import nu.veldezo.event_core.feature.settings.editprofile.password.SettingsEditProfilePasswordFragment;
import nu.veldezo.event_core.feature.settings.editprofile.role.SettingsEditProfileRoleFragment;
import nu.veldezo.event_core.feature.settings.editprofile.startnumber.SettingsEditProfileStartNumberFragment;
import nu.veldezo.event_core.feature.settings.feature.SettingsFeaturesFragment;
import nu.veldezo.event_core.feature.settings.units.SettingsUnitsFragment;
import nu.veldezo.event_core.feature.share_result.ShareResultFragment;
import nu.veldezo.event_core.feature.shortcut.ShortcutDetailBottomSheetFragment;
import nu.veldezo.event_core.feature.shortcut.ShortcutListFragment;
import nu.veldezo.event_core.feature.sponsor.SponsorListBottomSheetFragment;
import nu.veldezo.event_core.feature.start_number_info.StartNumberInfoBottomSheetFragment;
import nu.veldezo.event_core.feature.timetable.TimetableFragment;
import nu.veldezo.event_core.feature.ranking.filter.RankingFilterFragment;
import nu.veldezo.event_core.feature.about.AboutBottomSheetFragment;
import nu.veldezo.event_core.feature.event_detail.EventDetailBottomSheetFragment;
import nu.veldezo.event_core.feature.events_filter_map.filter.EventFilterBottomSheetFragment;
import nu.veldezo.event_core.feature.events_overview.EventsOverviewFragment;
import nu.veldezo.event_core.feature.settings.SettingsFragment;
import nu.veldezo.event_core.feature.timeline.TimelineFragment;
import nu.veldezo.event_core.feature.tracking.TrackingMapFragment;

import app.analytics.Analytics;

/**
 * Fragment-scoped component. Only the inject methods with bodies set fields; the fragments with
 * no injected fields have empty ones.
 */
public final class FragmentComponent extends FragmentComponentBase {
    /**
     * Source of the view-model key list and of the app and retained components used for fragment
     * view models.
     */
    public final ActivityComponent activityComponent;
    /**
     * Provider source for every field value set below; when built through
     * ActivityComponent.fragmentComponentBuilder it is the same object as
     * activityComponent.singletonComponent.
     */
    public final AppComponent singletonComponent;

    public FragmentComponent(AppComponent appComponent, ActivityComponent activityComponent) {
        this.singletonComponent = appComponent;
        this.activityComponent = activityComponent;
    }

    @Override
    public final dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // Goes through the activity component's own parents rather than this class's fields, so a
        // fragment's view-model factory matches the one its activity builds, with a new
        // ViewModelComponent on each call.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(this.activityComponent.getViewModelKeys(), new ViewModelComponent(this.activityComponent.singletonComponent, this.activityComponent.activityRetainedComponent));
    }

    public final void injectAboutBottomSheet(AboutBottomSheetFragment aboutBottomSheetFragment) {
        // Reads the provider at each injection; the same configBridge provider also fills four
        // other fragments' fields directly and the EmailHelper given to SettingsFragment.
        aboutBottomSheetFragment.configBridge = this.singletonComponent.configBridge.get();
    }

    public final void injectEventDetailBottomSheet(EventDetailBottomSheetFragment eventDetailBottomSheetFragment) {
        // Same provider value as configBridge elsewhere, stored here under the field name
        // eventConfig, so the provided type must stay assignable to this field as well as to the
        // others it fills.
        eventDetailBottomSheetFragment.eventConfig = this.singletonComponent.configBridge.get();
    }

    public final void injectEventFilterBottomSheet(EventFilterBottomSheetFragment eventFilterBottomSheetFragment) {
        // Only field this fragment receives, taken from the same configBridge provider as the
        // about sheet.
        eventFilterBottomSheetFragment.configBridge = this.singletonComponent.configBridge.get();
    }

    public final void injectEventsOverviewFragment(EventsOverviewFragment eventsOverviewFragment) {
        // Read from the provider at injection time rather than held by this component.
        eventsOverviewFragment.configBridge = this.singletonComponent.configBridge.get();
    }

    public final void injectSettingsFragment(SettingsFragment settingsFragment) {
        // Builds a new EmailHelper around the config object on every injection, so the helper is
        // not shared between fragment instances.
        settingsFragment.emailHelper = new helpers.EmailHelper(this.singletonComponent.configBridge.get());
        // Also a new wrapper per injection, built over the analytics provider's object with the
        // fixed argument 8, which is passed through as is.
        settingsFragment.settingsStore = new TrackingEvents(this.singletonComponent.analytics.get(), 8);
    }

    public final void injectTimelineFragment(TimelineFragment timelineFragment) {
        // The configBridge value again, under the field name eventLookup.
        timelineFragment.eventLookup = this.singletonComponent.configBridge.get();
    }

    public final void injectTrackingMapFragment(TrackingMapFragment trackingMapFragment) {
        // A new Analytics wrapper per injection over the analytics provider's object, with the
        // fixed argument 15; unlike SettingsFragment, this fragment gets no config object.
        trackingMapFragment.preferences = new Analytics(this.singletonComponent.analytics.get(), 15);
    }

    /**
     * From here on the methods take their fragment and set nothing, so these fragments keep only
     * what they set up themselves; giving one a dependency means adding an assignment here from an
     * app-component provider.
     */
    public final void injectAnonymousProfileFragment(AnonymousProfileFragment anonymousProfileFragment) {}

    public final void injectArticleBottomSheetFragment(ArticleBottomSheetFragment articleBottomSheetFragment) {}

    public final void injectCircuitBreakerDialogFragment(CircuitBreakerDialogFragment circuitBreakerDialogFragment) {}

    public final void injectContactBottomSheetFragment(ContactBottomSheetFragment contactBottomSheetFragment) {}

    public final void injectCountryListFragment(CountryListFragment countryListFragment) {}

    public final void injectEmailValidationFragment(EmailValidationFragment emailValidationFragment) {}

    public final void injectEventProfileFragment(EventProfileFragment eventProfileFragment) {}

    /**
     * Its view model can still be created through getHiltInternalFactoryFactory, since
     * EventsListViewModel is in the activity's key list; field injection and view-model creation
     * are separate paths.
     */
    public final void injectEventsListFragment(nu.veldezo.event_core.feature.events_list.EventsListFragment eventsListFragment) {}

    public final void injectEventsFilterMapFragment(EventsFilterMapFragment eventsFilterMapFragment) {}

    public final void injectExploreFragment(ExploreFragment exploreFragment) {}

    public final void injectFaqArticleBottomSheetFragment(FaqArticleBottomSheetFragment faqArticleBottomSheetFragment) {}

    public final void injectFeaturedArticleFragment(FeaturedArticleFragment featuredArticleFragment) {}

    public final void injectFindParticipantsFragment(FindParticipantsFragment findParticipantsFragment) {}

    public final void injectFollowingFragment(FollowingFragment followingFragment) {}

    /**
     * FollowPinCodeViewModel is in the activity's key list, so the shared factory can create it
     * for this fragment even with nothing injected here.
     */
    public final void injectFollowPinCodeFragment(nu.veldezo.event_core.feature.pincode.FollowPinCodeFragment followPinCodeFragment) {}

    public final void injectSettingsPinCodeFragment(nu.veldezo.event_core.feature.settings.pincode.SettingsPinCodeFragment settingsPinCodeFragment) {}

    public final void injectGeneralArticleFragment(GeneralArticleFragment generalArticleFragment) {}

    public final void injectGlobalProfileFragment(GlobalProfileFragment globalProfileFragment) {}

    public final void injectImageOverlayFragment(ImageOverlayFragment imageOverlayFragment) {}

    public final void injectNewsletterBottomSheetFragment(NewsletterBottomSheetFragment newsletterBottomSheetFragment) {}

    public final void injectNotificationsFragment(NotificationsFragment notificationsFragment) {}

    public final void injectParticipantDetailAfterFragment(ParticipantDetailAfterFragment participantDetailAfterFragment) {}

    public final void injectParticipantDetailBeforeFragment(ParticipantDetailBeforeFragment participantDetailBeforeFragment) {}

    public final void injectParticipantDetailBottomSheetFragment(ParticipantDetailBottomSheetFragment participantDetailBottomSheetFragment) {}

    public final void injectParticipantDetailDuringFragment(ParticipantDetailDuringFragment participantDetailDuringFragment) {}

    /**
     * ProfileViewModel is among the activity's keys, so this fragment's view model does not depend
     * on this method.
     */
    public final void injectProfileFragment(ProfileFragment profileFragment) {}

    public final void injectProfileQrBottomSheetFragment(ProfileQrBottomSheetFragment profileQrBottomSheetFragment) {}

    public final void injectProfileSetupFragment(ProfileSetupFragment profileSetupFragment) {}

    public final void injectProfileSetupGpsFragment(ProfileSetupGpsFragment profileSetupGpsFragment) {}

    public final void injectProfileSetupImageFragment(ProfileSetupImageFragment profileSetupImageFragment) {}

    public final void injectProfileSetupNotificationsFragment(ProfileSetupNotificationsFragment profileSetupNotificationsFragment) {}

    public final void injectProfileSetupRoleFragment(ProfileSetupRoleFragment profileSetupRoleFragment) {}

    public final void injectProfileSetupStartNumberFragment(ProfileSetupStartNumberFragment profileSetupStartNumberFragment) {}

    public final void injectProfileStartNumberBottomSheetFragment(ProfileStartNumberBottomSheetFragment profileStartNumberBottomSheetFragment) {}

    public final void injectProgramBottomSheetFragment(ProgramBottomSheetFragment programBottomSheetFragment) {}

    public final void injectRaceDetailBottomSheetFragment(RaceDetailBottomSheetFragment raceDetailBottomSheetFragment) {}

    /**
     * RaceFinishViewModel is likewise in the key list, reached through the factory rather than
     * through fields.
     */
    public final void injectRaceFinishDialogFragment(RaceFinishDialogFragment raceFinishDialogFragment) {}

    public final void injectRaceListBottomSheetFragment(RaceListBottomSheetFragment raceListBottomSheetFragment) {}

    public final void injectRankingInfoBottomSheetFragment(RankingInfoBottomSheetFragment rankingInfoBottomSheetFragment) {}

    public final void injectRankingListFragment(RankingListFragment rankingListFragment) {}

    public final void injectScanQrFragment(ScanQrFragment scanQrFragment) {}

    public final void injectSearchEventsFragment(SearchEventsFragment searchEventsFragment) {}

    public final void injectSavedEventsFragment(nu.veldezo.event_core.feature.saved_events.SavedEventsFragment savedEventsFragment) {}

    public final void injectSearchParticipantsFragment(SearchParticipantsFragment searchParticipantsFragment) {}

    public final void injectSearchRankingFragment(SearchRankingFragment searchRankingFragment) {}

    public final void injectSelfieActionBottomSheetFragment(SelfieActionBottomSheetFragment selfieActionBottomSheetFragment) {}

    public final void injectSelfieFragment(SelfieFragment selfieFragment) {}

    public final void injectSettingsAppearanceFragment(SettingsAppearanceFragment settingsAppearanceFragment) {}

    public final void injectSettingsEditProfileCountryFragment(SettingsEditProfileCountryFragment settingsEditProfileCountryFragment) {}

    public final void injectSettingsEditProfileDateOfBirthFragment(SettingsEditProfileDateOfBirthFragment settingsEditProfileDateOfBirthFragment) {}

    public final void injectSettingsEditProfileEmailFragment(SettingsEditProfileEmailFragment settingsEditProfileEmailFragment) {}

    public final void injectSettingsEditProfileFragment(SettingsEditProfileFragment settingsEditProfileFragment) {}

    public final void injectSettingsEditProfileGenderFragment(SettingsEditProfileGenderFragment settingsEditProfileGenderFragment) {}

    public final void injectSettingsEditProfileNameFragment(SettingsEditProfileNameFragment settingsEditProfileNameFragment) {}

    /**
     * No fields here; the password observers act only through this fragment's own binding and
     * navigation controller.
     */
    public final void injectSettingsEditProfilePasswordFragment(SettingsEditProfilePasswordFragment settingsEditProfilePasswordFragment) {}

    public final void injectSettingsEditProfileRoleFragment(SettingsEditProfileRoleFragment settingsEditProfileRoleFragment) {}

    public final void injectSettingsEditProfileStartNumberFragment(SettingsEditProfileStartNumberFragment settingsEditProfileStartNumberFragment) {}

    public final void injectSettingsFeaturesFragment(SettingsFeaturesFragment settingsFeaturesFragment) {}

    public final void injectSettingsUnitsFragment(SettingsUnitsFragment settingsUnitsFragment) {}

    /**
     * ShareResultViewModel is in the activity's key list, so the shared factory can still create
     * it for this fragment.
     */
    public final void injectShareResultFragment(ShareResultFragment shareResultFragment) {}

    public final void injectShortcutDetailBottomSheetFragment(ShortcutDetailBottomSheetFragment shortcutDetailBottomSheetFragment) {}

    public final void injectShortcutListFragment(ShortcutListFragment shortcutListFragment) {}

    public final void injectSponsorListBottomSheetFragment(SponsorListBottomSheetFragment sponsorListBottomSheetFragment) {}

    public final void injectStartNumberInfoBottomSheetFragment(StartNumberInfoBottomSheetFragment startNumberInfoBottomSheetFragment) {}

    public final void injectTimetableFragment(TimetableFragment timetableFragment) {}

    /**
     * RankingFilterViewModel is among the activity's view-model keys, so the shared factory can
     * still create it here.
     */
    public final void injectRankingFilterFragment(RankingFilterFragment rankingFilterFragment) {}

}
