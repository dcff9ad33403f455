/*
 * Declares the HTTP endpoints behind the user profile, login, groups, notifications, settings,
 * coins and album purchase or print screens as a Retrofit interface, with no logic of its own.
 * Retrofit turns each method into a request from its verb annotation, its path relative to the
 * base URL and its annotated parameters. Every method takes a header map from the caller, and
 * request bodies are Gson JsonObjects that the caller assembles. Each method returns an unstarted
 * Call whose JSON response is parsed into the named model type. Several paths are shared by
 * methods that differ only in HTTP verb or query parameters.
 */
package net.weltaren.stickers.utilities.network

import com.google.gson.JsonObject
import net.weltaren.stickers.features.base.BaseApiResponse
import net.weltaren.stickers.features.home.home.FriendsSearchSuggestionsResponse
import net.weltaren.stickers.features.home.home.UserGroupRequestReceive
import net.weltaren.stickers.features.home.home.UserGroupRequestSent
import net.weltaren.stickers.features.home.home.UserGroupResponse
import net.weltaren.stickers.features.home.home.UserParticularGroupDetails
import net.weltaren.stickers.features.home.more.model.MyOrdersResponse
import net.weltaren.stickers.features.home.more.model.OrderCancellationResponse
import net.weltaren.stickers.features.home.more.model.SettingsResponse
import net.weltaren.stickers.features.home.mySubscriptions.model.PayableAmountResponse
import net.weltaren.stickers.features.home.mySubscriptions.model.SubscribersResponse
import net.weltaren.stickers.features.home.notifications.NotificationCountResponse
import net.weltaren.stickers.features.home.notifications.NotificationResponse
import net.weltaren.stickers.features.home.store.model.CoinBalanceResponse
import net.weltaren.stickers.features.home.store.model.CoinsResponse
import net.weltaren.stickers.features.home.userProfile.model.AvatarListResponse
import net.weltaren.stickers.features.home.userProfile.model.UserProfileResponse
import net.weltaren.stickers.features.login.model.LocalizedCountriesBaseResponse
import net.weltaren.stickers.features.login.model.LoginResponse
import net.weltaren.stickers.features.login.model.UserAlbumInfoResponse
import net.weltaren.stickers.features.pdfPurchase.BasePDFPurchaseResponse
import net.weltaren.stickers.features.pdfPurchase.BasePurchaseValidate
import net.weltaren.stickers.features.pdfPurchase.model.AlbumPDFPricingResponse
import net.weltaren.stickers.features.pdfPurchase.model.CountryBaseResponse
import net.weltaren.stickers.features.pdfPurchase.model.CouponCodeBaseResponse
import net.weltaren.stickers.features.pdfPurchase.model.PDFAvailabilityBaseResponse
import net.weltaren.stickers.features.pdfPurchase.model.PricesResponse
import net.weltaren.stickers.features.pdfPurchase.model.PurchaseInfoBaseResponse
import net.weltaren.stickers.features.pdfPurchase.model.SavedAddressesBaseResponse
import net.weltaren.stickers.features.pdfPurchase.model.ShippingMethodsBaseResponse
import net.weltaren.stickers.features.stickerPacket.StickerPackTemplatesResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.QueryMap

/**
 * A interface for hitting userprofile endpoint using retrofit client
 */
interface UserProfileService {
    /**
     * Paths carry no leading slash, so they resolve under the base URL's path, e.g. "user" becomes
     * .../user/v1/user; a leading slash would drop user/v1. No request is sent until the returned
     * Call is executed or enqueued, and a Call runs only once, so a retry needs clone().
     */
    @GET("user")
    fun getUserProfile(@HeaderMap headers: Map<String, String>): Call<UserProfileResponse>

    @GET("user/coins")
    fun getCoinBalance(@HeaderMap headers: Map<String, String>): Call<CoinBalanceResponse>

    /**
     * Each query map entry becomes a URL-encoded query parameter, and an empty map adds none.
     */
    @GET("avatar")
    fun getAvatarList(
        @HeaderMap headers: Map<String, String>,
        @QueryMap queryMap: Map<String, String>
    ): Call<AvatarListResponse>

    @GET("coin-bundle")
    fun getCoinsList(@HeaderMap headers: Map<String, String>): Call<CoinsResponse>

    @GET("pack/template")
    fun getStickerPackTemplates(
        @HeaderMap headers: Map<String, String>,
        @QueryMap queryMap: Map<String, String>
    ): Call<StickerPackTemplatesResponse>

    /**
     * This PUT goes to profile/user, a separate endpoint from the PUT to user in updateUserProfile
     * below.
     */
    @PUT("profile/user")
    fun updateUserProfileDetails(
        @HeaderMap headers: Map<String, String>,
        @Body bodyJson: JsonObject
    ): Call<BaseApiResponse>

    /**
     * login, createGuestUser and socialLogin all parse into LoginResponse, so callers can treat
     * their results alike; createGuestUser sends no body.
     */
    @POST("login")
    fun login(@HeaderMap headers: Map<String, String>, @Body bodyJson: JsonObject): Call<LoginResponse>

    @PUT("create/guest")
    fun createGuestUser(@HeaderMap headers: Map<String, String>): Call<LoginResponse>

    @POST("register")
    fun signUp(@HeaderMap headers: Map<String, String>, @Body bodyJson: JsonObject): Call<BaseApiResponse>

    /**
     * This differs from signUp only in its path; which fields go into the body is decided by the
     * caller.
     */
    @POST("register/captcha")
    fun signUpWithCaptcha(@HeaderMap headers: Map<String, String>, @Body bodyJson: JsonObject): Call<BaseApiResponse>

    @PUT("reset/password")
    fun forgotPassword(@HeaderMap headers: Map<String, String>, @Body bodyJson: JsonObject): Call<BaseApiResponse>

    @POST("login/social")
    fun socialLogin(@HeaderMap headers: Map<String, String>, @Body bodyJson: JsonObject): Call<LoginResponse>

    @GET("users/groups")
    fun getGroups(@HeaderMap headers: Map<String, String>): Call<UserGroupResponse>

    @GET("user/group/requests/receive")
    fun getGroupRequestReceive(@HeaderMap headers: Map<String, String>): Call<UserGroupRequestReceive>

    @GET("user/group/requests/sent")
    fun getGroupRequestSent(@HeaderMap headers: Map<String, String>): Call<UserGroupRequestSent>

    @GET("notification")
    fun getNotifications(
        @HeaderMap headers: Map<String, String>,
        @QueryMap queryMap: Map<String, String>
    ): Call<NotificationResponse>

    /**
     * A DELETE on the collection path, which getNotifications reads with GET, so only the verb
     * separates clearing everything from listing.
     */
    @DELETE("notification")
    fun clearAllNotifications(@HeaderMap headers: Map<String, String>): Call<BaseApiResponse>

    @GET("notification-count")
    fun getNotificationCount(@HeaderMap headers: Map<String, String>): Call<NotificationCountResponse>

    /**
     * Notification ids are Int while group and request ids are Long. The id is written into the
     * path as its decimal text, e.g. 42 gives notification/42.
     */
    @DELETE("notification/{id}")
    fun deleteNotification(
        @HeaderMap headers: Map<String, String>,
        @Path("id") id: Int
    ): Call<BaseApiResponse>

    /**
     * Retrofit binds arguments by annotation rather than by position, so the path-first order here
     * does not change the request, but it does fix the order callers must pass arguments in.
     */
    @GET("group/{id}/users")
    fun getParticularGroupDetails(
        @Path("id") id: Long,
        @HeaderMap headers: Map<String, String>
    ): Call<UserParticularGroupDetails>

    @DELETE("group/{id}")
    fun deleteGroup(
        @Path("id") id: Long,
        @HeaderMap headers: Map<String, String>
    ): Call<BaseApiResponse>

    @GET("user/group/album/{id}")
    fun getParticularGroupDetailsAlbumBased(
        @Path("id") id: Long,
        @HeaderMap headers: Map<String, String>
    ): Call<UserGroupResponse>

    @PUT("request/{id}")
    fun acceptRejectRequest(
        @Path("id") id: Long,
        @Body bodyJson: JsonObject,
        @HeaderMap headers: Map<String, String>
    ): Call<BaseApiResponse>

    /**
     * This uses the same path as deleteNotification but with PUT and no body.
     */
    @PUT("notification/{id}")
    fun updateNotificationReadStatus(
        @HeaderMap headers: Map<String, String>,
        @Path("id") id: Int
    ): Call<BaseApiResponse>

    @PUT("group/{id}")
    fun updateGroup(
        @Path("id") id: Long,
        @Body bodyJson: JsonObject,
        @HeaderMap headers: Map<String, String>
    ): Call<FriendsSearchSuggestionsResponse>

    /**
     * This has the same GET path as getParticularGroupDetailsAlbumBased and differs only in its
     * query map. Its JsonObject values are turned into query strings through toString, since the
     * Gson converter supplies no string conversion.
     */
    @GET("user/group/album/{id}")
    fun getSearchSuggestions(
        @Path("id") id: Long,
        @HeaderMap headers: Map<String, String>,
        @QueryMap queryMap: HashMap<String, JsonObject>
    ): Call<UserGroupResponse>

    @GET("users/searchByEmailOrNickName")
    fun getFriendGroupSearchSuggestions(
        @HeaderMap headers: Map<String, String>,
        @QueryMap queryMap: Map<String, String>
    ): Call<FriendsSearchSuggestionsResponse>

    @POST("group")
    fun createGroup(
        @HeaderMap headers: Map<String, String>,
        @Body bodyJson: JsonObject
    ): Call<FriendsSearchSuggestionsResponse>

    @POST("logout")
    fun logout(@HeaderMap headers: Map<String, String>): Call<BaseApiResponse>

    /*
    Pdf Purchase API
     */

    @GET("shipping/countries")
    fun getShippingCountriesAndStates(@HeaderMap headerMap: Map<String, String>): Call<CountryBaseResponse>

    /**
     * Both this and the shipping/countries call parse into CountryBaseResponse, so one model
     * serves both country lists.
     */
    @GET("countries")
    fun getCountriesAndStates(@HeaderMap headerMap: Map<String, String>): Call<CountryBaseResponse>

    @GET("c2c_price_table")
    fun getPriceTable(@HeaderMap headerMap: Map<String, String>): Call<PricesResponse>

    @GET("copies")
    fun getAlbumPricingList(@HeaderMap headerMap: Map<String, String>): Call<AlbumPDFPricingResponse>

    /**
     * The id is nullable, but Retrofit throws IllegalArgumentException when it builds a request
     * whose path value is null, so the album id must be known before this call.
     */
    @POST("album/print/{id}/shipping-information")
    fun getPurchaseInfo(
        @HeaderMap headers: Map<String, String>,
        @Body bodyJson: JsonObject,
        @Path("id") id: Int?
    ): Call<PurchaseInfoBaseResponse>

    /**
     * Removing a coupon is a PUT on the same path that applyCouponCode uses with POST.
     */
    @PUT("album/print/{id}/coupon")
    fun removeCouponCode(
        @HeaderMap headers: Map<String, String>,
        @Body bodyJson: JsonObject,
        @Path("id") id: Int?
    ): Call<CouponCodeBaseResponse>

    @POST("album/print/{id}/coupon")
    fun applyCouponCode(
        @HeaderMap headers: Map<String, String>,
        @Body bodyJson: JsonObject,
        @Path("id") id: Int?
    ): Call<CouponCodeBaseResponse>

    /**
     * POST on album/print/{id} checks availability, and PUT on the same path in updateQuantity
     * changes it; both parse into PDFAvailabilityBaseResponse.
     */
    @POST("album/print/{id}")
    fun checkPDFAvailability(
        @HeaderMap headers: Map<String, String>,
        @Body bodyJson: JsonObject,
        @Path("id") id: Int?
    ): Call<PDFAvailabilityBaseResponse>

    @PUT("album/print/{id}")
    fun updateQuantity(
        @HeaderMap headers: Map<String, String>,
        @Body bodyJson: JsonObject,
        @Path("id") id: Int?
    ): Call<PDFAvailabilityBaseResponse>

    @GET("purchase/history")
    fun getMyOrders(
        @HeaderMap headers: Map<String, String>,
        @QueryMap queryMap: Map<String, String>
    ): Call<MyOrdersResponse>

    /**
     * Cancellation sends no body; the order is chosen by the id alone.
     */
    @POST("album/print/{id}/cancel")
    fun cancelOrderWithId(
        @HeaderMap headers: Map<String, String>,
        @Path("id") id: Int?
    ): Call<OrderCancellationResponse>

    @GET("user/album/info")
    fun getUserAlbumInfo(@HeaderMap headers: Map<String, String>): Call<UserAlbumInfoResponse>

    /**
     * album/purchase/{id} is served by three verbs: GET in getAlbumDurations, POST in
     * getPayableAmount and PUT here. The POST and PUT both return PayableAmountResponse.
     */
    @PUT("album/purchase/{id}")
    fun updateSubscribersAndDuration(
        @HeaderMap headers: Map<String, String>,
        @Path("id") albumId: Int,
        @Body bodyJson: JsonObject
    ): Call<PayableAmountResponse>

    @POST("album/purchase/{id}")
    fun getPayableAmount(
        @HeaderMap headers: Map<String, String>,
        @Path("id") albumId: Int,
        @Body bodyJson: JsonObject
    ): Call<PayableAmountResponse>

    @GET("album/purchase/{id}")
    fun getAlbumDurations(
        @HeaderMap headers: Map<String, String>,
        @Path("id") albumId: Int
    ): Call<SubscribersResponse>

    /**
     * Checkout has its own path segment before the id, so it does not collide with the
     * album/purchase/{id} calls above.
     */
    @POST("album/purchase/checkout/{id}")
    fun checkOut(
        @HeaderMap headers: Map<String, String>,
        @Path("id") albumId: Int,
        @Body bodyJson: JsonObject
    ): Call<BaseApiResponse>

    @POST("album/purchase/update/{id}")
    fun updateAlbumToReview(
        @HeaderMap headers: Map<String, String>,
        @Path("id") id: Int?
    ): Call<BaseApiResponse>

    @POST("push/token")
    fun sendFireBaseToken(@HeaderMap headers: Map<String, String>, @Body bodyJson: JsonObject): Call<BaseApiResponse>

    @GET("settings")
    fun getSettings(@HeaderMap headers: Map<String, String>): Call<SettingsResponse>

    @PUT("settings")
    fun updateSettings(
        @HeaderMap headers: Map<String, String>,
        @Body bodyJson: JsonObject
    ): Call<BaseApiResponse>

    @GET("localize/countries")
    fun getLocalizedCountries(@HeaderMap headers: Map<String, String>): Call<LocalizedCountriesBaseResponse>

    @POST("album/print/{id}/shipping-methods")
    fun getShippingMethods(
        @HeaderMap headers: Map<String, String>,
        @Body bodyJson: JsonObject,
        @Path("id") id: Int?
    ): Call<ShippingMethodsBaseResponse>

    @GET("mine/addresses")
    fun fetchSavedAddresses(@HeaderMap headers: Map<String, String>): Call<SavedAddressesBaseResponse>

    /**
     * purchase/web uses POST here to start a purchase and PUT in confirmPurchase to confirm it,
     * each with its own response type.
     */
    @POST("purchase/web")
    fun purchasePhysicalAlbum(
        @HeaderMap headers: Map<String, String>,
        @Body bodyJson: JsonObject
    ): Call<BasePDFPurchaseResponse>

    @PUT("purchase/web")
    fun confirmPurchase(
        @HeaderMap headers: Map<String, String>, @Body bodyJson: JsonObject
    ): Call<BasePurchaseValidate>

    @POST("purchase/validate")
    fun purchaseValidate(@HeaderMap headers: Map<String, String>, @Body bodyJson: JsonObject): Call<BaseApiResponse>

    @PUT("user/nick-name")
    fun createOrUpdateNickname(
        @HeaderMap headers: Map<String, String>,
        @Body bodyJson: JsonObject
    ): Call<BaseApiResponse>

    @PUT("user/nick-name-country")
    fun updateUserNickNameCountry(
        @HeaderMap headers: Map<String, String>,
        @Body bodyJson: JsonObject
    ): Call<BaseApiResponse>

    /**
     * PUT on user, the same path getUserProfile reads with GET. It is a different endpoint from
     * profile/user, which updateUserProfileDetails targets.
     */
    @PUT("user")
    fun updateUserProfile(
        @HeaderMap headers: Map<String, String>,
        @Body bodyJson: JsonObject
    ): Call<BaseApiResponse>
}
