/*
 * Connects the start number info bottom sheet to a Dagger Hilt fragment component and injects its
 * members on attach. Attaching first fixes a wrapper around the host context via ensureContext,
 * then inject hands this instance, cast to StartNumberInfoBottomSheetFragment, to the component
 * from generatedComponent. That component comes from one FragmentComponentManager created under
 * componentLock. The same wrapping reaches views through onGetLayoutInflater and ViewModels
 * through the default factory.
 */
package nu.veldezo.event_core.feature.start_number_info;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.Preconditions;

import app.di2.FragmentComponent;


import app.flags.FragmentContextFix;


import nu.veldezo.event_core.feature.base.EventBaseBottomSheetFragment;

import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class Hilt_StartNumberInfoBottomSheetFragment extends EventBaseBottomSheetFragment implements GeneratedComponentManager {
    public ContextWrapper componentContext;
    /**
     * Fixed when componentContext is first created; true lets getContext return the cached wrapper
     * even while detached.
     */
    public boolean contextValid;
    public volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Guards inject so the two attach overloads together inject this instance only once.
     */
    public boolean injected = false;

    public Hilt_StartNumberInfoBottomSheetFragment(@LayoutRes int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    public final void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = componentContext;
        // Passes on first attach, while no wrapper exists; afterwards the wrapper's activity must
        // be the same one being attached.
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
                // Second check inside the lock stops two threads from each creating a manager.
                if (componentManager == null) {
                    componentManager = new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Returns null only when detached and the flag is false, so callers must handle null then.
        if (super.getContext() == null && !contextValid) {
            return null;
        }
        ensureContext();
        return componentContext;
    }

    public final void ensureContext() {
        if (componentContext == null) {
            // Built from the first non-null host context and never rebuilt, so later attaches
            // reuse it.
            componentContext = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextValid = FragmentContextFix.isEnabled(super.getContext());
        }
    }

    private void inject() {
        if (!injected) {
            injected = true;
            ((FragmentComponent) generatedComponent()).injectStartNumberInfoBottomSheetFragment((StartNumberInfoBottomSheetFragment) this);
        }
    }

    @Override
    @NonNull
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Lets Hilt-built ViewModels be created for this fragment, delegating to the superclass
        // factory.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
