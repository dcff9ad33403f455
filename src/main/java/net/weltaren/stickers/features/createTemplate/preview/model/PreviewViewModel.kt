/*
 * Backs the album preview screen by handing out repository LiveData streams. Each method forwards
 * to one Repository call and returns its Resource-wrapped result unchanged. The two exceptions are
 * album details, which pick an endpoint by preview type, and pack purchase, which post-processes
 * the bought packet. The view model keeps no fields, so its calls need no particular order.
 */
package net.weltaren.stickers.features.createTemplate.preview.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import net.weltaren.stickers.features.createTemplate.pageHandling.model.Album
import net.weltaren.stickers.features.createTemplate.preview.AlbumPreviewType
import net.weltaren.stickers.features.home.store.model.Packet
import net.weltaren.stickers.utilities.extensions.insertSystemTimeDifferenceForPacket
import net.weltaren.stickers.utilities.network.Repository
import net.weltaren.stickers.utilities.network.Resource

class PreviewViewModel : ViewModel() {

    /**
     * The string id is parsed with toInt, so a non-numeric id throws NumberFormatException before
     * any request is made.
     */
    fun getUserStickersForAlbum(id : String) : LiveData<Resource<ArrayList<StickerPreview>>> = Repository.getUserStickersForAlbumPreview(id.toInt())

    fun deleteAlbum(albumId : Int) : LiveData<Resource<Unit>> = Repository.deleteAlbum(albumId)

    fun shareAlbum(albumId : Int) : LiveData<Resource<String>> = Repository.albumShare(albumId)

    fun glueSticker(stickerId : Int, albumId: Int) : LiveData<Resource<RemainingGluedCountResponse>>
        = Repository.glueSticker(stickerId, albumId)


    /**
     * Trending and subscribed previews ignore isSharedAlbum; only other preview types use it to
     * choose between shared and own album details.
     */
    fun getAlbumDetails(id : String, isSharedAlbum: Boolean, previewType: AlbumPreviewType): LiveData<Resource<Album>> {
        return when (previewType) {
            AlbumPreviewType.TRENDING -> {
                Repository.getTrendingAlbumDetails(id)
            }
            AlbumPreviewType.SUBSCRIBED -> {
                Repository.getSubscribedAlbumDetails(id)
            }
            else -> if (isSharedAlbum)
                Repository.getSharedAlbumDetails(id)
            else
                Repository.getAlbumDetails(id)
        }
    }

    fun getInviteAlbumDetails(id : String): LiveData<Resource<InviteAlbumStatus>>
        = Repository.getInvitedAlbumDetails(id)

    // purchase Flow
    fun getPackMetaForPurchaseUsingId(id: String) : LiveData<Resource<PreviewPackData>>
        = Repository.getPackMetaForPurchaseUsingId(id)

    /**
     * For each purchase result, switchMap swaps in the LiveData built by
     * insertSystemTimeDifferenceForPacket, so observers receive that stream rather than the raw
     * response.
     */
    fun buyPack(id: String?) : LiveData<Resource<Packet>> {
        return Transformations.switchMap(Repository.buyPack(id)) {
            insertSystemTimeDifferenceForPacket(it)
        }
    }
}
