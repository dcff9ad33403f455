/*
 * Hosts the missing-stickers list for one album and reports back to the caller when it closes.
 * onCreate copies the album extras from the incoming intent into the fragment's arguments, marks
 * the selection as I_NEED, and then sets up the toolbar. Both the toolbar cross and system back
 * end in onBackPressed, which returns the album id as the result and records the missing-stickers
 * status before finishing.
 */
package net.weltaren.stickers.features.createTemplate.preview

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import kotlinx.android.synthetic.main.activity_missing_stickers.*
import net.weltaren.stickers.R
import net.weltaren.stickers.features.base.BaseActivityWithJob
import net.weltaren.stickers.features.home.home.RecommendedFiltersFragment
import net.weltaren.stickers.features.home.swap.activities.StickerSelectionType
import net.weltaren.stickers.features.home.swap.fragments.StickersMissingFragment
import net.weltaren.stickers.utilities.extensions.goneView
import net.weltaren.stickers.utilities.extensions.invisibleView
import net.weltaren.stickers.utilities.network.FirebasePreferences

class MissingStickersActivity : BaseActivityWithJob(), View.OnClickListener {
    private var recommendedFiltersFragment: RecommendedFiltersFragment? = null
    /**
     * Kept separately so onBackPressed can hand the same album id back; it is -1 when the intent
     * had none.
     */
    private var albumsId: Int? = -1

    override fun onClick(p0: View?) {
        // Only the back arrow is handled, and it goes through onBackPressed so the result is set
        // the same way as for system back.
        when (p0?.id) {
            com.panini.mypaninidigitalcollection.R.id.back_arrow -> onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_missing_stickers)

        val missingFragment = StickersMissingFragment()
        val bundle = Bundle()
        albumsId = intent.getIntExtra("album_id", -1)
        bundle.putInt("album_id", intent.getIntExtra("album_id", -1))
        // A missing name is passed on as the text "null", since toString on a null String gives
        // that.
        bundle.putString("album_name", intent.getStringExtra("album_name").toString())
        bundle.putSerializable("sticker_selection_type", StickerSelectionType.I_NEED)
        bundle.putSerializable("PACK_META_ID", intent.getIntExtra("PACK_META_ID", -1))
        bundle.putBoolean("isProjectAlbum", intent.getBooleanExtra("isProjectAlbum", false))
        missingFragment.arguments = bundle
        // This runs on every onCreate, so after recreation a new fragment built from the same
        // intent replaces the restored one.
        replaceFragment(missingFragment)

        val fromCreateTemplate = getString(R.string.missing_stickers)
        showToolbarForTrendingAlbums(fromCreateTemplate)
    }

    private fun replaceFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction().replace(R.id.fragmentFrame, fragment).commit()
    }

    private fun showToolbarForTrendingAlbums(from: String) {
        back_arrow.visibility = View.VISIBLE
        back_arrow.setImageResource(R.drawable.ic_cross)
        toolbarTitle.visibility = View.VISIBLE
        toolbarTitle.text = from
        mypanini.goneView()
        rightOption.invisibleView()
        shadowView.visibility = View.VISIBLE
        searchImageview.visibility = View.INVISIBLE
        back_arrow.setOnClickListener(this)
    }

    /**
     * The result is set before super.onBackPressed finishes the screen; extras are written into
     * the incoming intent, which is then returned as the result.
     */
    override fun onBackPressed() {
        intent.putExtra("album_id", albumsId)
        setResult(RESULT_OK, intent)
        super.onBackPressed()
        // This is written after super.onBackPressed has run, just before the explicit finish.
        FirebasePreferences.setMissingStickersStatus(true)
        finish()
    }
}
