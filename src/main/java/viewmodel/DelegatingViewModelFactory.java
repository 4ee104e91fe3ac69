/*
 * Chooses, for each view model class, between a Hilt-backed saved-state factory and a delegate
 * factory supplied by the caller. A class whose fully qualified name is in keys goes to
 * hiltFactory and any other class goes to delegate; both create overloads route the same way.
 * fromActivity looks up the key set and entry point for an activity and wraps the given factory.
 */
package viewmodel;

import android.app.Activity;
import android.os.Bundle;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.google.common.collect.l_2;

import java.util.Map;
import java.util.Set;

import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;

import l1.c_2;
import javax.inject.Provider;

public final class DelegatingViewModelFactory implements ViewModelProvider.Factory {
    /**
     * Fully qualified class names, as returned by Class.getName, of the view models built through
     * hiltFactory.
     */
    public final Set<String> keys;
    public final ViewModelProvider.Factory delegate;
    public final HiltSavedStateFactory hiltFactory;

    public DelegatingViewModelFactory(Set<String> keys, ViewModelProvider.Factory delegate, e_2 entryPoint) {
        this.keys = keys;
        this.delegate = delegate;
        this.hiltFactory = (new HiltSavedStateFactory(entryPoint));
    }


    @Override
    public final <T extends ViewModel> T create(Class<T> modelClass) {
        if (keys.contains(modelClass.getName())) return hiltFactory.create(modelClass);
        else return delegate.create(modelClass);
    }


    @Override
    public final <T extends ViewModel> T create(Class<T> modelClass, a1.a_2 extras) {
        if (keys.contains(modelClass.getName())) return hiltFactory.create(modelClass, extras);
        else return delegate.create(modelClass, extras);
    }


    public static ViewModelProvider.Factory fromActivity(Activity a, c_2 owner, Bundle defaultArgs, ViewModelProvider.Factory factory) {
        // The cast fails with ClassCastException if the looked-up object does not implement
        // FactoryEntryPoint.
        FactoryEntryPoint entryPoint = (FactoryEntryPoint)l_2.f(a, FactoryEntryPoint.class);
        return new DelegatingViewModelFactory(entryPoint.getKeys(), factory, entryPoint.getEntryPoint());
    }


    public interface FactoryEntryPoint {
        Set<String> getKeys();
        e_2 getEntryPoint();
    }

    public interface ViewModelFactoryMap {
        Map<String, a_2<ViewModel>> getViewModelFactories();
    }
}
