/*
 * Abstract base listing the interfaces an app-level component must satisfy, among them
 * ApplicationInjector and the entry points for retained and service component builders.
 */
package app.di2;

public abstract class ApplicationComponentBase implements app.flags.FragmentContextFix.FragmentContextFlag, dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, dagger.hilt.android.internal.managers.ServiceComponentManager.ServiceComponentBuilderEntryPoint, dagger.hilt.internal.GeneratedComponent, ApplicationInjector {
}
