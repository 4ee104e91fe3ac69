/*
 * Performs dependency setup for RankingFilterFragment. Both onAttach overloads make sure a context
 * wrapper bound to this fragment exists, then inject the fragment once through a lazily created
 * component. getContext and layout inflation return that wrapper instead of the raw host context.
 * The default ViewModel factory is wrapped by Hilt so @HiltViewModel classes such as
 * RankingFilterViewModel can be built.
 */
package nu.veldezo.event_core.feature.ranking.filter;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.Preconditions;

import app.di2.FragmentComponent;

import dagger.hilt.internal.GeneratedComponentManager;


import app.flags.FragmentContextFix;


import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * Base for a Hilt fragment: context wrapping and one-time injection through a lazily built
 * component.
 */
public abstract class Hilt_RankingFilterFragment extends Fragment implements GeneratedComponentManager {
    /**
     * Built from the first attached context and kept for the life of the instance; null before the
     * first attach.
     */
    public ContextWrapper contextWrapper;
    /**
     * Taken from the host context when the wrapper is created; it decides whether getContext keeps
     * returning the wrapper after the host context is gone.
     */
    public boolean contextWrapperReady;
    public volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;
    /**
     * Assigned in both constructors, so every instance has its own lock for generatedComponent.
     */
    public final Object componentLock;
    public boolean injected;

    public Hilt_RankingFilterFragment() {
        componentLock = new Object();
        injected = false;
    }

    public Hilt_RankingFilterFragment(int contentLayoutId) {
        super(contentLayoutId);
        componentLock = new Object();
        injected = false;
    }

    @Override
    public final void onAttach(Activity activity) {
        // Starts true, so a first attach, with no wrapper yet, always passes the check.
        boolean sameContext = true;
        super.onAttach(activity);
        ContextWrapper wrapper = contextWrapper;
        // A fragment retained across activities fails here, because its wrapper still holds the
        // earlier activity.
        if (wrapper != null && dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(wrapper) != activity) {
            sameContext = false;
        }
        Preconditions.checkState(sameContext, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        // Creating the wrapper must come before generatedComponent.
        ensureContextWrapper();
        // Inject only once per instance
        if (!injected) {
            // Because the flag is set first, injection runs once even if both onAttach overloads
            // are called.
            injected = true;
            ((FragmentComponent) generatedComponent()).injectRankingFilterFragment((RankingFilterFragment) this);
        }
    }

    @Override
    public final void onAttach(Context context) {
        // Unlike the Activity overload, this one does not check whether the activity has changed.
        super.onAttach(context);
        ensureContextWrapper();
        if (!injected) {
            injected = true;
            ((FragmentComponent) generatedComponent()).injectRankingFilterFragment((RankingFilterFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Views are inflated with a context wrapper bound to this fragment.
        return inflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the volatile field and componentLock together ensure a single
        // manager.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
                }
            }
        }
        // Every call after the first goes to the same manager.
        return componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Null is returned when detached unless the flag is on, in which case a wrapper is
        // returned.
        if (super.getContext() == null && !contextWrapperReady) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    public final void ensureContextWrapper() {
        if (contextWrapper == null) {
            // super.getContext() is the host context; wrapping it here ties the wrapper to this
            // fragment as well.
            contextWrapper = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // The flag is evaluated once, at the same time the wrapper is created.
            contextWrapperReady = FragmentContextFix.isEnabled(super.getContext());
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wrapping the fragment's default factory lets viewModels() create @HiltViewModel classes
        // that have injected constructors.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
