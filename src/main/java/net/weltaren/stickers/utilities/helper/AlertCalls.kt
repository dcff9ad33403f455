package net.weltaren.stickers.utilities.helper

import android.app.Activity
import net.weltaren.stickers.R

/** The activity.showAlert(...) form in which many callers use showAlert(activity, ...). */
fun Activity.showAlert(
    message: String,
    positiveButton: String,
    title: String? = getString(R.string.app_name),
    negativeButton: String? = null,
    completion: ((Boolean) -> Unit?)? = null
) = showAlert(this, message, positiveButton, title, negativeButton, completion)

/** The activity.showGuestUserAlert() form used by the album listing fragments. */
fun Activity.showGuestUserAlert(): Unit = showGuestUserAlert(this)
