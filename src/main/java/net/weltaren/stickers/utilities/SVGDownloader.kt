/*
 * Downloads an SVG document as text asynchronously with its own shared OkHttpClient. It posts the
 * text, or null on any failure, to a LiveData the caller observes. The callbacks run on OkHttp's
 * background threads, hence postValue.
 */
package net.weltaren.stickers.utilities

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
 * Downloads SVG documents as text outside Retrofit, for requests whose signed headers the caller
 * builds itself.
 */
object SVGDownloader {

    /**
     * Created lazily on the first download and reused afterwards.
     */
    private val client by lazy { OkHttpClient() }

    /**
     * Fetches [url] with [headers] in the background and posts the response text to [svgData]. A
     * failed request or an error status posts null.
     */
    fun downloadSVGUsingVolley(url: String, headers: Map<String, String>, svgData: MutableLiveData<String>) {
        val request = Request.Builder().url(url).headers(Headers.of(headers)).build()
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                LogUtil.error("SVGDownloader", "Download failed: ${e.message}")
                svgData.postValue(null)
            }

            override fun onResponse(call: Call, response: Response) {
                response.use {
                    // string() reads the whole body into memory, decoding it with the response's
                    // charset, before use closes the response.
                    val svg = if (it.isSuccessful) it.body()?.string() else null
                    if (svg == null) LogUtil.error("SVGDownloader", "No SVG from $url: ${it.code()}")
                    svgData.postValue(svg)
                }
            }
        })
    }
}
