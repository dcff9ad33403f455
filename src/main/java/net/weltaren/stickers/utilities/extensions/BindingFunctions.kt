/*
 * Data-binding adapters and helpers that turn an image URL attribute into an image load on an
 * ImageView. Each adapter maps a null or empty URL to an empty string. It then picks one of two
 * loader families by host prefix: the string-based loadV2 variants, or the Uri-based load
 * variants, which also get every empty URL. Each adapter fixes its own placeholders, crossfade
 * setting and transformation. loadV2Panel builds per-call nonce, bearer-token and signature
 * headers and sends them only when the URL passes its host checks.
 */
package net.weltaren.stickers.utilities.extensions

import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.widget.ImageView
import androidx.databinding.BindingAdapter
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import de.hdodenhof.circleimageview.CircleImageView
import java.util.UUID
import net.weltaren.stickers.R
import net.weltaren.stickers.utilities.network.StickersPreferences

@BindingAdapter("albumImageUrl")
fun loadAlbumImage(view: ImageView, newImageUrl: String?) {
    // Null and empty are folded into one empty string, so the test below sees a non-null value and
    // the empty case falls into the Uri branch with the picsum URLs.
    val url = if (newImageUrl.isNullOrEmpty()) "" else newImageUrl

    // Empty and picsum.photos URLs are loaded directly by Uri
    if (!url.startsWith("https://picsum.photos") && url.isNotEmpty()) {
        loadV2(url, view, null, placeHolder = R.drawable.cover_background_small, errorPlaceholder = R.drawable.cover_background_small)
    } else {
        val imageUri: Uri = Uri.parse(url)
        load(imageUri, view, null, placeHolder = R.drawable.cover_background_small, errorPlaceholder = R.drawable.cover_background_small)
    }
}

/**
 * This replaces the standard visibility attribute with a Boolean; false gives GONE rather than
 * INVISIBLE, so the view also gives up its layout space.
 */
@BindingAdapter("android:visibility")
fun setVisibility(view: View, isSelected: Boolean) {
    // Only true shows the view.
    view.visibility = if (isSelected) View.VISIBLE else View.GONE
}

@BindingAdapter("imageUrl")
fun loadImage(view: ImageView, newImageUrl: String?) {
    val url = if (newImageUrl.isNullOrEmpty()) "" else newImageUrl

    // Empty and picsum.photos URLs are loaded directly by Uri
    if (!url.startsWith("https://picsum.photos") && url.isNotEmpty()) {
        loadV2(url, view, null, placeHolder = R.drawable.cover_background_small, errorPlaceholder = R.drawable.cover_background_small)
    } else {
        val imageUri: Uri = Uri.parse(url)
        load(imageUri, view, null, placeHolder = R.drawable.cover_background_small, errorPlaceholder = R.drawable.cover_background_small)
    }
}

@BindingAdapter("stickerImageUrl")
fun loadStickerImage(view: ImageView, newImageUrl: String?) {
    val imageUri: Uri = Uri.parse(if (newImageUrl.isNullOrEmpty()) "" else newImageUrl)
    // The check is on newImageUrl itself, so the Kotlin contract of isNullOrEmpty smart-casts it
    // to a non-null String for loadV2 in the else branch; stickers have no host exemption.
    if (newImageUrl.isNullOrEmpty()) {
        load(imageUri, view, null)
    } else {
        loadV2(newImageUrl, view, null)
    }
}

/**
 * Same branching as the stickerImageUrl adapter, but callable from code and forwarding an optional
 * transformation to whichever loader is chosen.
 */
fun loadStickerImageWithoutBinder(
        view: ImageView,
        newImageUrl: String?,
     multiTransformation: MultiTransformation<Bitmap>? = null
) {
    val imageUri: Uri = Uri.parse(if (newImageUrl.isNullOrEmpty()) "" else newImageUrl)
    if (newImageUrl.isNullOrEmpty()) {
        load(imageUri, view, null, multiTransformation = multiTransformation)
    } else {
        loadV2(newImageUrl, view, null, multiTransformation = multiTransformation)
    }
}

@BindingAdapter("roundedCornerImageUrl")
fun loadImageWithRoundedCorners(view: ImageView, newImageUrl: String?) {
    // The binding form always passes radius 10 and leaves the other parameters at their defaults.
    loadImageWithRoundedCorners(view, newImageUrl, radius = 10)
}

fun loadImageWithRoundedCorners(
        view: ImageView,
        newImageUrl: String?,
        radius: Int = 10,
        placeHolder: Int = R.drawable.place_holder_drawable,
        multiTransformation: MultiTransformation<Bitmap>? = null
) {
    // Same picsum/empty split as loadImage; both branches use cover_background_small as
    // placeholder and error image and forward multiTransformation.
    val url = if (newImageUrl.isNullOrEmpty()) "" else newImageUrl
    // Empty and picsum.photos URLs are loaded directly by Uri
    if (!url.startsWith("https://picsum.photos") && url.isNotEmpty()) {
        loadV2(url, view, null, placeHolder = R.drawable.cover_background_small, errorPlaceholder = R.drawable.cover_background_small, multiTransformation = multiTransformation)
    } else {
        val imageUri: Uri = Uri.parse(url)
        load(imageUri, view, null, placeHolder = R.drawable.cover_background_small, errorPlaceholder = R.drawable.cover_background_small, multiTransformation = multiTransformation)
    }
}

fun loadImageWithRoundedCornersPanel(
    view: ImageView,
    newImageUrl: String?,
    radius: Int = 10,
    placeHolder: Int = R.drawable.place_holder_drawable,
    multiTransformation: MultiTransformation<Bitmap>? = null
) {
    // Identical branching to loadImageWithRoundedCorners, but both branches call the Panel
    // variants of the loaders.
    val url = if (newImageUrl.isNullOrEmpty()) "" else newImageUrl
    // Empty and picsum.photos URLs are loaded directly by Uri
    if (!url.startsWith("https://picsum.photos") && url.isNotEmpty()) {
        loadV2Panel(url, view, null, placeHolder = R.drawable.cover_background_small, errorPlaceholder = R.drawable.cover_background_small, multiTransformation = multiTransformation)
    } else {
        val imageUri: Uri = Uri.parse(url)
        loadPanel(imageUri, view, null, placeHolder = R.drawable.cover_background_small, errorPlaceholder = R.drawable.cover_background_small, multiTransformation = multiTransformation)
    }
}

@BindingAdapter("userImageImageUrl")
fun loadUserImage(view: ImageView, newImageUrl: String?) {
    val url = if (newImageUrl.isNullOrEmpty()) "" else newImageUrl
    // User images exempt the api.adorable.io prefix instead of picsum, use the user placeholder,
    // and turn crossfade off.
    if (!url.startsWith("https://api.adorable.io") && url.isNotEmpty()) {
        loadV2(url, view, null, placeHolder = R.drawable.user_placeholder, errorPlaceholder = R.drawable.user_placeholder, shouldCrossFade = false)
    } else {
        val imageUri: Uri = Uri.parse(url)
        load(imageUri, view, null, placeHolder = R.drawable.user_placeholder, errorPlaceholder = R.drawable.user_placeholder, shouldCrossFade = false)
    }
}

@BindingAdapter("userImageCircleUrl")
fun loadUserImageCircle(view: CircleImageView, imageUrls: String?) {
    val url = if (imageUrls.isNullOrEmpty()) "" else imageUrls
    if (!url.startsWith("https://api.adorable.io") && url.isNotEmpty()) {
        // Circle-specific loaders are used for both branches because the target is a
        // CircleImageView.
        loadV2Circle(url, view, null, placeHolder = R.drawable.user_placeholder, errorPlaceholder = R.drawable.user_placeholder, shouldCrossFade = false)
    } else {
        val imageUri: Uri = Uri.parse(url)
        loadCircleImage(imageUri, view, null, placeHolder = R.drawable.user_placeholder, errorPlaceholder = R.drawable.user_placeholder, shouldCrossFade = false)
    }
}

@BindingAdapter("coinBundleImageUrl")
fun loadCoinImage(view: ImageView, newImageUrl: String?) {
    // No host check here: every coin bundle URL, empty or not, goes through the Uri-based load
    // with crossfade off.
    val imageUri: Uri = Uri.parse(if (newImageUrl.isNullOrEmpty()) "" else newImageUrl)
    load(imageUri, view, null, placeHolder = R.drawable.coin_bundle_placeholder, errorPlaceholder = R.drawable.coin_bundle_placeholder, shouldCrossFade = false)
}

fun loadV2Panel(
    url: String,
    imageView: ImageView,
    callback: ((isSuccess: Boolean) -> Unit)?,
    placeHolder: Int = 0,
    errorPlaceholder: Int = 0,
    bitmapTransformation: Transformation<Bitmap>? = null,
    skipMemoryCache: Boolean = false,
    shouldCrossFade: Boolean = true,
    multiTransformation: MultiTransformation<Bitmap>? = null
) {
    // A new random UUID is made on every call; it is sent as the nonce header and fed into the
    // signature.
    val uniqueReference = UUID.randomUUID().toString()
    // With no stored token the authorization value is empty; otherwise it is "Bearer " plus the
    // token, read twice from preferences.
    val token = if (StickersPreferences.getAuthToken().isNullOrEmpty()) "" else "Bearer " + StickersPreferences.getAuthToken()
    // The signature is computed before the host checks, so it is built even when the request goes
    // out without headers.
    val signature = getMd5Signature(uniqueReference, token, null)
    // Signed headers are sent only to the app's own file host; the CDN, other hosts and local files load without them
    if (url.isNotEmpty() && !url.contains("cdn.sticker-media.example") && !url.contains("file:/") && isAppFileHost(url)) {
        // GlideUrl carries the headers with the request, but Glide's default cache key is the URL
        // string alone, so the changing nonce and signature do not split the cache.
        val request = GlideUrl(
            url, LazyHeaders.Builder()
                .addHeader("nonce", uniqueReference)
                .addHeader("signature", signature)
                .addHeader("authorization", token)
                .addHeader("os_type", "Android")
                .build()
        )

        authorizedImageRequestPanel(
            request,
            errorPlaceholder,
            placeHolder,
            bitmapTransformation,
            multiTransformation,
            skipMemoryCache,
            shouldCrossFade,
            callback,
            imageView
        )
    } else {
        // Every URL that fails any host check, including an empty one, is parsed to a Uri and
        // loaded with the same options but no headers.
        unauthorizedImageRequestPanel(
            Uri.parse(url),
            errorPlaceholder,
            placeHolder,
            bitmapTransformation,
            multiTransformation,
            skipMemoryCache,
            shouldCrossFade,
            callback,
            imageView
        )
    }
}
