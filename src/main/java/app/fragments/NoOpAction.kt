/*
 * An action with no arguments that does nothing.
 */
package app.fragments

val NoOpAction: () -> Unit = {}
