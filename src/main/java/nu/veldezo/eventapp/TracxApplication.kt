/*
 * Application subclass that takes all its behavior from HiltBaseApplication.
 */
package nu.veldezo.eventapp

import app.di2.HiltBaseApplication

class TracxApplication : HiltBaseApplication()
