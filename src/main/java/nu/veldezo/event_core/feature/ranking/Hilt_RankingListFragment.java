/*
 * Adds Hilt injection to a plain ranking list fragment. On attach, it verifies that a re-attach
 * keeps the same activity, creates a context wrapper and injects RankingListFragment through a
 * FragmentComponent. A FragmentComponentManager supplies that component and is created lazily
 * under a lock. The wrapper then replaces the host context in getContext and in layout inflation,
 * and ViewModels are created through Hilt's fragment factory.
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

public abstract class Hilt_RankingListFragment extends Fragment implements GeneratedComponentManager {
    /**
     * Created lazily in ensureContextWrapper and kept for the fragment's lifetime; getContext
     * returns it instead of the host context.
     */
    public ContextWrapper contextWrapper;
    /**
     * When true, getContext still returns the wrapper after the fragment loses its host context.
     */
    public boolean contextWrapperReady;
    /**
     * Volatile, because generatedComponent reads it outside the lock before it falls back to the
     * synchronized check.
     */
    public volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;
    public final Object componentLock;
    /**
     * Shared by both onAttach overloads so that injection happens at most once per instance.
     */
    public boolean injected;

    public Hilt_RankingListFragment() {
        componentLock = new Object();
        injected = false;
    }

    /**
     * Passes the layout id to Fragment, which inflates that layout as the content view.
     */
    public Hilt_RankingListFragment(int contentLayoutId) {
        super(contentLayoutId);
        componentLock = new Object();
        injected = false;
    }

    @Override
    public final void onAttach(Activity activity) {
        boolean sameContext = true;
        super.onAttach(activity);
        ContextWrapper wrapper = contextWrapper;
        // A wrapper exists only after an earlier attach; if it resolves to another activity,
        // checkState throws IllegalStateException.
        if (wrapper != null && dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(wrapper) != activity) {
            sameContext = false;
        }
        Preconditions.checkState(sameContext, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        // Must run before generatedComponent, which builds the component from this fragment.
        ensureContextWrapper();
        // Inject only once per instance
        if (!injected) {
            injected = true;
            ((FragmentComponent) generatedComponent()).injectRankingListFragment((RankingListFragment) this);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Same flow as the Activity overload minus the activity check; the shared flag stops a
        // second injection.
        ensureContextWrapper();
        if (!injected) {
            injected = true;
            ((FragmentComponent) generatedComponent()).injectRankingListFragment((RankingListFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Inflated views get a wrapper tied to this fragment as their context, not the raw host
        // context.
        return inflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // Checked again inside the lock; for example, a thread that waited on the lock finds the
        // manager already created and reuses it.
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
        // Returns null only when there is no host context and the flag is false, such as before
        // the first attach.
        if (super.getContext() == null && !contextWrapperReady) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    public final void ensureContextWrapper() {
        // Only the first call builds the wrapper; later calls keep both the wrapper and the flag
        // unchanged.
        if (contextWrapper == null) {
            contextWrapper = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextWrapperReady = FragmentContextFix.isEnabled(super.getContext());
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps super's default factory, which Hilt's factory uses as its delegate.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
