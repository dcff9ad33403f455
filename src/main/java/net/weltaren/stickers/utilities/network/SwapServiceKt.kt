/*
 * Builds the single SwapService client lazily. Headers, logging, certificate pinning, long
 * timeouts and the 401 handler go on one OkHttpClient, and Retrofit binds the interface to it with
 * Gson.
 */
@file:JvmName("SwapServiceKt")

package net.weltaren.stickers.utilities.network

import android.util.Log

import java.util.concurrent.TimeUnit

import okhttp3.CertificatePinner
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

import net.weltaren.stickers.BuildConfig
import net.weltaren.stickers.NativeInterfaceHelper

/**
 * lazy is synchronized by default, so concurrent first callers still share one instance.
 */
val swapService: SwapService by lazy {

    val loggingInterceptor = HttpLoggingInterceptor {
        if (BuildConfig.DEBUG) Log.e("StickersApi", it)
    }
    loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY

    // It is added before the logging interceptor, so the logged requests already carry these
    // headers.
    val headerInterceptor: Interceptor = BaseApiService.createHeaderInterceptor()

    // Pin hash is provided by the native library
    val SSL_SHA: String = NativeInterfaceHelper().getSSLSHA()
    val certificatePinner: CertificatePinner =
        CertificatePinner.Builder().add("*.collection.example", SSL_SHA).build()

    val client: OkHttpClient = OkHttpClient.Builder().connectTimeout(8, TimeUnit.MINUTES)
        .readTimeout(8, TimeUnit.MINUTES)
        .addInterceptor(headerInterceptor)
        .addInterceptor(loggingInterceptor)
        .certificatePinner(certificatePinner)
        .authenticator(TokenAuthenticator())
        .build()

    Retrofit.Builder().baseUrl("https://api.collection.example/swap/v1/")
        .addConverterFactory(GsonConverterFactory.create())
        .client(client)
        .build()
        .create(SwapService::class.java)
}
