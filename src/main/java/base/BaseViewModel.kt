package base

import androidx.lifecycle.ViewModel

/**
 * The base of the app's view models (also named ShortcutListViewModel and ShortcutListViewModel2
 * in the screens); each screen's model adds its own state.
 */
open class BaseViewModel : ViewModel()
