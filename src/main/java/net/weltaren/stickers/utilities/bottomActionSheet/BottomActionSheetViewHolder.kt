/*
 * Holds one row view and copies an item's label and icon resource into its itemText and itemImage
 * children. A null item changes nothing, so the row keeps whatever it showed before.
 */
package net.weltaren.stickers.utilities.bottomActionSheet

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import net.weltaren.stickers.R

class BottomActionSheetViewHolder(internal val view: View) : RecyclerView.ViewHolder(view) {
    fun bindData(bottomActionSheetItem: BottomActionSheetItem?) {
        bottomActionSheetItem?.let {
            val image = view.findViewById<ImageView>(R.id.itemImage)
            val name = view.findViewById<TextView>(R.id.itemText)
            name.text = bottomActionSheetItem.name
            image.setImageResource(bottomActionSheetItem.icon)
        }
    }

}
