/*
 * Starts the activity class given at construction from the passed context; the list and arguments
 * are ignored.
 */
package menuactions

import android.content.Context
import android.content.Intent

/** Opens [activity]. */
class NavigateToActivity(private val activity: Class<*>) : MenuAction {
    override fun execute(context: Context, list: List<Any>, arguments: List<String>) =
        context.startActivity(Intent(context, activity))
}
