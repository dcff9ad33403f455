/*
 * Thin ViewModel for an album's subscriber, review, update and payment requests. Every method
 * passes its arguments unchanged to Repository and returns that LiveData, and the class keeps no
 * state of its own. checkOut takes the billing library's Purchase together with a separate
 * purchase id string.
 */
package net.weltaren.stickers.features.home.mySubscriptions.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import com.android.billingclient.api.Purchase
import com.google.gson.JsonObject

import net.weltaren.stickers.utilities.network.Repository
import net.weltaren.stickers.utilities.network.Resource

class SubscribersViewModel: ViewModel() {

    /**
     * Observable Live Data for subscribers and durations of an album
     * */
    fun getSubscribersAndDurations(albumId: Int): LiveData<Resource<SubscribersData>> =
        Repository.getAlbumDurations(albumId)

    fun updateAlbumToInReview(albumId: Int): LiveData<Resource<Unit>> =
        Repository.updateAlbumToInReview(albumId)

    fun updateAlbum(albumId: Int, requestBody: JsonObject): LiveData<Resource<Unit>> =
        Repository.updateAlbum(albumId, requestBody)

    fun getPayableAmount(albumId: Int, requestBody: JsonObject): LiveData<Resource<PayableAmount>> =
        Repository.getPayableAmount(albumId, requestBody)

   /**
    * Takes the same arguments as getPayableAmount, but sends them to the Repository call meant for
    * published albums.
    */
   fun getPayableAmountForPublishedAlbum(albumId: Int, requestBody: JsonObject): LiveData<Resource<PayableAmount>> =
        Repository.getPayableAmountForPublishedAlbum(albumId, requestBody)

    fun checkOut(purchase: Purchase, purchaseId: String): LiveData<Resource<Unit>> =
        Repository.checkOut(purchase, purchaseId)

}
