/*
 * Forwards receiver-style and property-style calls to same-named plain helpers, passing the
 * receiver first and the other arguments unchanged. Each plain helper has a different parameter
 * list from its wrapper, so every call resolves to the plain function and not back to itself.
 */
package net.weltaren.stickers.utilities.extensions

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView
import android.widget.ProgressBar
import com.bumptech.glide.load.MultiTransformation
import de.hdodenhof.circleimageview.CircleImageView
import net.weltaren.stickers.R
import net.weltaren.stickers.features.createTemplate.preview.model.MySticker

/*
 * More receiver and property forms in which callers (the swap and friends-group screens among
 * them) use plain functions of UtilFunctions.kt and BindingFunctions.kt
 * (view.loadImageWithRoundedCorners(url) for loadImageWithRoundedCorners(view, url)...): each
 * hands on to its plain function.
 */

fun ImageView.loadImageWithRoundedCorners(
    imageUrl: String?,
    setCornerRadius: Int = 10,
    placeholderImage: Int = R.drawable.place_holder_drawable,
    multiTransformations: MultiTransformation<Bitmap>? = null
) = loadImageWithRoundedCorners(this, imageUrl, setCornerRadius, placeholderImage, multiTransformations)

/** The same with the argument names and order some adapters use. */
fun ImageView.loadImageWithRoundedCorners(
    imageUrl: String?,
    imageCornerRadius: Int,
    transformation: MultiTransformation<Bitmap>?,
    placeholder: Int
) = loadImageWithRoundedCorners(this, imageUrl, imageCornerRadius, placeholder, transformation)

/**
 * When transformation is omitted, null is passed on to the plain loader.
 */
fun ImageView.loadStickerImageWithoutBinder(url: String?, transformation: MultiTransformation<Bitmap>? = null) =
    loadStickerImageWithoutBinder(this, url, transformation)

fun CircleImageView.loadUserImageCircle(imageUrls: String?) = loadUserImageCircle(this, imageUrls)

/**
 * The three-argument call reaches the plain showProgress, since this extension of the same name
 * takes only two arguments.
 */
fun ProgressBar.showProgress(fromValue: Int, toValue: Int) = showProgress(this, fromValue, toValue)

fun ProgressBar.showProgressView(progressValue: Int) = showProgressView(this, progressValue)

fun Int.getStickerString() = getStickerString(this)

fun String.getDate() = getDate(this)

/**
 * Takes ArrayList<MySticker> exactly; a List typed more loosely must be converted before calling.
 */
fun ArrayList<MySticker>.getIdIntArray() = getIdIntArray(this)

/** Property form of isNetworkAvailable(context). */
val Context.isNetworkAvailable: Boolean
    get() = isNetworkAvailable(this)
