package nu.veldezo.shared.util

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.viewbinding.ViewBinding
import kotlin.reflect.KProperty

/**
 * A property delegate to access a ViewBinding from a fragment without referencing a nullable field.
 *
 * This property can be only used when the Fragment's view is created, or in other words,
 * in between Fragment#onCreateView and Fragment#onDestroyView. If this property is accessed before the Fragment
 * view is created or after Fragment view is destroyed an exception will be thrown.
 */
class FragmentViewBindingDelegate<T : ViewBinding>(
    val fragment: Fragment,
    val viewBinder: (View) -> T,
    val onDestroyView: (T) -> Unit,
) {

    /**
     * Cached between the first access and the view lifecycle's destroy; null outside that window.
     */
    private var binding: T? = null

    init {
        // Registered in init so the observer is attached before the fragment reaches onCreate.
        fragment.lifecycle.addObserver(object : DefaultLifecycleObserver {
            // Observe the viewLifecycleOwner so we know when the view is created and
            // destroyed
            private val viewLifecycleOwnerLiveDataObserver =
                Observer<LifecycleOwner?> {
                    // The LiveData emits null when the view is destroyed; there is nothing to
                    // observe then.
                    val viewLifecycleOwner = it ?: return@Observer

                    // A fresh observer for each view lifecycle, so a recreated view gets its own
                    // teardown.
                    viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
                        override fun onDestroy(owner: LifecycleOwner) {
                            // Runs the caller's cleanup on the old binding before the reference is
                            // dropped.
                            binding?.let(onDestroyView)
                            binding = null
                        }
                    })
                }

            override fun onCreate(owner: LifecycleOwner) {
                // observeForever is needed because the fragment itself is the owner being
                // observed; it is paired with removeObserver in onDestroy.
                fragment.viewLifecycleOwnerLiveData.observeForever(viewLifecycleOwnerLiveDataObserver)
            }

            override fun onDestroy(owner: LifecycleOwner) {
                // Without this removal the forever-observer would keep the fragment reachable
                // after it is destroyed.
                fragment.viewLifecycleOwnerLiveData.removeObserver(viewLifecycleOwnerLiveDataObserver)
            }
        })
    }

    operator fun getValue(
        thisRef: Fragment,
        property: KProperty<*>,
    ): T {
        // Return the cached binding view if it is already created
        binding?.let { return it }

        // viewLifecycleOwner itself throws if no view exists, before the state check is reached.
        val lifecycle = fragment.viewLifecycleOwner.lifecycle
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.INITIALIZED)) {
            throw IllegalStateException(
                "Should not attempt to get bindings when Fragment views are destroyed.",
            )
        }

        // requireView throws if onCreateView has not returned a view yet.
        val binding = viewBinder(thisRef.requireView())
        this.binding = binding
        return binding
    }

}
