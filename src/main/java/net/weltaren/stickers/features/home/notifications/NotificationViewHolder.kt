package net.weltaren.stickers.features.home.notifications

import android.graphics.Typeface
import androidx.recyclerview.widget.RecyclerView
import java.text.SimpleDateFormat
import java.util.Locale
import net.weltaren.stickers.databinding.NotificationItemBinding
import net.weltaren.stickers.utilities.extensions.getDate

/**
 * View holder class to display [NotificationItemBinding] view.
 */
class NotificationViewHolder(internal val notificationItemBinding: NotificationItemBinding) :
    RecyclerView.ViewHolder(notificationItemBinding.root) {

    /**
     * The binding fills the icon and title. The time line and the title weight are set on every
     * call, because recycled holders keep the state of the previous notification: unread titles
     * are bold, read ones are not.
     */
    fun bindData(notification: Notifications) {
        notificationItemBinding.notification = notification
        notificationItemBinding.executePendingBindings()
        notificationItemBinding.notificationTitle.setTypeface(
            null,
            if (notification.isRead()) Typeface.NORMAL else Typeface.BOLD
        )
        notificationItemBinding.notificationTime.text = notification.createdAt?.let {
            SimpleDateFormat("dd MMM,yyyy", Locale.getDefault()).format(getDate(it))
        } ?: ""
    }
}
