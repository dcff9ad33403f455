/*
 * Builds one shared Retrofit implementation of UserProfileService on first access. Its OkHttp
 * client runs headerInterceptor and then a full-body logger, so the logger sees the added headers;
 * it also pins the certificate for the wildcard host and hands 401 responses to
 * TokenAuthenticator.
 */
package net.weltaren.stickers.utilities.network

import java.util.concurrent.TimeUnit
import net.weltaren.stickers.NativeInterfaceHelper
import okhttp3.CertificatePinner
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Kotlin's lazy is synchronized by default, so concurrent first accesses still build only one
 * client.
 */
val userProfileService: UserProfileService by lazy {
    val interceptor = HttpLoggingInterceptor(httpLoggingInterceptorLogger).apply {
        level = HttpLoggingInterceptor.Level.BODY
    }

    val sha = NativeInterfaceHelper().getSSLSHA()
    val certificatePinner: CertificatePinner =
        CertificatePinner.Builder().add("*.sticker-app.example", sha).build()

    val okHttpClient = OkHttpClient.Builder().apply {
        connectTimeout(8, TimeUnit.MINUTES)
        readTimeout(8, TimeUnit.MINUTES)
        addInterceptor(headerInterceptor)
        addInterceptor(interceptor)
        certificatePinner(certificatePinner)
        authenticator(TokenAuthenticator())
    }.build()

    Retrofit.Builder().baseUrl("https://collection.sticker-app.example/user/v1/")
        .addConverterFactory(GsonConverterFactory.create()).client(okHttpClient).build()
        .create(UserProfileService::class.java)
}
