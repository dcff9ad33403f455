/*
 * Copies a Page's url and title into a Serializable item for the template preview.
 */
package net.weltaren.stickers.features.previewTemplate.model

import java.io.Serializable

import net.weltaren.stickers.utilities.network.templateList.Page

class PreviewTemplateItemViewModel(page: Page): Serializable {
    var url = page.url
    val title = page.title
}
