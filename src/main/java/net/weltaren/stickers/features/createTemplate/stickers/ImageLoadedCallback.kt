/*
 * When a Glide load ends, posts work on the image view that stores the current image as the
 * original bitmap. If no effects bitmap is cached yet, it stores the image as that too, whatever
 * the loaded flag is.
 */
package net.weltaren.stickers.features.createTemplate.stickers

class ImageLoadedCallback(private val parent: AddImageRunnable) : (Boolean) -> Unit{

    override fun invoke(loaded: Boolean) {
        parent.activity.imageView?.post (object: Runnable{
            override fun run() {
                if(parent.activity.imageBitmapForEffects == null) {
                    parent.activity.imageBitmapForEffects = parent.activity.getImageBitmap()
                }
                parent.activity.originalBitMap = parent.activity.getImageBitmap()
            }
        })
    }
}
