/*
 * Opens a rejected album in the page designer, as My albums does, and checks that the reviewer's
 * comments arrive with it. Both kinds are read from the view model: the album-level detail
 * comments, and the page flagged as reviewed with its element comments.
 */
package net.weltaren.stickers.features.createTemplate.pageHandling

import android.Manifest
import android.content.Intent
import net.weltaren.stickers.features.createTemplate.pageHandling.model.PageHandlingViewModel
import net.weltaren.stickers.host.startSignedIn
import net.weltaren.stickers.host.waitFor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A rejected album opened from My albums comes with the reviewer's comments on its pages and details. */
@RunWith(RobolectricTestRunner::class)
class ReviewCommentsTest {

    @Test
    fun aRejectedAlbumOpensWithItsUnresolvedReviewComments() {
        startSignedIn("mila-token")
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // As My albums opens a rejected album (City Lights, 105, in the stand-in's data).
        val intent = Intent(app, PageHandlingActivity::class.java).putExtra("album_status", "REJECTED").putExtra("album_id", 105)
        // The REJECTED status in the intent is what sends the designer down the path for reviewed
        // albums.
        val design = Robolectric.buildActivity(PageHandlingActivity::class.java, intent).setup().get()
        // The cast gives access to albumDetailComments and album, which the checks below read.
        val model = design.presenter.viewModel as PageHandlingViewModel

        // The comments load asynchronously, so the test waits for a non-empty list; an empty list
        // counts as not loaded yet.
        val details = waitFor { model.albumDetailComments?.takeIf { it.isNotEmpty() } }!!
        assertEquals(listOf("The name is taken already"), details.map { it.comment })
        // Takes the first page flagged isReviewAdded; the page id asserted next shows which page
        // that is.
        val cover = waitFor { model.album.schema?.pages?.firstOrNull { it.isReviewAdded == true } }!!
        assertEquals("page-0", cover.id)
        // mapNotNull skips elements that carry no review, so only the commented element's text is
        // left.
        assertEquals(listOf("The cover title is hard to read"), cover.elements.mapNotNull { it.review?.comment })
        // The page shows the commented element as its layout's child 1 on: child 0 is the background.
        assertEquals(listOf(1), cover.reviewItems)
    }
}
