/*
 * Shows the user's own albums in a vertical list loaded through MyAlbumsViewModel, with
 * swipe-to-refresh, paging and per-album actions: share, invite, edit, delete and an info dialog.
 * When the view is created, setUpRecyclerViewAndAdapter runs first and getData second; getData
 * clears the adapter and observes getAlbums through GetDataObserver. To share, the album's
 * thumbnail is cached as a file under a "panini" folder in the app's external pictures directory,
 * downloaded and compressed if it is missing, and then the share link is fetched. Network actions
 * check connectivity first and show the same connection-lost alert when offline. Observers and
 * callbacks get this fragment and the album, so they can call back into its public methods.
 */
package net.weltaren.stickers.features.home.albums

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.Activity
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.DashPathEffect
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import java.io.File
import java.io.FileOutputStream
import jp.wasabeef.recyclerview.animators.SlideInUpAnimator
import kotlinx.android.synthetic.main.fragment_album_listing.view.*
import net.weltaren.stickers.R
import net.weltaren.stickers.StickersApplication
import net.weltaren.stickers.features.base.BaseFragmentWithJob
import net.weltaren.stickers.features.createTemplate.pageHandling.PageHandlingActivity
import net.weltaren.stickers.features.dialogs.MoreInfoDialogFragment
import net.weltaren.stickers.features.home.albums.model.MyAlbumData
import net.weltaren.stickers.features.home.albums.model.MyAlbumsViewModel
import net.weltaren.stickers.utilities.extensions.shareUri
import net.weltaren.stickers.utilities.extensions.OnLoadMoreListener
import net.weltaren.stickers.utilities.extensions.ResourceObserver
import net.weltaren.stickers.utilities.extensions.convertDpToPixel
import net.weltaren.stickers.utilities.extensions.hideProgress
import net.weltaren.stickers.utilities.extensions.isNetworkAvailable
import net.weltaren.stickers.utilities.extensions.showProgress
import net.weltaren.stickers.utilities.helper.PermissionUtils
import net.weltaren.stickers.utilities.helper.showAlert
import net.weltaren.stickers.utilities.helper.customviews.ProgressDialogHelper
import net.weltaren.stickers.utilities.helper.customviews.ProgressDialogHelping
import net.weltaren.stickers.utilities.helper.customviews.SeparatorDecoration
import net.weltaren.stickers.utilities.network.FirebasePreferences
import net.weltaren.stickers.utilities.network.Repository
import net.weltaren.stickers.utilities.upshot.UpshotAlbumType
import net.weltaren.stickers.utilities.upshot.UpshotScreenName
import net.weltaren.stickers.utilities.upshot.UpshotStatus
import net.weltaren.stickers.utilities.upshot.UpshotTagNames
import net.weltaren.stickers.utilities.upshot.createAlbumShareEvent
import net.weltaren.stickers.features.base.getLifecycleActivity

/**
 * onActivityResult acts only on a result with this request code and RESULT_OK.
 */
private const val ALBUM_EDIT_REQUEST_CODE = 109

class MyAlbumListingFragment : BaseFragmentWithJob() {

    /**
     * Fixed screen and tag identifiers that BaseFragmentWithJob requires from each subclass.
     */
    override val upshotScreenName: UpshotScreenName
        get() = UpshotScreenName.MyAlbumsScreen
    override val upshotTagName: UpshotTagNames
        get() = UpshotTagNames.MyAlbumsTag

    /**
     * Assigned only in setUpRecyclerViewAndAdapter, so onResume checks isInitialized before using
     * it.
     */
    lateinit var albumsAdapter: AlbumsAdapter
    val TAG: String = MyAlbumListingFragment::class.java.simpleName
    /**
     * Lazy and scoped to this fragment, so the view model is created on first access and reused
     * after that.
     */
    val albumsViewModel by lazy { ViewModelProviders.of(this).get(MyAlbumsViewModel::class.java) }
    var progressDialogHelper: ProgressDialogHelping = ProgressDialogHelper()

    /**
     * When online, asks the view model for the next page; when offline, shows the alert and leaves
     * the list unchanged.
     */
    val albumLoadMoreListener = object : OnLoadMoreListener {
        override fun onLoadMore() {
            val activity = requireActivity()

            if (isNetworkAvailable(StickersApplication.mApplication)) {
                albumsViewModel.loadMore()
            } else {
                activity.showAlert(
                    activity.getString(R.string.connect_lost_message),
                    activity.getString(R.string.ok_title), activity.getString(R.string.connection_lost), null, null
                )
            }
        }
    }

    /**
     * Built once with a reference to this fragment and handed to the adapter in
     * setUpRecyclerViewAndAdapter.
     */
    private val albumSelectionListener: MyAlbumsAdapter.AlbumSelectionListener = MyAlbumSelectionListener(this)

    /**
     * Both storage permissions are requested before the album is downloaded to external storage.
     */
    fun grantPermissionForStorageAndProceed(album: MyAlbumData) {
        val permissionArray = arrayOf(
            READ_EXTERNAL_STORAGE,
            WRITE_EXTERNAL_STORAGE
        )

        // What happens after the user answers is left to StorageCallback, which receives both this
        // fragment and the album.
        PermissionUtils.getInstance().grantPermission(requireActivity(), permissionArray, StorageCallback(this, album))
    }

    /**
     * Makes sure a local copy of the album cover exists, then fetches the share link with that
     * file attached.
     */
    private fun generateShareableAlbumLinkFromThumbnailImage(album: MyAlbumData) {
        // The file name is the last path segment of the thumbnail URL, for example
        // ".../covers/a12.jpg" gives "a12.jpg". The thumbnail must not be null, or the !! throws.
        val imgArray = album.thumbnail!!.split("/")
        val fileName = imgArray[imgArray.size - 1]

        // Wraps the application context, so the file lookup does not depend on this fragment being
        // attached.
        val contextWr = ContextWrapper(StickersApplication.mApplication)

        val albumImageFile = File(contextWr.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "panini/$fileName")

        // Cached case: the file from an earlier share is reused and nothing is downloaded.
        if (albumImageFile.exists()) {
            val activity = requireActivity()

            if (isNetworkAvailable(StickersApplication.mApplication)) {
                fetchAlbumShareLink(album, albumImageFile)
            } else {
                activity.showAlert(
                    activity.getString(R.string.connect_lost_message),
                    activity.getString(R.string.ok_title), activity.getString(R.string.connection_lost), null, null
                )
            }
        } else {
            // Download case: Repository posts the bitmap to this LiveData. The observer is bound
            // to this fragment's lifecycle, so it stops receiving values after the fragment is
            // destroyed.
            val liveData: MutableLiveData<Bitmap> = MutableLiveData()

            Repository.downloadImageToLocal(album.thumbnail, liveData)

            liveData.observe(this, object : Observer<Bitmap> {
                override fun onChanged(bitmap: Bitmap?) {
                    // A null emission is ignored and the observer waits for a later value.
                    if (bitmap == null) return

                    var albumCoverImageFile = File(contextWr.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "panini/$fileName")

                    // mkdir creates only the single "panini" level under the pictures directory;
                    // the empty file is created before the stream writes to it.
                    if (!albumCoverImageFile.exists()) {
                        val wallpaperDirectory = File(contextWr.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "panini")
                        wallpaperDirectory.mkdir()

                        albumCoverImageFile = File(contextWr.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "panini/$fileName")

                        albumCoverImageFile.createNewFile()
                    }

                    val outputStream = FileOutputStream(albumCoverImageFile)
                    // Writes the bitmap as a JPEG at quality 85, replacing any existing file
                    // content; the stream is flushed and closed before the file is shared.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 85, outputStream)
                    outputStream.flush()
                    outputStream.close()

                    // Connectivity is checked after the write, so the cached file stays on disk
                    // even when the link fetch is skipped.
                    val activity = requireActivity()

                    if (isNetworkAvailable(StickersApplication.mApplication)) {
                        fetchAlbumShareLink(album, albumCoverImageFile)
                    } else {
                        activity.showAlert(
                            activity.getString(R.string.connect_lost_message),
                            activity.getString(R.string.ok_title), activity.getString(R.string.connection_lost), null, null
                        )
                    }
                }
            })
        }
    }

    /**
     * Each call adds a new observer to the LiveData that shareAlbum returns.
     * AlbumShareLinkObserver gets the album and the cover file for the next step.
     */
    private fun fetchAlbumShareLink(album: MyAlbumData, albumCoverImage: File) {
        // Observed with the activity as owner.
        albumsViewModel.shareAlbum(album).observe(requireActivity(), ResourceObserver.getObserver(AlbumShareLinkObserver(this, album, albumCoverImage)))
    }

    fun shareAlbumLink(album: MyAlbumData, shareableLink: String, albumCoverImageUri: File?) {
        // The text is three lines: album name, share message, link.
        val shareBody = album.name + "\n" + getString(R.string.album_share_content) + "\n" + shareableLink

        // A content URI is built for the cached cover file; a null file attaches none.
        val imageToShare = albumCoverImageUri?.shareUri(requireContext())
        val sharingIntent = Intent()
        sharingIntent.action = Intent.ACTION_SEND
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody)
        sharingIntent.putExtra(Intent.EXTRA_STREAM, imageToShare)
        sharingIntent.type = "image/*"
        sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

        // Records a success event before the chooser opens, whatever the user picks. album.name
        // must be non-null or the !! throws.
        createAlbumShareEvent(album.name!!, UpshotAlbumType.C2C.name, FirebasePreferences.getNickName(), UpshotStatus.Success)

        startActivity(Intent.createChooser(sharingIntent, "Share " + album.name))
    }

    /**
     * Opens the page editor with the album's status and id under the keys "album_status" and
     * "album_id".
     */
    fun gotoEditActivity(album: MyAlbumData) {
        val intent = Intent(requireActivity(), PageHandlingActivity::class.java)
        intent.putExtra("album_status", album.status)
        intent.putExtra("album_id", album.id)
        startActivity(intent)
    }

    fun showMoreInfoDialog(album: MyAlbumData) {
        val moreInfoDialogFragment = MoreInfoDialogFragment()

        moreInfoDialogFragment.setData(album)
        // The dialog is shown only when the lifecycle activity and its fragment manager are both
        // non-null; otherwise nothing happens.
        getLifecycleActivity()?.supportFragmentManager?.let { moreInfoDialogFragment.show(it, null) }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Both the result code and the request code must match; any other result is ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == ALBUM_EDIT_REQUEST_CODE) {
            if (data == null) return

            // The id defaults to -1 when the result intent does not carry "album_id".
            val albumId = data.getIntExtra("album_id", -1)
            albumsAdapter.removeItem(albumId)
        }
    }

    fun invite(album: MyAlbumData) {
        val activity = requireActivity()

        if (isNetworkAvailable(StickersApplication.mApplication)) {
            // Requests a share link the same way as sharing, but InviteObserver handles the
            // result.
            albumsViewModel.shareAlbum(album).observe(requireActivity(), ResourceObserver.getObserver(InviteObserver(this, album)))
        } else {
            activity.showAlert(
                activity.getString(R.string.connect_lost_message),
                activity.getString(R.string.ok_title), activity.getString(R.string.connection_lost), null, null
            )
        }
    }

    fun deleteAlbum(album: MyAlbumData) {
        val activity = requireActivity()
        // Asks for confirmation with a title naming the album; the deletion itself is left to
        // DeleteAlbumCallback.
        activity.showAlert(getString(R.string.alert_delete_album_permenantly), getString(R.string.delete),
                getString(R.string.delete)+" "+album.name, getString(R.string.cancel_title), DeleteAlbumCallback(this, album))
    }

    override fun onCreateFragmentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_album_listing, container, false)
    }

    override fun onFragmentViewCreated(view: View, savedInstanceState: Bundle?) {
        // The order matters: getData resets albumsAdapter, so the adapter must be built first.
        setUpRecyclerViewAndAdapter()
        this.requireView().swipeRefreshLayout.setOnRefreshListener {
            refresh()
        }
        getData()
    }

    private fun getData() {
        // Returns early when the fragment is not attached, because requireActivity and requireView
        // would throw.
        if (!isAdded) return

        val activity = requireActivity()

        if (isNetworkAvailable(StickersApplication.mApplication)) {
            // Clears the current items before reloading, so the new first page does not add to the
            // old list.
            albumsAdapter.resetAdapter()

            this.requireView().swipeRefreshLayout?.showProgress()
            // Removes every scroll listener, so a paging listener from an earlier load does not
            // stay attached.
            this.requireView().myAlbumsRecyclerView.clearOnScrollListeners()
            // Each call adds a new observer with this fragment as owner; GetDataObserver handles
            // the loaded result.
            albumsViewModel.getAlbums().observe(this, ResourceObserver.getObserver(GetDataObserver(this)))
        } else {
            // Offline: the spinner started by the swipe gesture is hidden and the existing list is
            // kept.
            this.requireView().swipeRefreshLayout?.hideProgress()
            activity.showAlert(
                activity.getString(R.string.connect_lost_message),
                activity.getString(R.string.ok_title), activity.getString(R.string.connection_lost), null, null
            )
        }
    }

    private fun setUpRecyclerViewAndAdapter() {
        val linerayLayout = this.requireView().myAlbumsRecyclerView

        val context = requireContext()

        linerayLayout.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

        // Separator: a 1dp line with a 4dp margin, dashed 5px on and 5px off, starting at phase
        // 10.
        val separatorBuilder = SeparatorDecoration.Builder(context)
            .colorFromResources(R.color.deep_oak)
            .width(convertDpToPixel(1f, context))
            .setMargin(convertDpToPixel(4f, context))
            .setPathEffect(DashPathEffect(floatArrayOf(5f, 5f), 10f))

        this.requireView().myAlbumsRecyclerView.addItemDecoration(separatorBuilder.build())

        albumsAdapter = AlbumsAdapter(albumSelectionListener)
        linerayLayout.adapter = albumsAdapter

        val interpolator = AccelerateDecelerateInterpolator()
        // New items slide up into place with an accelerate-then-decelerate curve.
        val animator = SlideInUpAnimator(interpolator)

        linerayLayout.itemAnimator = animator
    }

    fun refresh() {
        // getData resets the adapter when it proceeds; offline the list is kept.
        getData()
    }

    override fun onResume() {
        super.onResume()

        // Redraws the visible items on resume, but only once the adapter has been created.
        if (this::albumsAdapter.isInitialized)
            albumsAdapter.notifyDataSetChanged()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Hides the refresh spinner when the view is torn down.
        this.requireView().swipeRefreshLayout?.hideProgress()
    }
}
