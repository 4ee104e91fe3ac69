/*
 * Adds Hilt injection to a ranking search fragment. The first onAttach call creates a context
 * wrapper and then injects SearchRankingFragment through a FragmentComponent obtained from a
 * lazily created FragmentComponentManager. A shared flag limits injection to one time, whichever
 * attach overload fires. The wrapper is then used for getContext and for layout inflation, and
 * ViewModels come from Hilt's fragment factory.
 */
package nu.veldezo.event_core.feature.ranking;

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

public abstract class Hilt_SearchRankingFragment extends Fragment implements GeneratedComponentManager {
    /**
     * Wraps the host context with this fragment; it is created on first need and never replaced.
     */
    public ContextWrapper contextWrapper;
    /**
     * Set from the host context when the wrapper is built; if true, getContext keeps returning the
     * wrapper after detach.
     */
    public boolean contextWrapperReady;
    /**
     * Volatile for the double-checked creation in generatedComponent.
     */
    public volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;
    /**
     * Guards creation of the component manager.
     */
    public final Object componentLock;
    /**
     * Flipped before injection, so a second onAttach call, from either overload, does nothing
     * more.
     */
    public boolean injected;

    public Hilt_SearchRankingFragment() {
        componentLock = new Object();
        injected = false;
    }

    public Hilt_SearchRankingFragment(int contentLayoutId) {
        super(contentLayoutId);
        componentLock = new Object();
        injected = false;
    }

    @Override
    public final void onAttach(Activity activity) {
        boolean sameContext = true;
        super.onAttach(activity);
        ContextWrapper wrapper = contextWrapper;
        // Passes on the first attach because the wrapper is still null; a later attach to a
        // different activity fails checkState with IllegalStateException.
        if (wrapper != null && dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(wrapper) != activity) {
            sameContext = false;
        }
        Preconditions.checkState(sameContext, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        // Builds the wrapper before generatedComponent is requested below.
        ensureContextWrapper();
        // Inject only once per instance
        if (!injected) {
            injected = true;
            ((FragmentComponent) generatedComponent()).injectSearchRankingFragment((SearchRankingFragment) this);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Same single-injection path as the Activity overload, with no activity check.
        ensureContextWrapper();
        if (!injected) {
            injected = true;
            ((FragmentComponent) generatedComponent()).injectSearchRankingFragment((SearchRankingFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Clones the inflater with a wrapper for this fragment so that inflated views see it as
        // their context.
        return inflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // For example, two callers that both see null serialize on the lock; only the first
        // constructs the manager.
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
        // Returns null before attach; after an attach with the flag set, a detached fragment still
        // returns the wrapper.
        if (super.getContext() == null && !contextWrapperReady) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    public final void ensureContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // The flag is evaluated only once, together with the wrapper.
            contextWrapperReady = FragmentContextFix.isEnabled(super.getContext());
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory is given super's factory to fall back on.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
