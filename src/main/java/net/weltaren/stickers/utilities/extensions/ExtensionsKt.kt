/*
 * Top-level extension helpers shared across the app's screens: dp and pixel conversion, view
 * visibility and animation shortcuts, keyboard, vibration and clipboard access, lazy ViewModel
 * lookup, LiveData chaining and a Graph API request for the signed-in user's profile. The
 * functions are independent of each other, apart from a few that build on one another, such as
 * vibrateShakeAndRequestFocus calling vibrateAndShake, which calls shake and vibrate. The only
 * per-instance state is the click timestamp that each debounced listener keeps for itself.
 */
package net.weltaren.stickers.utilities.extensions

import android.app.Activity
import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.ViewAnimationUtils
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.ScaleAnimation
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ListPopupWindow
import android.widget.ProgressBar
import android.widget.Spinner

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProviders
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.facebook.AccessToken
import com.facebook.GraphRequest
import com.facebook.HttpMethod
import com.google.gson.Gson

import java.text.NumberFormat

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import net.weltaren.stickers.GlideApp
import net.weltaren.stickers.R
import net.weltaren.stickers.StickersApplication
import net.weltaren.stickers.features.home.swap.model.Swap
import net.weltaren.stickers.utilities.helper.customviews.ProgressDialogHelping
import net.weltaren.stickers.utilities.helper.showAlert
import net.weltaren.stickers.utilities.network.Resource
import net.weltaren.stickers.utilities.network.Status
import net.weltaren.stickers.utilities.upshot.PurchaseType


/**
 * A null dp gives 0 instead of failing; 10dp at density 2.75 returns 27.5f, left unrounded.
 */
fun Context.convertDpToPixel(dp: Float?): Float {
    return dp?.times(resources.displayMetrics.density) ?: 0f
}

/**
 * Glide loads the image into its cache without a target, so a later load of the same URL can be
 * served from cache; a null URL does nothing.
 */
fun Context.preload(imageUrl: String?) {
    imageUrl?.let {
        GlideApp.with(this).load(it).preload()
    }
}

/**
 * func runs only when the network check on the application object passes; otherwise a
 * connection-lost alert is shown and func is never called.
 */
inline fun Activity.checkNetworkAndGetData(func: () -> Unit) {
    if (isNetworkAvailable(StickersApplication.mApplication)) func()
    else showAlert(
        this,
        getString(R.string.connect_lost_message),
        getString(R.string.ok_title),
        getString(R.string.connection_lost),
        null,
        null
    )
}


fun View.getColor(id: Int) = ContextCompat.getColor(context, id)
fun View.getDrawable(id: Int) = ContextCompat.getDrawable(context, id)
fun View.getString(id: Int) = this.context.getString(id)

/** changes spinner drop-down height */
fun Spinner.resizeSpinnerPopUp(heightInDp: Float) {
    // Reads Spinner's private mPopup field by reflection; if the field is missing, inaccessible or
    // not a ListPopupWindow, the exception is swallowed and the height stays unchanged.
    try {
        val spinner = this
        val popup = Spinner::class.java.getDeclaredField("mPopup")
        popup.isAccessible = true
        val popupWindow = popup.get(spinner) as ListPopupWindow
        popupWindow.height = convertDpToPixel(heightInDp, context).toInt()
    } catch (e: NoClassDefFoundError) {

    } catch (e: ClassCastException) {

    } catch (e: NoSuchFieldException) {

    } catch (e: IllegalAccessException) {

    }
}

/**
 * HIDE_NOT_ALWAYS leaves the keyboard open if the user opened it explicitly; the window token
 * comes from whichever view currently has focus.
 */
fun Activity.dismissKeyboard() {
    ContextCompat.getSystemService(applicationContext, InputMethodManager::class.java)?.also { imm ->
        imm.hideSoftInputFromWindow(this.currentFocus?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }
}


/**
 * API 26 and above use a one-shot VibrationEffect at default amplitude; older versions use the
 * plain duration overload. The default is 200 ms.
 */
fun Context.vibrate(duration: Long = 200) {
    val vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        vibrator.vibrate(VibrationEffect.createOneShot(duration, VibrationEffect.DEFAULT_AMPLITUDE))
    } else {
        vibrator.vibrate(duration)
    }
}


fun View.shake() {
    startAnimation(AnimationUtils.loadAnimation(context, R.anim.shake))
}

/**
 * Clearing first makes a repeated call restart the zoom from its beginning.
 */
fun View.zoomInZoomOut() {
    clearAnimation()
    startAnimation(AnimationUtils.loadAnimation(context, R.anim.zoom_in_zoom_out))
}

fun View.vibrateAndShake() {
    shake()
    context.vibrate()
}

/**
 * Shake, vibration and focus together point the user at a field that needs attention.
 */
fun View.vibrateShakeAndRequestFocus() {
    vibrateAndShake()
    requestFocus()
}

fun EditText.clearErrorAndText() {
    error = null
    setText("")
}

fun View.visibleView() {
    visibility = View.VISIBLE
}

fun View.invisibleView() {
    visibility = View.INVISIBLE
}

inline fun View.goneView() {
    visibility = View.GONE
}

/**
 * The reveal grows from the center, with a radius from 0 to the full width; before layout the
 * width is 0, so nothing would be revealed.
 */
fun View.circularReveal() {
    ViewAnimationUtils.createCircularReveal(this, width / 2, height / 2, 0f, width.toFloat()).start()
}

/**
 * Returns the LiveData at once, and the user arrives later from the Graph API callback. On a
 * failed response jsonObject is null, so Gson parses the text "null" and observers receive null.
 */
fun getFacebookUserInfo(): LiveData<FacebookUser> {
    val userLiveData = MutableLiveData<FacebookUser>()
    val parameters = Bundle()
    parameters.putString("fields", "name,id,email,first_name,last_name")

    GraphRequest(
        AccessToken.getCurrentAccessToken(),
        "/me",
        parameters,
        HttpMethod.GET,
        GraphRequest.Callback {
            //it.jsonObject is the loaded user information in json.
            val user = Gson().fromJson("${it.jsonObject}", FacebookUser::class.java)
            // postValue is used because the callback may run off the main thread.
            userLiveData.postValue(user)
        }).executeAsync()

    return userLiveData
}


/**
 * Scales both axes equally around the view's center over 200 ms; scaleView(1f, 1.2f) grows the
 * view by 20% and keeps it there.
 */
fun View.scaleView(startScale: Float, endScale: Float) {
    val scale: Animation = ScaleAnimation(
        startScale, endScale,  // Start and end values for the X axis scaling
        startScale, endScale,  // Start and end values for the Y axis scaling
        Animation.RELATIVE_TO_SELF, 0.5f,  // Pivot point of X scaling
        Animation.RELATIVE_TO_SELF, 0.5f
    ) // Pivot point of Y scaling
    scale.fillAfter = true // Needed to keep the result of the animation
    scale.duration = 200
    this.startAnimation(scale)

}

/**
 * Each call installs a new listener with its own lastClickTime, replacing any earlier click
 * listener. With the 600 ms default, a click 300 ms after an accepted one is dropped. Because
 * lastClickTime starts at 0 and elapsedRealtime counts from boot, the first click passes.
 */
fun View.onClickWithDebounce(debounceTime: Long = 600L, action: () -> Unit) {
    this.setOnClickListener(object : View.OnClickListener {
        private var lastClickTime: Long = 0

        override fun onClick(v: View) {
            if (SystemClock.elapsedRealtime() - lastClickTime < debounceTime) return
            else action()

            // Reached only for accepted clicks, and after action returns, so the window is
            // measured from the end of action.
            lastClickTime = SystemClock.elapsedRealtime()
        }
    })
}

/**
 * Only 1 maps to Free; every other value, including 0, maps to Buy.
 */
fun Int.isPackFree() = if (this == 1) PurchaseType.Free else PurchaseType.Buy

/**
 * The delay runs on the receiver scope's dispatcher and only block switches to Main; cancelling
 * the scope during the delay skips block.
 */
fun CoroutineScope.doWithDelayOnMainThread(delayInMillis: Long, block: () -> Unit) {
    launch {
        delay(delayInMillis)
        withContext(Dispatchers.Main) {
            block()
        }
    }
}

/** hide swipe refresh layout progress */
fun SwipeRefreshLayout.hideProgress() {
    isRefreshing = false
}

/** Show swipe refresh layout progress */
fun SwipeRefreshLayout.showProgress(){
    isRefreshing = true
}

/** show progress dialogue*/
fun ProgressDialogHelping.showLoadingDialog(
    context: Context,
    text: String = context.getString(R.string.loading_data),
    showMessage: Boolean = false
) {
    showProgressDialog(context, text, showMessage)
}


/**
 * Always shows a toast after copying; the clip label is "token".
 */
fun Activity.copyToClipboard(token: String) {
    val clipboard =
        this.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    val clip = ClipData.newPlainText("token", token)
    clipboard.setPrimaryClip(clip)
    toast("token copied to clipboard")
}

fun ImageView.addProgressBar() {
    // The bar is added only inside a FrameLayout parent and never for sricker_image; it is
    // centered and given R.id.image_progress so it can be found from the parent.
    if (this.parent is FrameLayout && this.id != R.id.sricker_image) {
        val progressBar = ProgressBar(this.context)
        progressBar.isIndeterminate = true
        progressBar.visibleView()
        progressBar.id = R.id.image_progress
        // layout params to center the progress bar in the FrameLayout
        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT, // width
            FrameLayout.LayoutParams.WRAP_CONTENT // Height
        )
        params.gravity = Gravity.CENTER
        progressBar.layoutParams = params
        (this.parent as FrameLayout).addView(progressBar) // add progress bar on the frame layout
    }
}


/**
 * Both calls do nothing when the dialog has no window.
 */
fun Dialog.setUpWithMatchParentAndTransparentBackground() {
    window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.MATCH_PARENT)
    window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
}

/** filter active swap present in siwapView data (ArrayList) */
fun ArrayList<Swap?>.getActiveSwaps() : ArrayList<Swap?> {
    // Returns a new list; a null element throws NullPointerException through !!.
    return java.util.ArrayList(this.filter {
        it!!.isActive
    })
}

/**
 * Formats d for the app's current locale, e.g. 1234.5 becomes "1,234.5" in US English and
 * "1.234,5" in German.
 */
fun String.formatted(d: Double): String {
    val applicationContext = StickersApplication.mApplication.applicationContext
    val numberFormat = NumberFormat.getNumberInstance(applicationContext.getCurrentLocale())
    return numberFormat.format(d)
}

/** captalize first letter of each string*/
fun String.captalizeFirstLetter(): String {
    // Lowercases everything, then capitalizes each space-separated piece; "hELLO  world" splits
    // into "hello", "" and "world" and ends as "Hello  World" after trim, keeping the double
    // space.
    return buildString {
        this@captalizeFirstLetter.toLowerCase()
            .split(" ")
            .toMutableList().also {
                it.forEach {
                    append(it.capitalize())
                    append(" ")
                }
            }
    }.trim()
}

/**
 * Unlike the Activity overload, this one uses the label "promoCodeLabel" and shows no toast.
 */
fun Context.copyToClipboard(text: CharSequence) {
    val clipboard = ContextCompat.getSystemService(this, ClipboardManager::class.java) as ClipboardManager
    val clip = ClipData.newPlainText("promoCodeLabel", text)
    clipboard.setPrimaryClip(clip)
}

fun <T> MediatorLiveData<Resource<T>>.addSourceAndRemoveOnSuccessOrFailure(
    liveData: LiveData<Resource<T>>,
    block: (Resource<T>) -> Unit = {}
) {
    // Every emission runs block and is re-posted; a SUCCESS or ERROR resource also detaches
    // liveData, so its later emissions are ignored while LOADING keeps it attached. A null
    // resource skips block but is still posted.
    addSource(liveData) { resource ->
        resource?.let(block)
        if (resource?.status == Status.ERROR || resource?.status == Status.SUCCESS)
            removeSource(liveData)
        postValue(resource)
    }
}


inline fun <reified T : ViewModel> FragmentActivity.lazyViewModel(): Lazy<T> {
    return lazy {
        // Resolved on first access and scoped to the activity, so the property may be declared
        // before onCreate.
        ViewModelProviders.of(this).get(T::class.java)
    }
}

inline fun <reified T : ViewModel> Fragment.lazyViewModel(): Lazy<T> {
    return lazy {
        ViewModelProviders.of(this).get(T::class.java)
    }
}

inline fun <reified T : ViewModel> Fragment.lazyViewModelWithActivity(): Lazy<T> {
    return lazy {
        // Scoped to the host activity, so fragments of that activity share one instance;
        // requireActivity throws if first accessed while detached.
        ViewModelProviders.of(this.requireActivity()).get(T::class.java)
    }
}

fun abs(x: Double): Double = Math.abs(x)

/**
 * Both truncate toward zero: 10 at density 2.75 gives 27px, and 27px back gives 9dp, so a round
 * trip can lose a unit.
 */
fun Int.dpToPx(displayMetrics: DisplayMetrics): Int = (this * displayMetrics.density).toInt()
fun Int.pxToDp(displayMetrics: DisplayMetrics): Int = (this / displayMetrics.density).toInt()

fun Context.stringFromResourcesByName(resourceName: String): String? =
    try {
        // getIdentifier returns 0 for an unknown name, getString(0) then throws NotFoundException,
        // and the result is null.
        getString(resources.getIdentifier(resourceName,
            "string",
            packageName))
    } catch (e: Resources.NotFoundException) {
        null
    }
