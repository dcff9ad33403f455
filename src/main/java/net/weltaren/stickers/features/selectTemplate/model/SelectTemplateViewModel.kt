/*
 * Holds the mutable screen state for template selection; screen_title and menu_option are string
 * resource ids, and the item list starts empty with page 0.
 */
package net.weltaren.stickers.features.selectTemplate.model

import net.weltaren.stickers.R

class SelectTemplateViewModel {
    var screen_title: Int = R.string.creation_step_choose_template
    var menu_option: Int = R.string.right_navigationbar_button_next
    var numberOfItemsInRow: Int = 2
    var limit: Int = 10
    var selectTemplateItems = ArrayList<SelectTemplateItemViewModel>()
    var page: Int = 0
    var loadMore: Boolean = false
    var selectedStickerType: String = ""
    var albumName: String = ""
}
