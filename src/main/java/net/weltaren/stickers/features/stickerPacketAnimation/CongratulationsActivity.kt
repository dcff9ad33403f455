/*
 * Shows a congratulations screen: onCreate inflates a layout, gives a new CongratulationsFragment
 * the launching intent's extras, places it in the fragment frame, then reshapes the toolbar. The
 * shadow, back arrow, title and logo are removed, the right option is hidden, and the search icon
 * becomes a cross that finishes with RESULT_OK.
 */
package net.weltaren.stickers.features.stickerPacketAnimation

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import net.weltaren.stickers.R
import net.weltaren.stickers.features.base.BaseActivity
import net.weltaren.stickers.features.home.swap.fragments.CongratulationsFragment
import net.weltaren.stickers.utilities.extensions.goneView
import net.weltaren.stickers.utilities.extensions.invisibleView
import net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview

class CongratulationsActivity : BaseActivity(),View.OnClickListener {

    /**
     * Only the back_arrow id is handled; a null view or any other id does nothing.
     */
    override fun onClick(view: View?) {
        when(view?.id){
            com.panini.mypaninidigitalcollection.R.id.back_arrow ->{
                onBackPressed()
            }

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_trending_album)
        getBundleData()
        showToolbarForCongratulations()
    }

    private fun getBundleData() {
        val fragment = CongratulationsFragment()
        // The fragment gets the intent's extras directly, so it reads whatever the caller put
        // there.
        fragment.arguments = intent.extras
        replaceFragment(fragment)
    }

    private fun replaceFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragmentFrame, fragment)
            .commit()
    }

    private fun showToolbarForCongratulations() {
        val arrayOfViews = arrayOf(
            findViewById<View>(R.id.shadowView),
            findViewById<ImageView>(R.id.back_arrow),
            findViewById<CustomFontTextview>(R.id.toolbarTitle),
            findViewById<ImageView>(R.id.mypanini)
        )
        // Failures while hiding a view are ignored so the rest still get hidden
        arrayOfViews.forEach { runCatching { it.goneView() } }
        // Invisible rather than gone, so this view keeps its layout space.
        findViewById<CustomFontTextview>(R.id.rightOption).invisibleView()
        findViewById<ImageView>(R.id.searchImageview).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.searchImageview).setImageResource(R.drawable.ic_cross)
        findViewById<ImageView>(R.id.searchImageview).setOnClickListener {
            // RESULT_OK lets the caller tell a cross tap apart from a back press.
            setResult(RESULT_OK)
            finish()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }
}
