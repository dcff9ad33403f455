/*
 * Declares the Retrofit contract for the inventory backend: each method pairs one HTTP verb and
 * relative path with a Call that does nothing until the caller runs execute() or enqueue(), and
 * the response body is decoded into the model named in Call<T>. No headers are built here; every
 * caller passes its own header map on each request, and filters or paging travel in query maps
 * while writes carry caller-built JSON bodies. Several paths are reached by more than one method,
 * differing only in verb or in the model the body is decoded into. The one proxy is created lazily
 * at the end and shared, and the interface itself keeps no state.
 */
package net.weltaren.stickers.utilities.network

import com.google.gson.JsonObject

import java.util.HashMap

import net.weltaren.stickers.features.base.BaseApiResponse
import net.weltaren.stickers.features.base.DataResponse
import net.weltaren.stickers.features.createAlbum.CreateAlbumResponse
import net.weltaren.stickers.features.createTemplate.pageHandling.model.AlbumDetailsResponse
import net.weltaren.stickers.features.createTemplate.pageHandling.model.Reviews
import net.weltaren.stickers.features.createTemplate.preview.model.PreviewPackMetaResponse
import net.weltaren.stickers.features.createTemplate.preview.model.SharedAlbumStatusResponse
import net.weltaren.stickers.features.createTemplate.stickers.model.AssetCategoryResponse
import net.weltaren.stickers.features.createTemplate.stickers.model.CreateStickerResponse
import net.weltaren.stickers.features.createTemplate.stickers.model.FilterResponse
import net.weltaren.stickers.features.createTemplate.stickers.model.FrameDetailsResponse
import net.weltaren.stickers.features.createTemplate.stickers.model.FrameResponse
import net.weltaren.stickers.features.createTemplate.stickers.model.LogoResponse
import net.weltaren.stickers.features.home.albums.model.AlbumShareResponse
import net.weltaren.stickers.features.home.albums.model.MyAlbumsResponse
import net.weltaren.stickers.features.home.mySubscriptions.model.MySubscriptionsResponse
import net.weltaren.stickers.features.home.store.model.BannerResponse
import net.weltaren.stickers.features.home.store.model.BuyPackResponse
import net.weltaren.stickers.features.home.store.model.ClaimCoinsResponse
import net.weltaren.stickers.features.home.store.model.ContinuePlayingResponse
import net.weltaren.stickers.features.home.store.model.FreeCoinsResponse
import net.weltaren.stickers.features.home.store.model.GenreResponse
import net.weltaren.stickers.features.home.store.model.PackMetaResponse
import net.weltaren.stickers.features.home.store.model.RecommendedResponse
import net.weltaren.stickers.features.home.store.model.WhatsHappeningResponse
import net.weltaren.stickers.features.home.trendingAlbums.model.TrendingAlbumsResponse
import net.weltaren.stickers.features.home.trendingAlbums.model.TrendingSearchSuggestionsResponse
import net.weltaren.stickers.features.leaderboard.data.LeaderboardResponse
import net.weltaren.stickers.features.pdfPurchase.model.PDFPopupShownStatusResponse
import net.weltaren.stickers.features.rewards.data.RewardClaimBaseResponse
import net.weltaren.stickers.features.selectLayout.model.PageLayoutModel
import net.weltaren.stickers.features.selectLayout.model.PageLayoutsListResponse
import net.weltaren.stickers.features.stickerPacket.AddStickerPacketResponse
import net.weltaren.stickers.features.stickerPacket.StickerPacketResponse
import net.weltaren.stickers.features.subscriptionPacketPopup.model.AlbumSubscriptionResponse
import net.weltaren.stickers.utilities.network.templateDetails.TemplateCoverDetails
import net.weltaren.stickers.utilities.network.templateList.TemplatesResponseResult

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.QueryMap
import retrofit2.http.Url

interface InventoryService {

    @GET
    fun getSvgImgUrl(@Url fileUrl: String, @HeaderMap headers: Map<String, String>
    ): Call<DataResponse<String>>

    /**
     * The query maps in this first group are typed HashMap, so callers must build a HashMap; the
     * later methods accept any Map.
     */
    @GET("genre")
    fun getGeners(
        @HeaderMap headerMap: Map<String, String>, @QueryMap queryMap: HashMap<String, String>
    ): Call<GenreResponse>

    @GET("banner")
    fun getBanners(
        @HeaderMap headerMap: Map<String, String>, @QueryMap queryMap: HashMap<String, String>
    ): Call<BannerResponse>

    /**
     * getRecommended, getRecommendedSeeAll and getRecommendedSearchSuggestions all send GET
     * recommended-album and differ only in the model the body is decoded into, so a caller must
     * pick the method whose model matches the body its query map asks for.
     */
    @GET("recommended-album")
    fun getRecommended(
        @HeaderMap headerMap: Map<String, String>, @QueryMap queryMap: HashMap<String, String>
    ): Call<RecommendedResponse>

    /**
     * Same request as getRecommended, decoded into the trending-album list model instead.
     */
    @GET("recommended-album")
    fun getRecommendedSeeAll(
        @HeaderMap headerMap: Map<String, String>, @QueryMap queryMap: HashMap<String, String>
    ): Call<TrendingAlbumsResponse>

    /**
     * getSubscriptions sends GET to this same album-subscribe path but decodes the body as
     * MySubscriptionsResponse.
     */
    @GET("album-subscribe")
    fun getContinuePlaying(
        @HeaderMap headerMap: Map<String, String>, @QueryMap queryMap: HashMap<String, String>
    ): Call<ContinuePlayingResponse>

    @GET("album-subscribe-by-progress")
    fun getContinueSubscriptions(
        @HeaderMap headerMap: Map<String, String>, @QueryMap queryMap: HashMap<String, String>
    ): Call<MySubscriptionsResponse>


    @GET("pack-meta")
    fun getPackMeta(
        @HeaderMap headers: Map<String, String>,
        @QueryMap queryMap: Map<String, String>
    ): Call<PackMetaResponse>

    @GET("pack-meta/{id}")
    fun getPackMetaForPurchaseUsingId(
        @HeaderMap headers: Map<String, String>,
        @Path("id") id: String
    ): Call<PreviewPackMetaResponse>

    @GET("my-album")
    fun getAlbums(
        @HeaderMap headers: Map<String, String>,
        @QueryMap queryMap: Map<String, String>,
    ): Call<MyAlbumsResponse>

    @GET("my-album/{id}")
    fun getAlbumDetails(
        @HeaderMap headers: Map<String, String>,
        @Path("id") id: String,
    ): Call<AlbumDetailsResponse>

    /**
     * Int path values are written with toString(), so id 42 requests album-review-comment/42.
     */
    @GET("album-review-comment/{id}")
    fun getAlbumReviews(
        @HeaderMap headers: Map<String, String>,
        @Path("id") id: Int,
    ): Call<Reviews>

    /**
     * The JsonObject is the whole request body; its keys are chosen by the caller and nothing on
     * this side checks them.
     */
    @POST("album")
    fun createAlbum(
        @HeaderMap headers: Map<String, String>,
        @Body bodyJson: JsonObject
    ): Call<CreateAlbumResponse>


    /**
     * This DELETE carries no body, so the path id is the only data sent.
     */
    @DELETE("album-subscribe/{id}")
    fun unsubscribeToAlbum(
        @HeaderMap headers: Map<String, String>, @Path("id") id: String
    ): Call<BaseApiResponse>


    @GET("album-subscribe")
    fun getSubscriptions(
        @HeaderMap headers: Map<String, String>, @QueryMap queryMap: Map<String, String>
    ): Call<MySubscriptionsResponse>

    @GET("trending-album")
    fun getTrendingAlbums(
        @HeaderMap headers: Map<String, String>, @QueryMap queryMap: Map<String, String>
    ): Call<TrendingAlbumsResponse>

    @GET("trending-album/{id}")
    fun getTrendingAlbumDetails(
        @HeaderMap headers: Map<String, String>,
        @Path("id") id: String,
    ): Call<AlbumDetailsResponse>

    @PUT("album/{id}")
    fun updateAlbumDetails(
        @HeaderMap headers: Map<String, String>, @Path("id") id: Int?,
        @Body requestBody: JsonObject
    ): Call<BaseApiResponse>

    @PUT("user-pack-meta/{id}")
    fun updateStickerPacket(
        @HeaderMap headers: Map<String, String>, @Path("id") id: Int,
        @Body bodyJson: JsonObject
    ): Call<BaseApiResponse>

    @POST("user-pack-meta")
    fun addStickerPacket(
        @HeaderMap headers: Map<String, String>, @Body bodyJson: JsonObject
    ): Call<AddStickerPacketResponse>

    /**
     * Unlike updateStickerPacket, the path has no id, so everything the server needs comes from
     * the JSON body.
     */
    @PUT("user-sticker-meta")
    fun updateStickerMetaDetails(
        @HeaderMap headers: Map<String, String>,
        @Body requestBody: JsonObject
    ): Call<BaseApiResponse>

    @POST("user-sticker-meta")
    fun createStickerMeta(
        @HeaderMap headers: Map<String, String>,
        @Body requestBody: JsonObject
    ): Call<CreateStickerResponse>

    /**
     * Sent as POST so the JSON body can go along with the id; deleteAlbum uses DELETE with no
     * body, and a null id fails here as in updateAlbumDetails.
     */
    @POST("user-sticker-meta/{id}")
    fun deleteStickerMetaDetails(
        @HeaderMap headers: Map<String, String>,
        @Path("id") id: Int?,
        @Body requestBody: JsonObject
    ): Call<BaseApiResponse>

    @DELETE("album/{id}")
    fun deleteAlbum(
        @HeaderMap headers: Map<String, String>, @Path("id") id: Int?
    ): Call<BaseApiResponse>

    /**
     * Takes a String? id, as buyPack does, and a null value fails the call in the same way.
     */
    @GET("user-pack-meta/{id}")
    fun getPacketMetaUsingAlbumId(
        @HeaderMap headers: Map<String, String>, @Path("id") id: String?
    ): Call<StickerPacketResponse>

    @GET("page-layout")
    fun getPageLayouts(
        @HeaderMap headers: Map<String, String>, @QueryMap queryMap: Map<String, String>
    ): Call<PageLayoutsListResponse>

    @GET("page-layout/default/{type}")
    fun getDefaultPageLayoutDetails(
        @HeaderMap headers: Map<String, String>, @Path("type") type: Int?
    ): Call<PageLayoutModel>

    /**
     * The Kotlin parameter is named layoutId, but binding follows the annotation name "id", which
     * must match the {id} placeholder exactly; getFrameDetails works the same way.
     */
    @GET("page-layout/{id}")
    fun getPageLayoutDetails(
        @HeaderMap headers: Map<String, String>, @Path("id") layoutId: Int?
    ): Call<PageLayoutModel>

    @GET("logo")
    fun getLogos(
        @HeaderMap headers: Map<String, String>, @QueryMap queryMap: Map<String, String>
    ): Call<LogoResponse>

    @GET("filter")
    fun getFilters(
        @HeaderMap headers: Map<String, String>, @QueryMap queryMap: Map<String, String>
    ): Call<FilterResponse>

    @GET("asset-category/mobile")
    fun getAssetCategoriesForMobile(
        @HeaderMap headers: Map<String, String>, @QueryMap queryMap: Map<String, String>
    ): Call<AssetCategoryResponse>

    @GET("frame/{id}")
    fun getFrameDetails(
        @HeaderMap headers: Map<String, String>, @Path("id") layoutId: Int?
    ): Call<FrameDetailsResponse>


    @GET("frame")
    fun getFrames(
        @HeaderMap headers: Map<String, String>,
        @QueryMap queryMap: Map<String, String>
    ): Call<FrameResponse>

    /**
     * Parameter order is free; the value binds by the annotation name pack_meta_id, and a mismatch
     * with the placeholder makes Retrofit throw when it first parses this method.
     */
    @POST("buy/dynamic/pack/{pack_meta_id}")
    fun buyMissingStickers(
        @HeaderMap headers: Map<String, String>,
        @Body bodyJson: JsonObject,
        @Path("pack_meta_id") id: String
    ): Call<BaseApiResponse>

    @POST("album-pack-subscribe")
    fun subscribeToAlbum(
        @HeaderMap headers: Map<String, String>,
        @Body bodyJson: JsonObject
    ): Call<AlbumSubscriptionResponse>

    @GET("template/{id}")
    fun getTemplateDetails(
        @HeaderMap headers: Map<String, String>,
        @Path("id") templateId: String
    ): Call<TemplateCoverDetails>

    @GET("template")
    fun getTemplates(
        @HeaderMap headers: Map<String, String>,
        @QueryMap queryMap: Map<String, String>
    ): Call<TemplatesResponseResult>

    @GET("trending-album-search")
    fun getTrendingSearchSuggestions(
        @HeaderMap headers: Map<String, String>,
        @QueryMap queryMap: Map<String, String>
    ): Call<TrendingSearchSuggestionsResponse>

    /**
     * my-album, trending-album, album-share and album-subscribe lookups by id all decode into
     * AlbumDetailsResponse, so one model type covers all four sources.
     */
    @GET("album-share/{id}")
    fun getSharedAlbumDetails(
        @HeaderMap headers: Map<String, String>,
        @Path("id") id: String,
    ): Call<AlbumDetailsResponse>

    @GET("album-subscribe/{id}")
    fun getSubscribedAlbumDetails(
        @HeaderMap headers: Map<String, String>,
        @Path("id") id: String,
    ): Call<AlbumDetailsResponse>


    @POST("album-share")
    fun albumShare(
        @HeaderMap headers: Map<String, String>, @Body bodyJson: JsonObject
    ): Call<AlbumShareResponse>


    @GET("album-leader-board")
    fun getLeaderBoardDetails(
        @HeaderMap headers: Map<String, String>, @QueryMap queryMap: Map<String, String>
    ): Call<LeaderboardResponse>

    /**
     * Same album-review-comment/{id} path as getAlbumReviews, but PUT with a JSON body.
     */
    @PUT("album-review-comment/{id}")
    fun resolveAlbumReview(
        @HeaderMap headers: Map<String, String>,
        @Path("id") id: Int,
        @Body requestBody: JsonObject
    ): Call<BaseApiResponse>

    @PUT("album-print/popup/{id}")
    fun updatePopupShownStatus(
        @HeaderMap headerMap: Map<String, String>, @Path("id") id: Int
    ): Call<PDFPopupShownStatusResponse>

    @PUT("album-missing-stickers/popup/{id}")
    fun updatePopupMissingStatus(
        @HeaderMap headerMap: Map<String, String>, @Path("id") id: Int
    ): Call<PDFPopupShownStatusResponse>

    @GET("album-subscribe/check/{id}")
    fun getInvitedAlbumDetails(
        @HeaderMap headers: Map<String, String>,
        @Path("id") id: String,
    ): Call<SharedAlbumStatusResponse>

    /**
     * GET and POST share coins/claim; the GET decodes as FreeCoinsResponse and the bodyless POST
     * below, sent with an empty body, as ClaimCoinsResponse.
     */
    @GET("coins/claim")
    fun getFreeCoins(
        @HeaderMap headers: Map<String, String>
    ): Call<FreeCoinsResponse>

    @POST("coins/claim")
    fun claimFreeCoins(
        @HeaderMap headers: Map<String, String>
    ): Call<ClaimCoinsResponse>

    /**
     * Posts to coins/convert, not coins/claim, and needs a caller-built JSON body.
     */
    @POST("coins/convert")
    fun claimUpshotRewardCoins(
        @HeaderMap headers: Map<String, String>,
        @Body bodyJson: JsonObject
    ): Call<RewardClaimBaseResponse>

    @GET("buy/pack/{id}")
    fun buyPack(
        @HeaderMap headers: Map<String, String>, @Path("id") id: String?
    ): Call<BuyPackResponse>

    /**
     * Takes headers only; no query map or path value is sent.
     */
    @GET("what-happenning-now")
    fun getWhatHappeningNow(
        @HeaderMap headers: Map<String, String>
    ): Call<WhatsHappeningResponse>

    /**
     * Same GET recommended-album as getRecommended, decoded into the suggestion model that
     * getTrendingSearchSuggestions also uses.
     */
    @GET("recommended-album")
    fun getRecommendedSearchSuggestions(
        @HeaderMap headers: Map<String, String>,
        @QueryMap queryMap: Map<String, String>
    ): Call<TrendingSearchSuggestionsResponse>

}

// Built by the shared client factory: header and logging interceptors, certificate pinning, token refresh.
val inventoryService by lazy {
    // The lazy block runs once on first access and is synchronized by default, so every caller
    // shares one proxy; Retrofit requires the base URL to end in a slash, which lets relative
    // paths like genre append to it.
    BaseApiService.create<InventoryService>("https://api.collection-app.example/inventory/v1/")
}
