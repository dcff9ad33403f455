/*
 * Opens PageHandlingActivity with the presenter's template id and Album as extras, then closes the
 * preview and reports RESULT_OK to whichever activity started it.
 */
package net.weltaren.stickers.features.previewTemplate

import android.app.Activity
import android.content.Intent

import androidx.appcompat.app.AppCompatActivity

import java.io.Serializable

import net.weltaren.stickers.features.createTemplate.pageHandling.PageHandlingActivity

class PreviewTemplateRouter(var activity: AppCompatActivity, var presenter: PreviewTemplatePresenter)
    : PreviewTemplateContract.Routing {

    override fun goToAlbumNameScreen() {
        val intent = Intent(activity,PageHandlingActivity::class.java)
        // Both extras come from the presenter's viewModel through ?., so they are null when it has
        // none.
        intent.putExtra("template_id", presenter.viewModel?.templateId)
        intent.putExtra("Album", presenter.viewModel?.album as Serializable?)
        activity.startActivity(intent)
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }
}
