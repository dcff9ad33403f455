/*
 * Shows a finished album's image and name from the intent extras, then takes one of two paths
 * depending on whether a PDF-availability message was passed. With no message, both buttons are
 * hidden and the screen closes itself after ten seconds. With a message, it shows the text, marks
 * the album's popup as shown through the view model, and shows the two buttons. Both buttons
 * finish with RESULT_OK, and only the print button adds a boolean extra for the caller.
 */
package net.weltaren.stickers.features.createTemplate.preview

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import androidx.lifecycle.ViewModelProviders
import kotlinx.android.synthetic.main.activity_album_congratulations.*
import net.weltaren.stickers.R
import net.weltaren.stickers.features.base.BaseActivity
import net.weltaren.stickers.features.home.albums.model.MyAlbumsViewModel
import net.weltaren.stickers.utilities.extensions.goneView
import net.weltaren.stickers.utilities.extensions.loadAlbumImage
import net.weltaren.stickers.utilities.extensions.onClickWithDebounce
import net.weltaren.stickers.utilities.extensions.ResourceObserver
import net.weltaren.stickers.utilities.extensions.visibleView
import net.weltaren.stickers.utilities.upshot.UpshotTagNames

class AlbumCongratulationsActivity : BaseActivity() {
    /**
     * Lazy, so the view model is only fetched on the message path, where the popup status is
     * updated.
     */
    private val albumsViewModel by lazy {
        ViewModelProviders.of(this).get(MyAlbumsViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_album_congratulations)

        // Must follow setContentView, because loadData writes to the synthetic layout views.
        loadData()

        backToAlbumButton.onClickWithDebounce(600L) {
            // Sets RESULT_OK with no data intent, unlike the print button below.
            setResult(Activity.RESULT_OK)
            finish()
        }

        printAlbumButton.onClickWithDebounce(600L) {
            showTag(UpshotTagNames.PrintAlbum, this@AlbumCongratulationsActivity)
            val intent = Intent()
            // The result code matches the back button, so this extra is the only thing that
            // separates the two outcomes.
            intent.putExtra("BUNDLE_SHOULD_OPEN_DIALOG", true)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    private fun loadData() {
        // If the activity starts without extras, nothing is bound and no auto-close timer is set.
        intent?.extras?.let { data ->
            albumImage.loadAlbumImage(data.getString("url"))
            albumName.text = data.getString("album_name")

            val pdfAvailabilityMessage = data.getString("BUNDLE_PDF_AVAILABILITY_MESSAGE")

            // Null and whitespace-only messages both take this branch.
            if (pdfAvailabilityMessage.isNullOrBlank()) {
                backButtonLayout.goneView()
                printAlbumButtonLayout.goneView()

                // Finishes after 10000 ms without setting a result. Handler() binds to the current
                // thread's looper.
                Handler().postDelayed({
                    finish()
                }, 10000)
            } else {
                completionMessage.text = pdfAvailabilityMessage
                // getInt returns 0 when "album_id" is absent, so the update would then use id 0.
                setPopupShownStatus(data.getInt("album_id"))

                backButtonLayout.visibleView()
                printAlbumButtonLayout.visibleView()
            }
        }
    }

    private fun setPopupShownStatus(albumId: Int) {
        // The observer is tied to this activity's lifecycle. Only success is handled, and it
        // ignores the returned values.
        albumsViewModel.updatePopupShownStatus(albumId).observe(this@AlbumCongratulationsActivity, ResourceObserver.getObserver {
            onSuccess { _, _ ->
                // The result of the update is not needed here
            }
        })
    }
}
