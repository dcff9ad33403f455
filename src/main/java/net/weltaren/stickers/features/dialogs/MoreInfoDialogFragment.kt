/*
 * Shows a full-screen album details dialog that the user cannot dismiss by back press or outside
 * touch. One of the setData overloads must be called before the view is created. Each overload
 * fills the lateinit text fields from an Album, MyAlbumData, MySubscription or TrendingAlbum, and
 * onViewCreated copies those fields into the layout. The subscriber, duration and expiry rows
 * appear only when showExtraFields is true. The dialog closes through the cancel button, or when
 * the fragment stops or is destroyed.
 */
package net.weltaren.stickers.features.dialogs

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.SystemClock
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import kotlinx.android.synthetic.main.album_more_info_dialog.*
import kotlinx.android.synthetic.main.album_more_info_dialog.view.*
import net.weltaren.stickers.R
import net.weltaren.stickers.StickersApplication
import net.weltaren.stickers.features.base.BaseDialogFragment
import net.weltaren.stickers.features.createTemplate.pageHandling.model.Album
import net.weltaren.stickers.features.home.albums.model.AlbumStatus
import net.weltaren.stickers.features.home.albums.model.MyAlbumData
import net.weltaren.stickers.features.home.mySubscriptions.model.MySubscription
import net.weltaren.stickers.features.home.trendingAlbums.model.TrendingAlbum
import net.weltaren.stickers.utilities.extensions.getColor
import net.weltaren.stickers.utilities.extensions.goneView
import net.weltaren.stickers.utilities.extensions.loadAlbumImage
import net.weltaren.stickers.utilities.extensions.visibleView
import net.weltaren.stickers.utilities.upshot.UpshotScreenName
import net.weltaren.stickers.utilities.extensions.getFormattedDateForMoreInfo

class MoreInfoDialogFragment : BaseDialogFragment() {
    lateinit var title: String
    lateinit var description: String
    lateinit var image: String
    lateinit var createdBy: String
    lateinit var genreName: String
    lateinit var noOfSubscribers: String
    lateinit var albumDuration: String
    lateinit var expiryDate: String
    /**
     * Rendered with toString in onViewCreated, so a null value would appear as the text null
     * followed by the stickers label.
     */
    var noOfStickers: Int? = 0
    /**
     * When true, noOfSubscribers, albumDuration and expiryDate must already be set, or reading
     * them in onViewCreated throws UninitializedPropertyAccessException. The MySubscription and
     * TrendingAlbum overloads never assign it, so it keeps its current value, false unless set
     * earlier.
     */
    var showExtraFields = false

    override val upshotScreenName: UpshotScreenName get() {
        return UpshotScreenName.AlbumMoreInfoScreen
    }

    override fun onStart() {
        super.onStart()
        dialog?.apply {
            window!!.apply {
                setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                // The dim background color is resolved through the cancel button's view, which
                // relies on onViewCreated having already run. onStart comes after it in the
                // fragment lifecycle, so requireView does not throw here.
                setBackgroundDrawable(ColorDrawable(requireView().cancelImageview.getColor(R.color.black_opacity_30)))
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Dismissing on stop means leaving the screen, for example by backgrounding the app,
        // closes the dialog instead of keeping it open for the return.
        dismissDialog()
    }

    override fun onDestroy() {
        super.onDestroy()
        dismissDialog()
    }

    fun dismissDialog() {
        dialog?.dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.album_more_info_dialog, container, false)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setCancelable(false)
            // Both the Dialog and the fragment are made non-cancelable, because DialogFragment
            // applies its own isCancelable flag to the dialog. Without the second line, back
            // presses could still close it.
            this@MoreInfoDialogFragment.isCancelable = false
            setCanceledOnTouchOutside(false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setData was never called
        if (!::title.isInitialized and !::description.isInitialized and !::image.isInitialized and !::createdBy.isInitialized){
            throw IllegalStateException()
        }
        requireView().titleText.text = title
        requireView().albumImage.loadAlbumImage(image)
        requireView().descriptionText.text = description
        requireView().descriptionText.movementMethod = ScrollingMovementMethod()
        requireView().noOfStickersText.text = "${noOfStickers.toString()} ${getString(R.string.stickers)}"
        // Genre takes precedence over creator. MyAlbumData sets genreName to an empty string, so
        // the creator line is shown. The other overloads fall back to "--" for a null genre, which
        // is non-empty, so they show the genre label with "--" rather than the creator.
        if (genreName.isNotEmpty()) {
            requireView().createdByText.text = "${getString(R.string.genre)}\n" + genreName
        }
        else {
            requireView().createdByText.text = "${getString(R.string.dialog_title_created_by)}\n" + createdBy
        }

        if (showExtraFields){
            requireView().noOfSubscribersValue.text = noOfSubscribers
            requireView().albumDurationValue.text = albumDuration
            // An empty end date is displayed as "---" and is not passed to the formatter.
            if (expiryDate.isNotEmpty()){
                requireView().expiryDateValue.text = getFormattedDateForMoreInfo(expiryDate)
            }
            else{
                requireView().expiryDateValue.text = "---"
            }
            // Each visibility change is wrapped in runCatching so that an exception from one view
            // is swallowed and the remaining views are still updated.
            listOf(
                lineView,
                noOfSubscribersLabel,
                noOfSubscribersValue,
                albumDurationLabel,
                albumDurationValue,
                expiryDateLabel,
                expiryDateValue).forEach { view ->
                    runCatching {
                        view.visibleView()
                    }
            }
        }
        else{
            listOf(
                lineView,
                noOfSubscribersLabel,
                noOfSubscribersValue,
                albumDurationLabel,
                albumDurationValue,
                expiryDateLabel,
                expiryDateValue).forEach { view ->
                    runCatching {
                        view.goneView()
                    }
            }
        }

        requireView().cancelImageview.setOnClickListener(object : View.OnClickListener {
            // The timestamp lives in this listener instance. A tap at 1000 ms dismisses the
            // dialog; a second tap at 1400 ms is ignored because 400 is less than 600.
            private var lastClickTime: Long = 0
            override fun onClick(v: View) {
                // Ignore repeated taps within the debounce window
                if (SystemClock.elapsedRealtime() - lastClickTime < 600) return
                dismissDialog()
                lastClickTime = SystemClock.elapsedRealtime()
            }
        })
    }

    fun setData(album: Album, showExtraFields: Boolean = false)
    {
        this.showExtraFields = showExtraFields
        title = album.name
        description = if (album.desc.isNullOrEmpty()) "--" else album.desc
        image = album.image
        noOfStickers = album.stickers_count
        createdBy = album.created_name ?: "--"
        genreName = album.genre_name ?: "--"
        if (showExtraFields){
            // Displayed as count over limit, for example 12/50.
            noOfSubscribers = "${album.subscribers_count}/${album.subscribers_limit}"
            // Integer division turns days into whole weeks: 20 days gives "2 weeks", while 6 days
            // gives "0 week", since the plural is used only above one week.
            albumDuration = getDurationString(album.duration)
            expiryDate = album.end_date
        }

    }

    fun setData(album: MyAlbumData)
    {
        title = album.name ?: ""
        description = if (album.desc.isNullOrEmpty()) "--" else album.desc
        image = album.image ?: ""
        noOfStickers = album.stickersCount ?: 0
        createdBy = album.createdBy ?: "--"
        genreName = ""
        // The extra rows are shown only for published albums. For any other status, the three
        // extra fields stay unset and are never read.
        showExtraFields = album.albumStatus() == AlbumStatus.PUBLISHED
        if (showExtraFields){
            noOfSubscribers = "${album.subscribersCount}/${album.subscribers_limit}"
            albumDuration = getDurationString(album.duration)
            expiryDate = album.endDate
        }

    }

    // Duration is given in days and shown in whole weeks
    private fun getDurationString(duration: Int) = (duration / 7).let { weeks ->  if (weeks > 1) "$weeks ${StickersApplication.mApplication.getString(R.string.weeks)}" else "$weeks ${StickersApplication.mApplication.getString(R.string.week)}" }

    /**
     * This overload does not touch showExtraFields. If an earlier call left it true, onViewCreated
     * would read extra fields that this call never assigns.
     */
    fun setData(mySubscription: MySubscription){
        title = mySubscription.name?:"--"
        genreName = mySubscription.genreName?:"--"
        description = if (mySubscription.desc.isNullOrEmpty()) "--" else mySubscription.desc!!
        image = mySubscription.image ?: ""
        noOfStickers = mySubscription.stickersCount ?: 0
        createdBy = mySubscription.createdBy ?: "--"
    }

    /**
     * This overload has the same field handling as the MySubscription overload, reading the
     * source's genereName property for the genre.
     */
    fun setData(trendingAlbum: TrendingAlbum){
        title = trendingAlbum.name?:"--"
        genreName = trendingAlbum.genereName?:"--"
        description = if (trendingAlbum.desc.isNullOrEmpty()) "--" else trendingAlbum.desc!!
        image = trendingAlbum.image ?: ""
        noOfStickers = trendingAlbum.stickersCount ?: 0
        createdBy = trendingAlbum.createdBy ?: "--"
    }
}
