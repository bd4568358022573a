package menuactions

import android.content.Context

/** What a settings entry runs when tapped. */
interface MenuAction {
    /**
     * list and arguments come from the tapped entry; an implementation may ignore them.
     */
    fun execute(context: Context, list: List<Any>, arguments: List<String>)
}
