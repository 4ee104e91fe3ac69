/*
 * Prepares a saved events fragment for Hilt injection. When attached, it checks that any earlier
 * context wrapper belongs to the same activity, creates the wrapper if needed and injects
 * SavedEventsFragment one time only via a FragmentComponent. The FragmentComponentManager behind
 * that component is built lazily with double-checked locking. getContext, layout inflation and the
 * default ViewModel factory are all redirected through Hilt.
 */
package nu.veldezo.event_core.feature.saved_events;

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

public abstract class Hilt_SavedEventsFragment extends Fragment implements GeneratedComponentManager {
    /**
     * Created once from the host context and this fragment; getContext and the attach check both
     * read it.
     */
    public ContextWrapper contextWrapper;
    /**
     * True keeps getContext returning the wrapper even once the host context is null.
     */
    public boolean contextWrapperReady;
    /**
     * Volatile so that the first null check in generatedComponent can skip the lock safely once
     * the manager exists.
     */
    public volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;
    public final Object componentLock;
    /**
     * Shared by both onAttach overloads; it is set before injecting, so injection is never
     * repeated.
     */
    public boolean injected;

    public Hilt_SavedEventsFragment() {
        componentLock = new Object();
        injected = false;
    }

    public Hilt_SavedEventsFragment(int contentLayoutId) {
        // The layout id goes to Fragment as its content layout.
        super(contentLayoutId);
        componentLock = new Object();
        injected = false;
    }

    @Override
    public final void onAttach(Activity activity) {
        boolean sameContext = true;
        super.onAttach(activity);
        ContextWrapper wrapper = contextWrapper;
        // Non-null only after an earlier attach; a mismatched activity makes checkState throw
        // IllegalStateException.
        if (wrapper != null && dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(wrapper) != activity) {
            sameContext = false;
        }
        Preconditions.checkState(sameContext, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        // Creates the wrapper before the component is requested below.
        ensureContextWrapper();
        // Inject only once per instance
        if (!injected) {
            injected = true;
            ((FragmentComponent) generatedComponent()).injectSavedEventsFragment((SavedEventsFragment) this);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Same single-injection step as the Activity overload, without the activity check.
        ensureContextWrapper();
        if (!injected) {
            injected = true;
            ((FragmentComponent) generatedComponent()).injectSavedEventsFragment((SavedEventsFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // The cloned inflater gives inflated views this fragment's wrapper as their context.
        return inflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // The second check inside the lock stops a waiting thread from creating a second manager.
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
        // Before attach, both values are unset and this returns null.
        if (super.getContext() == null && !contextWrapperReady) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    public final void ensureContextWrapper() {
        // Later calls return immediately, so the flag and the wrapper reflect the first host
        // context seen.
        if (contextWrapper == null) {
            contextWrapper = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextWrapperReady = FragmentContextFix.isEnabled(super.getContext());
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Super's factory is passed to Hilt as the fallback factory.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
