/*
 * Copies the display fields of a network Template into a Serializable object, mapping
 * preview_schema onto pages.
 */
package net.weltaren.stickers.features.selectTemplate.model

import java.io.Serializable

import net.weltaren.stickers.utilities.network.templateList.Page
import net.weltaren.stickers.utilities.network.templateList.Template

class SelectTemplateItemViewModel(template: Template) : Serializable {
    val image: String
    val name: String
    val id: String
    val pages: ArrayList<Page>

    init {
        image = template.image
        name = template.name
        id = template.id
        // pages refers to the same list as the template, not a copy.
        pages = template.preview_schema
    }
}
