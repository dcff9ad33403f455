/*
 * Declares the swap and sticker endpoints as a Retrofit interface. swapService binds it to a
 * client, so each method only builds a Call that the caller must execute or enqueue. Paths have no
 * leading slash, so they resolve under the base URL's path. Each {placeholder} is filled from the
 * @Path parameter with the same name, whatever the parameter order. Every method takes its own
 * header map, sent in addition to swapService's header interceptor, and Gson converts the
 * JsonObject bodies and the typed responses.
 */
package net.weltaren.stickers.utilities.network

import com.google.gson.JsonObject

import net.weltaren.stickers.features.base.BaseApiResponse
import net.weltaren.stickers.features.base.NonGlueResponse
import net.weltaren.stickers.features.createTemplate.preview.model.BaseRemainingGluedCountResponse
import net.weltaren.stickers.features.createTemplate.preview.model.MyStickersForPreviewResponse
import net.weltaren.stickers.features.createTemplate.preview.model.MyStickersResponse
import net.weltaren.stickers.features.home.swap.model.IndexListResponse
import net.weltaren.stickers.features.home.swap.model.MatchingCollectorsResponse
import net.weltaren.stickers.features.home.swap.model.SwapCreationResponse
import net.weltaren.stickers.features.home.swap.model.SwapDetailsResponse
import net.weltaren.stickers.features.home.swap.model.SwapListResponse

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.QueryMap

interface SwapService {

    /**
     * This uses the same path as actOnSwapRequest; only the HTTP verb separates reading a swap
     * from acting on it.
     */
    @GET("swap/{id}")
    fun getSwapDetails(@HeaderMap headers: Map<String, String>,
                       @Path("id") id: Long): Call<SwapDetailsResponse>

    @PUT("swap/{id}")
    fun actOnSwapRequest(@Path("id") id: Long,
                         @HeaderMap headers: Map<String, String>,
                         @Body bodyJson: JsonObject): Call<BaseApiResponse>

    /**
     * This is a POST that returns a list, with the album id in the path and the request JSON in
     * the body.
     */
    @POST("sticker/index/{albumId}")
    fun getIndexesGlue(@HeaderMap headers: Map<String, String>,
                       @Body bodyJson: JsonObject,
                       @Path("albumId") id: Int) : Call<IndexListResponse>

    /**
     * All selection criteria travel through queryMap; an empty map requests the bare path.
     */
    @GET("swap")
    fun getSwaps(@HeaderMap headers: Map<String, String>,
                 @QueryMap queryMap:Map<String,String>,): Call<SwapListResponse>

    /**
     * This is a POST on the same swap/{id} path as the GET and PUT above, but its id is an Int
     * where those take a Long.
     */
    @POST("swap/{id}")
    fun saveSwap(@Path("id") id:Int,
                 @HeaderMap headers: Map<String, String>,
                 @Body bodyJson:JsonObject):Call<SwapCreationResponse>

    @PUT("sticker/glueV3/{albumId}/{id}")
    fun updateStickerGlueStatusV2(@HeaderMap headers: Map<String,String>,
                                  @Path("id") id:Int,
                                  @Path("albumId") albumId:Int) : Call<BaseRemainingGluedCountResponse>

    @GET("sticker/need/{albumId}")
    fun getStickersINeed(@Path("albumId") id: Int,
                         @HeaderMap headers : Map<String, String>,
                         @QueryMap queryMap: Map<String, String>): Call<MyStickersResponse>

    /**
     * This takes two path values and no query map, unlike the other calls that return
     * MyStickersResponse.
     */
    @GET("sticker/offer/{albumId}/{offeredTo}")
    fun getStickersIOffer(@Path("albumId") albumId: Int,
                          @Path("offeredTo") offeredTo:Int,
                          @HeaderMap headers : Map<String, String>,
                         ): Call<MyStickersResponse>

    @GET("mine/sticker/nonglued/cnt/{albumId}")
    fun getStickerNonGlued(@Path("albumId") albumId: Int,
                           @HeaderMap headers : Map<String, String>): Call<NonGlueResponse>

    @GET("sticker/preview/{albumId}")
    fun getUserStickersForAlbumPreview(@Path("albumId") albumId: Int,
                                       @HeaderMap headers : Map<String, String>): Call<MyStickersForPreviewResponse>

    @GET("sticker/missing/{albumId}")
    fun getMissingStickers(@Path("albumId") id: Int,
                           @HeaderMap headers : Map<String, String>,
                           @QueryMap queryMap: Map<String, String>): Call<MyStickersResponse>

    /**
     * This POST combines query parameters and a JSON body.
     */
    @POST("sticker/match/{albumId}")
    fun getMatchingCollectors(@Path("albumId") albumId: Int,
                              @HeaderMap headers : Map<String, String>,
                              @QueryMap queryMap:Map<String,String>,
                              @Body bodyJson: JsonObject): Call<MatchingCollectorsResponse>

    @GET("sticker/view/{albumId}")
    fun getUserStickers(@Path("albumId") albumId: Int,
                        @HeaderMap headers : Map<String, String>,
                        @QueryMap queryMap:Map<String,String>): Call<MyStickersResponse>
}
