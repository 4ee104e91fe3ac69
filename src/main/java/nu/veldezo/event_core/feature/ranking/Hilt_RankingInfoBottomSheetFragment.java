/*
 * Connects a ranking info bottom sheet to Hilt dependency injection. On attach, it checks the host
 * activity, builds a context wrapper and lazily creates a FragmentComponentManager. It then
 * injects the concrete subclass through FragmentComponent. After that, getContext and
 * onGetLayoutInflater hand out the wrapper instead of the raw host context, and the default
 * ViewModel factory goes through Hilt.
 */
package nu.veldezo.event_core.feature.ranking;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.Preconditions;

import app.di2.FragmentComponent;

import dagger.hilt.internal.GeneratedComponentManager;


import app.flags.FragmentContextFix;

import nu.veldezo.event_core.feature.base.EventBaseBottomSheetFragment;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class Hilt_RankingInfoBottomSheetFragment extends EventBaseBottomSheetFragment implements GeneratedComponentManager {
    /**
     * Built once by ensureContextWrapper from the host context and this fragment, then reused by
     * getContext and by the activity check on a later attach.
     */
    public ContextWrapper contextWrapper;
    /**
     * Set together with the wrapper; when true, getContext keeps returning the wrapper even after
     * the host context becomes null.
     */
    public boolean contextWrapperReady;
    /**
     * Volatile so that the unlocked null check in generatedComponent sees a fully built manager
     * that another thread published.
     */
    public volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;
    public final Object componentLock;
    /**
     * Set before the inject call, so whichever onAttach overload runs first injects and the other
     * skips; if injection throws, it is not retried.
     */
    public boolean injected;

    public Hilt_RankingInfoBottomSheetFragment(int contentLayoutId) {
        // The layout id is passed straight to EventBaseBottomSheetFragment.
        super(contentLayoutId);
        componentLock = new Object();
        injected = false;
    }

    @Override
    public final void onAttach(Activity activity) {
        boolean sameContext = true;
        super.onAttach(activity);
        ContextWrapper wrapper = contextWrapper;
        // On the first attach the wrapper is null and the check passes; a later attach whose
        // activity differs from the wrapper's makes checkState throw IllegalStateException.
        if (wrapper != null && dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(wrapper) != activity) {
            sameContext = false;
        }
        Preconditions.checkState(sameContext, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        // The wrapper must exist before generatedComponent builds the component from this fragment.
        ensureContextWrapper();
        // Inject only once per instance
        if (!injected) {
            injected = true;
            ((FragmentComponent) generatedComponent()).injectRankingInfoBottomSheetFragment((RankingInfoBottomSheetFragment) this);
        }
    }

    @Override
    public final void onAttach(Context context) {
        // Same single-injection path as the Activity overload, but with no activity check.
        super.onAttach(context);
        ensureContextWrapper();
        if (!injected) {
            injected = true;
            ((FragmentComponent) generatedComponent()).injectRankingInfoBottomSheetFragment((RankingInfoBottomSheetFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Clones the inflater around a wrapper for this fragment, so views inflated here get that
        // context rather than the bare host context.
        return inflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: if two threads both see null, they take the lock in turn; the
        // first creates the manager and the second finds it set and skips.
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
        // Before any attach, both values are unset and this returns null; once the flag is true, a
        // detached fragment still gets the old wrapper.
        if (super.getContext() == null && !contextWrapperReady) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    public final void ensureContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Read only once, when the wrapper is built, and never recomputed afterwards.
            contextWrapperReady = FragmentContextFix.isEnabled(super.getContext());
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's fragment factory receives super's factory as its fallback.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
