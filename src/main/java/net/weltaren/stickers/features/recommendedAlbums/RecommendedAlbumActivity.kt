/*
 * Hosts the recommended-albums flow in fragmentFrame and switches between an album listing and a
 * filters screen. onCreate shows an unfiltered listing under the recommended title. The public
 * load methods swap in a filters fragment or a filtered listing and pass the selections as Int
 * arguments. Each swap reruns the toolbar setup, which reattaches the back-arrow handler. Every
 * transaction uses replace without the back stack, so moving back from filters to the listing goes
 * through the back-arrow handler, not the fragment manager.
 */
package net.weltaren.stickers.features.recommendedAlbums

import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.fragment.app.Fragment

import net.weltaren.stickers.R
import net.weltaren.stickers.features.base.BaseActivityWithJob
import net.weltaren.stickers.features.home.home.RecommendedFiltersFragment
import net.weltaren.stickers.utilities.extensions.goneView
import net.weltaren.stickers.utilities.extensions.invisibleView
import net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview

class RecommendedAlbumActivity : BaseActivityWithJob(), View.OnClickListener     {

    /**
     * Assigned only by the load methods below; reading either before its load method has run
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var recommendedAlbumListingFragment: RecommendedAlbumListingFragment
    private lateinit var recommendedFiltersFragment:RecommendedFiltersFragment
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
        replaceFragment(RecommendedAlbumListingFragment())
        getString(R.string.recommended).also { showToolbarForTrendingAlbums(it)  }
    }

    private fun replaceFragment(fragment: Fragment){
        supportFragmentManager.beginTransaction().replace(R.id.fragmentFrame, fragment).commit()
    }

    private fun showToolbarForTrendingAlbums(title: String) {
        findViewById<ImageView>(R.id.back_arrow).visibility= View.VISIBLE
        findViewById<ImageView>(R.id.back_arrow).setImageResource(R.drawable.ic_cross)
        findViewById<CustomFontTextview>(R.id.toolbarTitle).visibility= View.VISIBLE
        findViewById<CustomFontTextview>(R.id.toolbarTitle).text = title
        goneView(findViewById<ImageView>(R.id.mypanini))
        invisibleView(findViewById(R.id.rightOption))
        findViewById<View>(R.id.shadowView).visibility= View.VISIBLE
        findViewById<ImageView>(R.id.searchImageview).visibility= View.INVISIBLE
        // From the filters screen the back arrow returns to the listing; from the listing it closes the screen
        findViewById<ImageView>(R.id.back_arrow).setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                // The fragment is looked up when the click happens, so the handler follows
                // whichever screen was committed last.
                var fragment = supportFragmentManager.findFragmentById(R.id.fragmentFrame)
                // If any other fragment type is in the frame, the click does nothing.
                when(fragment){
                    is RecommendedAlbumListingFragment->{
                        finish()
                    }
                    is RecommendedFiltersFragment->{
                        replaceFragment(RecommendedAlbumListingFragment())
                        getString(R.string.recommended).also { showToolbarForTrendingAlbums(it)  }
                    }
                }
            }
        })
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    /**
     * Shows the filters title, then the filters fragment. Each position is stored only when it is
     * non-null, so a null position leaves its key absent from the arguments.
     */
    fun loadRecommendedFilters(selectedCountryPos: Int?, selectedGenrePos: Int?) {
        getString(R.string.filters).also { showToolbarForTrendingAlbums(it) }
        recommendedFiltersFragment = RecommendedFiltersFragment().apply {
            arguments = Bundle().apply {
                selectedCountryPos?.let { putInt("selected_country_pos", it) }
                selectedGenrePos?.let { putInt("selected_genre_pos", it) }
            }
        }
        replaceFragment(recommendedFiltersFragment)
    }

    /**
     * Builds a filtered listing. A position is stored only together with its id, so a position
     * whose id is null is dropped. For example, selectedCountry 5 with position 2 and
     * selectedGenre null with position 3 yields selected_country 5 and selected_country_pos 2, and
     * no genre keys.
     */
    fun loadRecommendedAlbumListing(selectedCountry: Int? = null, selectedGenre: Int? = null,selectedgenrePosition:Int?,selectedCountryPosition:Int?) {
        // The toolbar takes the filters title here, whereas onCreate uses the recommended title
        // for the listing.
        getString(R.string.filters).also { showToolbarForTrendingAlbums(it) }
        recommendedAlbumListingFragment = RecommendedAlbumListingFragment().apply {
            arguments = Bundle().apply {
                selectedCountry?.let {
                    putInt("selected_country", it)
                    if(selectedCountryPosition!=null)
                    {
                        putInt("selected_country_pos",selectedCountryPosition)
                    }

                }
                selectedGenre?.let {
                    putInt("selected_genre", it)
                    if(selectedgenrePosition!=null)
                    {
                        putInt("selected_genre_pos",selectedgenrePosition)
                    }

                }
            }
        }
        replaceFragment(recommendedAlbumListingFragment)
    }

    /**
     * Shows an unfiltered listing without touching the toolbar or the lateinit listing field.
     */
    fun loadAlbums() {
        replaceFragment(RecommendedAlbumListingFragment())
    }
}
