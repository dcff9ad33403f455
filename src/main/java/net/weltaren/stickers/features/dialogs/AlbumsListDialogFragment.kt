/*
 * setData and setItemClickListener must be called before the dialog is shown, because
 * onViewCreated reads albums and scan once. The selection lives in each Pack's isSeleceted flag,
 * which the adapter and the claim button share. The adapter keeps at most one flag set and enables
 * claim on every tap. Claim reads back the first flagged pack. The list is held by reference, so
 * the flags also change on the caller's packs.
 */
package net.weltaren.stickers.features.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import net.weltaren.stickers.R
import net.weltaren.stickers.features.base.BaseDialogFragment
import net.weltaren.stickers.features.promoCode.data.Pack
import net.weltaren.stickers.utilities.extensions.loadImageInGlide
import net.weltaren.stickers.utilities.extensions.onClickWithDebounce
import net.weltaren.stickers.utilities.helper.fonts.CustomFontButton
import net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview

/**
 * Lists the albums a promo code offers packs for. The user picks one and claims; the listener
 * gets the chosen album, and the dialog closes.
 */
class AlbumsListDialogFragment : BaseDialogFragment() {

    /**
     * Receives the chosen pack after the dialog has been dismissed.
     */
    interface PromoAlbumSelection {
        fun promoSelectedAlbum(selectedAlbum: Pack?)
    }

    /**
     * The caller's list, not a copy; with an empty list no rows show and claim finds no selection,
     * so it does nothing.
     */
    private var albums: MutableList<Pack> = mutableListOf()
    private var scan = false
    /**
     * Optional; without a listener, claim only closes the dialog.
     */
    private var itemClickListener: PromoAlbumSelection? = null

    /**
     * The albums to list; scan tells whether the code came from a QR scan, which the title shows.
     */
    fun setData(albums: MutableList<Pack>, scan: Boolean) {
        this.albums = albums
        this.scan = scan
    }

    fun setItemClickListener(listener: PromoAlbumSelection) {
        itemClickListener = listener
    }

    override fun onStart() {
        super.onStart()
        // Full width, with the height following the content.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_albums_list_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The title wording depends on the scan flag given to setData.
        view.findViewById<CustomFontTextview>(R.id.titleTextview).text =
            getString(if (scan) R.string.scan_promo_code else R.string.claim_promo_code)

        val claimButton = view.findViewById<CustomFontButton>(R.id.claimButton)
        // Nothing is selected at first, so claiming waits for a choice.
        albums.forEach { it.isSeleceted = false }
        val recyclerView = view.findViewById<RecyclerView>(R.id.albumsRecyclerView)
        recyclerView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        // The callback only enables claim; which album was chosen is read back from the flags when
        // claim is tapped.
        recyclerView.adapter = AlbumsAdapter { claimButton.isEnabled = true }

        claimButton.onClickWithDebounce {
            // When no album is flagged, claim returns without closing the dialog.
            val selected = albums.firstOrNull { it.isSeleceted } ?: return@onClickWithDebounce
            dismiss()
            // The listener runs after dismiss, with the pack that was flagged at that moment.
            itemClickListener?.promoSelectedAlbum(selected)
        }
        view.findViewById<CustomFontButton>(R.id.cancelButton).onClickWithDebounce { dismiss() }
    }

    /**
     * One promocode_album_item row per album; a tap selects that album alone and shows its marker.
     */
    private inner class AlbumsAdapter(private val onSelected: () -> Unit) :
        RecyclerView.Adapter<AlbumsAdapter.AlbumHolder>() {

        inner class AlbumHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val albumImageview: ImageView = itemView.findViewById(R.id.albumImageview)
            val albumName: CustomFontTextview = itemView.findViewById(R.id.albumName)
            val createdByText: CustomFontTextview = itemView.findViewById(R.id.createdByText)
            // The frame's second child is the selection marker over the album image.
            val selectedMarker: View = itemView.findViewById<FrameLayout>(R.id.frame).getChildAt(1)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AlbumHolder =
            AlbumHolder(LayoutInflater.from(parent.context).inflate(R.layout.promocode_album_item, parent, false))

        override fun getItemCount(): Int = albums.size

        override fun onBindViewHolder(holder: AlbumHolder, position: Int) {
            val album = albums[position]
            // The row image is the album thumbnail, loaded through the Glide extension.
            holder.albumImageview.loadImageInGlide(album.thumbnail)
            holder.albumName.text = album.albumName
            // The second line of the row shows the genre name.
            holder.createdByText.text = album.genreName
            // Visibility is set on every bind, so a recycled row never keeps another album's
            // marker.
            holder.selectedMarker.visibility = if (album.isSeleceted) View.VISIBLE else View.GONE
            holder.itemView.setOnClickListener {
                // The position is read when the row is tapped, not when it was bound, because the
                // bound value can be stale.
                val clicked = holder.adapterPosition
                // NO_POSITION means the row is no longer tied to an item, so the tap is ignored.
                if (clicked == RecyclerView.NO_POSITION) return@setOnClickListener
                // Exactly one flag ends up true: tapping row 2 of 4 leaves the flags false, false,
                // true, false.
                albums.forEachIndexed { index, pack -> pack.isSeleceted = index == clicked }
                // The whole list is redrawn because the index of the previously selected row is
                // not kept.
                notifyDataSetChanged()
                onSelected()
            }
        }
    }
}
