/*
 * Gives the UI its sticker-pack operations by handing each one to Repository: a paged template
 * list, a metadata lookup by album id, and adding or updating a packet. getStickerPackTemplates
 * gives the PagedLiveData a function from page number to a Repository request, and loadMore calls
 * that same PagedLiveData instance. Every other method returns the LiveData of Resource that
 * Repository builds, and keeps no state of its own.
 */
package net.weltaren.stickers.features.stickerPacket

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import java.util.ArrayList

import net.weltaren.stickers.features.createTemplate.pageHandling.model.Album
import net.weltaren.stickers.utilities.PagedLiveData
import net.weltaren.stickers.utilities.network.Repository
import net.weltaren.stickers.utilities.network.Resource

class StickerPacketViewModel : ViewModel() {

    /**
     * The only state in this ViewModel, shared by getStickerPackTemplates and loadMore; it lives
     * as long as the ViewModel, so it outlasts configuration changes.
     */
    private val templateData: PagedLiveData<Resource<ArrayList<StickerPacketItem>>> =
        PagedLiveData()

    fun getStickerPackTemplates(): LiveData<Resource<ArrayList<StickerPacketItem>>> {
        // Loads pages of 10 templates each
        return templateData.getData { page ->
            Repository.getStickerPackTemplates(
                10,
                page
            )
        }
    }

    /**
     * Internal, so only code in this module can request the next page.
     */
    internal fun loadMore() {
        templateData.loadMore()
    }

    fun getPacketMetaUsingAlbumId(id: String): LiveData<Resource<StickerPacketData>> {
        return Repository.getPacketMetaUsingAlbumId(id)
    }


    fun addStickerPacket(
        album: Album,
        thumbnail: String,
        image: String,
        stripColor: StripColor?,
        packSchema: StickerPackTemplate
    ): LiveData<Resource<Int>> {
        // stripColor may be null; the Int inside the returned Resource comes straight from
        // Repository.
        return Repository.addStickerPacket(album, thumbnail, image, stripColor, packSchema)
    }

    fun updateStickerPacket(
        album: Album,
        thumbnail: String,
        image: String,
        stripColor: StripColor?,
        packSchema: StickerPackTemplate,
        stickerPacketId: Int
    ): LiveData<Resource<Unit>> {
        // Takes the same inputs as addStickerPacket plus the id of the packet to change; the
        // returned Resource carries Unit, so callers learn only its outcome.
        return Repository.updateStickerPacket(
            album,
            thumbnail,
            image,
            stripColor,
            packSchema,
            stickerPacketId
        )
    }

}
