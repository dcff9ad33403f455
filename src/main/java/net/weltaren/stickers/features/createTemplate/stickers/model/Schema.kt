/*
 * Holds the elements of a frame; because Schema is Serializable, each Element must be serializable
 * too.
 */
package net.weltaren.stickers.features.createTemplate.stickers.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import net.weltaren.stickers.utilities.network.templateDetails.Element

data class Schema(
	@SerializedName("elements")
	val elements: ArrayList<Element>
) : Serializable
