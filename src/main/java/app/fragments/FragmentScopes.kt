package app.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import app.time2.lazyNavController

/** The scope the ranking results adapter runs its row updates in: the view lifecycle. */
fun Fragment.imageLoader(): LifecycleCoroutineScope = viewLifecycleOwner.lifecycleScope

/** The fragment's nav controller, found on first use. */
fun Fragment.safeNavigation() = lazyNavController()
