/*
 * Handles a failed trending-albums load the same way as the recommended failure path. It closes
 * the progress dialog, alerts with the message if there is one, and hides the recommended
 * RecyclerView and its two text views, which the trending list also uses.
 */
package net.weltaren.stickers.features.home.home

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import net.weltaren.stickers.R
import net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview
import net.weltaren.stickers.utilities.helper.showAlert

class TrendingAlbumsFailureHandler(private val setup: TrendingAlbumsObserverSetup) : (String?, Throwable?) -> Unit {
    override fun invoke(s: String?, e: Throwable?) {
        setup.fragment.progressDialogHelper.dismissProgressDialog()
        s?.let { showAlert(setup.fragment.requireActivity(), it, setup.fragment.getString(R.string.ok_title)) }
        setup.fragment.requireView().findViewById<RecyclerView>(R.id.recommendedRv).visibility = View.GONE
        setup.fragment.requireView().findViewById<CustomFontTextview>(R.id.recommendedTv).visibility = View.GONE
        setup.fragment.requireView().findViewById<CustomFontTextview>(R.id.recommendedSeeTv).visibility = View.GONE
    }
}
