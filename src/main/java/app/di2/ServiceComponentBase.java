/*
 * Abstract base listing the Hilt service interfaces plus PushInjector and GpsServiceInjector,
 * which ServiceComponent implements.
 */
package app.di2;

import app.gpstracking.GpsServiceInjector;
import app.push.PushInjector;

public abstract class ServiceComponentBase implements dagger.hilt.android.components.ServiceComponent, dagger.hilt.internal.GeneratedComponent, PushInjector, GpsServiceInjector {
}
