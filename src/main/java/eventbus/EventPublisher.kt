package eventbus

import org.greenrobot.eventbus.EventBus

/** Posts app events on the default EventBus. */
class EventPublisher private constructor() {
    /**
     * Each subscriber's ThreadMode on the default EventBus decides the delivery thread.
     */
    fun publish(event: Any) {
        EventBus.getDefault().post(event)
    }

    companion object {
        private val instance = EventPublisher()

        @JvmStatic
        fun getInstance(): EventPublisher = instance
    }
}
