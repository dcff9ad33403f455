/*
 * Each extension passes its receiver as the first argument of the top-level function with the same
 * name, followed by its own arguments in their order, and returns that function's result.
 */
package net.weltaren.stickers.utilities.helper.image

import android.graphics.Bitmap
import android.widget.ImageView

/*
 * The receiver forms in which the image editors use the plain effect functions of
 * ImageLoadHelper.kt (imageView.applyBrightness(...) for applyBrightness(imageView, ...)...): each
 * hands on to its plain function.
 */

fun ImageView.applyBrightness(bitmap: Bitmap, contrastProgress: Float, brightnessProgress: Float) =
    applyBrightness(this, bitmap, contrastProgress, brightnessProgress)

fun ImageView.applyContrast(bitmap: Bitmap, contrastProgress: Float, brightnessProgress: Float) =
    applyContrast(this, bitmap, contrastProgress, brightnessProgress)

/**
 * The bitmap may be null here, and it is passed on unchanged.
 */
fun ImageView.applySaturation(bitmap: Bitmap?, saturation: Float) = applySaturation(this, bitmap, saturation)

/**
 * The Float receiver becomes the only argument, so 0.5f.getBrightnessValueFromJson() equals
 * getBrightnessValueFromJson(0.5f).
 */
fun Float.getBrightnessValueFromJson() = getBrightnessValueFromJson(this)

fun Float.getContrastValueFromJson() = getContrastValueFromJson(this)

fun Float.getSaturationValueFromJson() = getSaturationValueFromJson(this)
