package net.weltaren.stickers.utilities.network.templateDetails

import java.io.Serializable

/**
 * glued is a nullable string, slotNo defaults to 0, and imageView may hold any object.
 */
data class StickerImage(var stickerId: Int, var imageUrl: String, var glued: String? = null, var slotNo: Int = 0, var imageView: Any? = null) : Serializable
