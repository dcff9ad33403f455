/*
 * Provides one shared FileApiService, built on first access. It uses the same headers, chunked
 * body logging, certificate pin and authenticator as BaseApiService.create, but with a fixed files
 * base URL.
 */
package net.weltaren.stickers.utilities.network

import android.os.Build
import java.util.concurrent.TimeUnit
import net.weltaren.stickers.NativeInterfaceHelper
import okhttp3.CertificatePinner
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * by lazy uses synchronized initialization, so concurrent first accesses build the client only
 * once; if building throws, the next access tries again.
 */
val fileUploadService: FileApiService by lazy {
    val loggingInterceptor = HttpLoggingInterceptor(
        HttpLoggingInterceptor.Logger { message ->
            BaseApiService.breakAndLog(message)
        }
    )
    loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY)
    // header() replaces any value of the same name that is already on the request.
    val requestInterceptor = Interceptor { chain ->
        val url = chain.request()
            ?.newBuilder()
            ?.let {
                it.header("os_type", "Android")
                it.header("os_version", Build.VERSION.RELEASE.toString())
                it.header("app_version", "1.0.41")
                it.header("Content-Type", "application/json")
                it.header(
                    "Accept-Encoding",
                    "nogzip"
                )
                it.build()
            }
        return@Interceptor chain.proceed(url!!)
    }


    val sha256 = NativeInterfaceHelper().getSSLSHA()
    val certificatePinner = CertificatePinner.Builder()
        .add("*.albumhost.example", sha256)
        .build()
    val okHttpClient = OkHttpClient.Builder()
        .connectTimeout(8, TimeUnit.MINUTES)
        .readTimeout(8, TimeUnit.MINUTES)
        .addInterceptor(requestInterceptor)
        .addInterceptor(loggingInterceptor)
        .certificatePinner(certificatePinner)
        .authenticator(TokenAuthenticator())
        .build()
    // The base path ends with a slash, so relative paths such as file resolve to
    // .../assets/v1/file instead of replacing v1.
    Retrofit.Builder()
        .baseUrl("https://files.albumhost.example/assets/v1/")
        .addConverterFactory(GsonConverterFactory.create())
        .client(okHttpClient)
        .build()
        .create(FileApiService::class.java)
}
