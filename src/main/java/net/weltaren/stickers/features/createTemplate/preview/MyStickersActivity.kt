/*
 * Shows the stickers of an album, or those of a just-opened pack, by hosting MyStickersFragment.
 * MyStickersActivityIntent writes the extras and getBundleData reads them back into fields.
 * setUpToolbar and the fragment arguments both use those fields, so getBundleData has to run
 * first. Whether a "stickers_in_pack" extra exists decides pack mode, which changes the title, the
 * cross icon and the analytics screen and tag names.
 */
package net.weltaren.stickers.features.createTemplate.preview

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import kotlinx.android.synthetic.main.activity_my_stickers.*
import net.weltaren.stickers.R
import net.weltaren.stickers.features.base.BaseActivity
import net.weltaren.stickers.features.createTemplate.preview.model.MySticker
import net.weltaren.stickers.utilities.extensions.invisibleView
import net.weltaren.stickers.utilities.upshot.UpshotScreenName
import net.weltaren.stickers.utilities.upshot.UpshotTagNames

class MyStickersActivity : BaseActivity() {
    private var isFromPack = false

    private var isProjectAlbum = false
    private var stickers: ArrayList<MySticker>? = null
    private var albumImageUrl = ""
    private var albumId = -1
    private var albumName = ""

    /**
     * This is read from isFromPack, so it only tells the pack screen apart once getBundleData has
     * run.
     */
    override val upshotScreenName: UpshotScreenName get() {
        return if (isFromPack) UpshotScreenName.PurchasedStickerPackScreen else UpshotScreenName.ViewStickersScreen
    }

    override val upshotTagName: UpshotTagNames get() {
        return if (isFromPack) UpshotTagNames.PurchasedStickerPackTag else UpshotTagNames.ViewStickersTag
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_stickers)
        getBundleData()
        setUpToolbar()
        // getBoolean gives false when the key is absent from the extras.
        val isAlbumPublished =
            intent.extras?.getBoolean("isAlbumPublished")
        val myStickersFragment = MyStickersFragment().apply {
            arguments = myStickersFragmentArguments(
                albumId,
                albumImageUrl,
                albumName,
                isProjectAlbum,
                stickers,
                isAlbumPublished!!
            )
        }
        // On recreation the fragment manager restores the earlier fragment, so a new one is only
        // added on first creation.
        if (savedInstanceState == null) supportFragmentManager
            .beginTransaction()
            .add(R.id.fragmentFrame, myStickersFragment)
            .commit()

        // Hides the helper text 7000 ms, that is seven seconds, after creation.
        Handler().postDelayed({
            helperText.visibility = View.INVISIBLE
        }, 7000)

    }

    private fun setUpToolbar() {
        if (isFromPack) {
            toolbarTitle.text = this.getString(R.string.sticker_pack_title)
        } else {
            toolbarTitle.text = this.getString(R.string.my_stickers_title)
        }
        rightOption.invisibleView()
        stickers?.let {
            back_arrow.setImageResource(R.drawable.ic_cross)
        }

        // Closing returns RESULT_OK without any data.
        back_arrow.setOnClickListener {
            setResult(Activity.RESULT_OK)
            finish()
        }
        shadowView.visibility = View.VISIBLE
    }

    private fun getBundleData() {
        intent?.let {
            albumId = it.getIntExtra("album_id", -1)
            albumName = it.getStringExtra("album_name").toString()
            albumImageUrl = it.getStringExtra("album_image").toString()
            isProjectAlbum = it.getBooleanExtra("isProjectAlbum", false)
            // The extra is only put when a list was passed, so its presence alone marks pack mode.
            if (it.hasExtra("stickers_in_pack")) {
                stickers = it.getSerializableExtra("stickers_in_pack")
                        as java.util.ArrayList<MySticker>
                isFromPack = true
            }
        }
    }
}

/**
 * Builds the intent that getBundleData reads, so the key strings must stay the same on both sides.
 * The isAlbumUnpublished value is stored under "isAlbumPublished", which onCreate reads back.
 */
fun MyStickersActivityIntent(albumId: Int, albumImage: String, albumName: String, isProjectAlbum: Boolean, context: Context, stickers: java.util.ArrayList<MySticker>? = null, isAlbumUnpublished: Boolean = false) : Intent =
    Intent(context, MyStickersActivity::class.java).apply {
        putExtra("album_id", albumId)
        putExtra("album_name", albumName)
        putExtra("album_image", albumImage)
        putExtra("isProjectAlbum", isProjectAlbum)
        putExtra("isAlbumPublished", isAlbumUnpublished)
        stickers?.let { putExtra("stickers_in_pack", stickers) }
    }
