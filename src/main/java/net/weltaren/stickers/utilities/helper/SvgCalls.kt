package net.weltaren.stickers.utilities.helper

import android.app.Activity
import android.graphics.Bitmap
import android.widget.ImageView

/** The imageView.loadSvg(...) form in which callers use loadSvg(imageView, ...). */
fun ImageView.loadSvg(activity: Activity, path: String?, completion: ((Boolean, Bitmap?) -> Unit)?) =
    loadSvg(this, activity, path, completion)
