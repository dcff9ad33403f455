/*
 * Builds Retrofit service proxies over an OkHttp client that adds fixed client headers to each
 * request, logs full bodies in 3000-character chunks, pins certificates for subdomains of
 * albumhost.example and hands authentication challenges to TokenAuthenticator. Each create call
 * builds a new client and Retrofit instance, so nothing is shared between calls.
 */
package net.weltaren.stickers.utilities.network

import android.os.Build
import java.util.concurrent.TimeUnit
import net.weltaren.stickers.NativeInterfaceHelper
import net.weltaren.stickers.utilities.extensions.LogUtil
import okhttp3.CertificatePinner
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class BaseApiService {


    companion object {
        /**
         * Reified T lets this inline function pass T::class.java to Retrofit; T must be an
         * annotated interface, and Retrofit rejects an endPoint whose path does not end in a
         * slash.
         */
        inline fun <reified T> create(endPoint: String): T {
            val loggingInterceptor = HttpLoggingInterceptor(
                HttpLoggingInterceptor.Logger { message ->
                    breakAndLog(message)
                }
            )
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY)
            val requestInterceptor = Interceptor { chain ->
                val url = chain.request()
                    ?.newBuilder()
                    ?.let {
                        it.header("os_type", "Android")
                        it.header("os_version", Build.VERSION.RELEASE.toString())
                        it.header("app_version", "1.0.41")
                        it.header("Content-Type", "application/json")
                        // Setting Accept-Encoding explicitly stops OkHttp from adding gzip and
                        // decompressing responses itself.
                        it.header(
                            "Accept-Encoding",
                            "nogzip"
                        )
                        it.build()
                    }
                return@Interceptor chain.proceed(url!!)
            }


            // CertificatePinner.add throws if this string is not in the sha256/ or sha1/ pin form.
            val sha256 = NativeInterfaceHelper().getSSLSHA()
            val certificatePinner = CertificatePinner.Builder()
                .add("*.albumhost.example", sha256)
                .build()
            // The header interceptor is added first, so the logging interceptor sees and logs the
            // added headers.
            val okHttpClient = OkHttpClient.Builder()
                .connectTimeout(8, TimeUnit.MINUTES)
                .readTimeout(8, TimeUnit.MINUTES)
                .addInterceptor(requestInterceptor)
                .addInterceptor(loggingInterceptor)
                .certificatePinner(certificatePinner)
                .authenticator(TokenAuthenticator())
                .build()
            return Retrofit.Builder()
                .baseUrl(endPoint)
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient)
                .build()
                .create(T::class.java)
        }


        fun breakAndLog(message: String) {
            val maxLogSize = 3000
            // Example: 7000 characters give i = 0..2 and chunks 0-3000, 3000-6000 and 6000-7000; a
            // length that is an exact multiple of 3000, or zero, ends with an empty chunk.
            for (i in 0..(message.length / maxLogSize)) {
                val start = i * maxLogSize
                var end = (i + 1) * maxLogSize
                end = if (end > message.length) message.length else end
                LogUtil.info("APIService", message.substring(start, end))
            }
        }

    }
}
