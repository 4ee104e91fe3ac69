package extensions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

/** A live data that passes on every value of this one, for observers that need a mediator. */
fun <T> LiveData<T>.toMediator(): LiveData<T> = MediatorLiveData<T>().also { mediator ->
    mediator.addSource(this) { mediator.value = it }
}
