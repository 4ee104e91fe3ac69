/*
 * Contract HiltBaseApplication.onCreate calls once to fill the TracxApplication's injected fields.
 */
package app.di2;

import nu.veldezo.eventapp.TracxApplication;

public interface ApplicationInjector {
    void injectTracxApplication(TracxApplication tracxApplication);
}
