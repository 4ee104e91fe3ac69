/*
 * Builder handed out by ActivityComponent for one fragment: it captures the app, retained and
 * activity components, takes a fragment through fragment(), and build() makes a FragmentComponent.
 * fragment() throws on null and returns this for chaining, but build() uses only the app and
 * activity components, not the stored fragment or the retained component.
 */
package app.di2;

import androidx.fragment.app.Fragment;

public final class FragmentComponentBuilder implements dagger.hilt.android.internal.builders.FragmentComponentBuilder {
    public final ActivityComponent activityComponent;
    public final ActivityRetainedComponent activityRetainedComponent;
    public Fragment fragment;
    public final AppComponent singletonComponent;

    public FragmentComponentBuilder(AppComponent appComponent, ActivityRetainedComponent activityRetainedComponent, ActivityComponent activityComponent) {
        this.singletonComponent = appComponent;
        this.activityRetainedComponent = activityRetainedComponent;
        this.activityComponent = activityComponent;
    }

    @Override
    public final FragmentComponentBuilder fragment(Fragment fragment) {
        this.fragment = dagger.hilt.internal.Preconditions.checkNotNull(fragment);
        return this;
    }

    @Override
    public final FragmentComponent build() {
        return new FragmentComponent(this.singletonComponent, this.activityComponent);
    }
}
