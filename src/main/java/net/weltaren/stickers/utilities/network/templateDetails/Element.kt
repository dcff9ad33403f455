/*
 * Serializable model of one element placed on a page: its id, numeric type and layer order,
 * position, size, rotation angle and properties, plus optional puzzle, sticker and review details.
 * Only isEditable, puzzleType, stickerOrientation and review can change after construction.
 */
package net.weltaren.stickers.utilities.network.templateDetails

import java.io.Serializable

import net.weltaren.stickers.features.createTemplate.pageHandling.model.ReviewItem

/**
 * Java serialization succeeds only if Properties and ReviewItem are serializable too.
 */
data class Element(
        val id: String,
        val type: Float,
        val layerOrder: Float,
        val posX: Float,
        val posY: Float,
        val width: Float,
        val height: Float,
        val angle: Double,
        var isEditable: Boolean,
        val properties: Properties,
        var puzzleType: String? = null,
        val stickerType:String? = null,
        var stickerOrientation:String? = null,
        var review: ReviewItem? = null
) : Serializable
