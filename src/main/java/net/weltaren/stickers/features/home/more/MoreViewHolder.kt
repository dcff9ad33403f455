/*
 * Binds one row of the more menu, setting its title and icon from the option. The notification and
 * sound rows show a switch checked from stored preferences and make the row itself non-clickable.
 * Every other row stays clickable with the switch removed from layout.
 */
package net.weltaren.stickers.features.home.more

import android.view.View
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import net.weltaren.stickers.R
import net.weltaren.stickers.utilities.extensions.goneView
import net.weltaren.stickers.utilities.network.StickersPreferences

class MoreViewHolder(internal val view: View) : RecyclerView.ViewHolder(view) {

    /**
     * A null option leaves the row exactly as it was.
     */
    fun bindData(moreOptionType: MoreOptionType?) {
        moreOptionType?.let {
            val iconView = view.findViewById<ImageView>(R.id.iconImage)
            val titleView = view.findViewById<TextView>(R.id.titleTxt)
            val switchButton =
                view.findViewById<Switch>(com.panini.mypaninidigitalcollection.R.id.switchButton)

            // The checked state is read from preferences on every bind, so a rebuilt list shows
            // whatever value was last saved.
            when (moreOptionType) {
                MoreOptionType.NOTIFICATIONS -> {
                    switchButton.isChecked = StickersPreferences.isPushEnabled
                }
                MoreOptionType.SOUNDS -> {
                    switchButton.isChecked = StickersPreferences.isSoundEnabled
                }
            }

            titleView.text = it.getString()
            iconView.setImageResource(it.getIconResource())

            // Each branch sets both clickability and switch visibility because a recycled holder
            // keeps the previous row's state.
            when (moreOptionType) {
                MoreOptionType.NOTIFICATIONS -> {
                    itemView.isClickable = false
                    switchButton.visibility = View.VISIBLE
                }
                MoreOptionType.SOUNDS -> {
                    itemView.isClickable = false
                    switchButton.visibility = View.VISIBLE
                }
                else -> {
                    itemView.isClickable = true
                    switchButton.goneView()
                }
            }
        }
    }
}
