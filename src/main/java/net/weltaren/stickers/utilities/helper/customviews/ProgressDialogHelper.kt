/*
 * Shows a modal loading dialog with an animated image and an optional message. The dialog is built
 * once, on the first show call and with that call's context, and is reused afterwards. Later calls
 * only set the text, toggle its visibility, start the animation and show the dialog. Dismissing
 * before any show does nothing.
 */
package net.weltaren.stickers.utilities.helper.customviews

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import net.weltaren.stickers.R
import net.weltaren.stickers.utilities.extensions.goneView
import net.weltaren.stickers.utilities.extensions.visibleView

class ProgressDialogHelper : ProgressDialogHelping {
    lateinit var progressDialog: Dialog
    lateinit var progressMessageTv: TextView
    private lateinit var progressImage: ImageView

    override fun showProgressDialog(context: Context, message: String, showMessage: Boolean) {
        // The dialog stays bound to the first context passed. Contexts passed in later calls are
        // ignored.
        if (!::progressDialog.isInitialized)
            createDialog(context, false)

        if (::progressMessageTv.isInitialized) {
            progressMessageTv.text = message

            if (showMessage)
                progressMessageTv.visibleView()
            else
                progressMessageTv.goneView()

        }

        if (::progressImage.isInitialized)
            (progressImage.background as AnimationDrawable).start()

        progressDialog.show()
    }

    private fun createDialog(context: Context, isCancelable: Boolean) {
        progressDialog = Dialog(context)
        val inflate = LayoutInflater.from(context)
            .inflate(R.layout.progress_dialog, null)
        progressDialog.setContentView(inflate)
        // The only caller passes false, so back presses and outside taps do not close it; only
        // dismissProgressDialog does.
        progressDialog.setCancelable(isCancelable)
        // A transparent window background lets only the layout's own shapes show.
        progressDialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        progressMessageTv = inflate.findViewById(R.id.progressMessageTv)
        progressImage = inflate.findViewById(R.id.progressImage)

    }

    override fun dismissProgressDialog() {
        if (::progressDialog.isInitialized)
            progressDialog.dismiss()
    }
}
