/*
 * Gson model for a pack template, read from the keys "elements" and "packTemplateId"; either stays
 * null if the JSON omits it.
 */
package net.weltaren.stickers.features.stickerPacket

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

import net.weltaren.stickers.utilities.network.templateDetails.Element

data class StickerPackTemplate(

    @field:SerializedName("elements")
    val elements: ArrayList<Element>? = null,

    @field:SerializedName("packTemplateId")
    val packTemplateId: Int? = null
)
