package net.weltaren.stickers.features.home.notifications

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import net.weltaren.stickers.utilities.PagedLiveData
import net.weltaren.stickers.utilities.network.Repository
import net.weltaren.stickers.utilities.network.Resource

/**
 * View model of the notification list. The list is paged; the other calls act on one
 * notification, or on all of them, by id.
 */
class NotificationsViewModel : ViewModel() {

    private val notificationsData = PagedLiveData<Resource<ArrayList<Notifications>>>()

    /**
     * Starts again from the first page; each page requests 10 notifications.
     */
    fun getNotifications(): LiveData<Resource<ArrayList<Notifications>>> = notificationsData.getData { page ->
        Repository.getNotificationList(10, page)
    }

    /**
     * Requests the next page; it arrives through the LiveData getNotifications returned.
     */
    internal fun loadMore() {
        notificationsData.loadMore()
    }

    fun updateReadStatus(id: Int): LiveData<Resource<Unit>> = Repository.updateNotificationReadStatus(id)

    fun deleteNotification(id: Int): LiveData<Resource<Unit>> = Repository.deleteNotification(id)

    fun clearAllNotifications(): LiveData<Resource<Unit>> = Repository.clearAllNotifications()
}
