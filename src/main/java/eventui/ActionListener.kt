/*
 * Single-method callback for a parameterless action, usable as a lambda.
 */
package eventui

fun interface ActionListener {

    fun onAction()
}
