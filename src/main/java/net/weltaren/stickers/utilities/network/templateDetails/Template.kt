/*
 * Serializable template made of two metadata strings and a read-only reference to an ArrayList of
 * Cover pages.
 */
package net.weltaren.stickers.utilities.network.templateDetails

import java.io.Serializable

data class Template(
    val metaDataKey1:String,
    val metaDataKey2:String,
    val pages: ArrayList<Cover>): Serializable
