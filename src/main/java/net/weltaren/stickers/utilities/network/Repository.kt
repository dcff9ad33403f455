/*
 * Builds and sends every remote request the app makes, and hands each result back as LiveData that
 * screens observe. Most public methods follow one path: build a query map (often via
 * getPagingHashMap, sometimes with a JSON string under "s") or a JsonObject body wrapped in
 * "attributes", sign it with getHeadersWithSignature, get a Retrofit Call from inventoryService,
 * swapService, userProfileService, fileUploadService or promoCodeService, and pass it to
 * networkCall. networkCall emits loading, then success or error, and takes its error text from
 * getErrorMessage or getMessageFromThrowable. signUp and forgotPassword use their own callbacks,
 * getSwapDetails post-processes its result through convertToLocalTime, and downloadFile and
 * downloadImageToLocal skip Retrofit and Resource entirely. Each call builds fresh maps, bodies
 * and LiveData, so the only state the object keeps is TAG.
 */
package net.weltaren.stickers.utilities.network

import net.weltaren.stickers.features.base.BaseResponse

import android.graphics.Bitmap

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations

import com.android.billingclient.api.Purchase
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject

import java.io.File
import java.net.SocketTimeoutException
import java.util.ArrayList
import java.util.HashMap
import java.util.UUID

import net.weltaren.stickers.R
import net.weltaren.stickers.StickersApplication
import net.weltaren.stickers.features.base.DataResponse
import net.weltaren.stickers.features.base.NonGlueCnt
import net.weltaren.stickers.features.createTemplate.model.AlbumAttributes
import net.weltaren.stickers.features.createTemplate.model.ImageUrls
import net.weltaren.stickers.features.createTemplate.pageHandling.model.Album
import net.weltaren.stickers.features.createTemplate.pageHandling.model.ReviewItem
import net.weltaren.stickers.features.createTemplate.pageHandling.model.ReviewStatus
import net.weltaren.stickers.features.createTemplate.preview.model.InviteAlbumStatus
import net.weltaren.stickers.features.createTemplate.preview.model.MySticker
import net.weltaren.stickers.features.createTemplate.preview.model.PreviewPackData
import net.weltaren.stickers.features.createTemplate.preview.model.RemainingGluedCountResponse
import net.weltaren.stickers.features.createTemplate.preview.model.StickerPreview
import net.weltaren.stickers.features.createTemplate.stickers.model.AssetCategory
import net.weltaren.stickers.features.createTemplate.stickers.model.Filter
import net.weltaren.stickers.features.createTemplate.stickers.model.Frame
import net.weltaren.stickers.features.createTemplate.stickers.model.Logo
import net.weltaren.stickers.features.createTemplate.stickers.model.StickerResponse
import net.weltaren.stickers.features.home.albums.model.AlbumStatus
import net.weltaren.stickers.features.home.albums.model.MyAlbumData
import net.weltaren.stickers.features.home.home.FriendsSearchSuggestion
import net.weltaren.stickers.features.home.home.GroupRequestReceive
import net.weltaren.stickers.features.home.home.GroupRequestSent
import net.weltaren.stickers.features.home.home.GroupUsersData
import net.weltaren.stickers.features.home.home.GroupsList
import net.weltaren.stickers.features.home.more.model.MyOrder
import net.weltaren.stickers.features.home.more.model.Settings
import net.weltaren.stickers.features.home.mySubscriptions.SubscriptionAlbumsListingType
import net.weltaren.stickers.features.home.mySubscriptions.model.MySubscription
import net.weltaren.stickers.features.home.mySubscriptions.model.PayableAmount
import net.weltaren.stickers.features.home.mySubscriptions.model.SubscribersData
import net.weltaren.stickers.features.home.notifications.Notifications
import net.weltaren.stickers.features.home.store.model.BannerData
import net.weltaren.stickers.features.home.store.model.ClaimCoinData
import net.weltaren.stickers.features.home.store.model.Coin
import net.weltaren.stickers.features.home.store.model.ContinuePlayingData
import net.weltaren.stickers.features.home.store.model.FreeCoinData
import net.weltaren.stickers.features.home.store.model.GenreData
import net.weltaren.stickers.features.home.store.model.Packet
import net.weltaren.stickers.features.home.store.model.RecommendedData
import net.weltaren.stickers.features.home.store.model.StorePacksData
import net.weltaren.stickers.features.home.store.model.WhatsHappeningData
import net.weltaren.stickers.features.home.swap.model.Collector
import net.weltaren.stickers.features.home.swap.model.IndexData
import net.weltaren.stickers.features.home.swap.model.SwapData
import net.weltaren.stickers.features.home.swap.model.SwapDetailsData
import net.weltaren.stickers.features.home.trendingAlbums.model.SearchSuggestion
import net.weltaren.stickers.features.home.trendingAlbums.model.TrendingAlbum
import net.weltaren.stickers.features.home.userProfile.model.Avatar
import net.weltaren.stickers.features.home.userProfile.model.UserDetails
import net.weltaren.stickers.features.login.model.LocalizedCountry
import net.weltaren.stickers.features.login.model.LoginData
import net.weltaren.stickers.features.login.model.UserAlbumInfo
import net.weltaren.stickers.features.pdfPurchase.PDFPurchaseResponse
import net.weltaren.stickers.features.pdfPurchase.model.Address
import net.weltaren.stickers.features.pdfPurchase.model.AddressesDataResponse
import net.weltaren.stickers.features.pdfPurchase.model.AlbumPDFPricing
import net.weltaren.stickers.features.pdfPurchase.model.Country
import net.weltaren.stickers.features.pdfPurchase.model.CouponCodeBaseResponse
import net.weltaren.stickers.features.pdfPurchase.model.CouponCodeResponse
import net.weltaren.stickers.features.pdfPurchase.model.PDFAvailabilityResponse
import net.weltaren.stickers.features.pdfPurchase.model.PriceListing
import net.weltaren.stickers.features.pdfPurchase.model.PurchaseInfoResponse
import net.weltaren.stickers.features.pdfPurchase.model.ShippingMethodsResponse
import net.weltaren.stickers.features.promoCode.data.Data
import net.weltaren.stickers.features.promoCode.data.PromoCodeCheckData
import net.weltaren.stickers.features.rewards.data.RewardClaimResponse
import net.weltaren.stickers.features.selectLayout.model.LayoutDataItem
import net.weltaren.stickers.features.stickerPacket.StickerPackTemplate
import net.weltaren.stickers.features.stickerPacket.StickerPacketData
import net.weltaren.stickers.features.stickerPacket.StickerPacketItem
import net.weltaren.stickers.features.stickerPacket.StripColor
import net.weltaren.stickers.features.subscriptionPacketPopup.model.AlbumSubscription
import net.weltaren.stickers.utilities.FileDownloader
import net.weltaren.stickers.utilities.SVGDownloader
import net.weltaren.stickers.utilities.extensions.FileType
import net.weltaren.stickers.utilities.extensions.LogUtil
import net.weltaren.stickers.utilities.extensions.getHeadersWithSignature
import net.weltaren.stickers.utilities.extensions.getMd5Signature
import net.weltaren.stickers.utilities.helper.constants.APIConstants
import net.weltaren.stickers.utilities.helper.constants.LoginType
import net.weltaren.stickers.utilities.network.templateDetails.TemplateData
import net.weltaren.stickers.utilities.network.templateDetails.TemplateDetailsResponse
import net.weltaren.stickers.utilities.network.templateList.Template

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

/**
 * Entry point for the app's remote API calls, exposing each result as observable [Resource] data.
 */
object Repository {

    /**
     * Holds the class's simple name, "Repository". networkCall's failure handler uses it as the
     * log tag.
     */
    val TAG = Repository::class.java.simpleName

    /**
     * Turns an unsuccessful Retrofit response into user-facing text. It starts from the generic
     * "something went wrong" string and replaces it only when the error body parses as a JSON
     * object with a non-empty "message". For example, a body of {"message":"Album not found"}
     * yields "Album not found". A body of {"error":"x"}, a non-JSON body or {"message":""} all
     * leave the generic text in place.
     */
    @PublishedApi
    internal fun <RESPONSE> getErrorMessage(response: retrofit2.Response<RESPONSE>) : String {
        var errorMessage = StickersApplication.mApplication.getString(R.string.something_went_wrong_message)
        try {
            // The error body may be null, for instance on a successful response that reached the
            // error path. In that case nothing is parsed and the default text is returned. OkHttp
            // lets a response body be read only once, so calling string() here consumes it.
            response.errorBody()?.let {
                val jsonObjectError = JSONObject(it.string())
                // The key has to be checked first because JSONObject.getString throws when a key
                // is absent. That exception would be caught below, but the default text would win
                // silently.
                if (jsonObjectError.has("message"))
                {
                    val errorMsg = jsonObjectError.getString("message")
                    if (errorMsg.isNotEmpty()) {
                        errorMessage = errorMsg
                    }
                }
            }


        } catch(e: JSONException)
        {

        }
        // This is always a non-null string: either the server's message or the localized fallback.
        return errorMessage
    }

    /**
     * Turns a Retrofit failure into user-facing text, chosen by exception type. A
     * SocketTimeoutException gives the slow-network string. An HttpException reads its error body
     * and then its own message. Any other throwable has its stack trace printed and gets the
     * generic string.
     */
    @PublishedApi
    internal fun getMessageFromThrowable(t : Throwable) : String {
        var message : String? = StickersApplication.mApplication.getString(R.string.something_went_wrong_message)
        when (t) {
            is SocketTimeoutException -> {
                message  = StickersApplication.mApplication.getString(R.string.slow_network_message)
            }

            is HttpException -> {
                // An HttpException carries the failed response. The error body's "message" is used
                // when it is present and non-empty, following the same rule as getErrorMessage.
                val body = t.response()?.errorBody()
                if (body != null) {
                    val jObjError = JSONObject(body.string())

                    if (jObjError.has("message"))
                    {
                        val errorMsg = jObjError.getString("message")
                        if (errorMsg.isNotEmpty())
                        {
                            message = errorMsg
                        }
                    }
                }
                // After the body has been read, a non-empty message on the exception itself
                // replaces whatever was taken from the body. Here the exception's text takes
                // precedence.
                if (t.message != null && !t.message.isNullOrEmpty() )
                {
                    message = t.message
                }
            }
            else -> {
                // Timeouts and HTTP errors are expected and only produce messages. Every other
                // throwable is printed in full before the generic message is returned.
                t.printStackTrace()
            }
        }
        // message can become null only through t.message, which is guarded above. The elvis
        // operator still guarantees a non-null return.
        return message ?: StickersApplication.mApplication.getString(R.string.something_went_wrong_message)
    }

    /**
     * Enqueues the call and publishes a loading state first, then the response data or an error message.
     */
    private inline fun <reified RESPONSE : DataResponse<DATA>, DATA> Call<RESPONSE>.networkCall(): LiveData<Resource<DATA & Any>> {
        // A new LiveData is created on each call, so calling a repository method twice sends two
        // requests and returns two independent streams. Nothing is cached or shared between
        // callers.
        val external = MutableLiveData<Resource<DATA & Any>>()

        // postValue is used because the Retrofit callbacks may not run on the main thread.
        // postValue coalesces: if the response arrives before the main thread handles the pending
        // loading post, observers may see only the final state.
        external.postValue(Resource.loading())
        // enqueue sends the request asynchronously, so this function returns right away with
        // LiveData that holds only the loading state. A Retrofit Call can be enqueued only once,
        // which is why every caller builds a fresh Call.
        this.enqueue(object : Callback<RESPONSE> {
            override fun onResponse(call: Call<RESPONSE>, response: Response<RESPONSE>) {
                val body = response.body()
                // Both conditions are needed. A 2xx response whose body is empty or unparseable
                // also goes to the error branch. Because such a response has no error body,
                // getErrorMessage returns the generic text for it.
                if (response.isSuccessful && body != null) {
                    // The server's message goes with the data (the success alerts show it).
                    external.postValue(Resource.success(body.retrieveData(), (body as? BaseResponse)?.message ?: ""))
                } else {
                    external.postValue(Resource.error(getErrorMessage(response)))
                }
            }

            // Retrofit calls onFailure when no HTTP response was obtained, for example on a
            // timeout or a connection error. It also calls it when the response could not be
            // converted. The text comes from getMessageFromThrowable.
            override fun onFailure(call: Call<RESPONSE>, t: Throwable) {
                val message = getMessageFromThrowable(t)
                LogUtil.info(TAG, message)
                external.postValue(Resource.error(message))
            }
        })
        return external
    }

    /**
     * Updates album id with requestBody. When schemaBody is given, it is added to requestBody
     * under "data". Note that this changes the caller's JsonObject, not a copy.
     */
    fun updateAlbum(
        id: Int,
        requestBody: JsonObject,
        schemaBody: JsonObject? = null
    ):
            LiveData<Resource<Unit>> {
        // The signed headers are built from requestBody before the schema is attached, so they are
        // computed over the body without "data".
        var headerMap = getHeadersWithSignature(requestBody)
        if (schemaBody != null) requestBody.add("data", schemaBody)
        val call = inventoryService
            .updateAlbumDetails(headerMap, id, requestBody)
        return call.networkCall()
    }

    /**
     * Same endpoint as updateAlbum, but the caller supplies the full header map. No signature is
     * computed here, so the headers must already match requestBody exactly as it is sent.
     */
    fun updateAlbumSvg(
        id: Int,
        requestBody: JsonObject,
        headerMap : Map<String, String>
    ):
            LiveData<Resource<Unit>> {
        val call = inventoryService
            .updateAlbumDetails(headerMap, id, requestBody)
        return call.networkCall()
    }

    /**
     * Deletes sticker metadata for album id. The signature is computed over requestBody, which is
     * passed through unchanged.
     */
    fun removeStickers(
        id: Int,
        requestBody: JsonObject
    ): LiveData<Resource<Unit>> {
        val headerMap = getHeadersWithSignature(requestBody)
        val call = inventoryService
            .deleteStickerMetaDetails(headerMap, id, requestBody)
        return call.networkCall()
    }

    /**
     * Fetches the SVG at url through inventoryService.getSvgImgUrl. The headers are freshly signed
     * with no body.
     */
    fun getSvgImage(
        url: String,
        headerMap : Map<String, String>
    ): LiveData<Resource<String>> {
        val headerMapWithoutBody = getHeadersWithSignature()
        val call = inventoryService
            .getSvgImgUrl(url, headerMapWithoutBody)
        return call.networkCall()
    }

    /**
     * Pages through the user's subscriptions. It can narrow the list by album name, and it adds a
     * swap flag when listingType is SWAP.
     */
    fun getSubscriptions(
        itemLimitCount: Int,
        currentPage: Int,
        albumName: String? = "",
        listingType: SubscriptionAlbumsListingType
    ): LiveData<Resource<ArrayList<MySubscription>>> {
        // Starts from the shared paging keys. For example, (10, 2) gives {"l"="10","p"="2"}.
        val queryMap = getPagingHashMap(itemLimitCount, currentPage)
        if (!albumName.isNullOrEmpty()) {
            // The name filter is sent as a JSON string under "s". For example, albumName "Cats"
            // gives s={"name":"Cats"}. A null or empty name leaves "s" out entirely.
            queryMap["s"] = JsonObject().apply {
                addProperty("name", albumName)
            }.toString()
        }
        // Only SWAP adds swap=1. Every other listing type sends no swap key.
        if (listingType == SubscriptionAlbumsListingType.SWAP) {
            queryMap["swap"] = "1"
        }

        val headerMap = getHeadersWithSignature()
        val call = inventoryService
            .getSubscriptions(headerMap, queryMap)
        return call.networkCall()
    }

    /**
     * Requests subscriptions for the "continue" section. The query holds "l"="20", the given page
     * as "p", and "section"="active", and it is built here directly rather than through
     * getPagingHashMap.
     */
    fun getContinueSubscriptions(
        itemLimitCount: Int,
        currentPage: Int,
        albumName: String? = "",
        listingType: SubscriptionAlbumsListingType
    ): LiveData<Resource<ArrayList<MySubscription>>> {
        val queryMap = hashMapOf("l" to "20",
            "p" to currentPage.toString(), "section" to "active")

        val headerMap = getHeadersWithSignature()
        val call = inventoryService
            .getContinueSubscriptions(headerMap, queryMap)
        return call.networkCall()
    }

    /**
     * Fetches one template's details by its string id, with headers signed over no body.
     */
    fun getTemplateDetails(
        templateId: String
    ): LiveData<Resource<TemplateDetailsResponse>> {
        val headerMap = getHeadersWithSignature()
        val call = inventoryService
            .getTemplateDetails(headerMap, templateId)
        return call.networkCall()
    }

    /**
     * Fetches an album by id. getSharedAlbumDetails, getTrendingAlbumDetails and
     * getSubscribedAlbumDetails below have the same shape and return the same Album type; they
     * differ only in the service endpoint they call.
     */
    fun getAlbumDetails(
        albumId: String
    ): LiveData<Resource<Album>> {
        val headerMap = getHeadersWithSignature()
        val call = inventoryService
            .getAlbumDetails(headerMap, albumId)
        return call.networkCall()
    }

    fun getSharedAlbumDetails(
        albumId: String
    ): LiveData<Resource<Album>> {
        val headerMap = getHeadersWithSignature()
        val call = inventoryService
            .getSharedAlbumDetails(headerMap, albumId)
        return call.networkCall()
    }

    /**
     * Same shape as the album detail fetches, but the result is an InviteAlbumStatus rather than
     * an Album.
     */
    fun getInvitedAlbumDetails(
        albumId: String
    ): LiveData<Resource<InviteAlbumStatus>> {
        val headerMap = getHeadersWithSignature()
        val call = inventoryService
            .getInvitedAlbumDetails(headerMap, albumId)
        return call.networkCall()
    }

    fun getTrendingAlbumDetails(
        albumId: String
    ): LiveData<Resource<Album>> {
        val headerMap = getHeadersWithSignature()
        val call = inventoryService
            .getTrendingAlbumDetails(headerMap, albumId)
        return call.networkCall()
    }

    fun getSubscribedAlbumDetails(
        albumId: String
    ): LiveData<Resource<Album>> {
        val headerMap = getHeadersWithSignature()
        val call = inventoryService
            .getSubscribedAlbumDetails(headerMap, albumId)
        return call.networkCall()
    }

    /**
     * Pages through the user's stickers for albumId, filtered to those not yet glued.
     */
    fun getUserStickersForAlbum(
        itemLimitCount: Int,
        currentPage: Int,
        albumId: Int
    ): LiveData<Resource<ArrayList<MySticker>>> {
        val queryMap = getPagingHashMap(itemLimitCount, currentPage)
        // The filter goes under "o" (not "s") as {"is_glued":"0"}. The 0 is a JSON string, not a
        // number.
        queryMap["o"] = JsonObject().apply {
            addProperty("is_glued", "0")
        }.toString()

        val headerMap = getHeadersWithSignature()
        val call = swapService
            .getUserStickers(albumId, headerMap, queryMap)
        return call.networkCall()
    }


    /**
     * Fetches the sticker preview list for albumId without paging.
     */
    fun getUserStickersForAlbumPreview(
        albumId: Int
    ): LiveData<Resource<ArrayList<StickerPreview>>> {
        val headerMap = getHeadersWithSignature()
        val call = swapService
            .getUserStickersForAlbumPreview(albumId, headerMap)
        return call.networkCall()
    }
    

    /**
     * Paged list from swapService.getStickersINeed. Note that currentPage comes before
     * itemLimitCount here, which is the opposite of most other methods.
     */
    fun getStickersINeed(
        albumId: Int,
        currentPage: Int,
        itemLimitCount: Int
    ): LiveData<Resource<ArrayList<MySticker>>> {
        val queryMap = getPagingHashMap(itemLimitCount, currentPage)

        val headerMap = getHeadersWithSignature()
        val call = swapService
            .getStickersINeed(albumId, headerMap, queryMap)
        return call.networkCall()
    }

    /**
     * Paged missing stickers for albumId. As in getStickersINeed, the page argument comes before
     * the limit.
     */
    fun getMissingStickers(
        albumId: Int,
        currentPage: Int,
        itemLimitCount: Int
    ): LiveData<Resource<ArrayList<MySticker>>> {
        val queryMap = getPagingHashMap(itemLimitCount, currentPage)

        val headerMap = getHeadersWithSignature()
        val call = swapService
            .getMissingStickers(albumId, headerMap, queryMap)
        return call.networkCall()
    }

    /**
     * Lists the stickers the user offers to offeredToUserId within albumId, without paging.
     */
    fun getStickersIOffer(
        albumId: Int,
        offeredToUserId: Int
    ): LiveData<Resource<ArrayList<MySticker>>> {
        val headerMap = getHeadersWithSignature()
        val call = swapService
            .getStickersIOffer(albumId, offeredToUserId, headerMap)
        return call.networkCall()
    }

    /**
     * Pages through trending albums, with an optional name filter.
     */
    fun getTrendingAlbums(
        itemLimitCount: Int,
        currentPage: Int,
        albumName: String? = ""
    ): LiveData<Resource<ArrayList<TrendingAlbum>>> {
        val queryMap = getPagingHashMap(itemLimitCount, currentPage)
        if (!albumName.isNullOrEmpty()) {
            // The trending search uses the key "a_nm", while getSubscriptions uses "name". For
            // example, "Space" gives s={"a_nm":"Space"}.
            queryMap["s"] = JsonObject().apply {
                addProperty("a_nm", albumName)
            }.toString()
        }

        val headerMap = getHeadersWithSignature()
        val call = inventoryService
            .getTrendingAlbums(headerMap, queryMap)
        return call.networkCall()
    }

    /**
     * Reads the signed-in user's profile. Headers are signed with no body.
     */
    fun getUserProfileDetails():
            LiveData<Resource<UserDetails>> {
        val headersMap = getHeadersWithSignature()
        val service = userProfileService
        val call = service.getUserProfile(headersMap)
        return call.networkCall()
    }

    fun getSettings(): LiveData<Resource<Settings>> {
        val headersMap = getHeadersWithSignature()
        val service = userProfileService
        val call = service.getSettings(headersMap)
        return call.networkCall()
    }

    /**
     * Sends the settings JSON as given. The signature is computed over requestBody, so the body
     * must not be changed after this call.
     */
    fun updateSettings(requestBody: JsonObject):
            LiveData<Resource<Unit>> {
        val headerMap = getHeadersWithSignature(requestBody)
        val call = userProfileService
            .updateSettings(headerMap, requestBody)
        return call.networkCall()
    }

    /**
     * Same pattern as updateSettings. The body is signed and sent unchanged to the profile update
     * endpoint.
     */
    fun updateUserProfile(
        requestBody: JsonObject
    ): LiveData<Resource<Unit>> {
        val headerMap = getHeadersWithSignature(requestBody)
        val call = userProfileService
            .updateUserProfile(headerMap, requestBody)
        return call.networkCall()
    }

    /**
     * Signs and sends requestBody to the profile-details endpoint, which is separate from
     * updateUserProfile.
     */
    fun updateUserProfileDetails(
        requestBody: JsonObject
    ): LiveData<Resource<Unit>> {
        val headerMap = getHeadersWithSignature(requestBody)
        val call = userProfileService
            .updateUserProfileDetails(headerMap, requestBody)
        return call.networkCall()
    }

    /**
     * Signs and sends requestBody to the nickname and country update endpoint.
     */
    fun updateUserNickNameCountry(
        requestBody: JsonObject
    ): LiveData<Resource<Unit>> {
        val headerMap = getHeadersWithSignature(requestBody)
        val call = userProfileService
            .updateUserNickNameCountry(headerMap, requestBody)
        return call.networkCall()
    }

    /**
     * Pages through the avatars that can be chosen, using the standard "l"/"p" query.
     */
    fun getAvatarList(
        itemLimitCount: Int,
        currentPage: Int
    ):
            LiveData<Resource<ArrayList<Avatar>>> {
        val queryMap = getPagingHashMap(itemLimitCount, currentPage)

        val headersMap = getHeadersWithSignature()
        val service = userProfileService
        val call = service.getAvatarList(headersMap, queryMap)
        return call.networkCall()
    }

    /**
     * Subscribes to an album.
     */
    fun subscribeToAlbum(
        albumId: Int
    ): LiveData<Resource<AlbumSubscription>> {
        // The body has the shape {"attributes":{"album_id":<albumId>}}. For example, 12 gives
        // {"attributes":{"album_id":12}}.
        val jsonBody = JsonObject().apply {
            val attributes = JsonObject().apply {
                addProperty("album_id", albumId)
            }
            add("attributes", attributes)
        }
        val headerMap = getHeadersWithSignature(jsonBody)
        val call = inventoryService
            .subscribeToAlbum(headerMap, jsonBody)
        return call.networkCall()
    }

    /**
     * Unsubscribing sends no body. The album id travels as a string argument to the service, and
     * the headers are signed over nothing.
     */
    fun unsubscribeToAlbum(
        albumId: Int
    ): LiveData<Resource<Unit>> {
        val headerMap = getHeadersWithSignature()
        val call = inventoryService
            .unsubscribeToAlbum(headerMap, albumId.toString())
        return call.networkCall()
    }

    fun getTrendingSearchSuggestions(
        searchString: String
    ):
            LiveData<Resource<List<SearchSuggestion>>> {
        // Unlike most searches here, "s" holds the raw search text rather than a JSON object
        // string, and no paging keys are sent.
        val queryMap = hashMapOf("s" to searchString)

        val headerMap = getHeadersWithSignature()
        val service = inventoryService
        val call =
            service.getTrendingSearchSuggestions(headerMap, queryMap)
        return call.networkCall()
    }


    /**
     * Searches friends and groups. "s" carries the raw text, and the paging is fixed at page 0
     * with 10 items.
     */
    fun getFriendsGroupSearchSuggestions(
        searchString: String
    ):
            LiveData<Resource<List<FriendsSearchSuggestion>>> {
        val queryMap = hashMapOf("s" to searchString,"p" to "0",
            "l" to "10")

        val headerMap = getHeadersWithSignature()
        val service = userProfileService
        val call =
            service.getFriendGroupSearchSuggestions(headerMap, queryMap)
        return call.networkCall()
    }

    /**
     * Creates a group from the caller's body. The signature covers that body exactly as given.
     */
    fun createFriendsGroup(requestBody: JsonObject):
            LiveData<Resource<List<FriendsSearchSuggestion>>>   {
        val headersMap = getHeadersWithSignature(requestBody)
        val service = userProfileService
        val call = service.createGroup(headersMap,requestBody)
        return call.networkCall()
    }

    /**
     * Updates group id. The service takes its arguments in the order id, body, headers, which
     * differs from most calls here.
     */
    fun updateFriendsGroup(requestBody: JsonObject,id : Long):
            LiveData<Resource<List<FriendsSearchSuggestion>>>   {
        val headersMap = getHeadersWithSignature(requestBody)
        val service = userProfileService
        val call = service.updateGroup(id,requestBody,headersMap)
        return call.networkCall()
    }

    /**
     * Fetches the user's groups. Headers are signed over no body.
     */
    fun getFriendGroups():
            LiveData<Resource<GroupsList>>   {
        val queryMap = hashMapOf("p" to "0","l" to "10")

        val headersMap = getHeadersWithSignature()
        val service = userProfileService
        val call = service.getGroups(headersMap)
        return call.networkCall()
    }

    /**
     * Fetches the group requests the user has received.
     */
    fun getGroupRequestsReceive():
            LiveData<Resource<GroupRequestReceive>> {
        val headersMap = getHeadersWithSignature()
        val service = userProfileService
        val call = service.getGroupRequestReceive(headersMap)
        return call.networkCall()
    }

    /**
     * Deletes group id. No body is sent, so the signature covers nothing.
     */
    fun deleteGroup(id: Long):
            LiveData<Resource<Unit>> {
        val headerMap = getHeadersWithSignature()
        val call = userProfileService
            .deleteGroup(id,headerMap)
        return call.networkCall()
    }


    /**
     * Sets the status of request id.
     */
    fun acceptRejectCancelRequest(id: Long,status : String):
            LiveData<Resource<Unit>> {
        // The body is {"attributes":{"status":<status>}}. The status text is passed through as is,
        // so its accepted values are whatever the server expects.
        val jsonBody = JsonObject().apply {
            val attributes = JsonObject().apply {
                addProperty("status",status)
            }
            add("attributes", attributes)
        }
        val headerMap = getHeadersWithSignature(jsonBody)
        val call = userProfileService
            .acceptRejectRequest(id,jsonBody,headerMap)
        return call.networkCall()
    }

    /**
     * Fetches the members of group id as GroupUsersData.
     */
    fun getParticularGroup(id : Long):
            LiveData<Resource<GroupUsersData>> {
        val headersMap = getHeadersWithSignature()
        val service = userProfileService
        val call = service.getParticularGroupDetails(id,headersMap)
        return call.networkCall()
    }

    /**
     * Fetches group id in its album-based form, returned as a GroupsList.
     */
    fun getParticularGroupAlbumBased(id : Long):
            LiveData<Resource<GroupsList>> {
        val headersMap = getHeadersWithSignature()
        val service = userProfileService
        val call = service.getParticularGroupDetailsAlbumBased(id,headersMap)
        return call.networkCall()
    }

    /**
     * Fetches the group requests the user has sent.
     */
    fun getGroupRequestsSent():
            LiveData<Resource<GroupRequestSent>> {
        val headersMap = getHeadersWithSignature()
        val service = userProfileService
        val call = service.getGroupRequestSent(headersMap)
        return call.networkCall()
    }


    /**
     * Searches recommended albums, fixed at 20 items from page 0. The country and genre filters
     * are added only when they are non-null.
     */
    fun getRecommendSearchSuggestions(
        searchString: String,selectedCountry : Int?,selectedGenre : Int?
    ):
            LiveData<Resource<List<SearchSuggestion>>> {
        val queryMap = getPagingHashMap(20, 0)
        // "s" is always sent. With an empty search and no filters it is "{}". For example, ("", 5,
        // null) gives s={"c_id":5}, and ("Sea", 5, 2) gives s={"a_nm":"Sea","c_id":5,"genre":2}.
        if (searchString.isNotEmpty()) {
            queryMap["s"] = JsonObject().apply {
                addProperty("a_nm", searchString)
                if (selectedCountry != null) {
                    addProperty("c_id", selectedCountry)
                }
                if (selectedGenre != null) {
                    addProperty("genre", selectedGenre)
                }
            }.toString()
        } else {
            queryMap["s"] = JsonObject().apply {
                if (selectedCountry != null) {
                    addProperty("c_id", selectedCountry)
                }
                if (selectedGenre != null) {
                    addProperty("genre", selectedGenre)
                }
            }.toString()
        }

        val headerMap = getHeadersWithSignature()
        val call = inventoryService
            .getRecommendedSearchSuggestions(headerMap, queryMap)
        return call.networkCall()
    }


    /**
     * Email and password login.
     */
    fun signIn(
        email: String,
        password: String
    ): LiveData<Resource<LoginData>> {
        // Stored login preferences are cleared before the request is sent. A failed or abandoned
        // sign-in therefore still leaves the app with no stored login.
        StickersPreferences.clearAllLoginPreferences()

        // The body is {"attributes":{"email":...,"password":...,"application":"MOBILE"}}. It is
        // signed as a whole.
        val requestJson = JsonObject().apply {
            val jsonAttr = JsonObject().apply {
                addProperty("email", email)
                addProperty("password", password)
                addProperty(
                    "application",
                    "MOBILE"
                )
            }
            add("attributes", jsonAttr)
        }
        val headerMap = getHeadersWithSignature(requestJson)
        val call = userProfileService.login(headerMap, requestJson)
        return call.networkCall()
    }

    /**
     * Fetches album information for the current user. Headers are signed over no body.
     */
    fun getUserAlbumInfo(): LiveData<Resource<UserAlbumInfo>> {
        val headerMap = getHeadersWithSignature()
        val service = userProfileService
        val call = service.getUserAlbumInfo(headerMap)
        return call.networkCall()
    }

    /**
     * Creates a guest account. Nothing is sent beyond the signed headers, and the result is
     * LoginData like the other logins.
     */
    fun createGuestUser(): LiveData<Resource<LoginData>> {
        val headersMap = getHeadersWithSignature()
        val service = userProfileService
        val call = service.createGuestUser(headersMap)
        return call.networkCall()
    }

    /**
     * Social login. All fields go inside "attributes". socialType is sent as its enum name, and
     * "application" is always "MOBILE".
     */
    fun signInWithSocial(
        firstName: String,
        lastName: String,
        email: String,
        token: String,
        uniqueId: String,
        socialType: APIConstants.SocialType
    ):
            LiveData<Resource<LoginData>> {
        val jsonBody = JsonObject().apply {
            val attributes = JsonObject().apply {
                addProperty("first_name", firstName)
                addProperty("last_name", lastName)
                addProperty("email", email)
                addProperty("token", token)
                addProperty("unique_id", uniqueId)
                addProperty("social_type", socialType.name)
                addProperty(
                    "application",
                    "MOBILE"
                )
            }
            add("attributes", attributes)
        }

        val headerMap = getHeadersWithSignature(jsonBody)
        val call = userProfileService
            .socialLogin(headerMap, jsonBody)
        return call.networkCall()
    }

    /**
     * Registers a user with a captcha token.
     */
    fun signUp(
        firstName: String,
        secondName: String,
        password: String,
        email: String,
        gender: APIConstants.Gender,
        isElder: Boolean,
        captchaToken: String,
        countryId: Int
    ):
            LiveData<Resource<Unit>> {
        // The attributes are first_name, last_name, email, password, isElder (a JSON boolean) and
        // captcha. secondName is sent as last_name.
        val jsonBody = JsonObject().apply {
            val attributes = JsonObject().apply {
                addProperty("first_name", firstName)
                addProperty("last_name", secondName)
                addProperty("email", email)
                addProperty("password", password)
                addProperty("isElder", isElder)
                addProperty("captcha", captchaToken)
            }
            add("attributes", attributes)
        }

        val headerMap = getHeadersWithSignature(jsonBody)
        val service = userProfileService
        val call = service.signUpWithCaptcha(headerMap, jsonBody)
        // SignUpCallback keeps the server's message, which the sign-in screen shows.
        val data = MutableLiveData<Resource<Any?>?>(Resource.loading())
        // SignUpCallback fills the LiveData that was seeded with the loading state, so observers
        // first see loading and then whatever that callback posts.
        call.enqueue(SignUpCallback(data))
        // The LiveData is typed Resource<Any?>? for SignUpCallback and cast to the declared return
        // type. The cast is unchecked and nothing is converted at runtime.
        @Suppress("UNCHECKED_CAST")
        return data as LiveData<Resource<Unit>>
    }

    /**
     * Logs out on the server. No body is sent, and no local preferences are cleared here.
     */
    fun logout(): LiveData<Resource<Unit>> {
        val headerMap = getHeadersWithSignature()
        val service = userProfileService
        val call = service.logout(headerMap)
        return call.networkCall()
    }

    /**
     * Requests a password reset for email, with the body {"attributes":{"email":...}}.
     */
    fun forgotPassword(email: String): LiveData<Resource<Unit>> {
        val json = JsonObject().apply {
            val jsonAttribute = JsonObject().apply {
                addProperty("email", email)
            }
            add("attributes", jsonAttribute)
        }
        val headerMap = getHeadersWithSignature(json)
        val service = userProfileService
        val call = service.forgotPassword(headerMap, json)
        // ForgotPasswordCallback keeps the server's message, which the sign-in screen shows.
        val data = MutableLiveData<Resource<Any?>>(Resource.loading())
        // ForgotPasswordCallback posts into data, which starts in the loading state. The cast
        // below is unchecked, just as in signUp.
        call.enqueue(ForgotPasswordCallback(data))
        @Suppress("UNCHECKED_CAST")
        return data as LiveData<Resource<Unit>>
    }

    /**
     * Pages through store packs.
     */
    fun getPackMeta(
        itemLimitCount: Int,
        currentPage: Int
    ): LiveData<Resource<StorePacksData>> {
        val queryMap = getPagingHashMap(itemLimitCount, currentPage)

        val headerMap = getHeadersWithSignature()
        val call = inventoryService
            .getPackMeta(headerMap, queryMap)
        return call.networkCall()
    }


    /**
     * Pages through swaps of one type.
     */
    fun getSwapData(
        itemLimitCount: Int,
        currentPage: Int,
        type: APIConstants.SwapType
    ): LiveData<Resource<SwapData>> {
        // The swap type is sent as its key, not its enum name. For example, a type whose key is k
        // gives s={"type":"k"}.
        val queryMapSwap = JsonObject().apply {
            addProperty("type", type.key)
        }
        val queryMap = getPagingHashMap(itemLimitCount, currentPage)
        queryMap["s"] = queryMapSwap.toString()

        val headerMap = getHeadersWithSignature()
        val call = swapService
            .getSwaps(headerMap, queryMap)
        return call.networkCall()
    }

    /**
     * Buys pack id. The id is passed through even when null, with no body and headers signed over
     * nothing.
     */
    fun buyPack(
        id: String?
    ): LiveData<Resource<Packet>> {
        val headerMap = getHeadersWithSignature()
        val call = inventoryService
            .buyPack(headerMap, id)
        return call.networkCall()
    }

    /**
     * Fetches sticker packet data for album id, passed as a nullable string.
     */
    fun getPacketMetaUsingAlbumId(
        id: String?
    ): LiveData<Resource<StickerPacketData>> {
        val headerMap = getHeadersWithSignature()
        val call = inventoryService
            .getPacketMetaUsingAlbumId(headerMap, id)
        return call.networkCall()
    }

    fun getAlbumReviews(
        id: String
    ): LiveData<Resource<ArrayList<ReviewItem>>> {
        val headerMap = getHeadersWithSignature()
        // id must be numeric. toInt() throws NumberFormatException before any request is built or
        // any LiveData is returned.
        val call = inventoryService
            .getAlbumReviews(headerMap, id.toInt())
        return call.networkCall()
    }

    fun resolveReview(
        id: String
    ): LiveData<Resource<Unit>> {
        // Marks review id as resolved by sending {"attributes":{"status":"RESOLVED"}}. As in
        // getAlbumReviews, id.toInt() throws on non-numeric input before the call is made.
        val jsonBodyAlbumId = JsonObject().apply {
            val attributes = JsonObject().apply {
                addProperty(
                    "status", ReviewStatus.RESOLVED.name
                )
            }
            add("attributes", attributes)
        }

        val headerMap = getHeadersWithSignature(jsonBodyAlbumId)
        val call = inventoryService
            .resolveAlbumReview(headerMap, id.toInt(), jsonBodyAlbumId)
        return call.networkCall()
    }

    /**
     * Fetches pack data for purchase by string id.
     */
    fun getPackMetaForPurchaseUsingId(
        id: String
    ): LiveData<Resource<PreviewPackData>> {
        val headerMap = getHeadersWithSignature()
        val call = inventoryService
            .getPackMetaForPurchaseUsingId(headerMap, id)
        return call.networkCall()
    }

    /**
     * Fetches the free-coin offer data.
     */
    fun getFreeCoins(): LiveData<Resource<FreeCoinData>> {
        val headerMap = getHeadersWithSignature()
        val call = inventoryService
            .getFreeCoins(headerMap)
        return call.networkCall()
    }

    /**
     * Claims free coins. No body is sent, and the server's result comes back as ClaimCoinData.
     */
    fun claimFreeCoins()
            : LiveData<Resource<ClaimCoinData>> {
        val headerMap = getHeadersWithSignature()
        val call = inventoryService
            .claimFreeCoins(headerMap)
        return call.networkCall()
    }

    /**
     * Requests a share result for an album, returned as a String.
     */
    fun albumShare(
        albumId: Int?
    ): LiveData<Resource<String>> {
        // The body is {"attributes":{"id":albumId}}. If albumId is null, Gson writes "id": null
        // rather than leaving the key out.
        val jsonBody = JsonObject().apply {
            val attributes = JsonObject().apply {
                addProperty(
                    "id", albumId
                )
            }
            add("attributes", attributes)
        }
        val headerMap = getHeadersWithSignature(jsonBody)
        val call = inventoryService
            .albumShare(headerMap, jsonBody)
        return call.networkCall()
    }

    /**
     * Fetches the coin bundles that can be bought.
     */
    fun getCoinsData(): LiveData<Resource<ArrayList<Coin>>> {
        val headerMap = getHeadersWithSignature()
        val call =
            userProfileService.getCoinsList(headerMap)
        return call.networkCall()
    }

    /**
     * Pages through sticker pack templates using the standard paging keys.
     */
    fun getStickerPackTemplates(
        itemLimitCount: Int,
        currentPage: Int
    ):
            LiveData<Resource<ArrayList<StickerPacketItem>>> {
        val queryMap = getPagingHashMap(itemLimitCount, currentPage)

        val headerMap = getHeadersWithSignature()
        val call = userProfileService
            .getStickerPackTemplates(headerMap, queryMap)
        return call.networkCall()
    }

    /**
     * Sends a billing Purchase to the server for validation.
     */
    fun buyCoinBundle(purchase: Purchase): LiveData<Resource<Unit>> {
        val jsonBody = JsonObject().apply {
            val data = JsonObject().apply {
                // Gson serializes the JSONObject through its fields, so the purchase's keys end up
                // under "nameValuePairs". Only that inner object is sent as "data".
                val googleData = Gson().toJsonTree(JSONObject(purchase.originalJson))
                add(
                    "data",
                    googleData.asJsonObject["nameValuePairs"]
                )
                // The purchase signature is sent next to the data so the server can check the two
                // together.
                addProperty("signature", purchase.signature)
            }

            // The final body is {"attributes":{"android":{"data":{...},"signature":...}}}.
            val attributes = JsonObject().apply {
                add("android", data)
            }
            add("attributes", attributes)
        }
        val headerMap = getHeadersWithSignature(jsonBody)
        val call = userProfileService
            .purchaseValidate(headerMap, jsonBody)
        return call.networkCall()
    }

    /**
     * Deletes album albumId. There is no body, and headers are signed over nothing.
     */
    fun deleteAlbum(albumId: Int): LiveData<Resource<Unit>> {
        val headerMap = getHeadersWithSignature()
        val call = inventoryService
            .deleteAlbum(headerMap, albumId)
        return call.networkCall()
    }

    /**
     * cancelSwapRequest, acceptSwapRequest and rejectSwapRequest are thin wrappers. Each one
     * passes a fixed status to actOnSwapRequest.
     */
    fun cancelSwapRequest(
        swapId: Long
    ): LiveData<Resource<Unit>> {
        return actOnSwapRequest(swapId, APIConstants.SwapStatusType.CANCELLED)
    }

    fun acceptSwapRequest(
        swapId: Long
    ): LiveData<Resource<Unit>> {
        return actOnSwapRequest(swapId, APIConstants.SwapStatusType.ACCEPTED)
    }

    fun rejectSwapRequest(
        swapId: Long
    ): LiveData<Resource<Unit>> {
        return actOnSwapRequest(swapId, APIConstants.SwapStatusType.REJECTED)
    }

    /**
     * Sends a status change for swap swapId. For example, ACCEPTED gives the body
     * {"attributes":{"status":"ACCEPTED"}}. The status is written as its enum name.
     */
    private fun actOnSwapRequest(
        swapId: Long,
        swapStatusType: APIConstants.SwapStatusType
    ): LiveData<Resource<Unit>> {
        val jsonBodyAlbumId = JsonObject().apply {
            val attributes = JsonObject().apply {
                addProperty(
                    "status", swapStatusType.name
                )
            }
            add("attributes", attributes)
        }
        val headerMap = getHeadersWithSignature(jsonBodyAlbumId)
        val call = swapService
            .actOnSwapRequest(swapId, headerMap, jsonBodyAlbumId)
        return call.networkCall()
    }


    /**
     * Looks for collectors who can supply the given sticker metas in albumId. It can be limited to
     * specific users.
     */
    fun getMatchingCollectors(
        albumId: Int,
        itemLimitCount: Int,
        currentPage: Int,
        stickerMetaIds: IntArray,
        usersList: ArrayList<Int>?
    ): LiveData<Resource<ArrayList<Collector>>> {

        LogUtil.info(
            "collectors list", "$albumId" + "---" + "$itemLimitCount" + "---"
                    + "$currentPage" + "---" + "$stickerMetaIds"
        )

        // The paging goes in the query, while the filter goes in a signed body, so this request
        // carries both.
        val queryMap = getPagingHashMap(itemLimitCount, currentPage)

        val jsonBody = JsonObject().apply {
            val attributes = JsonObject().apply {
                // Each id is copied into a JSON array in the given order. For example, [4, 7]
                // gives "need":[4,7]. An empty array still sends "need":[].
                val need = JsonArray().apply {
                    for (id in stickerMetaIds) {
                        add(id)
                    }
                }
                add("need", need)

                // "userIds" is added only for a non-null, non-empty list. Null and empty are
                // treated the same and mean no user restriction.
                if (usersList != null && usersList.isNotEmpty()) {
                    val userIds = JsonArray().apply {
                        usersList.forEach {
                            add(it)
                        }
                    }
                    add("userIds", userIds)
                }

            }
            add("attributes", attributes)
        }

        val headerMap = getHeadersWithSignature(jsonBody)
        val call = swapService
            .getMatchingCollectors(albumId, headerMap, queryMap, jsonBody)
        return call.networkCall()
    }

    /**
     * Creates a swap offer to collectorId in albumId. The Int result is whatever the server
     * returns for it.
     */
    fun saveSwap(
        albumId: Int,
        collectorId: String,
        needStickersIds: IntArray,
        offerStickersIds: IntArray
    ): LiveData<Resource<Int>> {

        // The body is {"attributes":{"need":[...],"offered":[...],"offered_to":collectorId}}. For
        // example, need [1,2] with offered [3] to "55" gives
        // "need":[1,2],"offered":[3],"offered_to":"55".
        val jsonBody = JsonObject().apply {
            val attributes = JsonObject().apply {
                val need = JsonArray().apply {
                    for (id in needStickersIds) {
                        add(id)
                    }
                }
                add("need", need)

                val offered = JsonArray().apply {
                    for (id in offerStickersIds) {
                        add(id)
                    }
                }
                add("offered", offered)

                addProperty("offered_to", collectorId)
            }
            add("attributes", attributes)
        }

        val headerMap = getHeadersWithSignature(jsonBody)
        val call = swapService
            .saveSwap(albumId, headerMap, jsonBody)
        return call.networkCall()
    }

    /**
     * Fetches swap details and passes every emitted state through convertToLocalTime before
     * observers see it.
     */
    fun getSwapDetails(swapId: Long)
            : LiveData<Resource<SwapDetailsData>> {
        val headerMap = getHeadersWithSignature()
        val call =
            swapService.getSwapDetails(headerMap, swapId)
        val external: LiveData<Resource<SwapDetailsData>> = call.networkCall()
        // switchMap runs on the main thread for each new value of external. It replaces the
        // observed source with the LiveData that convertToLocalTime builds for that value.
        val transformedExternal = Transformations
            .switchMap(external) {
                convertToLocalTime(it)
            }
        return transformedExternal
    }

    /**
     * Sends requestBody to the glue-index endpoint for albumId. The signature is computed over the
     * body exactly as given.
     */
    fun getGlueIndex(
        requestBody: JsonObject,
        albumId: Int
    ): LiveData<Resource<ArrayList<IndexData>>> {
        val headerMap = getHeadersWithSignature(requestBody)
        val call = swapService
            .getIndexesGlue(headerMap, requestBody, albumId)
        return call.networkCall()
    }

    /**
     * Returns LiveData that already holds the given resource. Before that, for a successful result
     * with a swap, it rewrites the swap's endTime in place.
     */
    @PublishedApi
    internal fun convertToLocalTime(swapDetailsResource: Resource<SwapDetailsData>):
            LiveData<Resource<SwapDetailsData>> {
        val external = MutableLiveData<Resource<SwapDetailsData>>()

        // A resource without data, such as the loading state, skips the block and is passed on
        // unchanged.
        swapDetailsResource.data?.apply {
            // Whenever data is present, its time value must be non-null. The !! throws before the
            // status is even checked.
            val timeDifference = time!!
            val swap = this.swap
            when (swapDetailsResource.status) {
                Status.SUCCESS -> {
                    if (swap != null) {
                        // endTime = createdAt + 86,400,000 (24 h in ms) - time + now. For example,
                        // createdAt 10,000, time 50,000 and now 200,000 give 10,000 + 86,400,000 -
                        // 50,000 + 200,000 = 86,560,000.
                        swap.endTime =
                            (swap.createdAt + (24 * 60 * 60 * 1000)) - timeDifference + System.currentTimeMillis()
                    }
                }

                else -> {
                    // DO Nothing
                }
            }
        }
        // setValue is used because switchMap calls this function on the main thread. The value is
        // therefore ready as soon as the returned LiveData is observed.
        external.value = swapDetailsResource

        return external
    }

    /**
     * Pages through page layouts for one sticker size. For example, size "s1" gives
     * s={"size":"s1"}.
     */
    fun getPageLayouts(
        stickerSize: String,
        itemLimitCount: Int,
        currentPage: Int
    ):
            LiveData<Resource<List<LayoutDataItem>>> {
        val queryMapSize = JsonObject().apply {
            addProperty("size", stickerSize)
        }
        val queryMap = getPagingHashMap(itemLimitCount, currentPage)
        queryMap["s"] = queryMapSize.toString()

        val headerMap = getHeadersWithSignature()
        val call = inventoryService
            .getPageLayouts(headerMap, queryMap)
        return call.networkCall()
    }

    /**
     * Fetches one layout. layoutId is passed through even when null.
     */
    fun getLayoutDetails(
        layoutId: Int?
    ):
            LiveData<Resource<LayoutDataItem>> {
        val headerMap = getHeadersWithSignature()
        val call = inventoryService
            .getPageLayoutDetails(headerMap, layoutId)
        return call.networkCall()
    }

    /**
     * Fetches asset categories for one type, size and orientation, without paging.
     */
    fun getAssetCategoriesForMobile(
        type: APIConstants.AssetCategoryType,
        size: String,
        orientation: APIConstants.Orientation
    ):
            LiveData<Resource<ArrayList<AssetCategory>>> {

        // The query holds only "s". For example, it could be
        // {"type":"FRAME","size":"x","orientation":"PORTRAIT"}, built from the enum names and the
        // size string.
        val queryMap =
            hashMapOf<String, String>().apply {
                val s = JsonObject().apply {
                    addProperty("type", type.name)
                    addProperty("size", size)
                    addProperty("orientation", orientation.name)
                }
                put("s", s.toString())
            }

        val headerMap = getHeadersWithSignature()
        val call = inventoryService
            .getAssetCategoriesForMobile(headerMap, queryMap)
        return call.networkCall()
    }

    /**
     * Pages through frames for one category.
     */
    fun getFrames(
        itemLimitCount: Int,
        currentPage: Int,
        categoryId: Int,
        orientation: String,
        stickerSize: String
    ):
            LiveData<Resource<ArrayList<Frame>>> {

        // The filter keys are category, sticker and orientation, and stickerSize is sent under
        // "sticker". For example, (3, "p", "m") gives
        // s={"category":3,"sticker":"m","orientation":"p"}.
        val queryMapFrame = JsonObject().apply {
            addProperty("category", categoryId)
            addProperty("sticker", stickerSize)
            addProperty("orientation", orientation)
        }
        val queryMap = getPagingHashMap(itemLimitCount, currentPage)
        queryMap["s"] = queryMapFrame.toString()

        val headerMap = getHeadersWithSignature()
        val call = inventoryService
            .getFrames(headerMap, queryMap)
        return call.networkCall()
    }

    /**
     * Pages through filters for one category.
     */
    fun getFilters(
        itemLimitCount: Int,
        currentPage: Int,
        categoryId: String
    ):
            LiveData<Resource<ArrayList<Filter>>> {
        val queryMap = getPagingHashMap(itemLimitCount, currentPage)
        // categoryId is sent as a plain "catId" query value, not wrapped in the "s" JSON.
        queryMap["catId"] = categoryId

        val headerMap = getHeadersWithSignature()
        val call = inventoryService
            .getFilters(headerMap, queryMap)
        return call.networkCall()
    }

    /**
     * Pages through logos using the standard paging keys.
     */
    fun getLogos(
        itemLimitCount: Int,
        currentPage: Int
    ):
            LiveData<Resource<ArrayList<Logo>>> {

        val queryMap = getPagingHashMap(itemLimitCount, currentPage)

        val headerMap = getHeadersWithSignature()
        val call = inventoryService
            .getLogos(headerMap, queryMap)
        return call.networkCall()
    }

    /**
     * Creates a draft album from a template and returns the server's Int result.
     */
    fun createAlbum(
        albumName: String, albumDescription: String, thumbnail: String,
        templateCoverDetails: TemplateData
    ): LiveData<Resource<Int>> {
        val albumAttrib = AlbumAttributes().apply {
            this.status = AlbumStatus.INDRAFT.name
            // pagesCount is the template's page count minus 4. For example, a 24-page template
            // gives 20, and a template with fewer than 4 pages gives a negative count.
            this.pagesCount = templateCoverDetails.pages.size - 4
            this.isProjectAlbum = 0
            this.name = albumName
            this.templateId = templateCoverDetails.albumTemplateId
            // An empty thumbnail leaves both thumbnail and image at AlbumAttributes' defaults. A
            // non-empty one sets both to the same value.
            if (thumbnail.isNotEmpty()) {
                this.thumbnail = thumbnail
                this.image = thumbnail
            }
            // An empty description is not sent. desc keeps its default.
            if (albumDescription.isNotEmpty()) {
                this.desc = albumDescription
            }
        }

        // The entire TemplateData is serialized by Gson under "schema".
        val albumSchema = JsonObject().apply {
            add("schema", Gson().toJsonTree(templateCoverDetails))
        }
        val albumAttribJsonObj = JsonObject().apply {
            add("attributes", Gson().toJsonTree(albumAttrib))
        }
        // Headers are built while the body holds only "attributes". "data" with the schema is
        // added on the next line, after signing.
        val headerMap = getHeadersWithSignature(albumAttribJsonObj)
        albumAttribJsonObj.add("data", albumSchema)

        val call = inventoryService
            .createAlbum(headerMap, albumAttribJsonObj)
        return call.networkCall()
    }

    /**
     * Fetches frame details. The nullable layoutId is passed to getFrameDetails as given.
     */
    fun getFrameDetails(
        layoutId: Int?
    ):
            LiveData<Resource<Frame>> {
        val headerMap = getHeadersWithSignature()
        val call = inventoryService
            .getFrameDetails(headerMap, layoutId)
        return call.networkCall()
    }

    /**
     * Fetches the default page layout for selectedType.
     */
    fun getDefaultPageLayoutDetails(
        selectedType: Int
    ):
            LiveData<Resource<LayoutDataItem>> {
        val headerMap = getHeadersWithSignature()
        val call = inventoryService
            .getDefaultPageLayoutDetails(headerMap, selectedType)
        return call.networkCall()
    }

    /**
     * Uploads one file as multipart, together with its thumbnail, height and width values.
     */
    fun uploadFileWithThumb(
        file: File,
        albumId: String,
        fileType: String = FileType.ALBUM.value,
        thumbnail: String,
        height: String,
        width: String
    ): LiveData<Resource<ArrayList<ImageUrls>>> {
        // The part is named "file" and always labelled image/png, whatever the file's real format
        // is.
        val fileData = MultipartBody.Part
            .createFormData(
                "file", file.name,
                RequestBody.create(MediaType.parse("image/png"), file)
            )

        val headerMap = getHeadersWithSignature()
        // An empty fileType falls back to the album folder. For example, albumId "42" with ""
        // gives "album/42/album", and with fileType t gives "album/42/t".
        val call = fileUploadService
            .uploadFileWithThumb(
                headerMap, fileData,
                if (fileType.isNotEmpty())
                    "album/$albumId/$fileType" else "album/$albumId" + "/album",
                thumbnail,
                height,
                width
            )
        return call.networkCall()
    }

    /**
     * Creates sticker metadata from requestBody and returns the created entries as StickerResponse
     * items.
     */
    fun createStickerMeta(
        requestBody: JsonObject
    ):
            LiveData<Resource<ArrayList<StickerResponse>>> {
        val headerMap = getHeadersWithSignature(requestBody)
        val call = inventoryService
            .createStickerMeta(headerMap, requestBody)
        return call.networkCall()
    }

    /**
     * Updates sticker metadata. Unlike removeStickers, no album id is passed, so the body must
     * identify what to update.
     */
    fun updateStickerMeta(
        requestBody: JsonObject
    ):
            LiveData<Resource<Unit>> {
        val headerMap = getHeadersWithSignature(requestBody)
        val call = inventoryService
            .updateStickerMetaDetails(headerMap, requestBody)
        return call.networkCall()
    }

    /**
     * Adds a sticker packet to album. The result is the server's Int.
     */
    fun addStickerPacket(
        album: Album,
        thumbnail: String,
        image: String,
        stripColor: StripColor?,
        packSchema: StickerPackTemplate
    )
            : LiveData<Resource<Int>> {
        val jsonBody = JsonObject().apply {
            add("attributes", JsonObject().apply {
                addProperty("album_id", album.id)
                addProperty("thumbnail", thumbnail)
                addProperty("image", image)
            })
        }

        // The signature covers only the attributes; the data part is added afterwards.
        val headerMap = getHeadersWithSignature(jsonBody)

        // pack_schema is always included. strip_color is added only when stripColor is non-null,
        // so a null stripColor leaves the key out.
        jsonBody.add("data", JsonObject().apply {
            add("pack_schema", Gson().toJsonTree(packSchema))
            if (stripColor != null) {
                add("strip_color", Gson().toJsonTree(stripColor))
            }
        })

        val call = inventoryService
            .addStickerPacket(headerMap, jsonBody)
        return call.networkCall()
    }

    /**
     * Updates sticker packet stickerPacketId. The body matches addStickerPacket except that it
     * also sends the album's status.
     */
    fun updateStickerPacket(
        album: Album,
        thumbnail: String,
        image: String,
        stripColor: StripColor?,
        packSchema: StickerPackTemplate,
        stickerPacketId: Int
    )
            : LiveData<Resource<Unit>> {
        val jsonBody = JsonObject().apply {
            add("attributes", JsonObject().apply {
                addProperty("album_id", album.id)
                addProperty("thumbnail", thumbnail)
                addProperty("image", image)
                // album.status is passed through unchanged as a JSON property.
                addProperty("status", album.status)
            })
        }

        // The signature covers only the attributes; the data part is added afterwards.
        val headerMap = getHeadersWithSignature(jsonBody)

        jsonBody.add("data", JsonObject().apply {
            add("pack_schema", Gson().toJsonTree(packSchema))
            if (stripColor != null) {
                add("strip_color", Gson().toJsonTree(stripColor))
            }
        })

        val call = inventoryService
            .updateStickerPacket(headerMap, stickerPacketId, jsonBody)

        return call.networkCall()
    }

    /**
     * Marks a sticker as glued in an album. The Int ids go only to the service, with no body.
     */
    fun glueSticker(
        stickerId: Int,
        albumId: Int
    ): LiveData<Resource<RemainingGluedCountResponse>> {
        val headerMap = getHeadersWithSignature()
        val call = swapService
            .updateStickerGlueStatusV2(headerMap, stickerId, albumId)
        return call.networkCall()
    }

    /**
     * Pages through the user's own albums.
     */
    fun getMyAlbums(
        itemLimitCount: Int,
        currentPage: Int
    )
            : LiveData<Resource<ArrayList<MyAlbumData>>> {
        val queryMap = getPagingHashMap(itemLimitCount, currentPage)

        val headerMap = getHeadersWithSignature()
        val call = inventoryService
            .getAlbums(headerMap, queryMap)
        return call.networkCall()
    }

    /**
     * Copies an image as described by requestBody, which is signed and sent unchanged.
     */
    fun copyImage(requestBody: JsonObject):
            LiveData<Resource<Unit>> {
        val headerMap = getHeadersWithSignature(requestBody)
        val call =
            fileUploadService.copyOriginalImage(headerMap, requestBody)
        return call.networkCall()
    }

    /**
     * Uploads one PNG-labelled file to the album folder without thumbnail data. The folder rule is
     * the same as in uploadFileWithThumb.
     */
    fun uploadImage(
        file: File,
        albumId: String,
        fileType: String = FileType.ALBUM.value
    ):
            LiveData<Resource<ArrayList<ImageUrls>>> {
        val fileData = MultipartBody.Part
            .createFormData(
                "file",
                file.name,
                RequestBody.create(MediaType.parse("image/png"), file)
            )
        val headerMap = getHeadersWithSignature()
        val call = fileUploadService
            .uploadFile(
                headerMap,
                fileData,
                if (fileType.isNotEmpty())
                    "album/$albumId/$fileType" else "album/$albumId" + "/album"
            )
        return call.networkCall()
    }

    /**
     * Uploads several files in one multipart request to the same folder.
     */
    fun uploadMultipleFilesInArray(
        upFileList: ArrayList<File>, albumId: String,
        fileType: String = FileType.ALBUM.value,
        thumbnail: String? = null,
        height: String? = null,
        width: String? = null
    ):
            LiveData<Resource<ArrayList<ImageUrls>>> {
        val map = ArrayList<MultipartBody.Part>()

        // Each file becomes its own part named "file", in list order, and every part is labelled
        // image/png. An empty list sends no file parts.
        for (i in 0 until upFileList.size) {
            val fileData = MultipartBody.Part
                .createFormData(
                    "file",
                    upFileList[i].name,
                    RequestBody.create(MediaType.parse("image/png"), upFileList[i])
                )

            map.add(fileData)
        }

        val headerMap = getHeadersWithSignature()
        // thumbnail, height and width are passed through even when null. Whatever happens to null
        // values is decided by the service's parameters.
        val call = fileUploadService
            .uploadMultipleFilesInArray(
                headerMap, map,
                if (fileType.isNotEmpty())
                    "album/$albumId/$fileType" else "album/$albumId" + "/album",
                thumbnail, height, width
            )
        return call.networkCall()
    }

    /**
     * Pages through templates using the standard paging keys.
     */
    fun getTemplates(
        itemLimitCount: Int,
        currentPage: Int
    ): LiveData<Resource<ArrayList<Template>>> {

        val queryMap = getPagingHashMap(itemLimitCount, currentPage)
        val headerMap = getHeadersWithSignature()
        val call = inventoryService
            .getTemplates(headerMap, queryMap)
        return call.networkCall()

    }

    /**
     * Downloads the content at url through SVGDownloader rather than Retrofit. The returned
     * LiveData receives a plain String, with no loading or error state.
     */
    fun downloadFile(
        url: String
    ) : LiveData<String> {
        val external = MutableLiveData<String>()
        var authToken = ""
        // A fresh random nonce is made per call and goes into the signature. Two downloads never
        // share one.
        val nonce = UUID.randomUUID().toString()
        // Without a stored token, authorization stays empty and the signature is computed over an
        // empty token. With a token T it becomes "Bearer T".
        if (!StickersPreferences.getAuthToken().isNullOrEmpty()) {
            authToken = "Bearer " + StickersPreferences.getAuthToken()
        }

        // The signature is computed over the nonce and the authorization value, with no body.
        val signature: String = getMd5Signature(nonce, authToken, null)
        // The header names here are lowercase, and os_type is always "Android".
        val map = mapOf("nonce" to nonce,
            "signature" to signature,
            "authorization" to authToken,
            "os_type" to "Android")
        SVGDownloader.downloadSVGUsingVolley(url, map, external)
        return external
    }

    /**
     * Fetches the user's coin balance as an Int.
     */
    fun getCoinBalance(): LiveData<Resource<Int>> {
        val headerMap = getHeadersWithSignature()
        val call = userProfileService
            .getCoinBalance(headerMap)
        return call.networkCall()
    }

    /**
     * Registers the device's push token with the server, using the body
     * {"attributes":{"token":token}}.
     */
    internal fun sendFireBaseToken(
        token: String
    ): LiveData<Resource<Unit>> {
        val jsonBody = JsonObject().apply {
            add("attributes", JsonObject().apply {
                addProperty("token", token)
            })
        }
        val headerMap = getHeadersWithSignature(jsonBody)
        val call = userProfileService
            .sendFireBaseToken(headerMap, jsonBody)
        return call.networkCall()
    }

    /**
     * Pages through notifications using the standard paging keys.
     */
    fun getNotificationList(
        itemLimitCount: Int,
        currentPage: Int
    ): LiveData<Resource<ArrayList<Notifications>>> {
        val queryMap = getPagingHashMap(itemLimitCount, currentPage)
        val headerMap = getHeadersWithSignature()
        val call = userProfileService
            .getNotifications(headerMap, queryMap)
        return call.networkCall()
    }

    /**
     * Builds a new mutable map on each call, so callers can add "s" or other keys without
     * affecting one another. For example, (20, 0) gives {"l"="20","p"="0"}.
     */
    private fun getPagingHashMap(itemLimitCount: Int, currentPage: Int):
            HashMap<String, String> {
        return hashMapOf(
            "l" to "$itemLimitCount",
            "p" to "$currentPage"
        )
    }

    /**
     * Deletes notification id. There is no body, and headers are signed over nothing.
     */
    fun deleteNotification(
        id: Int
    ): LiveData<Resource<Unit>> {
        val headerMap = getHeadersWithSignature()
        val call = userProfileService
            .deleteNotification(headerMap, id)
        return call.networkCall()
    }

    /**
     * Clears all notifications for the user, with no body.
     */
    fun clearAllNotifications(): LiveData<Resource<Unit>> {
        val headerMap = getHeadersWithSignature()
        val call = userProfileService
            .clearAllNotifications(headerMap)
        return call.networkCall()
    }

    /**
     * Fetches the notification count as an Int.
     */
    fun getNotificationCount(
    ) :
            LiveData<Resource<Int>> {
        val headersMap = getHeadersWithSignature()
        val service = userProfileService
        val call = service.getNotificationCount(headersMap)
        return call.networkCall()
    }

    /**
     * Fetches the subscriber and duration data for albumId.
     */
    fun getAlbumDurations(
        albumId: Int
    ) : LiveData<Resource<SubscribersData>> {
        val headersMap = getHeadersWithSignature()
        val service = userProfileService
        val call = service.getAlbumDurations(headersMap, albumId)
        return call.networkCall()
    }

    /**
     * Moves album albumId into review. There is no body, and the target state is implied by the
     * endpoint.
     */
    fun updateAlbumToInReview(
        albumId: Int
    ): LiveData<Resource<Unit>> {
        val headerMap = getHeadersWithSignature()
        val call = userProfileService
            .updateAlbumToReview(headerMap, albumId)
        return call.networkCall()
    }

    /**
     * Asks for the payable amount for albumId. body is signed and sent unchanged.
     */
    fun getPayableAmount(
        albumId: Int,
        body: JsonObject
    ): LiveData<Resource<PayableAmount>> {
        val headerMap = getHeadersWithSignature(body)
        val service = userProfileService
        val call = service.getPayableAmount(headerMap, albumId, body)
        return call.networkCall()
    }

    /**
     * Same inputs and result type as getPayableAmount, but it calls the
     * updateSubscribersAndDuration endpoint.
     */
    fun getPayableAmountForPublishedAlbum(
        albumId: Int,
        body: JsonObject
    ) : LiveData<Resource<PayableAmount>> {
        val headerMap = getHeadersWithSignature(body)
        val service = userProfileService
        val call = service.updateSubscribersAndDuration(headerMap, albumId, body)
        return call.networkCall()
    }

    /**
     * Validates an album purchase. It uses the same endpoint as buyCoinBundle, with purchase_id
     * added to the attributes.
     */
    fun checkOut(
        purchase: Purchase,
        purchaseId: String,
    ): LiveData<Resource<Unit>> {
        val jsonBody = JsonObject().apply {
            val data = JsonObject().apply {
                // The purchase JSON goes through the same "nameValuePairs" unwrapping as in
                // buyCoinBundle. Here originalJson is asserted non-null first.
                val googleData =
                    Gson().toJsonTree(JSONObject(purchase.originalJson!!))
                add(
                    "data",
                    googleData.asJsonObject["nameValuePairs"]
                )
                addProperty("signature", purchase.signature)
            }

            val attributes = JsonObject().apply {
                add("android", data)
                // purchase_id sits beside "android" inside attributes, not inside the Google data.
                addProperty("purchase_id", purchaseId)
            }
            add("attributes", attributes)
        }
        val headerMap = getHeadersWithSignature(jsonBody)
        val call = userProfileService
            .purchaseValidate(headerMap, jsonBody)
        return call.networkCall()
    }

    /**
     * Marks notification id as read, with no body.
     */
    fun updateNotificationReadStatus(
        id: Int
    ): LiveData<Resource<Unit>> {
        val headerMap = getHeadersWithSignature()
        val call = userProfileService
            .updateNotificationReadStatus(headerMap, id)
        return call.networkCall()
    }

    /**
     * Pages through orders of one type. For example, an OrderType X gives s={"from":"X"}.
     */
    fun getMyOrders(
        itemLimitCount: Int,
        currentPage: Int,
        orderType: APIConstants.OrderType
    ): LiveData<Resource<ArrayList<MyOrder>>> {
        val queryMap = getPagingHashMap(itemLimitCount, currentPage)
        val s = JsonObject().apply {
            addProperty("from", orderType.name)
        }
        queryMap["s"] = s.toString()

        val headerMap = getHeadersWithSignature()
        val call = userProfileService
            .getMyOrders(headerMap, queryMap)
        return call.networkCall()
    }

    /**
     * Cancels order id. The server's response comes back as a String.
     */
    fun cancelOrderWithId(
        id: Int
    ): LiveData<Resource<String>> {
        val headerMap = getHeadersWithSignature()
        val call = userProfileService
            .cancelOrderWithId(headerMap, id)
        return call.networkCall()
    }

    /**
     * Claims a promo code. The body's attributes always carry promo_code, reward_type and from,
     * and carry album_id only when it is given.
     */
    fun claimPromoCode(
        promoCodeString: String,
        from: Boolean, albumId: Int?, reward_type: String
    ): LiveData<Resource<Data>> {
        val jsonBody = JsonObject().apply {
            val attributes = JsonObject().apply {
                addProperty(
                    "promo_code",
                    promoCodeString
                )
                // A null albumId leaves the key out rather than sending null.
                if (albumId != null) {
                    addProperty(
                        "album_id",
                        albumId
                    )
                }
                addProperty(
                    "reward_type",
                    reward_type
                )
                // from true sends "QR", and false sends "PROMO".
                if (from) {
                    addProperty(
                        "from",
                        "QR"
                    )
                } else {
                    addProperty(
                        "from",
                        "PROMO"
                    )
                }
            }
            add("attributes", attributes)
        }
        val headerMap = getHeadersWithSignature(jsonBody)
        val call = promoCodeService
            .claimPromoCode(headerMap, jsonBody)
        return call.networkCall()
    }

    /**
     * Checks which kind of promo code promoCodeString is. The body is only
     * {"attributes":{"promo_code":...}}.
     */
    fun checkPromoCodeType(
        promoCodeString: String,
        from: Boolean
    ): LiveData<Resource<PromoCodeCheckData>> {
        val jsonBody = JsonObject().apply {
            val attributes = JsonObject().apply {
                addProperty(
                    "promo_code",
                    promoCodeString
                )
            }
            add("attributes", attributes)
        }
        val headerMap = getHeadersWithSignature(jsonBody)
        val call = promoCodeService
            .checkPromoCode(headerMap, jsonBody)
        return call.networkCall()
    }

    /**
     * Downloads an image with the same signed headers as downloadFile. The Bitmap is delivered
     * into the caller's liveBitmapData by FileDownloader, so nothing is returned here.
     */
    fun downloadImageToLocal(imageUrl: String, liveBitmapData : MutableLiveData<Bitmap>) {
        var authToken = ""
        val nonce = UUID.randomUUID().toString()
        if (!StickersPreferences.getAuthToken().isNullOrEmpty()) {
            authToken = "Bearer " + StickersPreferences.getAuthToken()
        }

        val signature: String = getMd5Signature(nonce, authToken, null)
        val map = mapOf("nonce" to nonce,
            "signature" to signature,
            "authorization" to authToken,
            "os_type" to "Android")
        FileDownloader.downloadImageUsingVolley(imageUrl, map, liveBitmapData)
    }

    /**
     * Creates or updates the user's nickname, with the body {"attributes":{"nick_name":nickname}}.
     */
    fun createUserNickname(
        nickname: String
    ): LiveData<Resource<Unit>> {
        val jsonBody = JsonObject().apply {
            add("attributes", JsonObject().apply {
                addProperty("nick_name", nickname)
            })
        }
        val headerMap = getHeadersWithSignature(jsonBody)
        val call = userProfileService
            .createOrUpdateNickname(headerMap, jsonBody)
        return call.networkCall()
    }

    /**
     * Pages through leaderboard data. The result uses the leaderboard Data type, not the promo
     * code Data imported above.
     */
    fun getLeaderBoardDetails(
        albumId: Int?, itemLimitCount: Int, currentPage: Int
    ): LiveData<Resource<net.weltaren.stickers.features.leaderboard.data.Data>> {
        val queryMap = getPagingHashMap(itemLimitCount, currentPage)

        // The album filter is added only for a non-null albumId. For example, 9 gives
        // s={"album_id":9}, and null sends no "s" key.
        if (albumId != null) {
            queryMap.apply {
                put(
                    "s", JsonObject().apply {
                        addProperty("album_id", albumId)
                    }.toString()
                )
            }
        }

        val headersMap = getHeadersWithSignature()
        val service = inventoryService
        val call = service.getLeaderBoardDetails(headersMap, queryMap)
        return call.networkCall()

    }

    /**
     * Fetches the list of localized countries.
     */
    fun getLocalizationCountries(): LiveData<Resource<ArrayList<LocalizedCountry>>> {
        val headersMap = getHeadersWithSignature()
        val service = userProfileService
        val call = service.getLocalizedCountries(headersMap)
        return call.networkCall()
    }

    /**
     * Redeems coins, with the body {"attributes":{"coins":redeemValue}}.
     */
    fun claimUpshotRewards(
        redeemValue: Int
    ): LiveData<Resource<RewardClaimResponse>> {
        val jsonBody = JsonObject().apply {
            val attribute = JsonObject().apply {
                addProperty("coins", redeemValue)
            }
            add("attributes", attribute)
        }
        val headerMap = getHeadersWithSignature(jsonBody)
        val call = inventoryService
            .claimUpshotRewardCoins(headerMap, jsonBody)
        return call.networkCall()
    }

    /**
     * Asks whether a PDF or print of albumId is available.
     */
    fun checkPDFAvailability(
        albumId: Int,
        pages: Int,
        copies: Int,
        value: Int
    ): LiveData<Resource<PDFAvailabilityResponse>> {
        // pages, copies and value are sent as no_of_copies_value, under the names pages,
        // no_of_copies and no_of_copies_value respectively.
        val jsonBody = JsonObject().apply {
            val attributes = JsonObject().apply {
                addProperty("pages", pages)
                addProperty("no_of_copies", copies)
                addProperty("no_of_copies_value", value)
            }
            add("attributes", attributes)
        }
        val headerMap = getHeadersWithSignature(jsonBody)
        val call = userProfileService
            .checkPDFAvailability(headerMap, jsonBody, albumId)
        return call.networkCall()
    }

    /**
     * Fetches the user's saved addresses.
     */
    fun fetchSavedAddresses(): LiveData<Resource<AddressesDataResponse>> {
        val headerMap = getHeadersWithSignature()
        val call = userProfileService.fetchSavedAddresses(headerMap)
        return call.networkCall()
    }

    /**
     * Updates the copy count for albumId. The defaults send no_of_copies 1 and an empty
     * purchase_id string rather than leaving those keys out.
     */
    fun updateQuantity(
        albumId: Int,
        noOfCopies: Int = 1,
        copiesValue: Int,
        purchaseId: String = ""
    ): LiveData<Resource<PDFAvailabilityResponse>> {
        val jsonBody = JsonObject().apply {
            val attributes = JsonObject().apply {
                addProperty("no_of_copies", noOfCopies)
                addProperty("no_of_copies_value", copiesValue)
                addProperty("purchase_id", purchaseId)
            }
            add("attributes", attributes)
        }
        val headerMap = getHeadersWithSignature(jsonBody)
        val call = userProfileService
            .updateQuantity(headerMap, jsonBody, albumId)
        return call.networkCall()
    }

    /**
     * Applies couponCode or removes it. The same signed body goes to whichever endpoint isRemove
     * selects.
     */
    fun applyPromoCode(
        albumId: Int,
        purchaseId: String = "",
        couponCode: String,
        isRemove: Boolean
    ): LiveData<Resource<CouponCodeResponse>> {
        val jsonBody = JsonObject().apply {
            val attributes = JsonObject().apply {
                addProperty("coupon_code", couponCode)
                addProperty("purchase_id", purchaseId)
            }
            add("attributes", attributes)
        }
        val headerMap = getHeadersWithSignature(jsonBody)
        lateinit var call: Call<CouponCodeBaseResponse>
        val external: LiveData<Resource<CouponCodeResponse>>
        // true calls removeCouponCode and false calls applyCouponCode. Both results unwrap to
        // CouponCodeResponse.
        if (isRemove) {
            call = userProfileService
                .removeCouponCode(headerMap, jsonBody, albumId)
            external = call.networkCall()
        } else {
            call = userProfileService
                .applyCouponCode(headerMap, jsonBody, albumId)
            external = call.networkCall()
        }
        return external
    }

    /**
     * Fetches countries with their states.
     */
    fun getCountriesAndStates(): LiveData<Resource<ArrayList<Country>>> {
        val headerMap = getHeadersWithSignature()
        val call = userProfileService
            .getCountriesAndStates(headerMap)
        return call.networkCall()
    }

    /**
     * Same shape as getCountriesAndStates, but it calls the shipping-specific endpoint.
     */
    fun getShippingCountriesAndStates(): LiveData<Resource<ArrayList<Country>>> {
        val headerMap = getHeadersWithSignature()
        val call = userProfileService
            .getShippingCountriesAndStates(headerMap)
        return call.networkCall()
    }

    /**
     * Asks for the shipping methods for an order, sending the destination address.
     */
    fun getShippingMethods(
        albumId: Int,
        numOfCopies: Int,
        purchaseId: String,
        address: Address
    ): LiveData<Resource<ShippingMethodsResponse>> {
        val jsonBody = JsonObject().apply {
            val attributes = JsonObject().apply {
                addProperty("no_of_copies", numOfCopies)
                addProperty("purchase_id", purchaseId)
                val addressObj = JsonObject().apply {
                    // Every address field is asserted non-null. A missing field throws
                    // NullPointerException while the body is built, before any request or LiveData
                    // exists.
                    addProperty("firstname", address.firstName!!)
                    addProperty("lastname", address.lastName!!)
                    // street is sent as a one-element JSON array holding the single street string.
                    val streetArray = JsonArray()
                    streetArray.add(address.street!!)
                    add("street", streetArray)
                    addProperty("city", address.city!!)
                    addProperty("region_id", address.regionId!!)
                    addProperty("region", address.region!!)
                    addProperty("region_code", address.regionCode!!)
                    addProperty("postcode", address.postcode!!)
                    addProperty("country_id", address.countryId!!)
                    addProperty("telephone", address.telephone!!)
                }
                add("address", addressObj)
            }
            add("attributes", attributes)
        }
        val headerMap = getHeadersWithSignature(jsonBody)
        val call = userProfileService
            .getShippingMethods(headerMap, jsonBody, albumId)
        return call.networkCall()
    }

    /**
     * Sends the chosen carrier, the method, and the shipping and billing addresses for a purchase.
     * It returns the purchase info.
     */
    fun getPurchaseInfo(
        albumId: Int,
        purchaseId: String,
        carrierCode: String,
        methodCode: String,
        shippingAddress: Address,
        billingAddress: Address,
        fromSavedAddressActivity: Boolean
    ): LiveData<Resource<PurchaseInfoResponse>> {
        val jsonBody = JsonObject().apply {
            val attributes = JsonObject().apply {
                addProperty("purchase_id", purchaseId)
                val address = JsonObject().apply {
                    addProperty("shipping_carrier_code", carrierCode)
                    addProperty("shipping_method_code", methodCode)
                    val shippingAddr = JsonObject().apply {
                        addProperty("firstname", shippingAddress.firstName!!)
                        addProperty("lastname", shippingAddress.lastName!!)
                        val streetArray = JsonArray()
                        streetArray.add(shippingAddress.street!!)
                        add("street", streetArray)
                        addProperty("city", shippingAddress.city!!)
                        addProperty("region_id", shippingAddress.regionId!!)
                        addProperty("region", shippingAddress.region!!)
                        addProperty("region_code", shippingAddress.regionCode!!)
                        addProperty("postcode", shippingAddress.postcode!!)
                        addProperty("country_id", shippingAddress.countryId!!)
                        addProperty("telephone", shippingAddress.telephone!!)
                        // Only the shipping address carries saveInAddressBook. It is 0 when the
                        // address came from the saved-address screen and 1 otherwise.
                        addProperty("saveInAddressBook", if (fromSavedAddressActivity) 0 else 1)
                    }
                    add("shipping_address", shippingAddr)
                    // The billing address uses the same non-null field rule and the same
                    // one-element street array as the shipping address.
                    val billingAddr = JsonObject().apply {
                        addProperty("firstname", billingAddress.firstName!!)
                        addProperty("lastname", billingAddress.lastName!!)
                        val streetArray = JsonArray()
                        streetArray.add(billingAddress.street!!)
                        add("street", streetArray)
                        addProperty("city", billingAddress.city!!)
                        addProperty("region_id", billingAddress.regionId!!)
                        addProperty("region", billingAddress.region!!)
                        addProperty("region_code", billingAddress.regionCode!!)
                        addProperty("postcode", billingAddress.postcode!!)
                        addProperty("country_id", billingAddress.countryId!!)
                        addProperty("telephone", billingAddress.telephone!!)
                    }
                    add("billing_address", billingAddr)
                }
                add("address", address)
            }
            add("attributes", attributes)
        }
        val headerMap = getHeadersWithSignature(jsonBody)
        val call = userProfileService
            .getPurchaseInfo(headerMap, jsonBody, albumId)
        return call.networkCall()
    }

    /**
     * Places the physical album order for purchaseId, with the body
     * {"attributes":{"purchase_id":...}}.
     */
    fun purchasePhysicalAlbum(
        purchaseId: String
    ): LiveData<Resource<PDFPurchaseResponse>> {
        val jsonBody = JsonObject().apply {
            val attributes = JsonObject().apply {
                addProperty("purchase_id", purchaseId)
            }
            add("attributes", attributes)
        }
        val headerMap = getHeadersWithSignature(jsonBody)
        val call = userProfileService
            .purchasePhysicalAlbum(headerMap, jsonBody)
        return call.networkCall()
    }

    /**
     * Reports a purchase result. resultType is passed through as given, next to purchase_id.
     */
    fun confirmPurchaseSuccessful(
        purchaseId: String,
        resultType: String
    ): LiveData<Resource<Int>> {
        val jsonBody = JsonObject().apply {
            val attributes = JsonObject().apply {
                addProperty("purchase_id", purchaseId)
                addProperty("resultType", resultType)
            }
            add("attributes", attributes)
        }
        val headerMap = getHeadersWithSignature(jsonBody)
        val call = userProfileService
            .confirmPurchase(headerMap, jsonBody)
        return call.networkCall()
    }

    /**
     * Fetches the PDF pricing entries for albums.
     */
    fun getAlbumPricingList(): LiveData<Resource<ArrayList<AlbumPDFPricing>>> {
        val headerMap = getHeadersWithSignature()
        val call =
            userProfileService.getAlbumPricingList(headerMap)
        return call.networkCall()
    }

    /**
     * Fetches the price tables as PriceListing items.
     */
    fun getAlbumPriceTables() : LiveData<Resource<ArrayList<PriceListing>>> {
        val headersMap = getHeadersWithSignature()
        val service = userProfileService
        val call = service.getPriceTable(headersMap)
        return call.networkCall()
    }

    /**
     * Records on the server that the popup for albumId was shown. The result is untyped (Any).
     */
    fun updatePopupShownStatus(albumId: Int): LiveData<Resource<Any>>{
        val headerMap = getHeadersWithSignature()
        val call = inventoryService.updatePopupShownStatus(headerMap, albumId)
        return call.networkCall()
    }

    /**
     * Same shape as updatePopupShownStatus, but it calls the endpoint for the missing-stickers
     * popup.
     */
    fun updatePopupShownStatusMissing(albumId: Int): LiveData<Resource<Any>>{
        val headerMap = getHeadersWithSignature()
        val call = inventoryService.updatePopupMissingStatus(headerMap, albumId)
        return call.networkCall()
    }

    /**
     * Fetches the "what's happening" data. Headers are signed over no body.
     */
    fun getWhatHappeningData(
    ) :
            LiveData<Resource<WhatsHappeningData>> {
        val headersMap = getHeadersWithSignature()
        val service = inventoryService
        val call = service.getWhatHappeningNow(headersMap)
        return call.networkCall()
    }

    /**
     * Fetches banners with fixed paging (10 from page 0) plus cnt=1 and from=fe.
     */
    fun bannderData(
    ) :
            LiveData<Resource<BannerData>> {
        // The two branches differ only in v_t. A guest login type sends s={"v_t":"GUEST"}, and
        // every other login type sends s={"v_t":"USER"}.
        if (StickersPreferences.getLoginType() == LoginType.GUEST.name ) {
            val queryMap = hashMapOf("l" to "10","p" to "0",
                "cnt" to "1","from" to "fe")
            queryMap["s"] = JsonObject().apply {
                addProperty("v_t", "GUEST")
            }.toString()

            val headerMap = getHeadersWithSignature()
            val call = inventoryService
                .getBanners(headerMap, queryMap)
            return call.networkCall()
        }
        else {
            val queryMap = hashMapOf("l" to "10","p" to "0",
                "cnt" to "1","from" to "fe")
            queryMap["s"] = JsonObject().apply {
                addProperty("v_t", "USER")
            }.toString()

            val headerMap = getHeadersWithSignature()
            val call = inventoryService
                .getBanners(headerMap, queryMap)
            return call.networkCall()
        }
    }

    /**
     * Fetches the continue-playing list with a fixed query of 20 items from page 0.
     */
    fun continuePlayingData(
        searchString: String?,
        listingType: SubscriptionAlbumsListingType
    ) :
            LiveData<Resource<List<ContinuePlayingData>>> {
        val queryMap = hashMapOf("l" to "20","p" to "0")

        val headerMap = getHeadersWithSignature()
        val service = inventoryService
        val call = service.getContinuePlaying(headerMap, queryMap)
        return call.networkCall()
    }

    /**
     * Fetches recommended albums with fixed paging (20 from page 0) and status=3 as a plain query
     * value.
     */
    fun recommendedData(
    ) :
            LiveData<Resource<List<RecommendedData>>> {
        val queryMap = hashMapOf("l" to "20","p" to "0","status" to "3")

        val headerMap = getHeadersWithSignature()
        val service = inventoryService
        val call = service.getRecommended(headerMap, queryMap)
        return call.networkCall()
    }

    /**
     * The paged version of getRecommendSearchSuggestions. It uses the same "s" rules: a_nm only
     * for a non-empty name, c_id and genre only when non-null, and "{}" when nothing is set.
     */
    fun getrecommendedAlbums(
        itemLimitCount: Int,
        currentPage: Int,
        albumName: String? = "",
        selectedCountry : Int?,selectedGenre : Int?)
            : LiveData<Resource<ArrayList<TrendingAlbum>>> {
        val queryMap = getPagingHashMap(itemLimitCount, currentPage)
        if (!albumName.isNullOrEmpty()) {
            queryMap["s"] = JsonObject().apply {
                addProperty("a_nm", albumName)
                if (selectedCountry != null) {
                    addProperty("c_id", selectedCountry)
                }
                if (selectedGenre != null) {
                    addProperty("genre", selectedGenre)
                }
            }.toString()
        } else {
            queryMap["s"] = JsonObject().apply {
                if (selectedCountry != null) {
                    addProperty("c_id", selectedCountry)
                }
                if (selectedGenre != null) {
                    addProperty("genre", selectedGenre)
                }
            }.toString()
        }

        val headerMap = getHeadersWithSignature()
        val call = inventoryService
            .getRecommendedSeeAll(headerMap, queryMap)
        return call.networkCall()
    }

    /**
     * Fetches genres with 20 items from page 0 and cnt=1.
     */
    fun genreData(
    ) :
            LiveData<Resource<GenreData>> {

        val queryMap = hashMapOf("l" to "20","p" to "0","cnt" to "1")
        val headerMap = getHeadersWithSignature()
        val service = inventoryService
        val call = service.getGeners(headerMap, queryMap)
        return call.networkCall()
    }


    /**
     * Buys missing stickers for albumId, sending requestBody signed as given. The album id is
     * passed to the service as a string.
     */
    fun buyMissingStickers(
        requestBody: JsonObject,
        albumId: Int
    ): LiveData<Resource<Unit>> {
        val headerMap = getHeadersWithSignature(requestBody)
        val call = inventoryService.buyMissingStickers(headerMap, requestBody,albumId.toString())
        return call.networkCall()
    }

    /**
     * Fetches the count of non-glued stickers for albumId.
     */
    fun getNonGlueIndex(
        albumId: Int
    ): LiveData<Resource<NonGlueCnt>> {
        val headerMap = getHeadersWithSignature()
        val call =
            swapService.getStickerNonGlued(albumId, headerMap)
        return call.networkCall()
    }

    fun getGroupSearchSuggestions(
        searchString: String,
        id : Long
    ):
            LiveData<Resource<GroupsList>> {


        // Unlike the other queries, the "s" value here is a JsonObject rather than a string. How
        // it is encoded depends on the service's parameter type. For example, "Team" gives
        // {"name":"Team"}.
        val queryMap = hashMapOf<String, JsonObject>(
            "s" to JsonObject().apply {
                addProperty("name", searchString)
            }
        )

        val headersMap = getHeadersWithSignature()
        val service = userProfileService
        val call =
            service.getSearchSuggestions(id,headersMap, queryMap)
        return call.networkCall()
    }

}
