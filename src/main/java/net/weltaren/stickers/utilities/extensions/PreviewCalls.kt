/*
 * Receiver-style wrappers that forward to plain image, download and broadcast helpers, so callers
 * can invoke them on the object itself.
 */
package net.weltaren.stickers.utilities.extensions

import android.content.Context
import android.widget.ImageView
import net.weltaren.stickers.utilities.helper.constants.RefreshTags
import net.weltaren.stickers.utilities.upshot.UpshotUserType

/*
 * The receiver forms in which the album preview screens use plain functions of UtilFunctions.kt
 * and BindingFunctions.kt (imageView.loadAlbumImage(url) for loadAlbumImage(imageView, url)...):
 * each hands on to its plain function.
 */

fun ImageView.loadAlbumImage(newImageUrl: String?) = loadAlbumImage(this, newImageUrl)

/**
 * Passes every argument through in the same order, with the context as the first one.
 */
fun Context.downloadFile(albumName: String, url: String, isProjectAlbum: Boolean, userType: UpshotUserType) =
    downloadFile(this, albumName, url, isProjectAlbum, userType)

/**
 * With one argument, this call resolves to the plain sendRefreshBroadCast and not back to this
 * zero-argument extension.
 */
fun RefreshTags.sendRefreshBroadCast() = sendRefreshBroadCast(this)

/** The same with the argument names the sticker panels use. */
fun loadImageWithRoundedCornersPanel(imageView: ImageView, imageUrl: String?, cornerRadius: Int, placeholderResId: Int) =
    loadImageWithRoundedCornersPanel(imageView, imageUrl, cornerRadius, placeholderResId, null)
