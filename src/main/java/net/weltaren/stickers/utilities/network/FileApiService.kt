/*
 * Declares the Retrofit calls for the file endpoint: single or multi-part uploads with a folder
 * and optional thumbnail size queries, a raw download from any URL, and a server-side copy. Each
 * method returns a Call that runs only when executed or enqueued.
 */
package net.weltaren.stickers.utilities.network

import com.google.gson.JsonObject
import net.weltaren.stickers.features.base.BaseApiResponse
import net.weltaren.stickers.features.createTemplate.model.UploadFileResponse
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query
import retrofit2.http.Url

interface FileApiService {

    @Multipart
    @POST("file")
    fun uploadFile(
        @HeaderMap headers: Map<String, String>,
        @Part part: MultipartBody.Part,
        @Query("f") folder : String
    ): Call<UploadFileResponse>

    @Multipart
    @POST("file")
    fun uploadFileWithThumb(
        @HeaderMap headers: Map<String, String>,
        @Part part: MultipartBody.Part,
        @Query("f") folder : String,
        @Query("t") thumbnail : String,
        @Query("h") height : String,
        @Query("w") width : String
    ): Call<UploadFileResponse>

    /**
     * Retrofit leaves out t, h or w when the value is null, so null values send the upload without
     * those parameters.
     */
    @Multipart
    @POST("file")
    fun uploadMultipleFilesInArray(
        @HeaderMap headers: Map<String, String>,
        @Part part: List<MultipartBody.Part>,
        @Query("f") folder : String,
        @Query("t") thumbnail : String?,
        @Query("h") height : String?,
        @Query("w") width : String?
    ): Call<UploadFileResponse>

    @Multipart
    @POST("file")
    fun uploadMultipleFilesInArrayNoThumb(
        @HeaderMap headers: Map<String, String>,
        @Part part: List<MultipartBody.Part>,
        @Query("f") folder : String
    ): Call<UploadFileResponse>

    @GET
    fun downloadFileWithDynamicUrlSync(@Url fileUrl: String): Call<ResponseBody>

    /**
     * The relative path file/copy resolves under the base URL, for example
     * .../assets/v1/file/copy.
     */
    @POST("file/copy")
    fun copyOriginalImage(
        @HeaderMap headers: Map<String, String>,
        @Body request: JsonObject
    ): Call<BaseApiResponse>



}
