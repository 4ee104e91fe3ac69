/*
 * Declaration container that exposes the Java Class it refers to.
 */
package runtime

import kotlin.reflect.KDeclarationContainer

interface KClassRef : KDeclarationContainer {
    val javaClass: Class<*>
}
