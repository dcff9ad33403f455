/*
 * Collects an album name and a sticker size, then opens template selection. onCreate sets up the
 * toolbar, the debounced buttons, the name input filters and a radio group that swaps the size
 * icons and records selectedStickerType. The start button runs
 * checkAndNavigateToTemplateSelection, which validates the trimmed name and only then posts a
 * start event and passes the name and size as extras. A second button opens the price chart.
 */
package net.weltaren.stickers.features.createAlbum

import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.text.InputFilter
import android.view.View
import android.widget.ImageView
import android.widget.RadioGroup
import net.weltaren.stickers.R
import net.weltaren.stickers.features.base.BaseActivity
import net.weltaren.stickers.features.selectTemplate.SelectTemplateActivity
import net.weltaren.stickers.utilities.extensions.vibrateAndShake
import net.weltaren.stickers.utilities.helper.customviews.ProgressDialogHelper
import net.weltaren.stickers.utilities.helper.customviews.ProgressDialogHelping
import net.weltaren.stickers.utilities.helper.fonts.CustomFontButton
import net.weltaren.stickers.utilities.helper.fonts.CustomFontEdittext
import net.weltaren.stickers.utilities.helper.fonts.CustomFontRadioButton
import net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview
import net.weltaren.stickers.utilities.upshot.UpshotAlbumType
import net.weltaren.stickers.utilities.upshot.UpshotScreenName
import net.weltaren.stickers.utilities.upshot.UpshotTagNames
import net.weltaren.stickers.utilities.upshot.postStartCreatingAlbumEvent

class CreateAlbumActivity : BaseActivity() {

    /**
     * Holds either "REGULAR" or "XL". Only the radio group listener changes it, and the value is
     * sent as the sticker_selection_type extra.
     */
    private var selectedStickerType = "REGULAR"

    override val upshotScreenName: UpshotScreenName
        get() = UpshotScreenName.AlbumCreationScreen
    override val upshotTagName: UpshotTagNames
        get() = UpshotTagNames.AlbumCreationTag

    var progressDialogHelper: ProgressDialogHelping = ProgressDialogHelper()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_album)
        setUpToolbar()

        val startCreatingButton = findViewById<CustomFontButton>(R.id.startCreatingButton)
        startCreatingButton.setOnClickListener(object : View.OnClickListener {
            // Each listener keeps its own timestamp, and taps within 600 ms of the last handled
            // tap are ignored. The time is stored even when validation fails, so a rejected tap
            // also starts the window.
            private var lastClickTime: Long = 0

            override fun onClick(v: View) {
                if (SystemClock.elapsedRealtime() - lastClickTime < 600) return;
                checkAndNavigateToTemplateSelection()
                lastClickTime = SystemClock.elapsedRealtime()
            }
        })

        // Returning false lets the keyboard action keep its default handling.
        findViewById<CustomFontEdittext>(R.id.albumNameEditText).setOnEditorActionListener { _, _, _ ->
            false
        }

        setInputFilter()
        findViewById<RadioGroup>(R.id.stickerSizeRadioGroup).setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                // The chosen size gets the yellow icon and the other size gets the gray one, and
                // the matching type string is recorded.
                com.panini.mypaninidigitalcollection.R.id.regularRadioButton -> {
                    findViewById<CustomFontRadioButton>(R.id.regularRadioButton).setCompoundDrawablesWithIntrinsicBounds(null,null,getDrawable(R.drawable.ic_regular_yellow),null)
                    findViewById<CustomFontRadioButton>(R.id.xlRadioButton).setCompoundDrawablesWithIntrinsicBounds(null,null,getDrawable(R.drawable.ic_large_gray),null)
                    selectedStickerType = "REGULAR"
                }
                com.panini.mypaninidigitalcollection.R.id.xlRadioButton -> {
                    findViewById<CustomFontRadioButton>(R.id.regularRadioButton).setCompoundDrawablesWithIntrinsicBounds(null,null,getDrawable(R.drawable.ic_regular_gray),null)
                    findViewById<CustomFontRadioButton>(R.id.xlRadioButton).setCompoundDrawablesWithIntrinsicBounds(null,null,getDrawable(R.drawable.ic_large_yellow),null)
                    selectedStickerType = "XL"
                }
            }
        }

        val viewPriceChart = findViewById<CustomFontButton>(R.id.viewPriceChart)
        viewPriceChart.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime: Long = 0

            override fun onClick(v: View) {
                if (SystemClock.elapsedRealtime() - lastClickTime < 600) return;
                val intent = Intent(
                    this@CreateAlbumActivity, PriceListActivity::class.java
                )
                this@CreateAlbumActivity.startActivity(intent)
                this@CreateAlbumActivity.overridePendingTransition(
                    R.anim.slide_up, R.anim.slide_down
                )
                lastClickTime = SystemClock.elapsedRealtime()
            }
        })
    }

    private fun setInputFilter() {
        // Drops whitespace unless it is typed at a cursor position past the start
        val filter = InputFilter { source, start, end, dest, dstart, dend ->
            if (source == "") return@InputFilter source
            // The builder is sized to the incoming span, which is the most the filtered result can
            // hold.
            val sb = StringBuilder(end - start)
            // This is a fast path. When the insertion does not replace a selection and the source
            // does not end in whitespace, the source is accepted whole, including any inner spaces
            // (pasting "my album" stays intact).
            if (source.isNotEmpty() && !Character.isWhitespace(source[source.length - 1]) && dstart == dend) return@InputFilter source
            // Otherwise whitespace is dropped unless it is inserted at a cursor past position 0. A
            // space typed at position 0 becomes "", a space after "ab" at position 2 is kept, and
            // "a b " replacing a selection becomes "ab".
            for (i in start until end) {
                val c = source[i]
                if (!Character.isWhitespace(c)) {
                    sb.append(c)
                } else if (Character.isWhitespace(c) && dstart == dend && dend != 0) {
                    sb.append(c)
                }
            }
            return@InputFilter sb.toString()
        }

        // The 30-character cap matches the upper bound checked in
        // checkAndNavigateToTemplateSelection. The filters run in array order, so this one sees
        // the whitespace filter's output.
        val lengthFilter = InputFilter.LengthFilter(30)

        findViewById<CustomFontEdittext>(R.id.albumNameEditText).filters =
            arrayOf(filter, lengthFilter)
    }

    fun checkAndNavigateToTemplateSelection() {
        val albumNameEditText = findViewById<CustomFontEdittext>(R.id.albumNameEditText)
        // Writing the trimmed name back and moving the cursor to the end shows the user exactly
        // the value that gets validated and sent.
        val albumName = albumNameEditText.text.toString().trim()
        albumNameEditText.setText(albumName)
        albumNameEditText.setSelection(albumNameEditText.text.toString().length)

        // An empty name gets its own message. A length of 1 to 4 gets the general validation
        // message, so "Cars" is rejected and "Cars1" passes.
        if (albumName.isEmpty()) {
            vibrateAndShake(albumNameEditText)
            albumNameEditText.error = getString(R.string.please_enter_name_for_the_album)
            albumNameEditText.requestFocus()
        } else if (albumName.length < 5 || albumName.length > 30) {
            vibrateAndShake(albumNameEditText)
            albumNameEditText.error = getString(R.string.create_album_validation_msg)
            albumNameEditText.requestFocus()
        } else {
            // The analytics event is posted before the activity starts, with the album type fixed
            // to C2C.
            postStartCreatingAlbumEvent(albumName, UpshotAlbumType.C2C, selectedStickerType)
            val intent = Intent(this, SelectTemplateActivity::class.java)
            intent.putExtra("album_name", albumName)
            intent.putExtra("sticker_selection_type", selectedStickerType)
            startActivity(intent)
            overridePendingTransition(R.anim.slide_up, R.anim.slide_down)
        }
    }

    /**
     * Sets the toolbar title, makes the back arrow finish the screen behind the same 600 ms
     * debounce, and shows the shadow under the toolbar.
     */
    private fun setUpToolbar() {
        val toolbarTitle = findViewById<CustomFontTextview>(R.id.toolbarTitle)
        toolbarTitle.text = getString(R.string.addalbum_title)
        val backArrow = findViewById<ImageView>(R.id.back_arrow)
        backArrow.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime: Long = 0

            override fun onClick(v: View) {
                if (SystemClock.elapsedRealtime() - lastClickTime < 600) return;
                finish()
                lastClickTime = SystemClock.elapsedRealtime()
            }
        })
        val shadowView = findViewById<View>(R.id.shadowView)
        shadowView.visibility = View.VISIBLE
    }
}
