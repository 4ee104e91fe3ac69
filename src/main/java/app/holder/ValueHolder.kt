/*
 * Declares a contract for objects exposing an untyped value together with a text label.
 */
package app.holder

interface ValueHolder {
    val value: Any
    fun getLabel(): String
}
