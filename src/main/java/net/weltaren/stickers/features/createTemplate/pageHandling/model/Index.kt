/*
 * Serializable index entry with optional page numbers, title and nglcnt, each null by default.
 */
package net.weltaren.stickers.features.createTemplate.pageHandling.model

import java.io.Serializable

data class Index(
    var pages: ArrayList<Int>? = null,
    var title: String? = null,
    var nglcnt: Int? = null

) : Serializable
