package app.di2;

/**
 * Adds ApplicationInjector to the application component.
 */
public abstract class ApplicationComponentBase implements sa.a_2.a_3, dagger.hilt.android.internal.managers.c_2.a_2, dagger.hilt.android.internal.managers.g_2.a_2, wa.a_2, ApplicationInjector {
}
