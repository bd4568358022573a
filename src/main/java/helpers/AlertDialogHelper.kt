/*
 * Every dialog comes from one of three builders: create for two buttons, build for one button, and
 * buildItemsDialog for a list. The other methods only pass their arguments on, often in a
 * different order, so check each one's parameter order before you call it. Nothing here shows a
 * dialog. createLoginRequired is the only method that supplies its own texts and listeners, and it
 * starts LoginActivity for a result.
 */
package helpers

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import androidx.annotation.ArrayRes
import androidx.appcompat.app.AlertDialog
import br.com.velrerix.R
import br.com.velrerix.presentation.user.login.LoginActivity

/**
 * Builds the app's alert dialogs; callers call show() on the result.
 */
object AlertDialogHelper {
    /**
     * This is the two-button builder that the other two-button methods end in. Each listener comes
     * before its button text, and the positive pair comes before the negative pair.
     */
    @JvmStatic
    fun create(
        context: Context,
        title: String?,
        message: String?,
        positiveButtonListener: DialogInterface.OnClickListener?,
        positiveButtonTitle: String?,
        negativeButtonListener: DialogInterface.OnClickListener?,
        negativeButtonTitle: String?,
    ): AlertDialog = AlertDialog.Builder(context)
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton(positiveButtonTitle, positiveButtonListener)
        .setNegativeButton(negativeButtonTitle, negativeButtonListener)
        .create()

    /** One-button alert. */
    @JvmStatic
    fun build(context: Context, title: String?, message: String?, listener: DialogInterface.OnClickListener?, buttonText: String?): AlertDialog =
        AlertDialog.Builder(context).setTitle(title).setMessage(message).setPositiveButton(buttonText, listener).create()

    /**
     * This is build under another name, with the same argument order.
     */
    @JvmStatic
    fun createAlert(context: Context, title: String?, message: String?, listener: DialogInterface.OnClickListener?, buttonText: String?) =
        build(context, title, message, listener, buttonText)

    /**
     * This is also build. Kotlin tells this overload apart from the seven-argument createDialog
     * and the Activity one by their parameter lists.
     */
    @JvmStatic
    fun createDialog(context: Context, title: String?, message: String?, onPositiveClick: DialogInterface.OnClickListener?, positiveButtonText: String?) =
        build(context, title, message, onPositiveClick, positiveButtonText)

    /** Confirmation: the first listener answers the negative (cancel) button, the second the positive one. */
    @JvmStatic
    fun createDialog(
        context: Context,
        title: String?,
        message: String?,
        negativeListener: DialogInterface.OnClickListener?,
        negativeText: String?,
        positiveListener: DialogInterface.OnClickListener?,
        positiveText: String?,
    ) = create(context, title, message, positiveListener, positiveText, negativeListener, negativeText)

    /**
     * The order is the same as the seven-argument createDialog: the negative listener and text
     * come first, then the positive ones.
     */
    @JvmStatic
    fun createConfirmation(
        context: Context, title: String?, message: String?,
        negativeListener: DialogInterface.OnClickListener?, negativeText: String?,
        positiveListener: DialogInterface.OnClickListener?, positiveText: String?,
    ) = createDialog(context, title, message, negativeListener, negativeText, positiveListener, positiveText)

    /**
     * This is identical to createConfirmation.
     */
    @JvmStatic
    fun createConfirmationDialog(
        context: Context, title: String?, message: String?,
        negativeListener: DialogInterface.OnClickListener?, negativeText: String?,
        positiveListener: DialogInterface.OnClickListener?, positiveText: String?,
    ) = createDialog(context, title, message, negativeListener, negativeText, positiveListener, positiveText)

    /**
     * Here each button's text comes before its listener, and the positive pair comes first. The
     * pairs are swapped back before the call to create.
     */
    @JvmStatic
    fun buildDialog(
        context: Context,
        title: String?,
        message: String?,
        textPositiveButton: String?,
        onPositiveButtonAction: DialogInterface.OnClickListener?,
        textNegativeButton: String?,
        onNegativeButtonAction: DialogInterface.OnClickListener?,
    ) = create(context, title, message, onPositiveButtonAction, textPositiveButton, onNegativeButtonAction, textNegativeButton)

    /**
     * The argument order is the same as buildDialog, with the text before the action.
     */
    @JvmStatic
    fun createAlertDialog(
        context: Context,
        title: String?,
        message: String?,
        positiveButtonText: String?,
        positiveButtonAction: DialogInterface.OnClickListener?,
        negativeButtonText: String?,
        negativeButtonAction: DialogInterface.OnClickListener?,
    ) = create(context, title, message, positiveButtonAction, positiveButtonText, negativeButtonAction, negativeButtonText)

    /** A list of the array's items; picking one calls onItemSelectedAction with its index. */
    @JvmStatic
    fun buildItemsDialog(
        context: Context,
        title: String?,
        onPositiveButtonAction: DialogInterface.OnClickListener?,
        textPositiveButton: String?,
        @ArrayRes itemsId: Int,
        onItemSelectedAction: DialogInterface.OnClickListener?,
    ): AlertDialog = AlertDialog.Builder(context)
        .setTitle(title)
        .setItems(itemsId, onItemSelectedAction)
        .setPositiveButton(textPositiveButton, onPositiveButtonAction)
        .create()

    /** Tells that the action needs a login; its positive button opens the login screen for a result with requestCode. */
    @JvmStatic
    fun createLoginRequired(activity: Activity, requestCode: Int): AlertDialog = create(
        activity,
        activity.getString(R.string.login_required_title),
        activity.getString(R.string.login_required_message),
        { dialog, _ ->
            dialog.dismiss()
            // The dialog is dismissed first, and then LoginActivity starts for a result. The
            // activity later gets requestCode back in onActivityResult. The same code is also sent
            // as the ARG_REQUEST_CODE extra.
            activity.startActivityForResult(
                Intent(activity, LoginActivity::class.java).putExtra("ARG_REQUEST_CODE", requestCode),
                requestCode,
            )
        },
        activity.getString(R.string.login_required_positive),
        { dialog, _ -> dialog.dismiss() },
        activity.getString(R.string.login_required_negative),
    )

    /**
     * This is createLoginRequired under another name.
     */
    @JvmStatic
    fun createLoginRequiredDialog(activity: Activity, requestCode: Int) = createLoginRequired(activity, requestCode)

    /**
     * This overload takes (Activity, Int), which separates it from the String-based createDialog
     * overloads.
     */
    @JvmStatic
    fun createDialog(activity: Activity, requestCode: Int) = createLoginRequired(activity, requestCode)
}
