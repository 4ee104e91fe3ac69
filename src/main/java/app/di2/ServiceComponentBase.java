package app.di2;

import app.gpstracking.GpsServiceInjector;
import app.push.PushInjector;

/**
 * Adds the push and GPS service injectors.
 */
public abstract class ServiceComponentBase implements wa.a_2, PushInjector, GpsServiceInjector {
}
