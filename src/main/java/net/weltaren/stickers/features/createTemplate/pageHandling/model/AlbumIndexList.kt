/*
 * Serializable holder for an optional, mutable list of Index entries, null by default.
 */
package net.weltaren.stickers.features.createTemplate.pageHandling.model

import java.io.Serializable

data class AlbumIndexList(
    var albumIndexList: ArrayList<Index>? = null
) :
    Serializable
