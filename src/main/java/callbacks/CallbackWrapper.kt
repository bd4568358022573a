package callbacks

import android.app.Activity
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Hands a Retrofit answer on to cb only while the activity is alive and the call was not cancelled.
 */
class CallbackWrapper<T>(private val cb: WrappedCallback<T>, private val activity: Activity) : Callback<T> {

    interface WrappedCallback<T> {
        fun onResponse(call: Call<T>, response: Response<T>)

        fun onFailure(call: Call<T>, t: Throwable)
    }

    private fun alive() = !activity.isFinishing && !activity.isDestroyed

    override fun onResponse(call: Call<T>, response: Response<T>) {
        if (alive()) cb.onResponse(call, response)
    }

    override fun onFailure(call: Call<T>, t: Throwable) {
        if (alive() && !call.isCanceled) cb.onFailure(call, t)
    }
}
