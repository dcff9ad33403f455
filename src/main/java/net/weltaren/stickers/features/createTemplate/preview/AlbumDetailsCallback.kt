/*
 * Handles the album-details result for AlbumPreviewActivity. A non-null Album is stored on the
 * activity, which then updates the missing-stickers button and prompt and the index icon. It then
 * either fetches the user's stickers or sets up the pager, and finally loads other albums and the
 * cart view. A null album dismisses the progress dialog and shows an alert that goes back when
 * closed.
 */
package net.weltaren.stickers.features.createTemplate.preview

import android.os.SystemClock
import android.view.View
import android.widget.ImageView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import net.weltaren.stickers.R
import net.weltaren.stickers.features.createTemplate.pageHandling.model.Album
import net.weltaren.stickers.features.home.albums.model.AlbumStatus
import net.weltaren.stickers.utilities.extensions.invisibleView
import net.weltaren.stickers.utilities.extensions.visibleView
import net.weltaren.stickers.utilities.helper.fonts.CustomFontButton
import net.weltaren.stickers.utilities.helper.showAlert
import net.weltaren.stickers.utilities.helper.showCustomMissingStickersDialog
import net.weltaren.stickers.utilities.upshot.PrintSourceType

/**
 * Called as a function with the album and a message; the three constructor values are passed
 * unchanged to getUserStickersForAlbum or setUpAlbumPager.
 */
internal class AlbumDetailsCallback(
        private val activity: AlbumPreviewActivity,
        private val shouldOpenPurchasePreview: Boolean,
        private val id: String?,
        private val preview: PrintSourceType
) : (Album?, String?) -> Unit {
    override fun invoke(data: Album?, message: String?) {
        if (data != null) {
            activity.album = data
            // The button is shown only for a published project album with between one and
            // show_missing_stickers_at missing stickers. For example, stickers_count 100,
            // have_count 95 and a threshold of 10 give 5 missing, so the button shows; 100 of 100
            // owned gives 0, and it is left as is.
            if (((data.stickers_count - data.have_count) <= activity.album.show_missing_stickers_at) && activity.album.isProjectAlbum && activity.album.status == AlbumStatus.PUBLISHED.name && ((activity.album.stickers_count - activity.album.have_count) > 0)) {
                activity.findViewById<CustomFontButton>(R.id.missingStickersButton).visibility = View.VISIBLE
                // setPopupShownStatus is called before the dialog is launched, and only when
                // missing_stickers_popup_shown is not 1.
                if (activity.album.missing_stickers_popup_shown != 1) {
                    activity.setPopupShownStatus(activity.album.id)
                    val missingStickersCount = activity.album.stickers_count - activity.album.have_count
                    GlobalScope.launch(Dispatchers.Main) {
                        // The showing flag is cleared before the 200 ms delay, so while it stays
                        // false any later launch returns without opening a second dialog.
                        if (!activity.showing) return@launch
                        activity.showing = false
                        delay(200)
                        showCustomMissingStickersDialog(missingStickersCount.toString(), activity
                        ) { isConfirmed ->
                            if (isConfirmed) {
                                // Confirming the dialog reuses the missing-stickers button's own
                                // click handling.
                                activity.findViewById<CustomFontButton>(R.id.missingStickersButton).performClick()
                            }
                        }
                    }
                }
            }
            if (activity.album.indexes?.isNotEmpty() == true) {
                activity.findViewById<ImageView>(R.id.promoCodeImageView).setImageResource(R.drawable.ic_album_index)
                activity.findViewById<ImageView>(R.id.promoCodeImageView).visibleView()
                // Ignores clicks that follow the previous one within 600 ms
                activity.findViewById<ImageView>(R.id.promoCodeImageView).setOnClickListener(object : View.OnClickListener {
                    private var lastClickTime = 0L
                    override fun onClick(v: View) {
                        if (SystemClock.elapsedRealtime() - lastClickTime < 600) {
                            return
                        }
                        activity.showAlbumIndex()
                        // The time is stored only for accepted clicks. Clicks at 1000, 1300 and
                        // 1700 ms open the index at 1000 and 1700; the one at 1300 is dropped.
                        lastClickTime = SystemClock.elapsedRealtime()
                    }
                })
            } else {
                activity.findViewById<ImageView>(R.id.promoCodeImageView).invisibleView()
            }
            if (activity.album.schema?.pages != null) {
                // While a purchase preview is pending, the progress dialog is left showing here.
                if (!this.shouldOpenPurchasePreview) {
                    activity.progressDialogHelper.dismissProgressDialog()
                }
                if (activity.previewType == AlbumPreviewType.SUBSCRIBED) {
                    activity.getUserStickersForAlbum(this.id, this.shouldOpenPurchasePreview, this.preview)
                } else {
                    activity.setUpAlbumPager(this.shouldOpenPurchasePreview, this.preview)
                }
            } else {
                activity.progressDialogHelper.dismissProgressDialog()
                showAlert(activity, activity.getString(R.string.not_a_valid_album), activity.getString(R.string.ok_title))
            }
            // These run for every non-null album, including after the invalid-album alert.
            activity.getNonGluAlbums()
            activity.showCartView()
        } else {
            activity.progressDialogHelper.dismissProgressDialog()
            showAlert(activity, activity.getString(R.string.not_a_valid_album), activity.getString(R.string.ok_title), completion = {
                activity.onBackPressed()
            })
        }
    }
}
