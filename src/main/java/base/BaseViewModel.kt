package base

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The base of the app's view models (also named ShortcutListViewModel and ShortcutListViewModel2
 * in the screens); each screen's model adds its own state.
 */
open class BaseViewModel : ViewModel() {

    private val showLoaderData = MutableLiveData(false)

    /**
     * The loader of a screen whose model uses startLoading/stopLoading.
     */
    val showLoader: LiveData<Boolean> = showLoaderData

    fun startLoading() {
        showLoaderData.value = true
    }

    fun stopLoading() {
        showLoaderData.value = false
    }
}
