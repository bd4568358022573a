package event

import androidx.lifecycle.Observer

/** A value that is handed out once, so an observer that comes back (a recreated view) does not see it again. */
class Event<out T>(private val value: T) {
    private var handled = false

    /**
     * The first call returns the value and later calls return null. A null value never reaches
     * onValue.
     */
    fun take(): T? = if (handled) null else value.also { handled = true }
}

/** Observes one-shot events: [onValue] runs once per event. */
class ValueObserver<T>(private val onValue: (T) -> Unit) : Observer<Event<T>> {
    override fun onChanged(value: Event<T>) {
        value.take()?.let(onValue)
    }
}
