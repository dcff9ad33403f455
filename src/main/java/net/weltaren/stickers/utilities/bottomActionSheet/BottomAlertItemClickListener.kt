/*
 * Callback that receives the tapped sheet item after the sheet has been asked to dismiss.
 */
package net.weltaren.stickers.utilities.bottomActionSheet

interface BottomAlertItemClickListener {
    fun onAlertItemClick(item: BottomActionSheetItem)
}
