package net.weltaren.stickers.utilities.network

import android.os.Build
import okhttp3.Interceptor
import okhttp3.logging.HttpLoggingInterceptor

/**
 * Adds the headers every API request carries: OS type and version, app version, JSON content type
 * and no gzip, the same ones BaseApiService.create adds.
 */
fun BaseApiService.Companion.createHeaderInterceptor(): Interceptor = Interceptor { chain ->
    chain.proceed(
        chain.request().newBuilder()
            .header("os_type", "Android")
            .header("os_version", Build.VERSION.RELEASE.toString())
            .header("app_version", "1.0.41")
            .header("Content-Type", "application/json")
            .header("Accept-Encoding", "nogzip")
            .build()
    )
}

/** The header interceptor of the services that build their own client. */
val headerInterceptor: Interceptor by lazy { BaseApiService.createHeaderInterceptor() }

/** Logs HTTP traffic through BaseApiService.breakAndLog, which splits long bodies into lines. */
val httpLoggingInterceptorLogger = HttpLoggingInterceptor.Logger { message -> BaseApiService.breakAndLog(message) }
