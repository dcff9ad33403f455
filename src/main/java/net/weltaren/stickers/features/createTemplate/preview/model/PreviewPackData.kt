/*
 * Pairs a Packet read from the "pack" key with a "time" value, and both stay null when absent.
 */
package net.weltaren.stickers.features.createTemplate.preview.model

import com.google.gson.annotations.SerializedName

import net.weltaren.stickers.features.home.store.model.Packet

data class PreviewPackData(

    @SerializedName("time")
    val time: Long? = null,

    @SerializedName("pack")
    val pack: Packet? = null
)
