/*
 * Wraps one inflated choose_template_item binding and shows a template by assigning it to the
 * binding's cover variable; a null template is assigned as is.
 */
package net.weltaren.stickers.features.createTemplate.chooseTemplate

import androidx.recyclerview.widget.RecyclerView
import net.weltaren.stickers.databinding.ChooseTemplateItemBinding
import net.weltaren.stickers.features.createTemplate.chooseTemplate.model.TemplateData

class TemplateViewHolder(internal val chooseTemplateItemBinding: ChooseTemplateItemBinding) : RecyclerView.ViewHolder(chooseTemplateItemBinding.root) {
    fun bindData(templateData: TemplateData?) {
        chooseTemplateItemBinding.cover = templateData
    }
}
