/*
 * Shows a grid of sticker thumbnails, choosing for each item either a landscape card or a portrait
 * card according to its orientation. Both cards exist in every row's layout. Binding shows one and
 * hides the other, and loads the thumbnail only into the card that is visible.
 */
package net.weltaren.stickers.features.home.home

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import net.weltaren.stickers.R
import net.weltaren.stickers.databinding.ImageItemBinding
import net.weltaren.stickers.features.home.store.model.NeedData
import net.weltaren.stickers.utilities.extensions.ViewHolderBinding
import net.weltaren.stickers.utilities.extensions.goneView
import net.weltaren.stickers.utilities.extensions.loadStickerImageWithoutBinder
import net.weltaren.stickers.utilities.extensions.visibleView

class AdapterImage(val list:List<NeedData>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val TAG = this::class.java.simpleName
    private val ITEM_TYPE_PORTRAIT = 1
    private val ITEM_TYPE_LANDSCAPE = 2
    private var height = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding: ViewDataBinding =
            DataBindingUtil.inflate(inflater, R.layout.image_item, parent, false)
        return ViewHolderBinding(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {


        val mHolder = (holder as ViewHolderBinding).binding as ImageItemBinding
        mHolder.data = list[position]


        // Only the exact string "LANDSCAPE" picks the landscape card; any other value, including
        // null, falls to the portrait card. Each branch sets the visibility of both cards, since a
        // recycled row may still have the other card showing.
        if(list[position].orientation == "LANDSCAPE"){
             mHolder.imageCardview.goneView()
             mHolder.landscapeImageCardview.visibleView()
             // With no thumbnail the image is not loaded at all, so the view keeps whatever
             // content it already had.
             list[position].thumbnail?.let { mHolder.landscapeStickerImage.loadStickerImageWithoutBinder(it, null) }
        }else {
            mHolder.landscapeImageCardview.goneView()
            mHolder.imageCardview.visibleView()
            list[position].thumbnail?.let { mHolder.stickerImage.loadStickerImageWithoutBinder(it, null) }
      }
    }

    override fun getItemCount(): Int {
        return list.size
    }
}
