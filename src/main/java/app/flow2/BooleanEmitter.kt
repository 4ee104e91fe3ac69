/*
 * Declares a suspending sink that receives Boolean values one at a time.
 */
package app.flow2

interface BooleanEmitter {
    suspend fun emit(value: Boolean)
}
