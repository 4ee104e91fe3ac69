/*
 * Turns fragment create, view-create, view-destroy and destroy callbacks into Bugsnag state
 * breadcrumbs named ClassName#event. A single previousEvent field carries the last recorded event
 * into the next breadcrumb's metadata, chaining callbacks across all fragments; argument values
 * are attached only on creation.
 */
package app.logging

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.NavHostFragment
import com.bugsnag.android.BreadcrumbType
import com.bugsnag.android.Bugsnag

/**
 * [FragmentManager.FragmentLifecycleCallbacks] implementation that records fragment lifecycle events as Bugsnag breadcrumbs.
 */
class FragmentBreadcrumbCallbacks : FragmentManager.FragmentLifecycleCallbacks() {
    /**
     * Holds the event string of the last recorded breadcrumb from any fragment; it is null until
     * the first one, so that breadcrumb has no previous entry.
     */
    var previousEvent: String? = null

    fun recordFragmentEvent(f: Fragment, event: String, printArgs: Boolean = false) {
        // No breadcrumbs for the NavHostFragment itself
        if (f is NavHostFragment) return

        val name = "${f::class.java.simpleName}#$event"
        val metadata = buildMap<String, Any> {
            previousEvent?.let { put("previous", it) }
            if (printArgs) {
                put("hasArguments", f.arguments?.isEmpty == false)
                // Populate metadata with arguments passed to the fragment
                val args = f.arguments
                val keys = args?.keySet()
                if (keys != null) {
                    // Each value is turned into a string, so a null argument becomes the text
                    // null; an argument keyed hasArguments or previous overwrites that entry.
                    putAll(keys.map { it to "${args?.get(it)}" })
                }
            }
        }
        Bugsnag.getClient().leaveBreadcrumb(name, metadata, BreadcrumbType.STATE)
        // Set only after the breadcrumb is left, so each breadcrumb reads the prior event; skipped
        // NavHostFragment events never change it.
        previousEvent = event
    }

    override fun onFragmentCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) {
        recordFragmentEvent(f, "onCreate()", true)
    }

    override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
        recordFragmentEvent(f, "onViewCreated()")
    }

    override fun onFragmentViewDestroyed(fm: FragmentManager, f: Fragment) {
        recordFragmentEvent(f, "onDestroyView()")
    }

    override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
        recordFragmentEvent(f, "onDestroy()")
    }
}
