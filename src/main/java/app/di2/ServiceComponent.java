/*
 * Service-level component that fills the fields of the GPS tracking service and the push message
 * service from providers on the app component, its only state. Each inject method reads its
 * providers at the call, so a service gets whatever those providers return at injection time.
 */
package app.di2;

import nu.veldezo.event_core.feature.push.PushMessageService;
import nu.veldezo.event_core.gps_tracking.GpsTrackingService;

public final class ServiceComponent extends ServiceComponentBase {
    public final AppComponent singletonComponent;

    public ServiceComponent(AppComponent appComponent) {
        this.singletonComponent = appComponent;
    }

    @Override
    public final void injectService(GpsTrackingService gpsTrackingService) {
        // trackingRepository is filled from the livePassingRepository provider; this service
        // receives these two repositories and nothing else.
        gpsTrackingService.trackingRepository = this.singletonComponent.livePassingRepository.get();
        gpsTrackingService.gpsLiveTrackingRepository = this.singletonComponent.gpsLiveTrackingRepository.get();
    }

    @Override
    public final void injectPushMessageService(PushMessageService pushMessageService) {
        pushMessageService.moshi = this.singletonComponent.moshi.get();
        // The settings field is filled from livePassingDao, so changing that provider changes what the
        // push service sees as settings.
        pushMessageService.settings = this.singletonComponent.livePassingDao.get();
        pushMessageService.eventRepository = this.singletonComponent.eventRepository.get();
        pushMessageService.participantsRepository = this.singletonComponent.participantRepository.get();
        pushMessageService.pushTokenRepository = this.singletonComponent.pushTokenSource.get();
        // pushConfig is filled from the notificationsRepository provider.
        pushMessageService.pushConfig = this.singletonComponent.notificationsRepository.get();
    }
}
