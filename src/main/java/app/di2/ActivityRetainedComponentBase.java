package app.di2;

/**
 * Gathers the interfaces the retained component must implement.
 */
public abstract class ActivityRetainedComponentBase implements ra.a_2, dagger.hilt.android.internal.managers.a_2.a_3, dagger.hilt.android.internal.managers.c_2.c_3, wa.a_2 {
}
