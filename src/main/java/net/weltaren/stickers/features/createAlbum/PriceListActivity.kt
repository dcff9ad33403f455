/*
 * Hosts PriceListingFragment in a full-screen activity whose toolbar shows the price chart title
 * and a cross icon. onCreate sets the layout, puts the fragment into the frame and then sets up
 * the toolbar. The toolbar step needs the layout's views to exist, so it must run after
 * setContentView. Both the cross icon and the back key close the activity.
 */
package net.weltaren.stickers.features.createAlbum

import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.fragment.app.Fragment

import net.weltaren.stickers.R
import net.weltaren.stickers.features.base.BaseActivityWithJob
import net.weltaren.stickers.utilities.extensions.goneView
import net.weltaren.stickers.utilities.extensions.invisibleView
import net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview

class PriceListActivity : BaseActivityWithJob(), View.OnClickListener {
    
    override fun onClick(p0: View?) {
        when (p0?.id) {
            com.panini.mypaninidigitalcollection.R.id.back_arrow -> {
                onBackPressed()
            }
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_trending_album)
        replaceFragment(PriceListingFragment())
        showToolbarForTrendingAlbums(getString(R.string.price_chart))
    }

    /**
     * Commits a replace into the fragmentFrame container, so any fragment already there is removed
     * first; no back-stack entry is added.
     */
    private fun replaceFragment(fragment: Fragment) {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.fragmentFrame, fragment)
        transaction.commit()
    }

    private fun showToolbarForTrendingAlbums(title: String) {
        findViewById<ImageView>(R.id.back_arrow).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.back_arrow).setImageResource(R.drawable.ic_cross)
        findViewById<CustomFontTextview>(R.id.toolbarTitle).visibility = View.VISIBLE
        findViewById<CustomFontTextview>(R.id.toolbarTitle).text = title
        findViewById<ImageView>(R.id.mypanini).goneView()
        findViewById<CustomFontTextview>(R.id.rightOption).invisibleView()
        findViewById<View>(R.id.shadowView).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.searchImageview).visibility = View.INVISIBLE
        // Taps on the cross icon are handled by this lambda, which finishes the activity directly.
        findViewById<ImageView>(R.id.back_arrow).setOnClickListener {
            finish()
        }
    }

    /**
     * finish is also called after the default back handling, so pressing back ends this screen.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }
}
