package app.di2;

import app.click.TrackingEvents;

import nu.veldezo.event_core.feature.about.AboutBottomSheetFragment;
import nu.veldezo.event_core.feature.event_detail.EventDetailBottomSheetFragment;
import nu.veldezo.event_core.feature.events_filter_map.filter.EventFilterBottomSheetFragment;
import nu.veldezo.event_core.feature.events_overview.MireRiaFragment;
import nu.veldezo.event_core.feature.settings.SettingsFragment;
import nu.veldezo.event_core.feature.timeline.TimelineFragment;
import nu.veldezo.event_core.feature.tracking.TrackingMapFragment;

import xe.Analytics;

/**
 * Fragment-scoped component. Only the inject methods with bodies set fields, and every
 * single-letter override below does nothing.
 */
public final class FragmentComponent extends FragmentComponentBase {
    public final ActivityComponent activityComponent;
    public final AppComponent singletonComponent;

    public FragmentComponent(AppComponent appComponent, ActivityComponent activityComponent) {
        this.singletonComponent = appComponent;
        this.activityComponent = activityComponent;
    }

    @Override
    public final dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // Reuses the activity's key set so a fragment can create the same view models its activity
        // can.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(this.activityComponent.getViewModelKeys(), new ViewModelComponent(this.activityComponent.singletonComponent, this.activityComponent.activityRetainedComponent));
    }

    @Override
    public final void injectAboutBottomSheet(AboutBottomSheetFragment aboutBottomSheetFragment) {
        // The same configBridge provider feeds several fragments, even when the target field has a
        // different name.
        aboutBottomSheetFragment.configBridge = this.singletonComponent.configBridge.get();
    }

    @Override
    public final void injectEventDetailBottomSheet(EventDetailBottomSheetFragment eventDetailBottomSheetFragment) {
        eventDetailBottomSheetFragment.eventConfig = this.singletonComponent.configBridge.get();
    }

    @Override
    public final void injectEventFilterBottomSheet(EventFilterBottomSheetFragment eventFilterBottomSheetFragment) {
        eventFilterBottomSheetFragment.configBridge = this.singletonComponent.configBridge.get();
    }

    @Override
    public final void injectMireRiaFragment(MireRiaFragment mireRiaFragment) {
        mireRiaFragment.configBridge = this.singletonComponent.configBridge.get();
    }

    @Override
    public final void injectSettingsFragment(SettingsFragment settingsFragment) {
        // Both helpers are created new on each injection, so every SettingsFragment gets its own
        // instances around the shared app objects.
        settingsFragment.sessionStore = new r1.r_2(this.singletonComponent.configBridge.get());
        // The second argument, 8, is passed on unchanged to TrackingEvents.
        settingsFragment.settingsStore = new TrackingEvents(this.singletonComponent.analytics.get(), 8);
    }

    @Override
    public final void injectTimelineFragment(TimelineFragment timelineFragment) {
        timelineFragment.eventLookup = this.singletonComponent.configBridge.get();
    }

    @Override
    public final void injectTrackingMapFragment(TrackingMapFragment trackingMapFragment) {
        // A new Analytics wrapper is built around the shared analytics object, with 15 passed to
        // its constructor.
        trackingMapFragment.preferences = new Analytics(this.singletonComponent.analytics.get(), 15);
    }

    @Override
    public final void A() {}

    @Override
    public final void B() {}

    @Override
    public final void D() {}

    @Override
    public final void E() {}

    @Override
    public final void F() {}

    @Override
    public final void G() {}

    @Override
    public final void H() {}

    @Override
    public final void I() {}

    @Override
    public final void J() {}

    @Override
    public final void K() {}

    @Override
    public final void L() {}

    @Override
    public final void M() {}

    @Override
    public final void N() {}

    @Override
    public final void O() {}

    @Override
    public final void P() {}

    @Override
    public final void Q() {}

    @Override
    public final void R() {}

    @Override
    public final void U() {}

    @Override
    public final void V() {}

    @Override
    public final void W() {}

    @Override
    public final void X() {}

    @Override
    public final void Y() {}

    @Override
    public final void Z() {}

    @Override
    public final void a0() {}

    @Override
    public final void b() {}

    @Override
    public final void b0() {}

    @Override
    public final void c() {}

    @Override
    public final void c0() {}

    @Override
    public final void d0() {}

    @Override
    public final void e() {}

    @Override
    public final void e0() {}

    @Override
    public final void f() {}

    @Override
    public final void f0() {}

    @Override
    public final void g() {}

    @Override
    public final void h() {}

    @Override
    public final void h0() {}

    @Override
    public final void i() {}

    @Override
    public final void i0() {}

    @Override
    public final void j() {}

    @Override
    public final void j0() {}

    @Override
    public final void k() {}

    @Override
    public final void k0() {}

    @Override
    public final void l() {}

    @Override
    public final void l0() {}

    @Override
    public final void m() {}

    @Override
    public final void m0() {}

    @Override
    public final void n() {}

    @Override
    public final void n0() {}

    @Override
    public final void o() {}

    @Override
    public final void o0() {}

    @Override
    public final void p() {}

    /**
     * The fragment component inherits this listener through its base class, but here the callback
     * does nothing.
     */
    @Override
    public final void onPasswordChanged() {}

    @Override
    public final void q0() {}

    @Override
    public final void r() {}

    @Override
    public final void r0() {}

    @Override
    public final void s0() {}

    @Override
    public final void t() {}

    @Override
    public final void t0() {}

    @Override
    public final void u() {}

    @Override
    public final void u0() {}

    @Override
    public final void v() {}

    @Override
    public final void v0() {}

    @Override
    public final void w() {}

    @Override
    public final void w0() {}

    @Override
    public final void x() {}

    @Override
    public final void y() {}

    @Override
    public final void z() {}
}
