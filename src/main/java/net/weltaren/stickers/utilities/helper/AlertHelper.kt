/*
 * Top-level helpers that build and show modal dialogs on an Activity or Context, reporting the
 * user's choice through an optional Boolean completion callback. Stock AlertDialog builders handle
 * plain messages, confirmations and store-redirect prompts. Three custom Dialog layouts show a
 * title with HTML text, or a sticker count. The guest-user helpers go through showAlert and open
 * SignInActivity for a result on the positive button. The shared isAlertShown flag makes later
 * showAlert calls return at once after the update-prompt variant has appeared.
 */
package net.weltaren.stickers.utilities.helper

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.Window
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import net.weltaren.stickers.R
import net.weltaren.stickers.features.login.SignInActivity
import net.weltaren.stickers.utilities.helper.constants.AppConstants
import net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview

/**
 * Non-cancelable, with a single neutral button, so completion can only ever receive true. It is
 * shown without checking whether the activity is finishing.
 */
fun showMessageDialog(activity: Activity, message: String?, completion: ((Boolean) -> Unit)? = null) {
    val builder = AlertDialog.Builder(activity)
    builder.setTitle(activity.getString(R.string.alert))
    builder.setMessage(message)
    builder.setCancelable(false)
    builder.setNeutralButton(activity.getString(R.string.ok_title)) { dialogInterface, _ ->
        dialogInterface.dismiss()
        completion?.invoke(true)
    }
    val alert = builder.create()
    alert.show()
}

/**
 * Global mutable state read by showAlert. In the shown code it becomes true only in the "410"
 * branch, and nothing shown here sets it back before the early return.
 */
var isAlertShown = false
fun showAlert(
    activity: Activity,
    message: String,
    positiveButton: String,
    title: String? = "${activity.getString(R.string.app_name)}",
    negativeButton: String? = null,
    completion: ((Boolean) -> Unit?)? = null
) {
    // While the flag is true, every call is skipped silently, including the guest-user alerts, and
    // their completion callbacks never run.
    if (isAlertShown) return

    // A message prefixed with "410" asks the user to update the app
    if (message.startsWith("410")){
        val builder = AlertDialog.Builder(activity)
        builder.setIcon(R.mipmap.ic_launcher)
        builder.setTitle(title)
        // For example, "410Please update" is shown as "Please update".
        builder.setMessage(message.removePrefix("410"))
        builder.setCancelable(false)
        // This branch adds no other button and ignores negativeButton and completion. The dialog
        // cannot be cancelled, so this button is the only way out.
        builder.setPositiveButton("UPDATE NOW") { _, _ ->
            val appPackageName = "com.panini.mypaninidigitalcollection"
            // Tries the market: scheme first. If starting that activity throws, it falls back to
            // the web store URL.
            try {
                ContextCompat.startActivity(activity, Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)), null)
            } catch (e: Exception) {
                ContextCompat.startActivity(activity, Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)), null)
            }
        }
        isAlertShown = true
        // Unlike the else branch, this dialog is shown without checking isFinishing.
        builder.create().show()
    } else {
        val builder = AlertDialog.Builder(activity)
        builder.setIcon(R.mipmap.ic_launcher)
        builder.setTitle(title)
        builder.setMessage(message)
        builder.setCancelable(false)
        // The negative button exists only when a label is passed, and it reports false.
        if (negativeButton != null) {
            builder.setNegativeButton(negativeButton) { _, _ ->
                completion?.invoke(false)
            }
        }
        builder.setPositiveButton(
            positiveButton
        ) { _, _ ->
            completion?.invoke(true)
        }
        // Assigning false here has no effect, because this branch is reached only when the flag is
        // already false.
        isAlertShown = false
        val alert = builder.create()
        // When the activity is finishing, nothing is shown and completion is never invoked.
        if (!activity.isFinishing) alert.show()
    }
}

/**
 * Completion receives false as soon as the dialog is shown, then true again if proceed is tapped.
 * Callers can therefore see two calls. Cancel dismisses the dialog without any callback.
 */
fun showCustomTransparentDialog(
    description: String, title: String, activity: Activity,
    completion: ((Boolean) -> Unit?)? = null
) {
// SheetDialog is a custom style's name
    val dialog = Dialog(activity, R.style.SheetDialog)
    // Window features must be requested before setContentView, otherwise Android throws.
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
    dialog.setCancelable(false)
    dialog.setContentView(R.layout.fragment_panel_overview_dialog)
    val titleTextView = dialog.findViewById<CustomFontTextview>(R.id.titleTv)
    val descriptionTextView = dialog.findViewById<CustomFontTextview>(R.id.descriptionTv)
    titleTextView.text = title
    // Legacy-mode HTML parsing lets markup in the description render as styled text.
    descriptionTextView.text = HtmlCompat.fromHtml(description, HtmlCompat.FROM_HTML_MODE_LEGACY)
    val proceedButton = dialog.findViewById<ImageButton>(R.id.btnDialogProceed)
    val cancelButton = dialog.findViewById<ImageButton>(R.id.btnDialogCancel)
    proceedButton.setOnClickListener {
        dialog.dismiss()
        completion?.invoke(true)
    }
    cancelButton.setOnClickListener {
        dialog.dismiss()
    }
    if (!activity.isFinishing) {
        dialog.show()
        // This false marks that the dialog was displayed, not that the user declined.
        completion?.invoke(false)
    }
}


/**
 * Has only a cancel button, so completion only ever receives false, once, when the dialog is
 * shown.
 */
fun showCustomTransparentInfoDialog(
    description: String, title: String, activity: Activity,
    completion: ((Boolean) -> Unit?)? = null
) {
// FullScreenSheet is a custom style's name
    val dialog = Dialog(activity, R.style.FullScreenSheet)
    // Starts from the dialog's existing window attributes and overrides only the size. This makes
    // the sheet fill the screen in both directions.
    val lp = WindowManager.LayoutParams()
    lp.copyFrom(dialog.window?.attributes)
    lp.width = WindowManager.LayoutParams.MATCH_PARENT
    lp.height = WindowManager.LayoutParams.MATCH_PARENT
    dialog.window?.attributes = lp
    dialog.setCancelable(false)
    dialog.setContentView(R.layout.fragment_panel_overview_info_dialog)
    val titleTextView = dialog.findViewById<CustomFontTextview>(R.id.titleTv)
    val descriptionTextView = dialog.findViewById<CustomFontTextview>(R.id.descriptionTv)
    titleTextView.text = title
    descriptionTextView.text = HtmlCompat.fromHtml(description, HtmlCompat.FROM_HTML_MODE_LEGACY)
    val cancelButton = dialog.findViewById<ImageButton>(R.id.btnDialogCancel)
    cancelButton.setOnClickListener {
        dialog.dismiss()
    }
    if (!activity.isFinishing) {
        dialog.show()
        completion?.invoke(false)
    }
}

/**
 * Same callback pattern as showCustomTransparentDialog: false on show, true on proceed. Here the
 * proceed control is a RelativeLayout rather than an ImageButton.
 */
fun showCustomMissingStickersDialog(
    stickerCount: String, activity: Activity,
    completion: ((Boolean) -> Unit?)? = null
) {
// SheetDialog is a custom style's name
    val dialog = Dialog(activity, R.style.SheetDialog)
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
    dialog.setCancelable(false)
    dialog.setContentView(R.layout.fragment_panel_missing_stickers_dialog)
    val stickerCountTV = dialog.findViewById<CustomFontTextview>(R.id.stickerCount)
    // The count is shown exactly as passed, so the caller formats it.
    stickerCountTV.text = stickerCount
    val proceedButton = dialog.findViewById<RelativeLayout>(R.id.btnDialogProceed)
    val cancelButton = dialog.findViewById<ImageButton>(R.id.btnDialogCancel)
    proceedButton.setOnClickListener {
        dialog.dismiss()
        completion?.invoke(true)
    }
    cancelButton.setOnClickListener {
        dialog.dismiss()
    }
    if (!activity.isFinishing) {
        dialog.show()
        completion?.invoke(false)
    }
}

/**
 * Cancel reports false and unsubscribe reports true. This dialog bypasses isAlertShown and shows
 * without checking isFinishing.
 */
fun showUnSubscribeConfirmationDialog(activity: Activity, title: String, message: String?, completion: ((Boolean) -> Unit?)? = null) {
    val builder = AlertDialog.Builder(activity)
    builder.setTitle(title)
    builder.setMessage(message)
    builder.setCancelable(false)
    builder.setNegativeButton(activity.getString(R.string.cancel_title)) { dialogInterface, _ ->
        dialogInterface.dismiss()
        completion?.invoke(false)
    }
    builder.setPositiveButton(activity.getString(R.string.albums_unsubscribe_title)) { dialogInterface, _ ->
        dialogInterface.dismiss()
        completion?.invoke(true)
    }
    val alert = builder.create()
    alert.show()
}

/**
 * The title falls back to showAlert's app-name default. On the positive button, SignInActivity
 * starts with the guest_user_sign_up extra. Its result comes back to this activity under
 * REQUEST_CODE_GUEST_USER_SIGN_UP.
 */
fun showGuestUserAlert(activity: Activity) {
    val message = activity.getString(R.string.guest_user_signup_alert_message)
    val positiveButton = activity.getString(R.string.login_sign_up)
    showAlert(activity, message, positiveButton, negativeButton = activity.getString(R.string.cancel_title), completion = { isYesButton ->
        if (isYesButton) {
            activity.startActivityForResult(Intent(activity, SignInActivity::class.java).apply {
                putExtra("guest_user_sign_up", true)
            }, AppConstants.REQUEST_CODE_GUEST_USER_SIGN_UP)
        }
    })
}

/**
 * Same flow as showGuestUserAlert, differing only in the message resource.
 */
fun showGuestUserAlertForPromoCode(activity: Activity) {
    val message = activity.getString(R.string.guest_user_signup_promo_code_alert_message)
    val positiveButton = activity.getString(R.string.login_sign_up)
    showAlert(activity, message, positiveButton, negativeButton = activity.getString(R.string.cancel_title), completion = { isYesButton ->
        if (isYesButton) {
            activity.startActivityForResult(Intent(activity, SignInActivity::class.java).apply {
                putExtra("guest_user_sign_up", true)
            }, AppConstants.REQUEST_CODE_GUEST_USER_SIGN_UP)
        }
    })
}

/**
 * Uses hard-coded English text and takes any Context. It repeats the market-then-web fallback of
 * showAlert's "410" branch but never touches isAlertShown.
 */
fun showAppUpdateDialog(context: Context) {
    val builder = AlertDialog.Builder(context)
    builder.setTitle("Update available")
    builder.setMessage("Please update the app to continue")
    builder.setCancelable(false)
    builder.setPositiveButton("Ok") { _, _ ->
        val appPackageName = "com.panini.mypaninidigitalcollection"
        try {
            ContextCompat.startActivity(
                context,
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + appPackageName)
                ),
                null
            )
        } catch (e: Exception) {
            ContextCompat.startActivity(
                context,
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)
                ),
                null
            )
        }
    }
    val alert = builder.create()
    alert.show()
}
