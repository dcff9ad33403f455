/*
 * Serializable holder for an ArrayList of Cover pages, which can be replaced.
 */
package net.weltaren.stickers.utilities.network.templateDetails

import java.io.Serializable

data class Schema(var pages: ArrayList<Cover>) : Serializable
