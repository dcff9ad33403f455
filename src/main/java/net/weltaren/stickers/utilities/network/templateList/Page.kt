/*
 * Serializable value pairing a url with a title, compared field by field.
 */
package net.weltaren.stickers.utilities.network.templateList

import java.io.Serializable

data class Page(val url: String, val title: String) : Serializable
