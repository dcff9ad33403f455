/*
 * After an edit-mode image load succeeds, posts ImageEffectsRunnable on the image view; a failed
 * load does nothing.
 */
package net.weltaren.stickers.features.createTemplate.stickers

class EditImageLoadedCallback(private val parent: AddImageRunnable) : (Boolean)->Unit {

    override fun invoke(loaded: Boolean) {
        val activity = parent.activity
        if(loaded) {
            activity.imageView?.post(ImageEffectsRunnable(activity))
        }
    }
}
