/*
 * Shows the trending album list as a screen of its own. onCreate inflates the layout, puts a new
 * TrendingAlbumListingFragment into fragmentFrame and then sets up the shared toolbar for this
 * screen. The toolbar setup must run after setContentView, because every view it changes is looked
 * up in that layout.
 */
package net.weltaren.stickers.features.trendingAlbum

import android.os.Bundle
import android.view.View
import android.widget.ImageView

import net.weltaren.stickers.R
import net.weltaren.stickers.features.base.BaseActivityWithJob
import net.weltaren.stickers.features.home.trendingAlbums.TrendingAlbumListingFragment
import net.weltaren.stickers.utilities.extensions.goneView
import net.weltaren.stickers.utilities.extensions.invisibleView
import net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview

/**
 * The trending albums screen a guest reaches from Home: it hosts TrendingAlbumListingFragment, which
 * sets RESULT_OK on this activity after a subscription so the caller can refresh.
 */
class TrendingAlbumActivity : BaseActivityWithJob() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_trending_album)
        // Uses replace, so when onCreate runs again after recreation, the new fragment takes the
        // place of whatever the manager restored into the frame.
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragmentFrame, TrendingAlbumListingFragment()).commit()
        showToolbarForTrendingAlbums(getString(R.string.trending_albums))
    }

    private fun showToolbarForTrendingAlbums(title: String) {
        findViewById<ImageView>(R.id.back_arrow).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.back_arrow).setImageResource(R.drawable.ic_cross)
        findViewById<CustomFontTextview>(R.id.toolbarTitle).visibility = View.VISIBLE
        findViewById<CustomFontTextview>(R.id.toolbarTitle).text = title
        // Only mypanini goes through goneView. rightOption goes through invisibleView, and the
        // search and promo code icons are set INVISIBLE, so they keep their layout space.
        goneView(findViewById<ImageView>(R.id.mypanini))
        invisibleView(findViewById(R.id.rightOption))
        findViewById<View>(R.id.shadowView).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.searchImageview).visibility = View.INVISIBLE
        findViewById<ImageView>(R.id.promoCodeImageView).visibility = View.INVISIBLE
        findViewById<ImageView>(R.id.back_arrow).setOnClickListener { finish() }
    }
}
