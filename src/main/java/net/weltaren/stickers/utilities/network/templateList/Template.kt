/*
 * Serializable template with image, name, id and an ordered list of Page entries.
 */
package net.weltaren.stickers.utilities.network.templateList

import java.io.Serializable
import java.util.ArrayList

data class Template(val image: String, val name: String, val id: String, val preview_schema: ArrayList<Page>) : Serializable
