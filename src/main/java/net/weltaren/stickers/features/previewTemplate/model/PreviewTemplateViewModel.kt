/*
 * Serializable state for the template preview: the image items, id and name. albumName starts
 * equal to templateName, and album starts as a new Album().
 */
package net.weltaren.stickers.features.previewTemplate.model

import java.io.Serializable

import net.weltaren.stickers.features.createTemplate.pageHandling.model.Album

class PreviewTemplateViewModel(var templateImages: ArrayList<PreviewTemplateItemViewModel>, name: String, id: String)
    : Serializable {
    var templateName = name
    var albumName = name
    var templateId = id
    var album = Album()
}
