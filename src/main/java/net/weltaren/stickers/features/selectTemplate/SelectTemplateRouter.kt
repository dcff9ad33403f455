/*
 * Handles navigation and user messages for the select-template screen through a nullable Activity
 * reference. unregister clears this reference, after which showToast does nothing.
 */
package net.weltaren.stickers.features.selectTemplate

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import net.weltaren.stickers.R
import net.weltaren.stickers.features.previewTemplate.PreviewTemplateActivity
import net.weltaren.stickers.features.selectTemplate.model.SelectTemplateItemViewModel
import net.weltaren.stickers.utilities.helper.showAlert

class SelectTemplateRouter(var activity: Activity?): SelectTemplateContract.Routing {
    override fun showToast(message: String) {
        // Despite its name, this shows an alert dialog with an OK button rather than a toast.
        activity?.let { showAlert(it,message, activity!!.getString(R.string.ok_title)) }
    }

    override fun goToPreviewTemplate(
        templateName: String,
        albumName: String,
        stickerType:String,
        selectTemplateItemViewModel: SelectTemplateItemViewModel
    ) {
        val bundle = Bundle()
        // The selected item is stored as a Serializable under "pages". The started activity finds
        // its extras only under these exact keys, so renaming any of them changes what it
        // receives.
        bundle.putSerializable("pages", selectTemplateItemViewModel)
        bundle.putString("album_name", albumName)
        bundle.putString("template_name", templateName)
        bundle.putString("sticker_selection_type", stickerType)
        val intent = Intent(activity, PreviewTemplateActivity::class.java)
        intent.putExtras(bundle)
        activity?.startActivity(intent)
    }

    override fun unregister() {
        activity = null
    }

}
