/*
 * Serializable template payload with a fixed id, a replaceable Cover list and a sticker size that
 * is "REGULAR" unless given.
 */
package net.weltaren.stickers.utilities.network.templateDetails

import java.io.Serializable

data class TemplateData(
    val albumTemplateId: Int,
    var pages: ArrayList<Cover>,
    var stickerSize:String = "REGULAR"
) : Serializable
