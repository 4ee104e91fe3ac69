/*
 * A callback with no arguments that does nothing.
 */
package app.fragments

val NoOpCallback: () -> Unit = {}
