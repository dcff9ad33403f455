/*
 * Contract exposing a mutable page type and template cover data to its implementers.
 */
package net.weltaren.stickers.features.createTemplate.pageHandling.model

import net.weltaren.stickers.utilities.network.templateDetails.TemplateData

interface PageHandling {
    var pageType: PageType
    var templateCoverDetails: TemplateData
}
