/*
 * Holds one template element's settings as a serializable record: image sources, position and
 * transform, image adjustments, text, sticker line and grid layout, frame, filter and fill colour.
 * Most fields are nullable with defaults, so a partly filled record can still be built.
 */
package net.weltaren.stickers.utilities.network.templateDetails

import java.io.Serializable
import net.weltaren.stickers.features.createTemplate.stickers.model.Filter
import net.weltaren.stickers.features.createTemplate.stickers.model.Frame

/**
 * The constructor needs flipHorizontal, flipVertical, stickerLineWidth, stickerLineColor, cols,
 * rows, frame, filter and colorPatterns, because they have no default; brightness, contrast and
 * saturation start at 0f, not null.
 */
data class Properties(
    var imageURL: String? = null,
    var svgImageURL: String? = null,
    var originalImageURL: String? = null,
    var downloadedSvg: String? = null,
    val stickerOrder: Int? = null,
    var zoomScale: Float? = null,
    var centerX: Float? = null,
    var centerY: Float? = null,
    var angle: Float? = null,
    val flipHorizontal: Boolean?,
    val flipVertical: Boolean?,
    val cropOffsetX: Float? = null,
    val cropOffsetY: Float? = null,
    val fitOffsetX: Float? = null,
    val fitOffsetY: Float? = null,
    var brightness: Float? = 0f,
    var contrast: Float? = 0f,
    var saturation: Float? = 0f,
    var cropWidth: Float? = null,
    var cropHeight: Float? = null,
    val blur: Float? = null,
    val transparency: Float? = null,
    var text: String? = null,
    var textStyles: TextStyles? = null,
    var textFrame: TextFrame? = null,
    val elementID: String? = null,
    val stickerLineType: Int = 0,
    val stickerLineWidth: Int,
    val stickerLineColor: Color,
    val cols: Int,
    val rows: Int,
    var stickerImages: ArrayList<StickerImage>? = null,
    var frame: Frame?,
    var filter: Filter?,
    val fillColor: Color? = Color(151f,151f,151f,1.0),
    val colorPatterns: List<ColorPattern>

) : Serializable {
    /**
     * The fillColor default applies only when the argument is left out, so an explicit null can
     * still be stored; this method returns the same grey Color(151f, 151f, 151f, 1.0) in that
     * case.
     */
    fun fillColor(): Color {
        return fillColor ?: Color(151f, 151f, 151f, 1.0)
    }


}
