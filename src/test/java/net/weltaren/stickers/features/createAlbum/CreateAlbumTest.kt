/*
 * Walks the create-album flow from the home screen. It opens the Albums tab, takes the toolbar
 * icon to the create screen, and checks that an empty name is refused. It then names the album,
 * picks the first template, accepts its preview and lands in page design. Robolectric does not
 * start the next activity itself, so each step takes the intent the previous screen fired (via
 * started) and builds that screen. The pause calls let posted UI work finish before the next
 * click. The album handed to page design must carry the typed name and an id the server gave it.
 */
package net.weltaren.stickers.features.createAlbum

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import net.weltaren.stickers.R
import net.weltaren.stickers.features.createTemplate.pageHandling.PageHandlingActivity
import net.weltaren.stickers.features.createTemplate.pageHandling.model.Album
import net.weltaren.stickers.features.home.home.HomeActivity
import net.weltaren.stickers.features.previewTemplate.PreviewTemplateActivity
import net.weltaren.stickers.features.selectTemplate.SelectTemplateActivity
import net.weltaren.stickers.host.AppHost
import net.weltaren.stickers.host.itemHolder
import net.weltaren.stickers.host.pause
import net.weltaren.stickers.host.started
import net.weltaren.stickers.host.startSignedIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Creating an album: its name, a template, the template's preview, and on to designing its pages. */
@RunWith(RobolectricTestRunner::class)
class CreateAlbumTest {

    @Test
    fun aNamedAlbumFromAChosenTemplateIsCreatedOnTheServerAndOpensForDesign() {
        startSignedIn("mila-token")
        // From the Albums tab's create-album icon in the toolbar.
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // Tab 2 is the Albums tab, and the pause lets the toolbar switch so the same icon view
        // opens album creation.
        home.findViewById<TabLayout>(R.id.bottomNavigationView).getTabAt(2)!!.select()
        pause()
        home.findViewById<View>(R.id.searchImageview).performClick()
        val create = Robolectric.buildActivity(CreateAlbumActivity::class.java, started(home, CreateAlbumActivity::class.java)).setup().get()
        pause()
        create.findViewById<View>(R.id.startCreatingButton).performClick()
        // An empty name leaves the screen open and sets the field's error.
        assertEquals(create.getString(R.string.please_enter_name_for_the_album), create.findViewById<EditText>(R.id.albumNameEditText).error)

        create.findViewById<EditText>(R.id.albumNameEditText).setText("Garden Birds")
        pause()
        create.findViewById<View>(R.id.startCreatingButton).performClick()
        val select = Robolectric.buildActivity(SelectTemplateActivity::class.java, started(create, SelectTemplateActivity::class.java)).setup().get()
        val templates = select.findViewById<RecyclerView>(R.id.templateRecyclerView)
        val first = itemHolder(templates, 0)
        pause()
        // The click goes to the view that AppHost.listening returns for the first template row,
        // and the !! fails the test if there is none.
        AppHost.listening(first.itemView)!!.performClick()

        val preview = Robolectric.buildActivity(PreviewTemplateActivity::class.java, started(select, PreviewTemplateActivity::class.java)).setup().get()
        pause()
        preview.findViewById<View>(R.id.rightOption).performClick()
        val design = started(preview, PageHandlingActivity::class.java)
        val album = design.getSerializableExtra("Album") as Album
        assertEquals("Garden Birds", album.name)
        // A positive id shows the album was created on the server before design opened.
        assertTrue(album.id > 0)
    }
}
