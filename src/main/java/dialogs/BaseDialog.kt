package dialogs

import android.content.Context
import androidx.appcompat.app.AppCompatDialog

/** Base of the app's own message dialogs. */
open class BaseDialog(context: Context) : AppCompatDialog(context)
