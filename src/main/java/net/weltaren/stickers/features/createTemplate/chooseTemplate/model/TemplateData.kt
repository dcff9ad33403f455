/*
 * Holds one template choice: its url, title and a mutable selection flag.
 */
package net.weltaren.stickers.features.createTemplate.chooseTemplate.model

data class TemplateData(
                       var url: String,
                       var title: String,
                       var isSelected: Boolean
)
