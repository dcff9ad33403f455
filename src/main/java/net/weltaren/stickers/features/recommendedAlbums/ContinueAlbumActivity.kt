/*
 * Full-screen host that shows the user's subscribed albums. onCreate inflates the shared
 * trending-album layout, puts a MySubscriptionListingFragment in SUBSCRIBE mode into
 * fragmentFrame, and then reworks the toolbar with the subscriptions title. The toolbar step must
 * come after setContentView because it looks up its views by id. It also registers the activity as
 * the back arrow's click listener, and onClick sends that click to onBackPressed, which closes the
 * screen.
 */
package net.weltaren.stickers.features.recommendedAlbums

import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.fragment.app.Fragment

import net.weltaren.stickers.R
import net.weltaren.stickers.features.base.BaseActivityWithJob
import net.weltaren.stickers.features.home.home.RecommendedFiltersFragment
import net.weltaren.stickers.features.home.mySubscriptions.MySubscriptionListingFragment
import net.weltaren.stickers.features.home.mySubscriptions.SubscriptionAlbumsListingType
import net.weltaren.stickers.utilities.extensions.goneView
import net.weltaren.stickers.utilities.extensions.invisibleView
import net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview

class ContinueAlbumActivity : BaseActivityWithJob(), View.OnClickListener {

    private var recommendedAlbumListingFragment: RecommendedAlbumListingFragment? = null
    private var recommendedFiltersFragment: RecommendedFiltersFragment? = null

    override fun onClick(v: View?) {
        when (v?.id) {
            com.panini.mypaninidigitalcollection.R.id.back_arrow -> {
                onBackPressed()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_trending_album)
        // The mode is attached as a Serializable under subscription_list_type before the
        // transaction, so the fragment has it when it is created.
        val subscriptionListingFragment = MySubscriptionListingFragment().apply {
            arguments = Bundle().apply {
                putSerializable("subscription_list_type", SubscriptionAlbumsListingType.SUBSCRIBE)
            }
        }
        // replace drops whatever sits in fragmentFrame, and the transaction is not added to the
        // back stack.
        replaceFragment(subscriptionListingFragment)
        getString(R.string.mysubscriptions_title_mysubscriptions).also { showToolbarForTrendingAlbums(it) }
    }

    private fun replaceFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction().replace(R.id.fragmentFrame, fragment).commit()
    }

    private fun showToolbarForTrendingAlbums(title: String) {
        // Views are looked up by id on every call. These ids must exist in
        // activity_trending_album, or the typed lookups return null and the property writes fail.
        findViewById<ImageView>(R.id.back_arrow).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.back_arrow).setImageResource(R.drawable.ic_cross)
        findViewById<CustomFontTextview>(R.id.toolbarTitle).visibility = View.VISIBLE
        findViewById<CustomFontTextview>(R.id.toolbarTitle).text = title
        goneView(findViewById<ImageView>(R.id.mypanini))
        invisibleView(findViewById(R.id.rightOption))
        findViewById<View>(R.id.shadowView).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.searchImageview).visibility = View.INVISIBLE
        findViewById<ImageView>(R.id.back_arrow).setOnClickListener(this)
    }

    /**
     * Calling finish() after super closes the activity even if the inherited back handling does
     * not.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }
}
