/*
 * Abstract base that reads its type argument from the runtime class's generic superclass and
 * declares byte writing, view creation, path building, filtering and matching operations for
 * subclasses. Callbacks for counts, times, status and index changes have empty defaults.
 */
package tls.certs

import android.graphics.Path
import android.graphics.Typeface
import android.view.View
import androidx.activity.m_2
import com.google.common.hash.c_2
import com.google.common.hash.h_2
import io.grpc.Status
import o7.d_2
import java.io.IOException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

abstract class AbstractTypedHandler : c_2, h_2, d_2 {


    /**
     * Returns the captured type.
     */
    val type: Type
        get() {
            // Yields a type only when the runtime class extends a parameterized type; the first
            // type argument is returned, e.g. String for a class extending a type declared as
            // Foo<String>.
            val superclass = javaClass.genericSuperclass
            m_2.g(superclass is ParameterizedType,
                    "%s isn't parameterized", superclass)
            return (superclass as ParameterizedType).actualTypeArguments[0]
        }


    override fun a(c1: Class<*>): Any? {
        val t = j(c1) ?: return null
        // A null result from the lookup returns null before get() is called.
        return t.get()
    }

    abstract fun hasNext(): Boolean
    override fun f(input: ByteArray): AbstractTypedHandler {
        // Passes the full array length, so an empty array is wrapped with a length of 0.
        return wrapBytes(input, input.size)
    }

    abstract fun wrapBytes(input: ByteArray, toWrap: Int): AbstractTypedHandler

    @Throws(IOException::class)
    abstract fun writeBytes(input: ByteArray, offset: Int, length: Int)

    abstract fun createView(context : Int): View

    abstract fun createState() : Any

    abstract fun applyIndex(i: Int)

    abstract fun isEnabled(): Boolean

    abstract fun applyTypeface(typeFace: Typeface, force: Boolean)

    abstract fun buildPath(x: Float, y: Float, height: Float, radius: Float): Path
    /**
     * These hooks do nothing by default, so subclasses override only the ones they need.
     */
    open fun onCount(i: Int) {}
    open fun onDuration(l: Long) {}
    open fun onStart(l: Long) {}
    open fun onEnd(l: Long) {}
    open fun onTimestamp(l: Long) {}

    override fun g(c: Class<*>): Set<*> {
        // A value that is not a Set throws ClassCastException at this cast.
        return n(c).get() as Set<*>
    }

    abstract fun filterByName(list: List<Any>, s:String):List<Any>

    abstract fun appendChar(char: Char): AbstractTypedHandler

    abstract fun matches(p1: j2.e_2): Boolean
    open fun onStatus(status: Status){

    }

    open fun onIndexChanged(i: Int) {}
    open fun onRangeChanged(i: Int, l: Long, l1: Long) {}
    open fun onIndexAndValueChanged(i: Int, l: Long) {}

}
