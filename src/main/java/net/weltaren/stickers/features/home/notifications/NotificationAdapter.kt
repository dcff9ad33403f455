/*
 * Shows paged notifications in a RecyclerView and wires each row's details view and delete icon to
 * the listener given in the constructor. The click handlers read the holder's adapterPosition when
 * tapped, not the bind-time position, so they still reach the right item after earlier rows are
 * removed. removeItem and changeReadState change the data, then notify only that position.
 */
package net.weltaren.stickers.features.home.notifications

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import net.weltaren.stickers.R
import net.weltaren.stickers.databinding.NotificationItemBinding
import net.weltaren.stickers.features.base.RecyclerViewPagingAdapter
import net.weltaren.stickers.utilities.helper.customviews.SwipeLayout

class NotificationAdapter(private val notificationItemClickListener: NotificationItemClickListener) : RecyclerViewPagingAdapter<Notifications>() {

    interface NotificationItemClickListener {
        fun onNotificationClick(notification: Notifications, position: Int)
        fun onNotificationDelete(notification: Notifications, position: Int)
    }

    override fun onViewHolderCreate(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

            val notificationItemBinding: NotificationItemBinding =
                DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context), R.layout.notification_item, parent, false
                )
            return NotificationViewHolder(
                notificationItemBinding
            )

    }

    override fun onViewHolderBind(holder: RecyclerView.ViewHolder, position: Int) {
         when(holder){
                is NotificationViewHolder -> {
                    with(holder){
                        // The !! throws if the list holds null at this position.
                        bindData(arrayList[position]!!)
                        // Holders are recycled, so the listeners are set again on every bind to
                        // act on the row's current item.
                        notificationItemBinding.notificationsDetailsView.setOnClickListener {
                            notificationItemClickListener.onNotificationClick(
                                arrayList[adapterPosition]!!, adapterPosition
                            )
                        }
                        // Closing on each bind keeps a reused row that was swiped open from
                        // showing as open for a different notification.
                        this.itemView.findViewById<SwipeLayout>(R.id.notificationSwipeLayout).close()
                        this.itemView.findViewById<ImageView>(R.id.notificationDeleteIcon).setOnClickListener {
                            notificationItemClickListener.onNotificationDelete(
                                arrayList[adapterPosition]!!, adapterPosition)
                        }
                    }
                }
            }
        }

    override fun getViewType(position: Int): Int {
        // Every position returns the same type, so one holder layout serves all rows.
        return VIEW_TYPE_DEAFULT
    }

    /**
     * Remove an item from the notification list
     */
    fun removeItem(position: Int) {
        // This guard only rejects an empty list, and an out-of-range position still throws from
        // removeAt. With three items, removeItem(1) drops the middle one and notifyItemRemoved(1)
        // moves the last row up.
        if (arrayList.size > 0) {
            arrayList.removeAt(position)
            notifyItemRemoved(position)
        }
    }

    /**
     * Change the state for particular Notification when it is read
     */
    fun changeReadState(position: Int) {
        getItem(position).setReadState(1)
        // Rebinds just this row so bindData shows the new read state.
        notifyItemChanged(position)
    }
}
