/*
 * Lists the options of moreList in a RecyclerView: each row inflates more_list_item and is filled
 * by MoreViewHolder.bindData. A row tap or a switch tap is passed to the MoreItemClickListener
 * with the row's option. Listeners are set again on every bind.
 */
package net.weltaren.stickers.features.home.more

import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Switch
import androidx.recyclerview.widget.RecyclerView
import net.weltaren.stickers.R

class MoreAdapter(
    var moreList: ArrayList<MoreOptionType>,
    private val itemClickListener: MoreItemClickListener
) : RecyclerView.Adapter<MoreViewHolder>() {

    val TAG: String = javaClass.simpleName

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MoreViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.more_list_item, parent, false)
        return MoreViewHolder(view)
    }

    override fun onBindViewHolder(
        holder: MoreViewHolder,
        position: Int
    ) {
        holder.view.rootView.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime: Long = 0

            override fun onClick(v: View) {

                // Taps within 600 ms of the last handled one are ignored; lastClickTime starts at
                // 0, so the first tap passes, e.g. a tap at elapsed 5400 after one at 5000 is
                // dropped.
                if (SystemClock.elapsedRealtime() - lastClickTime < 600) {
                    return
                }
                // The option is looked up by the holder's current adapterPosition at click time,
                // not by the position it was bound with.
                itemClickListener.onItemClick(moreList[holder.adapterPosition])
                lastClickTime = SystemClock.elapsedRealtime()

            }
        })

        holder.view.findViewById<Switch>(R.id.switchButton).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {

                // Reports 1 when the switch is on after the click and 0 when it is off.
                var switchStatus = 0
                if(holder.view.findViewById<Switch>(R.id.switchButton).isChecked) {
                    switchStatus = 1
                }
                itemClickListener.onSwitchButtonChanged(switchStatus, moreList[holder.adapterPosition])

            }
        })

        holder.bindData(moreList[position])

    }

    override fun getItemCount(): Int = moreList.size

    interface MoreItemClickListener {
        fun onItemClick(moreOptionType: MoreOptionType)
        fun onSwitchButtonChanged(switchStatus: Int, moreOptionType: MoreOptionType)
    }
}
