/*
 * Gives the events list fragment its dependency-injection component. Attaching checks that the
 * host activity is the one the context was first wrapped for, builds that wrapper once and injects
 * once. getContext and the cloned layout inflater then hand out the wrapper, and the list's view
 * model is created through Hilt's fragment factory. The component manager is created lazily with
 * double-checked locking.
 */
package nu.veldezo.event_core.feature.events_list;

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

/**
 * Base for the events list fragment that builds its component lazily, wraps the context, and runs
 * its one-time setup when it is attached.
 */
public abstract class Hilt_EventsListFragment extends Fragment implements GeneratedComponentManager {
    /**
     * Built once from the first attach context by ensureContext and kept afterwards.
     */
    public ContextWrapper componentContext;
    /**
     * Mirrors the FragmentContextFix flag read when the wrapper was built; true keeps getContext
     * non-null after detach.
     */
    public boolean contextValid;
    /**
     * volatile so the lazily built manager is visible, fully constructed, to every thread that
     * reads it.
     */
    public volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Set ahead of the injection call so that a second onAttach during the same attach does not
     * inject again.
     */
    public boolean injected = false;

    /**
     * Leaves the content layout unset; the layout constructor below sets it, and it is the one
     * EventsListFragment uses.
     */
    public Hilt_EventsListFragment() {}

    @Override
    public final void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        // The wrapper is copied to a local once, so the null check and the activity lookup below
        // read the same value.
        ContextWrapper wrapper = componentContext;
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
        // Cloning with the wrapper makes the list's inflated views use the component-aware
        // context.
        return inflater.cloneInContext(
            dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this)
        );
    }

    @Override
    public final Object generatedComponent() {
        // Only the first callers take the lock; the second check inside it keeps racing threads to
        // one manager.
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
        // Null is returned only when the base context is null and the flag was off; otherwise the
        // wrapper is returned.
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
            ((FragmentComponent) generatedComponent()).injectEventsListFragment((EventsListFragment) this);
        }
    }

    public Hilt_EventsListFragment(@LayoutRes int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    @NonNull
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory sits in front of the default one, which lets viewModels() build
        // EventsListViewModel with its repository and tracker.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
