package app.shortcut

import base.BaseViewModel

// The shortcut screens' loader: shown from the start of a load until it has finished.

fun BaseViewModel.awaitReady() = startLoading()

/**
 * Call on every path after awaitReady, or the loader stays shown.
 */
fun BaseViewModel.finishLoading() = stopLoading()
