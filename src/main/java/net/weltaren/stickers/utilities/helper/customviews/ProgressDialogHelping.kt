/*
 * showMessage defaults to false, so callers must opt in to show the message text.
 */
package net.weltaren.stickers.utilities.helper.customviews

import android.content.Context

interface ProgressDialogHelping {
    fun showProgressDialog(context: Context, message: String, showMessage: Boolean = false)
    fun dismissProgressDialog()
}
