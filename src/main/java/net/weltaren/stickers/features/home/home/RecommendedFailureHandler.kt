/*
 * Handles a failed recommended-list load on the home fragment: it closes the progress dialog,
 * shows the message as an alert when there is one, and hides the recommended RecyclerView and the
 * two text views that go with it.
 */
package net.weltaren.stickers.features.home.home

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import net.weltaren.stickers.R
import net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview
import net.weltaren.stickers.utilities.helper.showAlert

class RecommendedFailureHandler(private val setup: RecommendedObserverSetup) : (String?, Throwable?) -> Unit {
    override fun invoke(s: String?, e: Throwable?) {
        setup.fragment.progressDialogHelper.dismissProgressDialog()
        // A null message skips the alert, and the throwable is not read.
        s?.let { showAlert(setup.fragment.requireActivity(), it, setup.fragment.getString(R.string.ok_title)) }
        setup.fragment.requireView().findViewById<RecyclerView>(R.id.recommendedRv).visibility = View.GONE
        setup.fragment.requireView().findViewById<CustomFontTextview>(R.id.recommendedTv).visibility = View.GONE
        setup.fragment.requireView().findViewById<CustomFontTextview>(R.id.recommendedSeeTv).visibility = View.GONE
    }
}
