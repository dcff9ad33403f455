package net.weltaren.stickers.utilities.network.templateDetails

import java.io.Serializable
import java.util.ArrayList
import net.weltaren.stickers.features.createTemplate.chooseTemplate.model.TemplateData

/*
    Template details network response class
 */

data class TemplateDetailsResponse(
    val albumTemplateId: Int,
    var schema: Schema,
    var preview_schema : ArrayList<TemplateData>?
) : Serializable
