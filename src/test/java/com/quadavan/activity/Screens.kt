/*
 * Helpers for tests that drive the SDK's engagement screens. showActivity asks the SDK for an
 * activity from a bare host activity, then builds the screen from the intent the SDK started. tap
 * and press act on that screen, each followed by a waitFor call. pixel reads back what a view
 * draws.
 */
package com.quadavan.activity

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.quadavan.QuadaVan
import com.quadavan.activitymanager.BKActivity
import com.quadavan.activitymanager.BKActivityTypes
import net.weltaren.stickers.host.waitFor
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** What the engagement-activity tests share: an activity asked for as Home asks, and a person's taps on it. */

/** The activity of [type] in [campaignId] asked for from a screen, as HomeActivity.onResume does; gives the screen it opens. */
fun showActivity(type: BKActivityTypes, campaignId: String): BKActivity {
    val home = Robolectric.buildActivity(Activity::class.java).setup().get()
    QuadaVan.getBKInstance().getActivity(home, type, campaignId)
    // nextStartedActivity removes and returns the next intent the app started. The wait repeats
    // until the SDK has started one, and !! fails the test if none is ever returned.
    val shown = waitFor { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }!!
    return Robolectric.buildActivity(BKActivity::class.java, shown).setup().get()
}

/** The first view (depth first) that shows [text]. */
fun View.withText(text: String): View? = when {
    this is TextView && this.text.toString() == text -> this
    this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).withText(text) }
    else -> null
}

/** The first view (depth first) of class [type]. */
fun <T : View> View.find(type: Class<T>): T? = when {
    type.isInstance(this) -> type.cast(this)
    this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).find(type) }
    else -> null
}

/** Clicks what a person taps to choose [text]: the clickable row that shows it. */
fun Activity.tap(text: String) {
    var view = window.decorView.withText(text)!!
    // Climbs from the text view to its first clickable ancestor, since a row usually takes the
    // click rather than its label. If none is clickable, it stops at the decor view and clicks
    // that.
    while (!view.isClickable && view.parent is View) view = view.parent as View
    view.performClick()
    waitFor { true }
}

fun Activity.press(id: Int) {
    findViewById<View>(id)!!.performClick()
    waitFor { true }
}

/** The colour the view draws at ([x], [y]) (with GraphicsMode NATIVE, Canvas draws for real). */
fun View.pixel(x: Int, y: Int): Int {
    // The bitmap has the view's laid-out size, so a view with zero width or height makes
    // createBitmap throw, and x and y must fall inside it.
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    draw(Canvas(bitmap))
    return bitmap.getPixel(x, y)
}
