/*
 * Collects an activity and builds an ActivityComponent from the app and activity-retained
 * components captured at construction. activity() throws on null and returns this for chaining,
 * but build() never reads the stored activity, so the resulting component is the same whichever
 * activity was passed.
 */
package app.di2;

import android.app.Activity;

public final class ActivityComponentBuilder implements dagger.hilt.android.internal.builders.ActivityComponentBuilder {
    public Activity activity;
    public final AppComponent singletonComponent;
    public final ActivityRetainedComponent activityRetainedComponent;

    public ActivityComponentBuilder(AppComponent appComponent, ActivityRetainedComponent activityRetainedComponent) {
        this.singletonComponent = appComponent;
        this.activityRetainedComponent = activityRetainedComponent;
    }

    @Override
    public final ActivityComponentBuilder activity(Activity activity) {
        this.activity = dagger.hilt.internal.Preconditions.checkNotNull(activity);
        return this;
    }

    @Override
    public final ActivityComponent build() {
        return new ActivityComponent(this.singletonComponent, this.activityRetainedComponent);
    }
}
