/*
 * Collects the app's top-level helpers for Glide image loading, request signing, page and card
 * sizing, input validation, dates, broadcasts, downloads and chip UI. Image loads go from the
 * public loaders (loadImageInGlide, the loadV2 family and the panel, circle and SVG variants)
 * through a routing step. That step signs a URL only when isAppFileHost accepts its host, then
 * hands it to private builders that configure Glide on the application context and report true or
 * false through the callback. Every signed call pairs a fresh UUID nonce with getMd5Signature over
 * the Bearer value, the native key, the nonce and any body. The page sizing helpers all use the
 * same 1.414 height-to-width ratio, and downloadFile is the only writer of the two file-level
 * download fields.
 */
package net.weltaren.stickers.utilities.extensions

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.app.DownloadManager
import android.content.Context
import androidx.core.content.FileProvider
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.AutoCompleteTextView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.DrawableRes
import androidx.annotation.RequiresApi
import androidx.appcompat.content.res.AppCompatResources
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.drawable.toBitmap
import androidx.core.os.ConfigurationCompat
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.google.android.flexbox.FlexboxLayout
import com.google.android.material.chip.Chip
import com.google.gson.JsonObject
import java.io.File
import java.io.IOException
import net.weltaren.stickers.BuildConfig
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit
import java.util.regex.Matcher
import java.util.regex.Pattern
import jp.wasabeef.glide.transformations.GrayscaleTransformation
import kotlinx.coroutines.delay
import net.weltaren.stickers.GlideApp
import net.weltaren.stickers.NativeInterfaceHelper
import net.weltaren.stickers.R
import net.weltaren.stickers.StickersApplication
import net.weltaren.stickers.features.createTemplate.preview.model.MySticker
import net.weltaren.stickers.features.home.home.FriendsSearchSuggestion
import net.weltaren.stickers.features.home.store.model.Packet
import net.weltaren.stickers.features.pdfPurchase.model.Country
import net.weltaren.stickers.features.stickerPacket.StripColor
import net.weltaren.stickers.features.toolbarViewpager.ProgressBarAnimation
import net.weltaren.stickers.utilities.LocaleHelper
import net.weltaren.stickers.utilities.helper.showAlert
import net.weltaren.stickers.utilities.helper.constants.PageNumber
import net.weltaren.stickers.utilities.helper.constants.ProgressValue
import net.weltaren.stickers.utilities.helper.constants.RefreshTags
import net.weltaren.stickers.utilities.helper.curl.CurlView
import net.weltaren.stickers.utilities.helper.customviews.AntiAliasedImageView
import net.weltaren.stickers.utilities.helper.preferences.SharedPreferenceHelper
import net.weltaren.stickers.utilities.network.FirebasePreferences
import net.weltaren.stickers.utilities.network.Resource
import net.weltaren.stickers.utilities.network.Status
import net.weltaren.stickers.utilities.network.StickersPreferences
import net.weltaren.stickers.utilities.upshot.UpshotAlbumType
import net.weltaren.stickers.utilities.upshot.createDownloadPDFEvent
import net.weltaren.stickers.utilities.upshot.UpshotStatus
import net.weltaren.stickers.utilities.upshot.UpshotUserType

/**
 * Assigned by downloadFile on each call; being lateinit, reading it before any download has been
 * started throws UninitializedPropertyAccessException.
 */
private lateinit var downloadManager: DownloadManager
/**
 * Id returned by DownloadManager.enqueue for the most recent download; it stays 0 until
 * downloadFile has run, and each later call overwrites it.
 */
private var downloadReference: Long = 0L

/**
 * Uses the application context, so no Activity is needed; like any Toast it must be shown from a
 * thread with a Looper, normally the main thread.
 */
fun toast(message: String) {
    Toast.makeText(StickersApplication.mApplication, message, Toast.LENGTH_SHORT).show()
}

/**
 * Same as toast but with the invalid-format string resource and the long duration.
 */
fun showImageFormatInvalidToast() {
    Toast.makeText(
        StickersApplication.mApplication,
        StickersApplication.mApplication.getString(R.string.msg_invalid_image_format),
        Toast.LENGTH_LONG
    ).show()
}


/**
 * Every progress change in this file ends here; ProgressBarAnimation moves the bar from fromValue
 * to toValue instead of setting it at once.
 */
fun showProgress(
    progressbar: ProgressBar,
    fromValue: Int,
    toValue: Int
) {
    progressbar.startAnimation(ProgressBarAnimation(progressbar, fromValue, toValue))
}

fun showProgressView(
    progressbar: ProgressBar,
    activity: Activity,
    pageNumber: Int
) {
    // Maps the page to its fixed step value; a page number getProgessValue does not list falls
    // back to the template step.
    val progressValue = getProgessValue(pageNumber)

    // The animation always starts at 0, so the bar visibly refills on each call instead of
    // continuing from the previous value.
    showProgress(progressbar, 0, progressValue)
    // Stores the same value under CurrentProgressValue in the progress_preferences file, so the
    // last shown step can be read back later.
    SharedPreferenceHelper(WeakReference(activity), "progress_preferences")
        .setIntegerPreference("CurrentProgressValue", progressValue)
}

fun showProgressForAlbumCreation(
    progressbar: ProgressBar,
    progress: Int
) {
    // Adds a fixed 10 to the caller's value, e.g. progress 40 animates the bar from 0 to 50.
    val progressValue = progress + 10
    LogUtil.info("ProgressValue", progressValue.toString())
    showProgress(progressbar, 0, progressValue)
}

/**
 * Overload that animates from 0 straight to the given value, with no page mapping and nothing
 * stored.
 */
fun showProgressView(
    progressbar: ProgressBar,
    progressvalue: Int
) {
    showProgress(progressbar, 0, progressvalue)
}


/**
 * Returns the whole asset decoded as UTF-8, or an empty string when it cannot be opened or read,
 * so callers must treat "" as failure.
 */
fun loadJSONFromAsset(activity: Context, fileName: String): String {
    val json: String
    try {
        val `is` = activity.assets.open(fileName)

        // The buffer is sized from available() and filled by a single read call.
        val size = `is`.available()

        val buffer = ByteArray(size)

        `is`.read(buffer)

        `is`.close()

        json = String(buffer, charset("UTF-8"))


    } catch (ex: IOException) {
        ex.printStackTrace()
        return ""
    }

    return json
}

/**
 * A null URL does nothing at all: no progress bar is added and the callback is never called.
 */
fun loadImageInGlideOld(
    imageView: ImageView,
    imageUrl: String? = "",
    callback: ((Boolean) -> Unit)?,
    @DrawableRes placeHolder: Int = 0,
    @DrawableRes errorPlaceholder: Int = 0,
    bitmapTransformation: Transformation<Bitmap>? = null,
) {
    if (imageUrl != null) {
        // The overlay added here is removed by hideProgress in the request listener, on success
        // and on failure alike.
        addProgressBar(imageView)
        if (imageUrl.startsWith("http") || imageUrl.contains("content")) {
            //Normal Case
            load(
                Uri.parse(imageUrl),
                imageView,
                callback,
                placeHolder,
                errorPlaceholder,
                bitmapTransformation,
                shouldCrossFade = false
            )
        } else {
            load(
                Uri.parse(imageUrl),
                imageView,
                callback,
                placeHolder,
                errorPlaceholder,
                bitmapTransformation,
                shouldCrossFade = false
            )
        }


    }

}

/**
 * Loads without a progress overlay. URLs that contain cdn or content, or start with file:/, go
 * unsigned through loadSvgBitmap. Every other URL goes to loadV2SvgUrl, which decides by host
 * whether to sign. A null URL is ignored and the callback is not called.
 */
@Throws(InterruptedException::class, ExecutionException::class)
fun loadImageInGlideSvgBitmap(
    imageView: ImageView,
    imageUrl: String? = "",
    callback: ((Boolean) -> Unit)?,
    @DrawableRes placeHolder: Int = 0,
    @DrawableRes errorPlaceholder: Int = 0,
    bitmapTransformation: Transformation<Bitmap>? = null,
    isImageForTemplate: Boolean = false
) {
    if (imageUrl != null) {
        if (imageUrl.contains("cdn") || imageUrl.contains("content") || imageUrl.startsWith("file:/")) {
            //Normal Case
            loadSvgBitmap(
                imageView, Uri.parse(imageUrl),
                callback,
                placeHolder,
                errorPlaceholder,
                bitmapTransformation,
                shouldCrossFade = false
            )

        } else {
            loadV2SvgUrl(
                imageView,
                imageUrl,
                callback,
                placeHolder,
                errorPlaceholder,
                bitmapTransformation,
                shouldCrossFade = false
            )
        }
    }

}

/**
 * Entry point for most image views; a null URL is ignored without calling the callback. A URL
 * containing cdn goes straight to an unsigned load, while an https URL on any other host passes
 * through loadV2. Even there it is still sent unsigned unless isAppFileHost accepts its host.
 */
fun loadImageInGlide(
    imageView: ImageView,
    imageUrl: String? = "",
    callback: ((Boolean) -> Unit)?,
    @DrawableRes placeHolder: Int = 0,
    @DrawableRes errorPlaceholder: Int = 0,
    bitmapTransformation: Transformation<Bitmap>? = null,
    isImageForTemplate: Boolean = false
) {
    if (imageUrl != null) {
        // Template images get no progress overlay; every other load adds one that the request
        // listener later removes.
        if (!isImageForTemplate) {
            addProgressBar(imageView)
        }
        // These are plain substring tests, so cdn or content anywhere in the URL, including its
        // path or query, skips the signing route.
        if (imageUrl.contains("cdn") || imageUrl.contains("content") || imageUrl.startsWith("file:/")) {
            //Normal Case
            load(
                Uri.parse(imageUrl),
                imageView,
                callback,
                placeHolder,
                errorPlaceholder,
                bitmapTransformation,
                shouldCrossFade = false
            )
        } else {
            loadV2(
                imageUrl,
                imageView,
                callback,
                placeHolder,
                errorPlaceholder,
                bitmapTransformation,
                shouldCrossFade = false
            )
        }
    }
}

/**
 * Forwards to unauthorizedImageRequestPanel, which ends with a center-crop; a URI on this path is
 * never signed.
 */
fun loadPanel(
    uri: Uri,
    imageView: ImageView,
    callback: ((Boolean) -> Unit)?,
    @DrawableRes placeHolder: Int = 0,
    @DrawableRes errorPlaceholder: Int = 0,
    bitmapTransformation: Transformation<Bitmap>? = null,
    skipMemoryCache: Boolean = false,
    shouldCrossFade: Boolean = true,
    multiTransformation: MultiTransformation<Bitmap>? = null,
) {
    unauthorizedImageRequestPanel(
        uri,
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

/**
 * Forwards to unauthorizedImageRequest; no headers are added and no crop is applied at the end of
 * the request.
 */
fun load(
    uri: Uri,
    imageView: ImageView,
    callback: ((Boolean) -> Unit)?,
    @DrawableRes placeHolder: Int = 0,
    @DrawableRes errorPlaceholder: Int = 0,
    bitmapTransformation: Transformation<Bitmap>? = null,
    skipMemoryCache: Boolean = false,
    shouldCrossFade: Boolean = true,
    multiTransformation: MultiTransformation<Bitmap>? = null,
) {
    unauthorizedImageRequest(
        uri,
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

/**
 * Forwards to unauthorizedImageRequestSvg; in this family the imageView comes first in the
 * parameter list, unlike load.
 */
fun loadSvgBitmap(
    imageView: ImageView,
    uri: Uri,
    callback: ((Boolean) -> Unit)?,
    @DrawableRes placeHolder: Int = 0,
    @DrawableRes errorPlaceholder: Int = 0,
    bitmapTransformation: Transformation<Bitmap>? = null,
    skipMemoryCache: Boolean = false,
    shouldCrossFade: Boolean = true,
    multiTransformation: MultiTransformation<Bitmap>? = null,
) {
    unauthorizedImageRequestSvg(
        imageView,
        uri,
        errorPlaceholder,
        placeHolder,
        bitmapTransformation,
        multiTransformation,
        skipMemoryCache,
        shouldCrossFade,
        callback
    )
}

/**
 * Forwards to unauthorizedImageRequestCircle, which finishes with a circle crop; the request is
 * unsigned.
 */
fun loadCircleImage(
    uri: Uri,
    imageView: ImageView,
    callback: ((Boolean) -> Unit)?,
    @DrawableRes placeHolder: Int = 0,
    @DrawableRes errorPlaceholder: Int = 0,
    bitmapTransformation: Transformation<Bitmap>? = null,
    skipMemoryCache: Boolean = false,
    shouldCrossFade: Boolean = true,
    multiTransformation: MultiTransformation<Bitmap>? = null,
) {
    unauthorizedImageRequestCircle(
        uri,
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

/** A content URI for [this] file that the app a share goes to may read (the manifest's FileProvider). */
fun File.shareUri(context: Context): Uri = FileProvider.getUriForFile(context, BuildConfig.APPLICATION_ID + ".fileprovider", this)

/** The signed headers carry the user's token, so only the app's own file host gets them. */
fun isAppFileHost(url: String) = Uri.parse(url).host == "files.albumhost.example"

/**
 * Each call makes a new random UUID nonce, so the same URL gets different headers every time. The
 * signature covers the full authorization value: "Bearer " plus the stored token, or an empty
 * string when no token is stored.
 */
fun loadV2(
    url: String,
    imageView: ImageView,
    callback: ((Boolean) -> Unit)?,
    @DrawableRes placeHolder: Int = 0,
    @DrawableRes errorPlaceholder: Int = 0,
    bitmapTransformation: Transformation<Bitmap>? = null,
    skipMemoryCache: Boolean = false,
    shouldCrossFade: Boolean = true,
    multiTransformation: MultiTransformation<Bitmap>? = null,
) {
    val nonce = UUID.randomUUID().toString()
    val authToken = StickersPreferences.authToken
    val auth = if (!authToken.isNullOrEmpty()) "Bearer $authToken" else ""
    val signature = getMd5Signature(nonce, auth, null)

    // Any one of these sends the URL without headers: an empty URL, the fixed CDN host, a file
    // URI, or a host isAppFileHost rejects. Only URLs on the app file host reach the signed
    // branch.
    if (url.isEmpty() || url.contains("cdn.mypanini.com")||url.contains("file:/") || !isAppFileHost(url)) {
        unauthorizedImageRequest(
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
    } else {
        // Build Authorized Glide Url Object
        val authHeaders =
            LazyHeaders.Builder().addHeader("nonce", nonce)
                .addHeader(
                    "signature",
                    signature
                )
                .addHeader(
                    "authorization",
                    auth
                )
                .addHeader("os_type", "Android").build()
        // GlideUrl carries the headers alongside the URL, and Glide builds its cache key for a
        // GlideUrl from the URL string alone, so the changing nonces do not split the cache.
        val glideUrl = GlideUrl(url, authHeaders)
        authorizedImageRequest(
            glideUrl,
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


/**
 * SVG counterpart of loadV2, with the same host rule and header set; it ends in either
 * authorizedImageRequestSvg or unauthorizedImageRequestSvg.
 */
@Throws(InterruptedException::class, ExecutionException::class)
fun loadV2SvgUrl(
    imageView: ImageView,
    url: String,
    callback: ((Boolean) -> Unit)?,
    @DrawableRes placeHolder: Int = 0,
    @DrawableRes errorPlaceholder: Int = 0,
    bitmapTransformation: Transformation<Bitmap>? = null,
    skipMemoryCache: Boolean = false,
    shouldCrossFade: Boolean = true,
    multiTransformation: MultiTransformation<Bitmap>? = null
) {
    val nonce = UUID.randomUUID().toString()
    val authToken = StickersPreferences.authToken
    val auth = if (!authToken.isNullOrEmpty()) "Bearer $authToken" else ""
    val signature = getMd5Signature(nonce, auth, null)

    if (url.isEmpty() || url.contains("cdn.mypanini.com")||url.contains("file:/") || !isAppFileHost(url)) {
        unauthorizedImageRequestSvg(
            imageView,
            Uri.parse(url),
            errorPlaceholder,
            placeHolder,
            bitmapTransformation,
            multiTransformation,
            skipMemoryCache,
            shouldCrossFade,
            callback
        )
    } else {
        // Build Authorized Glide Url Object
        val authHeaders =
            LazyHeaders.Builder().addHeader("nonce", nonce)
                .addHeader(
                    "signature",
                    signature
                )
                .addHeader(
                    "authorization",
                    auth
                )
                .addHeader("os_type", "Android").build()
        val glideUrl = GlideUrl(url, authHeaders)
        authorizedImageRequestSvg(
            imageView,
            glideUrl,
            errorPlaceholder,
            placeHolder,
            bitmapTransformation,
            multiTransformation,
            skipMemoryCache,
            shouldCrossFade,
            callback
        )
    }
}


/**
 * Circle-cropped counterpart of loadV2, with the same nonce, signature and host rule; it ends in
 * one of the two circle request builders.
 */
fun loadV2Circle(
    url: String,
    imageView: ImageView,
    callback: ((Boolean) -> Unit)?,
    @DrawableRes placeHolder: Int = 0,
    @DrawableRes errorPlaceholder: Int = 0,
    bitmapTransformation: Transformation<Bitmap>? = null,
    skipMemoryCache: Boolean = false,
    shouldCrossFade: Boolean = true,
    multiTransformation: MultiTransformation<Bitmap>? = null,
) {
    val nonce = UUID.randomUUID().toString()
    val authToken = StickersPreferences.authToken
    val auth = if (!authToken.isNullOrEmpty()) "Bearer $authToken" else ""
    val signature = getMd5Signature(nonce, auth, null)

    if (url.isEmpty() || url.contains("cdn.mypanini.com")||url.contains("file:/") || !isAppFileHost(url)) {
        unauthorizedImageRequestCircle(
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
    } else {
        // Build Authorized Glide Url Object
        val authHeaders =
            LazyHeaders.Builder().addHeader("nonce", nonce)
                .addHeader(
                    "signature",
                    signature
                )
                .addHeader(
                    "authorization",
                    auth
                )
                .addHeader("os_type", "Android").build()
        val glideUrl = GlideUrl(url, authHeaders)
        authorizedImageRequestCircle(
            glideUrl,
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


/**
 * Builds the request on the application context, so Glide ties it to the application rather than
 * to the screen holding the view. A zero resource id means no placeholder or no error drawable.
 * The listener reports the outcome and removes the progress overlay. It returns false so Glide
 * still places the result or error drawable, and the request finishes with a center-crop.
 */
fun unauthorizedImageRequestPanel(
    uri: Uri,
    @DrawableRes errorPlaceholder: Int,
    @DrawableRes placeHolder: Int,
    bitmapTransformation: Transformation<Bitmap>?,
    multiTransformation: MultiTransformation<Bitmap>? = null,
    skipMemoryCache: Boolean,
    shouldCrossFade: Boolean,
    callback: ((Boolean) -> Unit)?,
    imageView: ImageView,
) {
    val request = GlideApp.with(StickersApplication.mApplication).load(uri)

    request.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
    if (errorPlaceholder != 0) {
        request.error(errorPlaceholder)
    }

    if (placeHolder != 0) {
        // Frame and filter URLs get no placeholder even when a non-zero id is passed.
        if (!uri.toString().isFrameOrFilterLoaded()) {
            request.placeholder(placeHolder)
        }
    }

    if (bitmapTransformation != null) {
        request.transform(bitmapTransformation)
    }

    if (multiTransformation != null) {
        request.transform(multiTransformation)
    }

    // true bypasses the memory cache for this load; the AUTOMATIC disk cache still applies.
    request.skipMemoryCache(skipMemoryCache)

    if (shouldCrossFade) {
        request.transition(DrawableTransitionOptions.withCrossFade())
    }

    request.listener(object : RequestListener<Drawable> {
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>?,
            isFirstResource: Boolean,
        ): Boolean {
            callback?.invoke(false)
            imageView.hideProgress()
            // Returning false lets Glide go on and show the error drawable, if one was set.
            return false
        }

        override fun onResourceReady(
            resource: Drawable?,
            model: Any?,
            target: Target<Drawable>?,
            dataSource: DataSource?,
            isFirstResource: Boolean,
        ): Boolean {
            // Execute Extra Actions
            if (imageView is AntiAliasedImageView) {
                // An AntiAliasedImageView is explicitly redrawn once its resource is ready.
                imageView.invalidate()
            }
            imageView.hideProgress()
            callback?.invoke(true)
            return false
        }
    })
    request.apply(RequestOptions.centerCropTransform()).into(imageView)
}


/**
 * Uses the same build steps as unauthorizedImageRequest, but its listener never touches the
 * progress overlay or redraws an AntiAliasedImageView, and no crop is added before into.
 */
private fun unauthorizedImageRequestSvg(
    imageView: ImageView,
    uri: Uri,
    @DrawableRes errorPlaceholder: Int,
    @DrawableRes placeHolder: Int,
    bitmapTransformation: Transformation<Bitmap>?,
    multiTransformation: MultiTransformation<Bitmap>? = null,
    skipMemoryCache: Boolean,
    shouldCrossFade: Boolean,
    callback: ((Boolean) -> Unit)?,
) {
    val request = GlideApp.with(StickersApplication.mApplication).load(uri)

    request.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
    if (errorPlaceholder != 0) {
        request.error(errorPlaceholder)
    }

    if (placeHolder != 0) {
        if (!uri.toString().isFrameOrFilterLoaded()) {
            request.placeholder(placeHolder)
        }
    }

    if (bitmapTransformation != null) {
        request.transform(bitmapTransformation)
    }

    if (multiTransformation != null) {
        request.transform(multiTransformation)
    }

    request.skipMemoryCache(skipMemoryCache)

    if (shouldCrossFade) {
        request.transition(DrawableTransitionOptions.withCrossFade())
    }

    request.listener(object : RequestListener<Drawable> {
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>?,
            isFirstResource: Boolean,
        ): Boolean {
            callback?.invoke(false)
            return false
        }

        override fun onResourceReady(
            resource: Drawable?,
            model: Any?,
            target: Target<Drawable>?,
            dataSource: DataSource?,
            isFirstResource: Boolean,
        ): Boolean {
            val bitmap: Bitmap? = resource?.toBitmap()
            if (bitmap != null) toast("Yes Bitmap")
            callback?.invoke(true)
            return false
        }
    })
    request.into(imageView)
}

/**
 * The unsigned builder behind load and loadV2. Settings are applied one after another to the same
 * builder: AUTOMATIC disk caching, the optional error and placeholder ids, the optional
 * transformations, memory-cache skipping and cross-fade. A listener follows, and then into starts
 * the load.
 */
private fun unauthorizedImageRequest(
    uri: Uri,
    @DrawableRes errorPlaceholder: Int,
    @DrawableRes placeHolder: Int,
    bitmapTransformation: Transformation<Bitmap>?,
    multiTransformation: MultiTransformation<Bitmap>? = null,
    skipMemoryCache: Boolean,
    shouldCrossFade: Boolean,
    callback: ((Boolean) -> Unit)?,
    imageView: ImageView,
) {
    val request = GlideApp.with(StickersApplication.mApplication).load(uri)

    request.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
    if (errorPlaceholder != 0) {
        request.error(errorPlaceholder)
    }

    if (placeHolder != 0) {
        if (!uri.toString().isFrameOrFilterLoaded()) {
            request.placeholder(placeHolder)
        }
    }

    if (bitmapTransformation != null) {
        request.transform(bitmapTransformation)
    }

    if (multiTransformation != null) {
        request.transform(multiTransformation)
    }

    request.skipMemoryCache(skipMemoryCache)

    if (shouldCrossFade) {
        request.transition(DrawableTransitionOptions.withCrossFade())
    }

    request.listener(object : RequestListener<Drawable> {
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>?,
            isFirstResource: Boolean,
        ): Boolean {
            callback?.invoke(false)
            imageView.hideProgress()
            return false
        }

        override fun onResourceReady(
            resource: Drawable?,
            model: Any?,
            target: Target<Drawable>?,
            dataSource: DataSource?,
            isFirstResource: Boolean,
        ): Boolean {
            // Execute Extra Actions
            if (imageView is AntiAliasedImageView) {
                imageView.invalidate()
            }
            imageView.hideProgress()
            callback?.invoke(true)
            return false
        }
    })
    request.into(imageView)
}

/**
 * Identical to unauthorizedImageRequest except that circleCropTransform is applied last, just
 * before into.
 */
private fun unauthorizedImageRequestCircle(
    uri: Uri,
    @DrawableRes errorPlaceholder: Int,
    @DrawableRes placeHolder: Int,
    bitmapTransformation: Transformation<Bitmap>?,
    multiTransformation: MultiTransformation<Bitmap>? = null,
    skipMemoryCache: Boolean,
    shouldCrossFade: Boolean,
    callback: ((Boolean) -> Unit)?,
    imageView: ImageView,
) {
    val request = GlideApp.with(StickersApplication.mApplication).load(uri)

    request.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
    if (errorPlaceholder != 0) {
        request.error(errorPlaceholder)
    }

    if (placeHolder != 0) {
        if (!uri.toString().isFrameOrFilterLoaded()) {
            request.placeholder(placeHolder)
        }
    }

    if (bitmapTransformation != null) {
        request.transform(bitmapTransformation)
    }

    if (multiTransformation != null) {
        request.transform(multiTransformation)
    }

    request.skipMemoryCache(skipMemoryCache)

    if (shouldCrossFade) {
        request.transition(DrawableTransitionOptions.withCrossFade())
    }

    request.listener(object : RequestListener<Drawable> {
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>?,
            isFirstResource: Boolean,
        ): Boolean {
            callback?.invoke(false)
            imageView.hideProgress()
            return false
        }

        override fun onResourceReady(
            resource: Drawable?,
            model: Any?,
            target: Target<Drawable>?,
            dataSource: DataSource?,
            isFirstResource: Boolean,
        ): Boolean {

            // Execute Extra Actions
            if (imageView is AntiAliasedImageView) {
                imageView.invalidate()
            }
            imageView.hideProgress()
            callback?.invoke(true)
            return false
        }
    })
    request.apply(RequestOptions.circleCropTransform()).into(imageView)
}


/**
 * Signed counterpart of unauthorizedImageRequestCircle; the placeholder check reads the plain URL
 * through toStringUrl, so the headers play no part in it.
 */
private fun authorizedImageRequestCircle(
    glideUrl: GlideUrl,
    @DrawableRes errorPlaceholder: Int,
    @DrawableRes placeHolder: Int,
    bitmapTransformation: Transformation<Bitmap>?,
    multiTransformation: MultiTransformation<Bitmap>?,
    skipMemoryCache: Boolean,
    shouldCrossFade: Boolean,
    callback: ((Boolean) -> Unit)?,
    imageView: ImageView,
) {
    val request = GlideApp.with(StickersApplication.mApplication).load(
        glideUrl
    )

    request.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
    if (errorPlaceholder != 0) {
        request.error(errorPlaceholder)
    }

    if (placeHolder != 0) {
        if (!glideUrl.toStringUrl().isFrameOrFilterLoaded()) {
            request.placeholder(placeHolder)
        }
    }

    if (bitmapTransformation != null) {
        request.transform(bitmapTransformation)
    }

    if (multiTransformation != null) {
        request.transform(multiTransformation)
    }

    request.skipMemoryCache(skipMemoryCache)

    if (shouldCrossFade) {
        request.transition(DrawableTransitionOptions.withCrossFade())
    }

    request.listener(object : RequestListener<Drawable> {
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>?,
            isFirstResource: Boolean,
        ): Boolean {
            callback?.invoke(false)
            imageView.hideProgress()
            return false
        }

        override fun onResourceReady(
            resource: Drawable?,
            model: Any?,
            target: Target<Drawable>?,
            dataSource: DataSource?,
            isFirstResource: Boolean,
        ): Boolean {
            // Execute Extra Actions
            if (imageView is AntiAliasedImageView) {
                imageView.invalidate()
            }
            imageView.hideProgress()
            callback?.invoke(true)
            return false
        }
    })
    request.apply(RequestOptions.circleCropTransform()).into(imageView)
}

/**
 * Builds the request with plain Glide and a listener only; the callback gets true or false, and
 * the progress overlay is left as it is.
 */
@Throws(InterruptedException::class, ExecutionException::class)
private fun authorizedImageRequestSvg(
    imageView: ImageView,
    glideUrl: GlideUrl,
    @DrawableRes errorPlaceholder: Int,
    @DrawableRes placeHolder: Int,
    bitmapTransformation: Transformation<Bitmap>?,
    multiTransformation: MultiTransformation<Bitmap>?,
    skipMemoryCache: Boolean,
    shouldCrossFade: Boolean,
    callback: ((Boolean) -> Unit)?,
) {
    // Load the image into the view and report the result
    Glide.with(StickersApplication.mApplication)
        .load(glideUrl)
        .listener(object : RequestListener<Drawable> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>?,
                isFirstResource: Boolean,
            ): Boolean {
                callback?.invoke(false)
                return false
            }

            override fun onResourceReady(
                resource: Drawable?,
                model: Any?,
                target: Target<Drawable>?,
                dataSource: DataSource?,
                isFirstResource: Boolean,
            ): Boolean {
                if (resource != null) toast("bitmap")
                callback?.invoke(true)
                return false
            }
        })
        .into(imageView)
}

/**
 * Signed counterpart of unauthorizedImageRequest, used by loadV2 for URLs on the app file host; no
 * crop is added at the end.
 */
private fun authorizedImageRequest(
    glideUrl: GlideUrl,
    @DrawableRes errorPlaceholder: Int,
    @DrawableRes placeHolder: Int,
    bitmapTransformation: Transformation<Bitmap>?,
    multiTransformation: MultiTransformation<Bitmap>?,
    skipMemoryCache: Boolean,
    shouldCrossFade: Boolean,
    callback: ((Boolean) -> Unit)?,
    imageView: ImageView,
) {
    val request = GlideApp.with(StickersApplication.mApplication).load(
        glideUrl
    )

    request.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
    if (errorPlaceholder != 0) {
        request.error(errorPlaceholder)
    }

    if (placeHolder != 0) {
        if (!glideUrl.toStringUrl().isFrameOrFilterLoaded()) {
            request.placeholder(placeHolder)
        }
    }

    if (bitmapTransformation != null) {
        request.transform(bitmapTransformation)
    }

    if (multiTransformation != null) {
        request.transform(multiTransformation)
    }

    request.skipMemoryCache(skipMemoryCache)

    if (shouldCrossFade) {
        request.transition(DrawableTransitionOptions.withCrossFade())
    }

    request.listener(object : RequestListener<Drawable> {
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>?,
            isFirstResource: Boolean,
        ): Boolean {
            callback?.invoke(false)
            imageView.hideProgress()
            return false
        }

        override fun onResourceReady(
            resource: Drawable?,
            model: Any?,
            target: Target<Drawable>?,
            dataSource: DataSource?,
            isFirstResource: Boolean,
        ): Boolean {
            // Execute Extra Actions
            if (imageView is AntiAliasedImageView) {
                imageView.invalidate()
            }
            imageView.hideProgress()
            callback?.invoke(true)
            return false
        }
    })
    request.into(imageView)
}

/**
 * Signed counterpart of unauthorizedImageRequestPanel, finishing with a center-crop.
 */
fun authorizedImageRequestPanel(
    glideURL: GlideUrl,
    @DrawableRes errorPlaceholder: Int,
    @DrawableRes placeHolder: Int,
    bitmapTransformation: Transformation<Bitmap>?,
    multiTransformation: MultiTransformation<Bitmap>?,
    skipMemoryCache: Boolean,
    shouldCrossFade: Boolean,
    callback: ((Boolean) -> Unit)?,
    imageView: ImageView,
) {

    val request = GlideApp.with(StickersApplication.mApplication).load(
        glideURL
    )

    request.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
    if (errorPlaceholder != 0) {
        request.error(errorPlaceholder)
    }

    if (placeHolder != 0) {
        if (!glideURL.toStringUrl().isFrameOrFilterLoaded()) {
            request.placeholder(placeHolder)
        }
    }

    if (bitmapTransformation != null) {
        request.transform(bitmapTransformation)
    }

    if (multiTransformation != null) {
        request.transform(multiTransformation)
    }

    request.skipMemoryCache(skipMemoryCache)

    if (shouldCrossFade) {
        request.transition(DrawableTransitionOptions.withCrossFade())
    }

    request.listener(object : RequestListener<Drawable> {
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>?,
            isFirstResource: Boolean,
        ): Boolean {
            callback?.invoke(false)
            imageView.hideProgress()
            return false
        }

        override fun onResourceReady(
            resource: Drawable?,
            model: Any?,
            target: Target<Drawable>?,
            dataSource: DataSource?,
            isFirstResource: Boolean,
        ): Boolean {

            if (imageView is AntiAliasedImageView) {
                imageView.invalidate()
            }
            imageView.hideProgress()
            callback?.invoke(true)
            return false
        }
    })
    request.apply(RequestOptions.centerCropTransform()).into(imageView)
}

/**
 * A substring test on the whole URL, so a frames or filters segment anywhere, even in a query
 * string, counts.
 */
private fun String.isFrameOrFilterLoaded(): Boolean {
    return contains("filters") || contains("frames")
}

/**
 * Looks for the overlay by the id image_progress only when the parent is a FrameLayout. With any
 * other parent, or when no bar is present, nothing happens, so a second call simply does nothing.
 */
private fun ImageView.hideProgress() {
    if (parent is FrameLayout) {
        val id = (parent as FrameLayout).findViewById<ProgressBar>(R.id.image_progress)
        if (id != null) {
            (parent as FrameLayout).removeView(id)
        }
    }
}

/**
 * Posted so renderLayout has been measured before its width is read. The pager and the curl view
 * then share one params object of width by width × 1.414, centered vertically; e.g. a 1000 px
 * width gives 1414 px of height.
 */
fun setCanvasParams(
    renderLayout: FrameLayout,
    viewPager: ViewPager,
    curlView: CurlView
) {
    viewPager.post {
        val params =
            FrameLayout.LayoutParams(renderLayout.width,
                (renderLayout.width * 1.414).toInt()).apply {
                gravity = Gravity.CENTER_VERTICAL
            }
        viewPager.layoutParams = params
        curlView.layoutParams = params
    }
}

/**
 * Sizes both views for a two-page spread in landscape. The height H is the screen height minus
 * margin_8, and the width is two pages of H / 1.414 each; e.g. H = 1000 gives a width of 1414.
 */
fun setCanvasParamsForLandScape(viewPager: ViewPager, curlView: CurlView) {
    viewPager.post {
        val localViewPagerHeight =
            viewPager.context.resources.displayMetrics.heightPixels - viewPager.context.resources.getDimensionPixelSize(
                R.dimen.margin_8
            )
        val localViewPagerWidth = viewPager.context.resources.displayMetrics.widthPixels

        val parmPortrait =
            FrameLayout.LayoutParams(
                (localViewPagerHeight / 1.414 * 2).toInt(),
                localViewPagerHeight
            ).apply {
                gravity = Gravity.CENTER_VERTICAL
            }

        val cureviewPortrait =
            FrameLayout.LayoutParams(
                (localViewPagerHeight / 1.414 * 2).toInt(),
                localViewPagerHeight
            ).apply {
                gravity = Gravity.CENTER_VERTICAL
            }

        viewPager.layoutParams = parmPortrait
        curlView.layoutParams = cureviewPortrait

        val midX = localViewPagerWidth / 2
        // With H = 1000 on a 2400 px wide screen: 1200 - (707.2 + 353.6) ≈ 139.2 px, applied to
        // both views.
        val toX = (midX - (localViewPagerHeight / 1.414 + (localViewPagerHeight / 1.414 / 2))).toFloat()
        viewPager.x = toX
        curlView.x = toX
    }

}

/**
 * Same size as setCanvasParamsForLandScape, but centered on both axes by gravity, with x left as
 * it was.
 */
fun setCanvasParamsForLandScapeSubscribe(viewPager: ViewPager, curlView: CurlView) {
    viewPager.post {
        val localViewPagerHeight =
            viewPager.context.resources.displayMetrics.heightPixels - viewPager.context.resources.getDimensionPixelSize(
                R.dimen.margin_8
            )

        val parmPortrait =
            FrameLayout.LayoutParams(
                (localViewPagerHeight / 1.414 * 2).toInt(),
                localViewPagerHeight
            ).apply {
                gravity = Gravity.CENTER
            }

        val cureviewPortrait =
            FrameLayout.LayoutParams(
                (localViewPagerHeight / 1.414 * 2).toInt(),
                localViewPagerHeight
            ).apply {
                gravity = Gravity.CENTER
            }

        viewPager.layoutParams = parmPortrait
        curlView.layoutParams = cureviewPortrait
    }

}

/**
 * Resets x to 0 so the offset set by setCanvasParamsForLandScape does not carry over; the size is
 * screen width by width × 1.414.
 */
fun setCanvasParamsForPortrait(viewPager: ViewPager, curlView: CurlView) {
    viewPager.post {
        val localViewPagerWidth = viewPager.context.resources.displayMetrics.widthPixels

        val parmPortrait =
            FrameLayout.LayoutParams(localViewPagerWidth, (localViewPagerWidth * 1.414).toInt())
                .apply {
                    gravity = Gravity.CENTER_VERTICAL
                }

        viewPager.layoutParams = parmPortrait
        curlView.layoutParams = parmPortrait
        viewPager.x = 0.0f
        curlView.x = 0.0f
    }

}


/**
 * Pager-only variant of setCanvasParams, posted for the same reason.
 */
fun setCanvasParams(
    renderLayout: FrameLayout,
    viewPager: ViewPager
) {
    viewPager.post {
        viewPager.layoutParams =
            FrameLayout.LayoutParams(renderLayout.width, (renderLayout.width * 1.414).toInt())
                .apply {
                    gravity = Gravity.CENTER_VERTICAL
                }
    }
}

/**
 * Returns 0 when the platform dimen cannot be found, so callers just lose that term in their
 * layout math.
 */
@SuppressLint("InternalInsetResource", "DiscouragedApi")
fun getStatusBarHeight(context: Context): Int {
    var result = 0
    val resourceId: Int =
        context.resources.getIdentifier("status_bar_height", "dimen", "android")
    if (resourceId > 0) {
        result = context.resources.getDimensionPixelSize(resourceId)
    }
    return result
}

fun setCanvasParamsForRenderLayout(context: Context, renderLayout: FrameLayout, listHeight: Int) {
    renderLayout.post {

        // The 70 px fallback is used only when the theme does not resolve actionBarSize.
        var actionBarHeight = 70
        val tv = TypedValue()
        if (context.theme.resolveAttribute(R.attr.actionBarSize, tv, true)) {
            actionBarHeight = TypedValue.complexToDimensionPixelSize(
                tv.data,
                context.resources.displayMetrics
            )
        }

        // Space left for the page: the screen height minus the status bar, the action bar, the
        // caller's listHeight and margin_20.
        var localViewPagerHeight =
            context.resources.displayMetrics.heightPixels - getStatusBarHeight(context) - actionBarHeight - listHeight - context.resources.getDimensionPixelSize(
                R.dimen.margin_20
            )
        var localViewPagerWidth = context.resources.displayMetrics.widthPixels


        // Fits the page to the 1.414 ratio inside that space. With a 1080 px width and 2000 px
        // free, 1080 × 1.414 ≈ 1527 is smaller, so the height becomes 1527. With only 1200 px
        // free, the width shrinks to 1200 / 1.414 ≈ 848.
        if (localViewPagerHeight > localViewPagerWidth * 1.414) {
            localViewPagerHeight = (localViewPagerWidth * 1.414).toInt()
        } else {
            val heightComp = (localViewPagerHeight / 1.414).toInt()
            localViewPagerWidth = heightComp

        }

        // Assumes renderLayout's parent is a RelativeLayout. The rules place it below the toolbar
        // layout and above relativelayout_page, centered both ways.
        renderLayout.layoutParams =
            RelativeLayout.LayoutParams(localViewPagerWidth, localViewPagerHeight).apply {
                addRule(RelativeLayout.BELOW, com.panini.mypaninidigitalcollection.R.id.toolbar_layout)
                addRule(RelativeLayout.ABOVE, R.id.relativelayout_page)
                addRule(RelativeLayout.CENTER_VERTICAL)
                addRule(RelativeLayout.CENTER_HORIZONTAL)
            }
    }
}

/**
 * Two cards per row, each (screen width - dimen_48) / 2 wide; e.g. a 1080 px screen with 120 px of
 * dimen_48 gives 480 px wide and 480 × 1.414 ≈ 678 px tall.
 */
fun setTempleteItemParams(context: Context, cardView: CardView) {
    val localViewPagerWidth = context.resources.displayMetrics.widthPixels
    val width =
        (localViewPagerWidth - context.resources.getDimensionPixelSize(R.dimen.dimen_48)) / 2

    cardView.layoutParams =
        RelativeLayout.LayoutParams(width, (width * 1.414).toInt()).apply {
            addRule(RelativeLayout.CENTER_VERTICAL)
            setMargins(
                0, 0, 0,
                context.resources.getDimensionPixelOffset(R.dimen.dimen_24)
            )
            addRule(RelativeLayout.CENTER_HORIZONTAL)
        }
}

/**
 * A null dp gives 0; otherwise the result is dp × density, e.g. 10 dp at density 2.75 is 27.5 px.
 * convertPixelToDp divides instead.
 */
fun convertDpToPixel(dp: Float?, context: Context): Float {
    return if (dp != null) {
        val resources: Resources = context.resources
        val metrics: DisplayMetrics = resources.displayMetrics
        dp * metrics.density
    } else {
        0f
    }
}

fun convertPixelToDp(px: Float, context: Context): Float {
    val resources: Resources = context.resources
    val metrics: DisplayMetrics = resources.displayMetrics
    return px / metrics.density
}

/**
 * Case-insensitive; the part after the last dot must be 2 to 4 letters, so a six-letter ending
 * fails while an uppercase three-letter one passes.
 */
fun isEmailValid(email: String): Boolean {
    val pattern =
        Pattern.compile("^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$", Pattern.CASE_INSENSITIVE)
    val matcher = pattern.matcher(email)
    return matcher.matches()
}

/**
 * The password must contain at least one letter and one digit. Length is checked by the caller.
 */
fun isValidPassword(password: String): Boolean =
    password.any { it.isLetter() } && password.any { it.isDigit() }

/**
 * True only when an active network exists and reports itself connected; it says nothing about
 * reaching a particular server.
 */
fun isNetworkAvailable(context: Context?): Boolean {
    val connectivityManager =
        context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val activeNetworkInfo = connectivityManager.activeNetworkInfo
    return activeNetworkInfo != null && activeNetworkInfo.isConnected
}

/**
 * Not cancelable, so back presses and outside taps do nothing. Only the two buttons close it,
 * reporting true for positive and false for negative.
 */
fun showDialog(
    activity: Context,
    title: String?,
    message: String?,
    positive: String?,
    negative: String?,
    dialogCompletionBlock: (result: Boolean) -> Unit,
) {
    val builder = AlertDialog.Builder(activity)
    builder.setTitle(title)
    builder.setMessage(message)
    builder.setCancelable(false)
    // Add the buttons
    builder.setPositiveButton(
        positive
    ) { di, i ->
        // User clicked OK button
        di.dismiss()
        dialogCompletionBlock.invoke(true)
    }
    builder.setNegativeButton(
        negative
    ) { di, i ->
        // User cancelled the dialog

        di.dismiss()
        dialogCompletionBlock.invoke(false)
    }

    // Create the AlertDialog
    val dialog = builder.create()
    dialog.show()
}

/**
 * Shows the settings dialog and returns true only for status 0 or -1. Null or any other value
 * shows nothing and returns false, and the callback is then never called.
 */
fun showPermissionDeniedDialog(
    permissionStatus: Int?,
    activity: Activity,
    dialogCompletionBlock: (result: Boolean) -> Unit,
): Boolean {
    if (permissionStatus != null && permissionStatus == 0 || (permissionStatus != null && permissionStatus == -1)) {
        showDialog(
            activity,
            activity.getString(R.string.alert),
            activity.getString(R.string.permissions_denied_forever_message),
            activity.getString(R.string.open_settings),
            activity.getString(R.string.cancel_title),
            dialogCompletionBlock
        )
        return true
    }
    return false
}


/**
 * The digest input is the authorization value, then the key from NativeInterfaceHelper, then the
 * nonce, then the body's JSON text or nothing. Any change to a part, or to this order, yields a
 * different digest.
 */
fun getMd5Signature(nonce: String, authToken: String, bodyJson: JsonObject?): String {
    val bodyString = if (bodyJson != null) {
        bodyJson.toString()
    } else {
        ""
    }
    val totalString = authToken + NativeInterfaceHelper().productionAPIKey + nonce + bodyString
    return HashUtils.md5(totalString)
}

/**
 * Resolves a content URI through its DATA column. When the query returns no cursor the URI's path
 * is used, and a null path throws. When the column is absent the URI string itself is returned.
 */
fun getRealPathFromURI(context: Context, contentURI: Uri): String {
    var result = contentURI.toString()
    val cursor = context.contentResolver.query(contentURI, null, null, null, null)
    if (cursor == null) {
        result = contentURI.path!!
    } else {
        cursor.moveToFirst()
        val idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA)
        if (idx >= 0) {
            result = cursor.getString(idx)
            cursor.close()
        }
    }
    return result
}

/**
 * Header set for API calls, with nonce and signature computed as for signed image requests. When a
 * body is sent, the same JsonObject must be passed here so its text is part of the signature.
 */
fun getHeadersWithSignature(bodyJson: JsonObject? = null): Map<String, String> {
    // nonce
    val nonce = UUID.randomUUID().toString()

    // Auth token
    val authToken = StickersPreferences.authToken
    val auth = if (!authToken.isNullOrEmpty()) "Bearer $authToken" else ""

    // Signature
    val signature = getMd5Signature(nonce, auth, bodyJson)
    var userCountryId = FirebasePreferences.userCountryId
    var language = ""
    // The language falls back in order: the stored Firebase preference, then the default JVM
    // locale, then the system configuration's locale.
    if (FirebasePreferences.language.isNotEmpty()) {
        language = FirebasePreferences.language
    } else {
        language = Locale.getDefault().language
        if ((language?.isEmpty() == true)) {
            language = Resources.getSystem().configuration.locale.language
        }
    }


    return mapOf(
        "nonce" to nonce,
        "signature" to signature,
        "authorization" to auth,
        "mpdc_country" to userCountryId.toString(),
        "Accept-Language" to language
    )
}

/** Signed headers for a request with this body. */
@JvmName("getHeadersWithSignatureFor")
fun JsonObject.getHeadersWithSignature(): Map<String, String> = getHeadersWithSignature(this)

/**
 * Milliseconds from start to end; the result is negative when endDate is earlier.
 */
fun getTimeDifference(startDate: Date, endDate: Date): Long {
    return endDate.time - startDate.time
}

/**
 * Only checks that the string is non-empty; the text is not parsed.
 */
fun isDateExist(startDate: String): Boolean {
    return startDate.isNotEmpty()
}

/**
 * Alpha is a 0–1 fraction scaled to 0–255 (0.5 gives 127); r, g and b are used as given and
 * truncated. Any null component throws.
 */
fun getStripColor(color: StripColor): Int {
    return Color.argb(
        (color.a!! * 255).toInt(),
        color.r!!.toInt(),
        color.g!!.toInt(),
        color.b!!.toInt(),
    )
}

/**
 * Null stickers and stickers without a stickerMetaId are skipped, so the array can be shorter than
 * the list; the order is kept.
 */
fun getIdIntArray(stickerList: ArrayList<MySticker>): IntArray {
    val array: ArrayList<Int> = ArrayList()
    for (i in stickerList) {
        i?.stickerMetaId?.let {
            array.add(
                it.toInt(),
            )
        }
    }

    return array.toIntArray()
}

/**
 * Each element runs the block inside runCatching, so a failure on one is swallowed and the
 * remaining elements still run.
 */
inline fun <T> withAll(receiver: Array<out T>, block: T.() -> Unit) {
    for (element in receiver) runCatching { element.block() }
}

/**
 * Sends one broadcast per tag, each an ACTION_MAIN intent with the tag under HomeBottomBarTags;
 * with no tags nothing is sent.
 */
fun sendRefreshBroadCast(vararg tag: RefreshTags) {

    for (i in tag) {
        val intent =
            Intent(Intent.ACTION_MAIN)
                .putExtra("HomeBottomBarTags", i)
        StickersApplication.mApplication.sendBroadcast(intent)
    }
}

/**
 * Single-tag form that also carries a duration, which may be null, and sub_limit.
 */
fun sendRefreshBroadCast(
    tag: RefreshTags,
    duration: Int?,
    subscribers_limit: Int,
) {
    val intent = Intent(Intent.ACTION_MAIN)
        .putExtra("HomeBottomBarTags", tag)
        .putExtra("duration", duration)
        .putExtra("sub_limit", subscribers_limit)
    StickersApplication.mApplication.sendBroadcast(intent)
}

/**
 * Parses in the device's default time zone and re-emits the date as MM-dd-yyyy; input that does
 * not match the pattern gives an empty string.
 */
fun getFormattedDateForMoreInfo(dateString: String): String {
    return try {
        val inputDf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS")
        val outputDf = SimpleDateFormat("MM-dd-yyyy")
        outputDf.format(inputDf.parse(dateString))
    } catch (e: Exception) {
        e.printStackTrace()
        ""
    }

}

/**
 * On a parse failure this returns the current time instead of throwing; isAlbumExpired then treats
 * that value as already expired, since its own "now" is taken later.
 */
fun getDate(dateString: String): Date {
    return try {
        val inputDf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS")
        inputDf.parse(dateString)
    } catch (e: Exception) {
        e.printStackTrace()
        Date()
    }
}

/**
 * Returns a fresh LiveData holding at most one value. LOADING and ERROR are posted as received.
 * For SUCCESS, endTime is set on the incoming packet and emitted with setValue, so this must run
 * on the main thread. SUCCESS with null data emits nothing.
 */
fun insertSystemTimeDifferenceForPacket(packetResource: Resource<Packet>
): LiveData<Resource<Packet>> {
    val result = MutableLiveData<Resource<Packet>>()
    when(packetResource.status){
        //Api Loading
        Status.LOADING -> result.postValue(packetResource)
        //API Result Success
        Status.SUCCESS -> {
            packetResource.data?.let { packetData->
                val timeDifference = packetData.free_after - packetData.time

                // Only the gap between the two server values is used, not the server clock:
                // free_after 5000 and time 2000 give endTime = now + 3000.
                packetResource.data.endTime  = System.currentTimeMillis() + timeDifference
                result.value = packetResource
            }

        }
        //API Result Failure
        Status.ERROR -> {
            result.postValue(packetResource)
        }
    }
    return result
}




/**
 * Runs the callback only for a non-null input and returns null otherwise.
 */
fun <T, R> whenNotNull(input: T?, callback: (T) -> R): R? = input?.let(callback)

/**
 * Formats milliseconds as HH:mm:ss without wrapping hours at 24. For example, 3,725,000 ms is 1 h
 * 2 min 5 s, giving "01:02:05", and 90,000,000 ms gives "25:00:00".
 */
fun calculateRemainingTime(timeDifference: Long): String {

    val time = timeDifference.let {
        String.format(
            "%02d:%02d:%02d",
            TimeUnit.MILLISECONDS.toHours(it),
            TimeUnit.MILLISECONDS.toMinutes(it) % TimeUnit.HOURS.toMinutes(1),
            TimeUnit.MILLISECONDS.toSeconds(it) %
                    TimeUnit.MINUTES.toSeconds(1)
        )
    }


    return time
}

/**
 * Renders the current time as yyyy/MM/dd HH:mm:ss in the default zone and builds a Date back from
 * that text, so only what the text holds, down to whole seconds, carries over.
 */
fun localToGMT(): Date {
    val date = Date()
    val sdf = SimpleDateFormat("yyyy/MM/dd HH:mm:ss")
    sdf.timeZone = TimeZone.getDefault()
    val gmtTime = sdf.format(date)
    return Date(gmtTime)
}


/**
 * Posted to heightView's parent so the heights read inside are measured values. The card height is
 * always heightView.height / 3 * 2 in integer math, e.g. 301 gives 100 * 2 = 200.
 */
fun resizeHorizontalSticker(
    height: Int,
    heightView: View,
    imageCardview: CardView,
    newHeightValue: (height: Int) -> Unit,
) {
    // The params object is taken now, changed inside the posted blocks, then assigned back so the
    // new size takes effect.
    val layoutParam = imageCardview.layoutParams as ConstraintLayout.LayoutParams
    (heightView.parent as View).post {

        // Ideally it would be done when parentView has been fully loaded

        LogUtil.error("Resizing Function====", "horizontal item width = " + height)

        // With no known width yet, a second post sets the width to heightView's height and passes
        // it back through newHeightValue. With a known width it is applied at once and the
        // callback is not called.
        if (height <= 0) {
            layoutParam.height = heightView.height / 3 * 2

            heightView.post {
                layoutParam.width = heightView.height
                LogUtil.error(
                    "Resizing Function",
                    "horizontal item width = " + layoutParam.width
                )
                LogUtil.error(
                    "Resizing Function",
                    "horizontal root height = " + (heightView.parent as View).height
                )

                imageCardview.layoutParams = layoutParam
                newHeightValue.invoke(layoutParam.width)
            }

        } else {
            LogUtil.error(
                "Resizing Function---",
                "horizontal item width = " + height
            )

            layoutParam.height = heightView.height / 3 * 2
            layoutParam.width = height
            imageCardview.layoutParams = layoutParam
        }


    }
}

/**
 * Exactly 1 gives the singular string; 0 and every other count use the plural. Strings come from
 * the context that LocaleHelper.setLocale returns for the stored language, and a null result
 * throws.
 */
fun getStickerString(stickerCount: Int): String {
    val mLocale = LocaleHelper.setLocale(
        StickersApplication.mApplication,
        FirebasePreferences.language
    )
    val resources = mLocale?.resources
    return if (stickerCount == 1) {
        resources?.getString(R.string.sticker)!!
    } else {
        resources?.getString(R.string.stickers)!!
    }

}

/**
 * Queues a PDF download with DownloadManager into the public Downloads folder as albumName.pdf. It
 * sends the same nonce, signature and authorization headers as other signed requests. Wi-Fi and
 * mobile are both allowed, and the notification stays after completion. The analytics event with
 * Success status is sent while the request is built, before the download is queued.
 */
fun downloadFile(
    activity: Context,
    albumName: String,
    url: String,
    isProjectAlbum: Boolean,
    userType: UpshotUserType,
) {
    toast(StickersApplication.mApplication.getString(R.string.album_download_message))
    val pdfName = "$albumName.pdf"
    downloadManager = activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

    val uri = Uri.parse(url)
    val nonce = UUID.randomUUID().toString()
    val authToken = StickersPreferences.authToken
    val auth = if (!authToken.isNullOrEmpty()) "Bearer $authToken" else ""
    val signature = getMd5Signature(nonce, auth, null)
    val request = DownloadManager.Request(uri)
    request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI or DownloadManager.Request.NETWORK_MOBILE)
    request.apply {
        setTitle(pdfName)
            .addRequestHeader(
                "nonce",
                nonce
            )
            .addRequestHeader(
                "signature",
                signature
            )
            .addRequestHeader(
                "authorization",
                auth
            )
            .addRequestHeader(
                "os_type",
                "Android"
            )
            .addRequestHeader("os_version", "9")
            .addRequestHeader("app_version", "1.0.3")
            .addRequestHeader("Accept-Encoding", "nogzip")
            .addRequestHeader("Accept-Language", "en")
        setDescription(pdfName)
        setVisibleInDownloadsUi(true)
        allowScanningByMediaScanner()
        setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
        setDestinationInExternalPublicDir(
            Environment.DIRECTORY_DOWNLOADS,
            pdfName
        )
        // B2C for project albums, C2C otherwise.
        createDownloadPDFEvent(
            albumName,
            if (isProjectAlbum) {
                UpshotAlbumType.B2C.name
            } else UpshotAlbumType.C2C.name,
            FirebasePreferences.nickName,
            UpshotStatus.Success,
            userType
        )
    }
    downloadReference = downloadManager.enqueue(request)
}


/**
 * The percentage uses integer division, so it rounds down: 49 of 50 gives 98 and false, 50 of 50
 * gives 100 and true. stickersCount must not be 0, or the division throws ArithmeticException.
 */
fun isAlbumCompleted(stickersCount: Int, gluedCount: Int): Boolean {
    val ratio = (gluedCount * 100) / stickersCount
    return ratio == 100
}


/**
 * The >= comparison makes the exact end moment count as expired.
 */
fun isAlbumExpired(endDate: String): Boolean {
    val exDate = getDate(endDate)
    val isExpired = getCurrentDateTime() >= exDate
    LogUtil.verbos("isExpired", isExpired.toString())
    return isExpired
}

fun getCurrentDateTime(): Date {
    return Calendar.getInstance().time
}

/**
 * Finishes the activity only when the alert's completion reports true; cancel leaves it open.
 */
fun closeApp(context: Context, activity: Activity) {
    activity.showAlert(context.getString(R.string.exit_alert),
        context.getString(R.string.ok_title),
        negativeButton = context.getString(R.string.cancel_title),
        completion = {
            if (it) {
                activity.finish()
            }
        })
}


/**
 * Grayscale transformation for image requests.
 */
fun getMultiTransformations(): MultiTransformation<Bitmap> {
    val multiTransformation = MultiTransformation(
        GrayscaleTransformation()
    )
    return multiTransformation
}

fun debugToast(message: String) {
    // Intentionally empty.
}

fun doIfDebugBuild(block: () -> Unit) {
    // Intentionally empty.
}

fun getImageDrawableToShare(): Int {
    return R.drawable.app_icon_digital
}

/**
 * First locale in the configuration's list, the user's top preference.
 */
fun getCurrentLocale(context: Context): Locale = ConfigurationCompat.getLocales(context.resources.configuration)[0]

/**
 * s is both the format pattern and, parsed as a Double, its one argument; a string that is not a
 * number throws NumberFormatException.
 */
fun format(s: String): String = s.formatted(s.toDouble())

/**
 * Returns fullNameEnglish of the first country whose twoLetterAbbreviation exactly equals
 * countryId, with case counting. It returns "" when that name is null or nothing matches. A null
 * abbreviation met before a match throws.
 */
fun getCountryNameById(countryList: ArrayList<Country>, countryId: String): String {

    if (countryList.size > 0) {
        for (country in countryList) {
            country?.let {
                if (it.twoLetterAbbreviation!! == countryId) {
                    return it.fullNameEnglish ?: ""
                }
            }
        }
    }

    return ""

}

/**
 * Only the length is checked, 6 to 14 characters inclusive, so letters and symbols pass: "12345"
 * fails and "+12345678" passes.
 */
fun isPhoneNumberValid(phone: String): Boolean {

    val length = phone.length

    return length in 6..14

}

/**
 * Needs at least two characters, with nothing from the punctuation set, no digit and nothing in
 * the third pattern's Unicode ranges. Hyphen and apostrophe are in the set, so names containing
 * them fail; spaces are allowed.
 */
fun isFNameValid(name: String): Boolean {
    val p: Pattern = Pattern.compile("[!@#$%&\"':;*()_+=|<>?{}\\[\\]~-]")
    val p2: Pattern = Pattern.compile("[0-9]")
    val p3: Pattern = Pattern.compile(
        "[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
        Pattern.CASE_INSENSITIVE or Pattern.UNICODE_CASE
    )

    val m: Matcher = p.matcher(name)
    val m2: Matcher = p2.matcher(name)
    val m3: Matcher = p3.matcher(name)


    return name.length > 1 && !m.find() && !m2.find() && !m3.find()

}


/**
 * Same character rules as isFNameValid but with no length check, so an empty string passes.
 */
fun isLNameValid(name: String): Boolean {
    val p: Pattern = Pattern.compile("[!@#$%&\"':;*()_+=|<>?{}\\[\\]~-]")
    val p2: Pattern = Pattern.compile("[0-9]")
    val p3: Pattern = Pattern.compile(
        "[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
        Pattern.CASE_INSENSITIVE or Pattern.UNICODE_CASE
    )

    val m: Matcher = p.matcher(name)
    val m2: Matcher = p2.matcher(name)
    val m3: Matcher = p3.matcher(name)


    return !m.find() && !m2.find() && !m3.find()

}


/**
 * Needs at least four characters; digits, spaces, commas, periods, hyphens, # and / are allowed,
 * while @, $, % and the other listed symbols, or anything in the Unicode-range pattern, fail it.
 */
fun isAddressValid(addr: String): Boolean {
    val p: Pattern = Pattern.compile("[@$%*_+=;:|<>\"'?{}\\[\\]~]")
    val p3: Pattern = Pattern.compile(
        "[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
        Pattern.CASE_INSENSITIVE or Pattern.UNICODE_CASE
    )

    val m: Matcher = p.matcher(addr)
    val m3: Matcher = p3.matcher(addr)


    return addr.length > 3 && !m.find() && !m3.find()

}


/**
 * Anchored and case-insensitive, so find acts as a full match. The code must be 2 to 12
 * characters, start and end with a letter or digit, and have hyphens and spaces only inside; "A"
 * and "123-" fail, "1234 AB" passes.
 */
fun isPostalCodeValid(zipCode: String): Boolean {
    val matcher: Matcher = Pattern.compile(
        "(?i)^[a-z0-9][a-z0-9\\- ]{0,10}[a-z0-9]$"
    ).matcher(zipCode)
    return matcher.find()
}


//ViewPager2 Auto Scroll Functionality For LifeCycleScope
fun ViewPager2.autoScroll(lifecycleScope: LifecycleCoroutineScope, interval: Long) {
    // Keeps checking in background for the scroll
    lifecycleScope.launchWhenResumed {
        // launchWhenResumed suspends the loop while the lifecycle is below RESUMED, and the
        // lifecycle scope cancels it when destroyed.
        scrollIndefinitely(this@autoScroll, interval)
    }
}

/**
 * Waits interval ms, moves to the next page with animation, then calls itself, so it runs until
 * its coroutine is cancelled. From the last page it wraps to 0, e.g. 5 items with current 4 gives
 * 0. With no adapter or no items it keeps setting 0.
 */
private suspend fun scrollIndefinitely(viewPager: ViewPager2, interval: Long) {
    delay(interval)
    val count: Int = viewPager.adapter?.itemCount ?: 0
    val endIndex = if (count > 0) count - 1 else 0
    val nextItem =
        if (viewPager.currentItem == endIndex) 0 else viewPager.currentItem + 1
    viewPager.setCurrentItem(nextItem, true)
    scrollIndefinitely(viewPager, interval)
}

// Reports a tag when an item is picked, Done is pressed or a comma is typed
fun AutoCompleteTextView.setOnAddTagListener(callback: (String) -> Unit) {
    // The adapter's items must be Strings, or this cast fails.
    this.setOnItemClickListener { parent, view, position, id ->
        val email = parent.getItemAtPosition(position) as String
        callback.invoke(email)
    }

    // Done passes the full text and consumes the action; other actions return false so default
    // handling goes on.
    this.setOnEditorActionListener { v, actionId, event ->
        //check for done press
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            val email = v.text.toString()
            callback.invoke(email)
            return@setOnEditorActionListener true

        }
        false
    }

    addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(editable: Editable?) {
            if (editable.isNullOrEmpty()) return
            // A trailing comma reports the text before it, e.g. "abc," gives "abc"; the field is
            // not cleared here, so clearing it is up to the callback.
            if (editable.last() == ',') {
                val email = editable.subSequence(0, editable.length - 1).toString()
                callback.invoke(email)
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

    })

}


/**
 * Direct children only, in layout order; children that are not chips are skipped.
 */
fun FlexboxLayout.getAllChips(): List<Chip> {
    val chips: MutableList<Chip> = mutableListOf()
    for (index in 0 until this.childCount) {
        val nextChild = this.getChildAt(index)
        if (nextChild is Chip) {
            chips.add(nextChild)
        }
    }
    return chips
}


/**
 * Chips are collected first and removed afterwards, because removing while walking by index would
 * shift later children and skip some.
 */
fun FlexboxLayout.clearChips() {
    val chips: MutableList<Chip> = mutableListOf()
    for (index in 0 until this.childCount) {
        val nextChild = this.getChildAt(index)
        if (nextChild is Chip) {
            chips.add(nextChild)
        }
    }
    chips.forEach {
        this.removeView(it)
    }
}

/**
 * Background and text color follow chipType: "friend", "pending", or any other value. The
 * suggestion is stored as the chip's tag, so it can be read back from the view.
 */
fun ViewGroup.addChip(
    friendsSearchSuggestion: FriendsSearchSuggestion,
    removeCallback: (FriendsSearchSuggestion) -> Unit,
) {

    val chip: Chip =
        LayoutInflater.from(context).inflate(R.layout.view_chip, null) as Chip
    if (friendsSearchSuggestion.chipType == "friend") {
        chip.chipBackgroundColor =
            AppCompatResources.getColorStateList(
                StickersApplication.mApplication,
                R.color.cod_gray
            )
        chip.setTextColor(this.getColor(R.color.white))
    } else if (friendsSearchSuggestion.chipType == "pending") {
        chip.chipBackgroundColor =
            AppCompatResources.getColorStateList(
                StickersApplication.mApplication,
                R.color.pending_color
            )
        chip.setTextColor(this.getColor(R.color.black))
    } else {
        chip.chipBackgroundColor =
            AppCompatResources.getColorStateList(
                StickersApplication.mApplication,
                R.color.ivory_ash
            )
        chip.setTextColor(this.getColor(R.color.black))
    }

    chip.text = friendsSearchSuggestion.nickName
    chip.tag = friendsSearchSuggestion
    val layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    layoutParams.rightMargin =
        4.dpToPx(context.resources.displayMetrics)

    // Inserts before the current last child, which stays last; in an empty group the index is -1,
    // which addView treats as append.
    addView(chip, childCount - 1, layoutParams)


    chip.setOnClickListener {
        showPopupWindow(it, this, friendsSearchSuggestion)
    }
    // The chip leaves the group before removeCallback runs.
    chip.setOnCloseIconClickListener {
        removeView(chip)
        removeCallback.invoke(friendsSearchSuggestion)
    }

}


/**
 * Shows a full-screen focusable popup at the bottom of the window. The message button removes the
 * chip view from viewGroup without calling the chip's removeCallback. A touch that reaches the
 * popup content dismisses it.
 */
@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
fun showPopupWindow(
    view: View,
    viewGroup: ViewGroup,
    friendsSearchSuggestion: FriendsSearchSuggestion,
) {
    // inflate the layout of the popup window
    val inflater =
        view.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    val popupView = inflater.inflate(R.layout.pop_up_layout, null)

    // create the popup window
    val width = LinearLayout.LayoutParams.MATCH_PARENT
    val height = LinearLayout.LayoutParams.MATCH_PARENT
    val focusable = true // lets taps outside the popup also dismiss it
    val popupWindow = PopupWindow(popupView, width, height, focusable)
    // show the popup window
    popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0)

    // Initialize Views
    val tvNickName: TextView = popupView.findViewById(R.id.nicknameTv)
    val tvEmail: TextView = popupView.findViewById(R.id.emailTv)
    val ivMessageView: ImageView = popupView.findViewById(R.id.messageButton)
    // Admin entries lose the message button through goneView.
    if (friendsSearchSuggestion.isAdmin) {
        ivMessageView.goneView()
    }
    val profileImageView =
        popupView.findViewById<View>(com.panini.mypaninidigitalcollection.R.id.profileImageView) as ImageView
    // Show Values on Views
    tvNickName.text = friendsSearchSuggestion.nickName
    tvEmail.text = friendsSearchSuggestion.email
    profileImageView.loadUserImage(friendsSearchSuggestion.image)
    //for message Icon

    popupView.findViewById<View>(R.id.messageButton).setOnClickListener(object :
        View.OnClickListener {
        override fun onClick(v: View) {
            viewGroup.removeView(view)
            popupWindow.dismiss()
        }
    })

    // dismiss the popup window when touched
    popupView.setOnTouchListener(object : View.OnTouchListener {
        @SuppressLint("ClickableViewAccessibility")
        override fun onTouch(v: View, event: MotionEvent?): Boolean {
            popupWindow.dismiss()
            // Returning true consumes each touch that reaches popupView itself.
            return true
        }
    })


}

/**
 * Maps each listed PageNumber to its ProgressValue; any other number, the template page included,
 * yields ChooseTemplate.
 */
fun getProgessValue(pageNumber: Int): Int {
    var progessValue = ProgressValue.ChooseTemplate

    if(pageNumber == PageNumber.PAYMENT){
        progessValue = ProgressValue.Payment
    }else if(pageNumber == PageNumber.ALBUM_DETAILS){
        progessValue = ProgressValue.AlbumDetails

    }else if(pageNumber == PageNumber.STICKER_PACKET){
        progessValue = ProgressValue.StickerPacket

    }else if(pageNumber == PageNumber.DESIGN_ALBUM){
        progessValue = ProgressValue.DesignAlbum
    }else{
        progessValue = ProgressValue.ChooseTemplate
    }


    return progessValue
}

/**
 * Only exactly 1 counts as B2C; 0, 2 or negative values are false.
 */
fun isAlbumB2C(isProjectAlbum: Int): Boolean {
    return isProjectAlbum == 1
}
