/*
 * Mutable state for page handling; pageType and templateCoverDetails are lateinit, so reading
 * either before it is set throws.
 */
package net.weltaren.stickers.features.createTemplate.pageHandling.model

import net.weltaren.stickers.utilities.network.templateDetails.TemplateData

class PageHandlingViewModel : PageHandling {
    override lateinit var pageType: PageType
    override lateinit var templateCoverDetails: TemplateData
    var stickerCount: Int = 0//Total sticker count
    var imageUri: String = ""//Image url
    var templateId: String = ""//Template id
    var album: Album = Album()//album details
    var selectedId = ""//Current page id
    var albumDetailComments: ArrayList<ReviewItem>? = null
    var stickerPackComments: ArrayList<ReviewItem>? = null
    /**
     * Lets callers test this before reading templateCoverDetails, avoiding
     * UninitializedPropertyAccessException.
     */
    fun isCoverDetailsInitialized() = ::templateCoverDetails.isInitialized
}
