/*
 * Gives the UI template details by converting an integer template id to a string, passing it to
 * Repository, and returning its LiveData of Resource-wrapped responses unchanged.
 */
package net.weltaren.stickers.features.createTemplate.chooseTemplate

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import net.weltaren.stickers.utilities.network.Repository
import net.weltaren.stickers.utilities.network.Resource
import net.weltaren.stickers.utilities.network.templateDetails.TemplateDetailsResponse

class ChooseTemplatesViewModel: ViewModel() {
    fun getTemplates(templateId:Int): LiveData<Resource<TemplateDetailsResponse>> {
        return Repository.getTemplateDetails(templateId.toString())
    }
}
