/*
 * Serializable cover record holding template and cover ids, integer type codes, a layout id, an
 * Element list, optional stickers and review-tracking state.
 */
package net.weltaren.stickers.utilities.network.templateDetails

import java.io.Serializable

import net.weltaren.stickers.features.selectLayout.model.StickersItem

/**
 * Both review indices start at 0 and the review lists start null, while the nullable sticker
 * counts default to 0, not null.
 */
data class Cover(
    var pageTemplateId: String,
    var id: String,
    val type: Int,
    var subType: Int,
    var layoutId: Int,
    var elements: ArrayList<Element>,
    var stickers: ArrayList<StickersItem>?,
    var image : String? = null,
    var isReviewAdded : Boolean? = null,
    var currentReviewElement : Int = 0,
    var currentReviewStickerElement : Int = 0,
    var reviewItems : ArrayList<Int>? = null,
    var stickerReviewItems : ArrayList<Int>? = null,

    var stickerCount : Int ? = 0,
    var stickerHolderCount : Int ? = 0


) : Serializable
