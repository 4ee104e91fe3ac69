/*
 * A listener for any item that does nothing with it.
 */
package app.fragments

val EmptyItemListener: (Any) -> Unit = {}
