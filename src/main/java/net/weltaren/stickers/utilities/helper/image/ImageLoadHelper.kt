/*
 * Loads an element's image into an ImageView through Glide and then applies the element's stored
 * crop, zoom, contrast, brightness and saturation to it. Once the load succeeds, the loaded bitmap
 * is copied into a crop view that is inflated but never attached, and the cropped result replaces
 * the ImageView's image. Each color step then reads the ImageView's current bitmap, draws it
 * through a ColorMatrix filter into a new bitmap and sets that back, so the effects stack in
 * order. The conversion helpers at the end map stored property values to the factors used here and
 * back.
 */
package net.weltaren.stickers.utilities.helper.image

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.BitmapDrawable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import kotlin.math.pow

import net.weltaren.stickers.utilities.extensions.loadImageInGlide
import net.weltaren.stickers.utilities.helper.crop.cropoverlay.CropOverlayView
import net.weltaren.stickers.utilities.helper.crop.photoview.PhotoView
import net.weltaren.stickers.utilities.network.templateDetails.Element

fun loadImageWithFilters(imageView: ImageView, imageElement: Element) {
    // Offscreen crop view used to produce the cropped bitmap for the target ImageView
    val photoview =
            LayoutInflater.from(imageView.context)
                    .inflate(net.weltaren.stickers.R.layout.crop_overlay_view, null)

    val photoimage = photoview.findViewById<PhotoView>(com.panini.mypaninidigitalcollection.R.id.cropImage)
    val coverView = photoview.findViewById<CropOverlayView>(com.panini.mypaninidigitalcollection.R.id.cropOverlay)

    val width = imageElement.properties.cropWidth
    // The crop overlay size is set only when both cropWidth and cropHeight are present; otherwise
    // the overlay keeps its own default.
    if (width != null) {
        val height = imageElement.properties.cropHeight
        if (height != null) {
            coverView.setWidthandHeight(width, height)
        }
    }

    loadImageInGlide(
            imageView, imageElement.properties.imageURL, { imageLoaded ->
        if (imageLoaded) {
            photoimage.setImageDrawable(
                    BitmapDrawable(imageView.context.resources, getImageBitmap(imageView))
            )

            imageElement.properties.zoomScale?.let {
                Log.i("PhotoScale","2")
                photoimage.setScale(it, false)
            }

            // The inflated view has no parent or window, so it is measured and laid out by hand
            // before the cropped image is read from it.
            photoimage.measure(
                    View.MeasureSpec.UNSPECIFIED,
                    View.MeasureSpec.UNSPECIFIED
            )

            photoimage.layout(
                    0,
                    0,
                    photoimage.measuredWidth,
                    photoimage.measuredHeight
            )

            // From here on every step reads the ImageView's current bitmap, so the color filters
            // act on the cropped image and not on the original download.
            photoimage.croppedImage.let {
                imageView.setImageBitmap(it)
            }

            // Contrast and brightness share one matrix, so this step runs only when both values
            // are stored.
            imageElement.properties.contrast?.let {
                imageElement.properties.brightness?.let { it1 ->
                    applyBrightness(
                            imageView, getImageBitmap(imageView), getContrastValueFromJson(it), getBrightnessValueFromJson(it1)
                    )
                }
            }
            // Saturation is applied after contrast and brightness, on their output.
            imageElement.properties.saturation?.let {
                applySaturation(
                        imageView, getImageBitmap(imageView), getSaturationValueFromJson(it)
                )
            }
        }
    }
    )
}

/**
 * The drawable must be a BitmapDrawable; any other drawable, or none, makes the cast throw.
 */
fun getImageBitmap(imageView: ImageView): Bitmap {
    imageView.invalidate()
    val drawable = imageView.drawable as BitmapDrawable
    return drawable.bitmap
}

fun applyBrightness(
        imageView: ImageView, bitmap: Bitmap, contrastProgress: Float, brightnessProgress: Float
) {
    imageView.setImageBitmap(changeBitmapContrastBrightness(bitmap, contrastProgress, brightnessProgress))
}

fun applyContrast(
        imageView: ImageView, bitmap: Bitmap, contrastProgress: Float, brightnessProgress: Float
) {
    imageView.setImageBitmap(changeBitmapContrastBrightness(bitmap, contrastProgress, brightnessProgress))
}

/**
 * Each color channel becomes channel times contrast plus brightness, and alpha is left unchanged.
 * For example, stored contrast 0.5 and brightness 0.2 give a factor of 1.5 and an offset of 20, so
 * a red value of 100 becomes 170. Results outside 0 to 255 are clamped by the color filter.
 */
fun changeBitmapContrastBrightness(bmp: Bitmap, contrast: Float, brightness: Float): Bitmap {
    val cm = ColorMatrix(
            floatArrayOf(
                    contrast, 0f, 0f, 0f, brightness, 0f, contrast, 0f, 0f, brightness, 0f, 0f, contrast, 0f, brightness, 0f, 0f, 0f, 1f, 0f
            )
    )
    val ret = Bitmap.createBitmap(bmp.width, bmp.height, bmp.config)
    val canvas = Canvas(ret)
    val paint = Paint()
    paint.colorFilter = ColorMatrixColorFilter(cm)
    canvas.drawBitmap(bmp, 0F, 0F, paint)
    return ret
}

fun applySaturation(imageView: ImageView, bitmap: Bitmap?, saturation: Float) {
    imageView.setImageBitmap(saturation(bitmap, saturation))
}

/**
 * A null bitmap makes the !! on its width throw. The output is always ARGB_8888, whatever config
 * the source has.
 */
private fun saturation(bitmap: Bitmap?, saturation: Float): Bitmap {
    val width = bitmap?.width
    val height = bitmap?.height
    val outputBitmap = Bitmap.createBitmap(width!!, height!!, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(outputBitmap)
    val paint = Paint()
    val colorMatrix = ColorMatrix()
    // A value of 1 leaves colors unchanged and 0 gives grayscale, so a stored saturation of 0 is
    // neutral.
    colorMatrix.setSaturation(saturation)
    val filter = ColorMatrixColorFilter(colorMatrix)
    paint.colorFilter = filter
    canvas.drawBitmap(bitmap, 0f, 0f, paint)
    return outputBitmap
}

private fun adjustedContrast(src: Bitmap, value: Double): Bitmap {
    val width = src.width
    val height = src.height
    val result = Bitmap.createBitmap(width, height, src.config)
    val c = 100.0
    var R: Double = 0.0
    var G: Double = 0.0
    var B: Double = 0.0
    // Value 20 gives a factor of 1.44. A red value of 200 then becomes ((200/255 - 0.5) * 1.44 +
    // 0.5) * 255, which is about 231.9 and is truncated to 231 after the clamp.
    val factor = ((c + value) / c).pow(2.0)
    for (x in 0 until width) {
        for (y in 0 until height) {
            val pixel = src.getPixel(x, y)
            val A = Color.alpha(pixel)
            R = (Color.red(pixel) / 255.0) - 0.5
            R = (R * factor + 0.5f.toDouble()) * 255.0
            if (R < 0) {
                R = 0.0
            } else if (R > 255) {
                R = 255.0
            }
            G = (Color.green(pixel) / 255.0) - 0.5
            G = (G * factor + 0.5f.toDouble()) * 255.0
            if (G < 0) {
                G = 0.0
            } else if (G > 255) {
                G = 255.0
            }
            B = (Color.blue(pixel) / 255.0) - 0.5
            B = (B * factor + 0.5f.toDouble()) * 255.0
            if (B < 0) {
                B = 0.0
            } else if (B > 255) {
                B = 255.0
            }
            result.setPixel(x, y, Color.argb(A, R.toInt(), G.toInt(), B.toInt()))
        }
    }
    return result
}

/**
 * Progress 100 is neutral. Above it, a white overlay is drawn over the image, for example 150
 * gives alpha 102. Below it, black is drawn only over the image's opaque pixels, for example 50
 * also gives alpha 102. Integer division truncates the alpha.
 */
fun setBrightness(progress: Int): PorterDuffColorFilter {
    if (progress >= 100) {
        val value = (progress - 100) * 80 * 255 / (100 * 100)
        return PorterDuffColorFilter(
                Color.argb(value, 255, 255, 255),
                PorterDuff.Mode.SRC_OVER
        )
    } else {
        val value = (100 - progress) * 80 * 255 / (100 * 100)
        return PorterDuffColorFilter(Color.argb(value, 0, 0, 0), PorterDuff.Mode.SRC_ATOP)
    }
}

/**
 * Each get and set pair is mutually inverse: brightness is stored as a hundredth (0.25 becomes
 * 25), while contrast and saturation are stored as an offset from 1.
 */
fun getBrightnessValueFromJson(progress: Float): Float {
    return progress * 100
}

fun getContrastValueFromJson(progress: Float): Float {
    return progress + 1
}

fun getSaturationValueFromJson(progress: Float): Float {
    return progress + 1
}

fun setBrightnessValueToJson(progress: Float): Float {
    return progress / 100
}

fun setContrastValueToJson(progress: Float): Float {
    return progress - 1
}

fun setSaturationValueToJson(progress: Float): Float {
    return progress - 1
}
