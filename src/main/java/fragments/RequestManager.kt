package fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope

/**
 * The scope the list adapters run their row updates in: the fragment's view lifecycle.
 */
fun Fragment.requestManager(): LifecycleCoroutineScope = viewLifecycleOwner.lifecycleScope
