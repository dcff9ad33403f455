/*
 * Builds its views in code: a two-row sideways grid, plus a centred text that shows when there is
 * nothing to list. onViewCreated takes one of two paths. A pack list passed in the arguments is
 * shown at once with no paging. Otherwise the view model is asked for the album's stickers, each
 * page it emits is appended to the adapter, and reaching the end calls loadMore. The adapter calls
 * back through showListOrEmpty and through the click callbacks, which both open the same full-size
 * dialog.
 */
package net.weltaren.stickers.features.createTemplate.preview

import android.app.AlertDialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import net.weltaren.stickers.R
import net.weltaren.stickers.features.base.ViewTypeToShow
import net.weltaren.stickers.features.createTemplate.preview.model.AlbumStickersViewModel
import net.weltaren.stickers.features.createTemplate.preview.model.MySticker
import net.weltaren.stickers.utilities.extensions.OnLoadMoreListener
import net.weltaren.stickers.utilities.extensions.ResourceObserver
import net.weltaren.stickers.utilities.extensions.loadImageInGlide
import net.weltaren.stickers.utilities.extensions.showLoadingDialog
import net.weltaren.stickers.utilities.helper.customviews.ProgressDialogHelper
import net.weltaren.stickers.utilities.helper.showAlert

/**
 * The user's stickers of an album not glued yet, page by page from the server, or the stickers of a
 * pack just opened when "stickers_in_pack" is given; a tap shows a sticker at full size.
 */
class MyStickersFragment : Fragment(), MyStickersHorizontalAdapter.StickerClickListener {

    /**
     * Scoped to this fragment and created on first use, which is in onViewCreated on the paging
     * path.
     */
    private val albumStickersViewModel by lazy {
        ViewModelProviders.of(this).get(AlbumStickersViewModel::class.java)
    }
    private val progressDialogHelper = ProgressDialogHelper()
    /**
     * Built once, with this fragment as its click listener.
     */
    private val stickersAdapter = MyStickersHorizontalAdapter(this)
    /**
     * Set in onCreateView; showListOrEmpty depends on it already being there.
     */
    private lateinit var emptyText: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val root = FrameLayout(context)
        val recyclerView = RecyclerView(context).apply {
            layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            // two rows of stickers scrolling sideways, as the adapter pages
            layoutManager = GridLayoutManager(context, 2, GridLayoutManager.HORIZONTAL, false)
            adapter = stickersAdapter
        }
        emptyText = TextView(context).apply {
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER
            )
            text = getString(R.string.no_stickers_yet)
            visibility = View.GONE
        }
        root.addView(recyclerView)
        root.addView(emptyText)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val arguments = requireArguments()
        // myStickersFragmentArguments only puts this key when a list was given, so null here means
        // the paging path.
        val stickersInPack = arguments.getSerializable("stickers_in_pack") as? ArrayList<MySticker>
        if (stickersInPack != null) {
            stickersAdapter.addData(stickersInPack, ::showListOrEmpty)
            // Returning here skips the load-more listener and the server request, so a pack list
            // is never extended.
            return
        }
        stickersAdapter.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore() {
                albumStickersViewModel.loadMore()
            }
        })
        // getInt gives 0 when "album_id" is missing; the id is sent as a string.
        albumStickersViewModel.getMyStickersForAlbum(arguments.getInt("album_id").toString())
            .observe(viewLifecycleOwner, ResourceObserver.getObserver {
                onLoading {
                    progressDialogHelper.showLoadingDialog(requireContext())
                }
                onSuccess { stickers, _ ->
                    progressDialogHelper.dismissProgressDialog()
                    stickersAdapter.addData(stickers, ::showListOrEmpty)
                    // setLoaded runs after both success and failure, so the adapter is told
                    // loading ended whatever the outcome.
                    stickersAdapter.setLoaded()
                }
                onFailure { message, _ ->
                    progressDialogHelper.dismissProgressDialog()
                    stickersAdapter.setLoaded()
                    // The empty text only shows if nothing has loaded. A failed first page, with
                    // itemCount 0, shows it, while a failed later page keeps the list already on
                    // screen.
                    showListOrEmpty(if (stickersAdapter.itemCount == 0) ViewTypeToShow.EMPTY_VIEW else ViewTypeToShow.LIST_VIEW)
                    message?.let { showAlert(requireActivity(), it, getString(R.string.ok_title)) }
                }
            })
    }

    private fun showListOrEmpty(viewType: ViewTypeToShow) {
        // Any value other than EMPTY_VIEW hides the text; the grid itself stays visible either
        // way.
        emptyText.visibility = if (viewType == ViewTypeToShow.EMPTY_VIEW) View.VISIBLE else View.GONE
    }

    override fun onViewClick(sticker: MySticker) {
        showSticker(sticker)
    }

    override fun onViewLongClick(sticker: MySticker, view: View) {
        showSticker(sticker)
    }

    /**
     * adjustViewBounds lets the image keep its aspect ratio inside the dialog, and the OK button
     * with a null listener just closes it.
     */
    private fun showSticker(sticker: MySticker) {
        val imageView = ImageView(requireContext()).apply {
            adjustViewBounds = true
            loadImageInGlide(sticker.image)
        }
        AlertDialog.Builder(requireContext())
            .setView(imageView)
            .setPositiveButton(R.string.ok_title, null)
            .show()
    }

    override fun onDestroyView() {
        // Dismissing here keeps the loading dialog from outliving the view, for example when
        // leaving while a page is still loading.
        progressDialogHelper.dismissProgressDialog()
        super.onDestroyView()
    }
}

/**
 * Builds the arguments MyStickersActivity passes in; "album_id" and "stickers_in_pack" are the
 * keys onViewCreated reads.
 */
fun myStickersFragmentArguments(albumId: Int, albumImage: String, albumName: String, isProjectAlbum: Boolean, stickers: java.util.ArrayList<MySticker>? = null, isAlbumUnpublished: Boolean = false) : Bundle =
    Bundle().apply {
        putInt("album_id", albumId)
        putString("album_name", albumName)
        putString("album_image", albumImage)
        putBoolean("isProjectAlbum", isProjectAlbum)
        putBoolean("isAlbumPublished", isAlbumUnpublished)
        stickers?.let { putSerializable("stickers_in_pack", stickers) }
    }
