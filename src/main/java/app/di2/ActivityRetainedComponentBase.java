/*
 * Abstract base that only lists the Hilt interfaces ActivityRetainedComponent must satisfy:
 * activity builder entry point, retained lifecycle entry point and generated-component marker.
 */
package app.di2;

public abstract class ActivityRetainedComponentBase implements dagger.hilt.android.components.ActivityRetainedComponent, dagger.hilt.android.internal.managers.ActivityComponentManager.ActivityComponentBuilderEntryPoint, dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, dagger.hilt.internal.GeneratedComponent {
}
