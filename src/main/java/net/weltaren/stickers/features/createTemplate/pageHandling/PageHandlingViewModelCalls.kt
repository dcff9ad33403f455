package net.weltaren.stickers.features.createTemplate.pageHandling

import net.weltaren.stickers.features.createTemplate.pageHandling.model.PageHandlingViewModel
import net.weltaren.stickers.utilities.network.templateDetails.TemplateData

/**
 * The call form in which PageHandlingRouter reads templateCoverDetails
 * (viewModel.getTemplateCoverDetails() for viewModel.templateCoverDetails).
 */
fun PageHandlingViewModel.getTemplateCoverDetails(): TemplateData = templateCoverDetails
