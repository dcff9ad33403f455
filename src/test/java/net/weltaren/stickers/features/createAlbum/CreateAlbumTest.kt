package net.weltaren.stickers.features.createAlbum

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import net.weltaren.stickers.R
import net.weltaren.stickers.features.createTemplate.pageHandling.PageHandlingActivity
import net.weltaren.stickers.features.createTemplate.pageHandling.model.Album
import net.weltaren.stickers.features.previewTemplate.PreviewTemplateActivity
import net.weltaren.stickers.features.selectTemplate.SelectTemplateActivity
import net.weltaren.stickers.host.pause
import net.weltaren.stickers.host.startSignedIn
import net.weltaren.stickers.host.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Creating an album: its name, a template, the template's preview, and on to designing its pages. */
@RunWith(RobolectricTestRunner::class)
class CreateAlbumTest {

    private fun started(activity: Activity, screen: Class<*>): Intent = waitFor {
        generateSequence { shadowOf(activity).nextStartedActivity }.firstOrNull { it.component?.className == screen.name }
    }!!

    /** The part of the row that the app listens to for taps. */
    private fun listening(v: View): View? = if (v.hasOnClickListeners()) v
    else (0 until ((v as? ViewGroup)?.childCount ?: 0)).firstNotNullOfOrNull { listening((v as ViewGroup).getChildAt(it)) }

    @Test
    fun aNamedAlbumFromAChosenTemplateIsCreatedOnTheServerAndOpensForDesign() {
        startSignedIn("mila-token")
        val create = Robolectric.buildActivity(CreateAlbumActivity::class.java).setup().get()
        pause()
        create.findViewById<View>(R.id.startCreatingButton).performClick()
        assertEquals(create.getString(R.string.please_enter_name_for_the_album), create.findViewById<EditText>(R.id.albumNameEditText).error)

        create.findViewById<EditText>(R.id.albumNameEditText).setText("Garden Birds")
        pause()
        create.findViewById<View>(R.id.startCreatingButton).performClick()
        val select = Robolectric.buildActivity(SelectTemplateActivity::class.java, started(create, SelectTemplateActivity::class.java)).setup().get()
        val templates = select.findViewById<RecyclerView>(R.id.templateRecyclerView)
        val first = waitFor {
            templates.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            templates.layout(0, 0, 1080, 1920)
            templates.findViewHolderForAdapterPosition(0)
        }!!
        pause()
        listening(first.itemView)!!.performClick()

        val preview = Robolectric.buildActivity(PreviewTemplateActivity::class.java, started(select, PreviewTemplateActivity::class.java)).setup().get()
        pause()
        preview.findViewById<View>(R.id.rightOption).performClick()
        val design = started(preview, PageHandlingActivity::class.java)
        val album = design.getSerializableExtra("Album") as Album
        assertEquals("Garden Birds", album.name)
        assertTrue(album.id > 0)
    }
}
