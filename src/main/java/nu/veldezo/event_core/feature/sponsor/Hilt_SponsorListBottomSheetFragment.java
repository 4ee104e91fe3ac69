/*
 * Gives the sponsor list bottom sheet a Dagger Hilt fragment component and injects it when it
 * attaches. Both onAttach overloads build the wrapped context through ensureContext and then call
 * inject, which casts this to SponsorListBottomSheetFragment. generatedComponent creates the
 * single FragmentComponentManager lazily. getContext, the layout inflater and the ViewModel
 * factory all hand out this fragment's wrapping, so later lookups see its bindings.
 */
package nu.veldezo.event_core.feature.sponsor;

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

public abstract class Hilt_SponsorListBottomSheetFragment extends EventBaseBottomSheetFragment implements GeneratedComponentManager {
    public ContextWrapper componentContext;
    /**
     * Read from FragmentContextFix once, when the wrapper is built; if true, getContext keeps
     * returning the wrapper after super.getContext() turns null.
     */
    public boolean contextValid;
    /**
     * Volatile so the unlocked null check in generatedComponent never sees a half-built manager.
     */
    public volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Set before injecting, so injection runs once even though both onAttach overloads call
     * inject; an injection that throws is not retried.
     */
    public boolean injected = false;

    public Hilt_SponsorListBottomSheetFragment(@LayoutRes int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    public final void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = componentContext;
        // Fails with IllegalStateException if the wrapper already belongs to another activity, as
        // when one instance is reattached to a new host.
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
        // Clones the inflater with a context that wraps this fragment, so views it inflates
        // resolve against this fragment's component.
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
            ((FragmentComponent) generatedComponent()).injectSponsorListBottomSheetFragment((SponsorListBottomSheetFragment) this);
        }
    }

    @Override
    @NonNull
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the superclass factory through Hilt's DefaultViewModelFactories, keeping the
        // superclass factory as its delegate.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
