/*
 * Renders each BottomActionSheetItem as a bottom_alert_item row, dimming disabled ones to half
 * alpha. A tap runs the completion callback first and then hands the tapped item to the click
 * listener.
 */
package net.weltaren.stickers.utilities.bottomActionSheet

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import net.weltaren.stickers.R

class BottomActionSheetAdapter(
    val context: Context,
    private val items: ArrayList<BottomActionSheetItem>,
    private val itemClickListener: BottomAlertItemClickListener,
    val completion: () -> Unit
) : RecyclerView.Adapter<BottomActionSheetViewHolder>() {
    override fun onCreateViewHolder(container: ViewGroup, viewType: Int): BottomActionSheetViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.bottom_alert_item, container, false)
        return BottomActionSheetViewHolder(view)
    }

    override fun onBindViewHolder(holder: BottomActionSheetViewHolder, position: Int) {
        holder.bindData(items[position])
        // Disabled items are shown half transparent
        holder.view.alpha = if (items[position].isEnabled) 1.0f else 0.5f
        // Every row gets a click handler whatever its isEnabled flag, so disabled rows still reach
        // the listener. The item is looked up through adapterPosition when the tap happens, not
        // through the position captured at bind time.
        holder.view.setOnClickListener {
            completion()
            itemClickListener.onAlertItemClick(items[holder.adapterPosition])
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
