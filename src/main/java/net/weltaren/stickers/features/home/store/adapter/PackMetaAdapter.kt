/*
 * Shows store packets in a paged RecyclerView list, each row inflated through data binding into a
 * PacketViewHolder. Binding a row fills it from its packet and adds debounced buy and get-it
 * handlers that report to the PacketClickListener given at construction. Pages arrive through
 * addItems, end times change through updateFreetime, and recycled rows have their countdown
 * cancelled.
 */
package net.weltaren.stickers.features.home.store.adapter

import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import net.weltaren.stickers.R
import net.weltaren.stickers.features.base.RecyclerViewPagingAdapter
import net.weltaren.stickers.features.base.ViewTypeToShow
import net.weltaren.stickers.features.home.store.holder.PacketViewHolder
import net.weltaren.stickers.features.home.store.model.Packet

class PackMetaAdapter(private val packetClickListener: PacketClickListener) : RecyclerViewPagingAdapter<Packet>() {

    val TAG = javaClass.simpleName
    private var systemTime: Long = 0L

    /**
     * Each callback gets the packet at the holder's adapter position at tap time, along with that
     * position.
     */
    interface PacketClickListener {
        fun onBuyClick(packet: Packet, position: Int)
        fun onGetItClick(packet: Packet, position: Int)
    }

    override fun onViewHolderCreate(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = PacketViewHolder(
        DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.packmeta_item,
            parent,
            false
        )
    )

    override fun onViewHolderBind(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is PacketViewHolder) {
            // Throws if the slot at this position holds null.
            val item = arrayList[position]!!
            holder.bindData(item)
            val mLastClickTime = 0L
            val binding = holder.packmetaItemBinding
            // Clicks arriving within this many milliseconds of the last handled one are ignored
            val CLICK_TIME_INTERVAL = 600L
            // Each listener has its own lastClickTime, starting at 0, so the first tap passes.
            // With taps at 10,000, 10,400 and 10,700 ms, the second is dropped (400 < 600) and the
            // third is handled, because dropped taps do not move the window.
            binding.buyButton.setOnClickListener(object : View.OnClickListener {
                private var lastClickTime = mLastClickTime

                override fun onClick(v: View) {
                    val currentTime = SystemClock.elapsedRealtime()
                    if (currentTime - lastClickTime < CLICK_TIME_INTERVAL) {
                        return
                    }
                    // Uses adapterPosition at tap time, not the bound position, so the reported
                    // packet follows later inserts or removals.
                    packetClickListener.onBuyClick(
                        arrayList.get(holder.adapterPosition)!!,
                        holder.adapterPosition
                    )
                    lastClickTime = SystemClock.elapsedRealtime()
                }
            })

            binding.getItButton.setOnClickListener(object : View.OnClickListener {
                private var lastClickTime = mLastClickTime

                override fun onClick(v: View) {
                    val currentTime = SystemClock.elapsedRealtime()
                    if (currentTime - lastClickTime < CLICK_TIME_INTERVAL) {
                        return
                    }
                    // Only a selected button is forwarded, but the timestamp is still updated, so
                    // an unselected tap also starts the 600 ms window.
                    if (binding.getItButton.isSelected) {
                        packetClickListener.onGetItClick(
                            arrayList.get(holder.adapterPosition)!!,
                            holder.adapterPosition
                        )
                    }
                    lastClickTime = SystemClock.elapsedRealtime()
                }
            })
        }
    }

    override fun getViewType(position: Int) = VIEW_TYPE_DEAFULT

    fun addItems(
        list: java.util.ArrayList<Packet>,
        systemTime: Long,
        completion: ((ViewTypeToShow) -> Unit)?
    ) {
        addData(list, completion)
        this.systemTime = systemTime
    }

    /**
     * Notifying the change rebinds the row with the new end time.
     */
    fun updateFreetime(position: Int, endTime: Long) {
        getItem(position).endTime = endTime
        notifyItemChanged(position)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        if (holder is PacketViewHolder) {
            // Stops the countdown so a reused view doesn't keep ticking for a packet it no longer
            // shows.
            holder.packmetaItemBinding.countDownText.cancelTimer()
        }
    }
}
