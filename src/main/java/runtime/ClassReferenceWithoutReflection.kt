/*
 * Refers to a class through its Java Class alone; equality and hash follow that Class, and
 * moduleName is never stored.
 */
package runtime

class ClassReferenceWithoutReflection(val jClass: Class<*>, moduleName: String?) : KClassRef {
    override val javaClass: Class<*>
        get() = jClass

    override fun equals(other: Any?): Boolean = other is ClassReferenceWithoutReflection && jClass == other.jClass
    override fun hashCode(): Int = jClass.hashCode()
    override fun toString(): String = jClass.toString() + " (Kotlin reflection is not available)"
}
