/*
 * Puts a centred ProgressBar over an image in its FrameLayout parent for the time the image loads.
 */
package net.weltaren.stickers.utilities.extensions

import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import net.weltaren.stickers.R

/**
 * Shows a spinner (id image_progress) over an image whose parent is a FrameLayout while the image
 * loads; the loader's hideProgress removes it. Other parents get none.
 */
fun addProgressBar(imageView: ImageView) {
    val parent = imageView.parent as? FrameLayout ?: return
    // Keeps at most one spinner per parent: a second call does nothing while a view with that id
    // is present.
    if (parent.findViewById<ProgressBar>(R.id.image_progress) != null) return
    val progressBar = ProgressBar(imageView.context).apply { id = R.id.image_progress }
    parent.addView(
        progressBar,
        FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER)
    )
}
