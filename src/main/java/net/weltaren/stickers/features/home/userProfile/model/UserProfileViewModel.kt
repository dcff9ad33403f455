package net.weltaren.stickers.features.home.userProfile.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.google.gson.JsonObject

import net.weltaren.stickers.features.home.store.model.GenreData
import net.weltaren.stickers.features.login.model.LocalizedCountry
import net.weltaren.stickers.features.pdfPurchase.PDFPurchaseResponse
import net.weltaren.stickers.features.pdfPurchase.model.Address
import net.weltaren.stickers.features.pdfPurchase.model.AddressesDataResponse
import net.weltaren.stickers.features.pdfPurchase.model.AlbumPDFPricing
import net.weltaren.stickers.features.pdfPurchase.model.Country
import net.weltaren.stickers.features.pdfPurchase.model.CouponCodeResponse
import net.weltaren.stickers.features.pdfPurchase.model.PDFAvailabilityResponse
import net.weltaren.stickers.features.pdfPurchase.model.PriceListing
import net.weltaren.stickers.features.pdfPurchase.model.PurchaseInfoResponse
import net.weltaren.stickers.features.pdfPurchase.model.ShippingMethodsResponse
import net.weltaren.stickers.utilities.PagedLiveData
import net.weltaren.stickers.utilities.network.Repository
import net.weltaren.stickers.utilities.network.Resource

/**
 * View model class for the user profile
 * */
class UserProfileViewModel : ViewModel() {

    //region Private Properties
    private val userImageLiveData = MutableLiveData<String>()
    /**
     * Pages of avatars are fetched through this holder; loadMore asks it for the next page.
     */
    private val avatarListData = PagedLiveData<Resource<ArrayList<Avatar>>>()
    //endregion

    //region Public Api's

    /**
     * Api to get user image
     * */
    fun getUserImage(): LiveData<String> = userImageLiveData

    /**
     * Api to post user image
     * */
    fun postUserImageUrl(imageUrl: String) {
        // postValue makes this callable from a background thread, and observers see only the
        // latest value if several posts land before delivery.
        userImageLiveData.postValue(imageUrl)
    }

    /**
     * Api to get reset password
     * */
    fun resetPassword(email: String): LiveData<Resource<Unit>> {
        return Repository.forgotPassword(email)
    }

    /**
     * Api to get avatar list
     * */
    fun getAvatarList(): LiveData<Resource<ArrayList<Avatar>>> {
        // Each page requests up to 200 avatars; the page number comes from the PagedLiveData.
        return avatarListData.getData { page ->
            Repository.getAvatarList(
                200,
                page
            )
        }
    }
    /**
     * Each call starts a fresh request and returns a new LiveData rather than a cached one.
     */
    fun getUserProfileDetails(): LiveData<Resource<UserDetails>> = Repository.getUserProfileDetails()

    /**
     * Used to update user profile details
     * */
    fun updateUserProfileDetails(requestBody: JsonObject): LiveData<Resource<Unit>> {
        return Repository.updateUserProfile(requestBody)
    }
    /**
     * Used to update user profile details
     * */
    fun updateUserProfileDetailsEdit(requestBody: JsonObject): LiveData<Resource<Unit>> {
        // This calls a different repository endpoint than updateUserProfileDetails, so the two are
        // not interchangeable.
        return Repository.updateUserProfileDetails(requestBody)
    }
    /**
     * Used to update user nickname and country
     * */
    fun updateUserNickCountry(requestBody: JsonObject): LiveData<Resource<Unit>> {
        return Repository.updateUserNickNameCountry(requestBody)
    }
    fun createNickname(nickName: String): LiveData<Resource<Unit>> {
        return Repository.createUserNickname(nickName)
    }
    /**
     * Only has effect after getAvatarList has set up the page loader in avatarListData.
     */
    internal fun loadMore() {
        avatarListData.loadMore()
    }
    //endregion

    //region Pdf purchase api
    /**
     * Used to fetch localized countries
     * */
    fun getLocalizationCountries(): LiveData<Resource<ArrayList<LocalizedCountry>>> {
        return Repository.getLocalizationCountries()
    }

    /**
     * Used to check for PDF availability with given album ID
     * @param albumId Id of the album we are checking for PDF availability of
     * */
    fun checkForPDFAvailability(
        albumId: Int,
        pages: Int,
        copies: Int,
        value: Int
    ): LiveData<Resource<PDFAvailabilityResponse>> {
        // All four values go to the repository unchanged.
        return Repository.checkPDFAvailability(albumId, pages, copies, value)
    }

    /**
     * Used to fetch all saved addresses of user
     * */
    fun fetchSavedAddresses(): LiveData<Resource<AddressesDataResponse>> {
        return Repository.fetchSavedAddresses()
    }

    /**
     * Used to update the quantity of album or pdf pages
     * @param albumId Album Id of the album we are buying
     * @param noOfCopies Number of copies we are trying to buy
     * @param purchaseId Purchase ID
     * */
    fun updateQuantity(
        albumId: Int,
        noOfCopies: Int = 1,
        copiesValue: Int,
        purchaseId: String = ""
    ): LiveData<Resource<PDFAvailabilityResponse>> {
        // With the default empty purchaseId, no existing purchase ID is passed to the repository.
        return Repository.updateQuantity(albumId, noOfCopies, copiesValue, purchaseId)
    }

    /**
     * Used to get all countries with their states
     * */
    fun getCountriesAndStates(): LiveData<Resource<ArrayList<Country>>> {
        return Repository.getCountriesAndStates()
    }

    /**
     * Used to get all countries I can ship products to with its states
     * */
    fun getShippingCountriesAndStates(): LiveData<Resource<ArrayList<Country>>> {
        // Returns only shipping-eligible countries, unlike getCountriesAndStates.
        return Repository.getShippingCountriesAndStates()
    }

    /**
     * Used to get list of shipping methods
     * @param albumId Id of the album
     * @param numOfPages number of pages user wants to purchase
     * @param purchaseId Purchase ID
     * @param address Shipping Address Object
     * */
    fun getShippingMethods(
        albumId: Int,
        numOfPages: Int,
        purchaseId: String,
        address: Address
    ): LiveData<Resource<ShippingMethodsResponse>> {
        return Repository.getShippingMethods(albumId, numOfPages, purchaseId, address)
    }

    /**
     * Used to get Purchase Info
     * @param albumId album Id
     * @param purchaseId purchase ID
     * @param carrierCode carrier code
     * @param methodCode method code
     * @param shippingAddress shipping address object
     * @param billingAddress billing address object
     * */
    fun getPurchaseInfo(
        albumId: Int,
        purchaseId: String,
        carrierCode: String,
        methodCode: String,
        shippingAddress: Address,
        billingAddress: Address,
        fromSavedAddressActivity: Boolean
    ): LiveData<Resource<PurchaseInfoResponse>> {
        // fromSavedAddressActivity is passed through so the repository can tell which screen
        // started the request.
        return Repository.getPurchaseInfo(
            albumId, purchaseId, carrierCode,
            methodCode, shippingAddress, billingAddress,fromSavedAddressActivity
        )
    }

    /**
     * Used to purchase physical copies of album
     * */
    fun purchasePhysicalAlbum(purchaseId: String): LiveData<Resource<PDFPurchaseResponse>> {
        return Repository.purchasePhysicalAlbum(purchaseId)
    }

    /**
     * This method is used to confirm order purchase success or failure
     * @param purchaseID purchase ID
     * @param resultType result of the purchase done by user
     */
    fun confirmPurchase(purchaseID: String, resultType: String): LiveData<Resource<Int>> {
        return Repository.confirmPurchaseSuccessful(purchaseID, resultType)
    }


    /**
     * Used to get list of album pricing
     * */

    fun getAlbumPricingList(): LiveData<Resource<ArrayList<AlbumPDFPricing>>> {
        return Repository.getAlbumPricingList()
    }
    fun getAlbumPricingTabelsList(): LiveData<Resource<ArrayList<PriceListing>>> {
        return Repository.getAlbumPriceTables()
    }

    /**
     * isRemove tells the repository whether to remove the coupon instead of applying it.
     */
    fun applyPromoCode(albumId:Int,purchaseId: String, couponCode: String, isRemove : Boolean): LiveData<Resource<CouponCodeResponse>> {
        return Repository.applyPromoCode(albumId,purchaseId,couponCode,isRemove)
    }

    /**
     * Used to get list of genere data
     * */
    fun genereDetails(): LiveData<Resource<GenreData>> {
        return Repository.genreData()
    }
    //endregion

}
