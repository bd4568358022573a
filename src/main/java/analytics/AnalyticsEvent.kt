/*
 * Collects event parameters in one Bundle through chainable put calls, then logs them with
 * FirebaseAnalytics under the given name.
 */
package analytics

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * An analytics event: parameters are put first, then the event is logged under its name.
 */
class AnalyticsEvent {
    private val params = Bundle()

    fun putString(key: String, value: String?) = apply { params.putString(key, value) }

    /**
     * put, putParam and param all forward to putString.
     */
    fun put(key: String, value: String?) = putString(key, value)

    fun putParam(key: String, value: String?) = putString(key, value)

    fun param(key: String, value: String?) = putString(key, value)

    fun putInt(key: String, value: Int) = apply { params.putInt(key, value) }

    fun send(context: Context, eventName: String) = FirebaseAnalytics.getInstance(context).logEvent(eventName, params)

    /**
     * track and log only forward to send; the same Bundle goes out each time, so values put later
     * show up in later sends.
     */
    fun track(context: Context, eventName: String) = send(context, eventName)

    fun log(context: Context, eventName: String) = send(context, eventName)
}
