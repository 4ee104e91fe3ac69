/*
 * Equips the tracking map fragment with a Dagger Hilt fragment component and injects it when
 * attached. Attaching calls ensureContext to wrap the host context once and then inject, which
 * casts this to TrackingMapFragment and calls injectTrackingMapFragment on the component. The
 * component is read through one lazily built FragmentComponentManager. getContext,
 * onGetLayoutInflater and the default ViewModel factory all pass that wrapped context on instead
 * of the raw host.
 */
package nu.veldezo.event_core.feature.tracking;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.Preconditions;

import app.di2.FragmentComponent;


import app.flags.FragmentContextFix;

import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class Hilt_TrackingMapFragment extends Fragment implements GeneratedComponentManager {
    public ContextWrapper componentContext;
    /**
     * Set from FragmentContextFix when the wrapper is made; true keeps getContext non-null after
     * detaching.
     */
    public boolean contextValid;
    /**
     * Volatile so a thread that reads it non-null outside the lock also sees the finished manager.
     */
    public volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Flipped just before the injection call, so injection happens once per instance and is not
     * retried if it throws.
     */
    public boolean injected = false;

    public Hilt_TrackingMapFragment() {}

    @Override
    public final void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = componentContext;
        // Throws IllegalStateException if the existing wrapper points at another activity; this
        // fragment cannot move between hosts.
        Preconditions.checkState(
            wrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(wrapper) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        );
        ensureContext();
        inject();
    }

    @Override
    public final void onAttach(@NonNull Context context) {
        super.onAttach(context);
        ensureContext();
        inject();
    }

    @Override
    @NonNull
    public final LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(
            dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this)
        );
    }

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Null is returned only while detached with the flag off; otherwise the cached wrapper is
        // returned.
        if (super.getContext() == null && !contextValid) {
            return null;
        }
        ensureContext();
        return componentContext;
    }

    public final void ensureContext() {
        if (componentContext == null) {
            componentContext = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextValid = FragmentContextFix.isEnabled(super.getContext());
        }
    }

    private void inject() {
        if (!injected) {
            injected = true;
            ((FragmentComponent) generatedComponent()).injectTrackingMapFragment((TrackingMapFragment) this);
        }
    }

    /**
     * Hands the layout id to the androidx Fragment constructor, which inflates that layout by
     * default.
     */
    public Hilt_TrackingMapFragment(@LayoutRes int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    @NonNull
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt builds ViewModels for this fragment through this factory, keeping the superclass
        // factory as its delegate.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
