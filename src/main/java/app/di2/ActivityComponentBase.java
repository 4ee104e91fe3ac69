package app.di2;

import app.main.listeners.MainActivityInjector;

/**
 * Gathers the interfaces an activity component must implement.
 */
public abstract class ActivityComponentBase implements ua.a_2.a_3, ua.d_2, dagger.hilt.android.internal.managers.f_2.a_2, wa.a_2, MainActivityInjector, rh.c_2 {
}
