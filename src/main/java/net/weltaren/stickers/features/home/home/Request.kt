/*
 * Gson-mapped record pairing receiver and sender ids with full Responder details, Serializable so
 * it can be passed whole.
 */
package net.weltaren.stickers.features.home.home

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Request(
    @SerializedName("receiver") val receiver: Int,
    @SerializedName("responder") val responder: Responder,
    @SerializedName("sender") val sender: Int
) : Serializable
