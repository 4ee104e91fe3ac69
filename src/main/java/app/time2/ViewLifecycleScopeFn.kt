package app.time2

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleCoroutineScope

/**
 * The call form of [viewLifecycleScope], as the screens write it.
 */
fun Fragment.viewLifecycleScope(): LifecycleCoroutineScope = viewLifecycleScope
