/*
 * Handles a successful notification-count result. It saves the count to preferences, logs it, and
 * marks the back-arrow image as selected when there are unread notifications.
 */
package net.weltaren.stickers.features.home.home

import android.widget.ImageView

import net.weltaren.stickers.R
import net.weltaren.stickers.utilities.extensions.LogUtil
import net.weltaren.stickers.utilities.extensions.ResourceObserver
import net.weltaren.stickers.utilities.network.StickersPreferences

internal class NotificationCountObserver(private val activity: HomeActivity) : (ResourceObserver<Int>) -> Unit {
	override fun invoke(observer: ResourceObserver<Int>) {
		observer.onSuccess { integer: Int?, s: String? ->
			if (integer != null) {
				val intValue = integer
				val view = activity.findViewById<ImageView>(R.id.back_arrow)
				// A count of 3 selects the view, while 0 or a negative count clears the selection.
				view.isSelected = intValue > 0
				StickersPreferences.setNotificationCount(intValue)
				LogUtil.error("TAG","Notification count ${intValue}")
			}
			// This call sits outside the null check, so a success that carries no count still runs
			// the failed-purchase token check.
			activity.checkAndConsumeTokenOfFailedPurchase()
		}
	}

}
