/*
 * Downloads one image asynchronously and reports the result through a LiveData that the caller
 * already observes. The call is queued on OkHttp's dispatcher, so the callbacks run on a
 * background thread, which is why the result is delivered with postValue and not setValue.
 */
package net.weltaren.stickers.utilities

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.lifecycle.MutableLiveData
import java.io.IOException
import net.weltaren.stickers.utilities.extensions.LogUtil
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Headers
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * Downloads images outside Retrofit, for requests whose signed headers the caller builds itself.
 */
object FileDownloader {

    /**
     * Created on first use and shared by all downloads, so they use one connection pool and
     * dispatcher.
     */
    private val client by lazy { OkHttpClient() }

    /**
     * Fetches [url] with [headers] in the background and posts the decoded image to [bitmapData].
     * A failed request, an error status or a body that is not an image posts null.
     */
    fun downloadImageUsingVolley(url: String, headers: Map<String, String>, bitmapData: MutableLiveData<Bitmap>) {
        val request = Request.Builder().url(url).headers(Headers.of(headers)).build()
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                LogUtil.error("FileDownloader", "Download failed: ${e.message}")
                bitmapData.postValue(null)
            }

            override fun onResponse(call: Call, response: Response) {
                // use closes the response and its body on every path, including when decoding
                // yields nothing.
                response.use {
                    // decodeStream returns null for bytes it cannot decode, which is how a
                    // non-image body ends up as null.
                    val bitmap = if (it.isSuccessful) it.body()?.byteStream()?.let(BitmapFactory::decodeStream) else null
                    if (bitmap == null) LogUtil.error("FileDownloader", "No image from $url: ${it.code()}")
                    bitmapData.postValue(bitmap)
                }
            }
        })
    }
}
