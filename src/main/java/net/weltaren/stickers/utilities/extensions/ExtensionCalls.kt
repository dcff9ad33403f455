/*
 * Plain-function wrappers that call the matching receiver-style extensions, plus a few
 * receiver-style wrappers for plain functions, so both call styles compile. Each one only forwards
 * its arguments. In a same-named pair, Kotlin resolves a call with a receiver to the extension and
 * a call without one to the plain form, so no wrapper calls itself.
 */
package net.weltaren.stickers.utilities.extensions

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import net.weltaren.stickers.features.stickerPacket.StripColor
import net.weltaren.stickers.features.home.swap.model.Swap
import net.weltaren.stickers.utilities.helper.customviews.ProgressDialogHelping

/*
 * The plain-call forms in which many callers use the extensions of ExtensionsKt.kt
 * (goneView(view) for view.goneView()...): each hands on to its extension.
 */

fun goneView(view: View) = view.goneView()

fun invisibleView(view: View) = view.invisibleView()

fun visibleView(view: View) = view.visibleView()

fun resizeSpinnerPopUp(spinner: Spinner, heightInDp: Float) = spinner.resizeSpinnerPopUp(heightInDp)

fun clearErrorAndText(editText: EditText) = editText.clearErrorAndText()

fun vibrateAndShake(view: View) = view.vibrateAndShake()

fun getColor(view: View, id: Int) = view.getColor(id)

fun scaleView(view: View, startScale: Float, endScale: Float) = view.scaleView(startScale, endScale)

fun isPackFree(value: Int) = value.isPackFree()

fun dismissKeyboard(activity: Activity) = activity.dismissKeyboard()

fun getActiveSwaps(swaps: ArrayList<Swap?>) = swaps.getActiveSwaps()

fun showLoadingDialog(helper: ProgressDialogHelping, context: Context) = helper.showLoadingDialog(context)

fun preload(context: Context, imageUrl: String?) = context.preload(imageUrl)

fun copyToClipboard(activity: Activity, token: String) = activity.copyToClipboard(token)

fun showProgress(swipeRefreshLayout: SwipeRefreshLayout) = swipeRefreshLayout.showProgress()

fun hideProgress(swipeRefreshLayout: SwipeRefreshLayout) = swipeRefreshLayout.hideProgress()

/**
 * Inside this extension, getStripColor(this) with one argument resolves to the plain function,
 * because this form takes no arguments.
 */
fun StripColor.getStripColor() = getStripColor(this)

fun ImageView.loadUserImage(newImageUrl: String?) = loadUserImage(this, newImageUrl)

/**
 * Fixes the sixth argument of the plain loadImageInGlide to null, so callers using the receiver
 * form cannot set it.
 */
fun ImageView.loadImageInGlide(imageUrl: String? = "", callback: ((Boolean) -> Unit)? = null, placeHolder: Int = 0, errorPlaceholder: Int = 0, isImageForTemplate: Boolean = false) = loadImageInGlide(this, imageUrl, callback, placeHolder, errorPlaceholder, null, isImageForTemplate)

fun Context.getCurrentLocale() = getCurrentLocale(this)

fun Context.loadJSONFromAsset(fileName: String) = loadJSONFromAsset(this, fileName)
