package observer

/** Takes the data a screen hands on to it (an adapter's rows). */
interface DataObserver {
    /**
     * Takes Any?, so any row type, or null, can be handed on.
     */
    fun onDataUpdated(data: Any?)
}
