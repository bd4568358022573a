package livedata

import androidx.lifecycle.MutableLiveData

/** Emits the current value again, so observers run once more. */
fun <T> MutableLiveData<T>.notifyObserver() {
    // Must run on the main thread; setValue dispatches again even an unchanged value.
    value = value
}
