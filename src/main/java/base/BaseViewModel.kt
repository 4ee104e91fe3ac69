package base

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The base of the app's view models (also named ShortcutListViewModel and ShortcutListViewModel2
 * in the screens); each screen's model adds its own state.
 */
open class BaseViewModel : ViewModel() {

    /**
     * Starts false: no loader shows until startLoading is called.
     */
    private val showLoaderData = MutableLiveData(false)

    /**
     * The loader of a screen whose model uses startLoading/stopLoading.
     */
    val showLoader: LiveData<Boolean> = showLoaderData

    fun startLoading() = setLoading(true)

    /**
     * postValue delivers later. From a background thread, a start quickly followed by a stop may
     * deliver only the last value.
     */
    fun stopLoading() = setLoading(false)

    /** Set on the main thread, posted from another (the selfie's save runs on the IO dispatcher). */
    private fun setLoading(loading: Boolean) =
        if (Looper.myLooper() == Looper.getMainLooper()) showLoaderData.setValue(loading) else showLoaderData.postValue(loading)
}
