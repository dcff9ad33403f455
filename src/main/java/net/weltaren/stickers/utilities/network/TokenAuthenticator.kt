/*
 * Handles 401 responses by ending the session instead of retrying. authenticate never returns a
 * new request, so OkHttp hands the original 401 back to the Call. A failed login or registration
 * leaves the stored session alone; any other 401 wipes the preferences store and opens the sign-in
 * screen.
 */
package net.weltaren.stickers.utilities.network

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject

import java.io.IOException
import java.util.HashMap
import java.util.UUID

import net.weltaren.stickers.utilities.extensions.getHeadersWithSignature
import net.weltaren.stickers.utilities.extensions.getMd5Signature

import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

import okio.Buffer

class TokenAuthenticator : Authenticator {
    override fun authenticate(route: Route?, response: okhttp3.Response): Request? {
        when {
            // This matches anywhere in the full URL, ignoring case and including the query. Wrong
            // credentials on login or register therefore come back as a plain 401 instead of
            // logging the user out.
            response.request().url().toString().contains("login", true) || response.request().url().toString().contains("register", true) -> return null
            else -> {
                // Clearing comes first so the sign-in screen starts with no token or user id
                // stored. It also resets sound, push and the other settings kept in the same
                // store.
                StickersPreferences.clearAllLoginPreferences()
                navigateBackToLogin(true)
                // null tells OkHttp not to retry, so the Call completes with the 401 response.
                return null
            }
        }
    }

    // Logs in again and rebuilds the failed request with the new token and signature
    @Throws(IOException::class)
    private fun getRequestWithNewToken(response: okhttp3.Response): Request? {
        StickersPreferences.clearAllLoginPreferences()
        val jsonObject = JsonObject()
        jsonObject.addProperty("username", StickersPreferences.username)
        jsonObject.addProperty("password", StickersPreferences.password)
        jsonObject.addProperty("loginType", "byUserName")
        val headers = jsonObject.getHeadersWithSignature()
        val loginResponse = userProfileService.login(headers, jsonObject).execute()
        if (loginResponse != null && loginResponse.isSuccessful) {
            loginResponse.body()?.data?.token?.let { StickersPreferences.saveAuthToken(it) }
            val method = response.request().method()
            val authorization = "Bearer ${loginResponse.body()?.data?.token}"
            if (method == HTTPMethod.GET.name) {
                val url = response.request().url()
                val queryParams = HashMap<String, String>()
                for (name in url.queryParameterNames()) {
                    queryParams[name] = url.queryParameter(name).toString()
                }
                return response.request().newBuilder()
                    .header("authorization", authorization)
                    .header("signature", getMd5Signature(UUID.randomUUID().toString(), authorization, null))
                    .build()
            }
            val buffer = Buffer()
            response.request().body()?.writeTo(buffer)
            val body: JsonElement = Gson().fromJson(buffer.readUtf8(), JsonElement::class.java)
            return response.request().newBuilder()
                .header("authorization", authorization)
                .header("signature", getMd5Signature(UUID.randomUUID().toString(), authorization, body.asJsonObject))
                .build()
        }
        navigateBackToLogin(true)
        return null
    }

}
