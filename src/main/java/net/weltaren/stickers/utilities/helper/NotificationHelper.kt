/*
 * Turns a push payload or an in-app notification into navigation to the screen it refers to.
 * launchPushIntent parses the JSON "data" string of a push bundle into a Notifications object
 * carrying the type, album_id and swap_id, then passes it to launchNotificationIntent. That
 * function compares the type against the NotificationType key names and starts HomeActivity,
 * AlbumPreviewActivity, SelectSubscribersActivity or ClaimPromoCodeActivity, with extras naming
 * the swap or album. A type that matches no key starts nothing.
 */
package net.weltaren.stickers.utilities.helper

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import net.weltaren.stickers.features.createTemplate.preview.AlbumPreviewActivity
import net.weltaren.stickers.features.createTemplate.preview.AlbumPreviewType
import net.weltaren.stickers.features.home.albums.SelectSubscribersActivity
import net.weltaren.stickers.features.home.albums.model.AlbumStatus
import net.weltaren.stickers.features.home.home.HomeActivity
import net.weltaren.stickers.features.home.more.ClaimPromoCodeActivity
import net.weltaren.stickers.features.home.notifications.Notifications
import net.weltaren.stickers.features.home.notifications.NotificationType as NotificationTypeData
import net.weltaren.stickers.features.home.notifications.NotificationsActivity
import net.weltaren.stickers.features.home.swap.model.Swap
import net.weltaren.stickers.utilities.extensions.copyToClipboard

import org.json.JSONObject

/**
 * A null bundle does nothing. Otherwise the bundle's "data" string is rebuilt into the same
 * Notifications shape that the in-app list uses, so both sources share one routing path.
 */
fun launchPushIntent(bundle: Bundle?, activity: Activity) {
    if(bundle != null) {
        val pushNotification = Notifications()
        val notificationType = NotificationTypeData()
        // "data" must hold a JSON object string, or the JSONObject constructor throws
        // JSONException. album_id and swap_id are optional and stay unset when absent, but "type"
        // is required because getString throws when the key is missing.
        val dataObj = JSONObject(bundle.getString("data"))
        if (dataObj.has("album_id"))
            notificationType.album_id = dataObj.getString("album_id")
        if (dataObj.has("swap_id"))
            notificationType.swap_id = dataObj.getString("swap_id")
        notificationType.type = dataObj.getString("type")
        pushNotification.data = notificationType
        launchNotificationIntent(pushNotification,activity)
    }
}

/**
 * Does nothing when the notification or its data is null. Otherwise it picks one branch by exact,
 * case-sensitive string equality with a keyName, so a server key that differs even in spelling
 * falls through every branch.
 */
fun launchNotificationIntent(notification: Notifications?, activity: Activity) {
    if(notification != null && notification.data != null) {
        if (notification.data!!.type == NotificationType.SWAP_REQUEST.keyName) {
            val swapRequestPushData = Swap()
            // swap_id must be present and numeric. For example, "42" becomes 42L, while a missing
            // id throws at the !! and a non-numeric one throws NumberFormatException.
            swapRequestPushData.id = notification.data!!.swap_id?.toLong()!!
            // A null or blank user name is stored as "", so user_nm is always assigned in this
            // branch.
            swapRequestPushData.user_nm = if (notification.userName.isNullOrBlank()) "" else notification.userName!!
            val intent = Intent(activity, HomeActivity::class.java)
            // CLEAR_TOP targets a HomeActivity already in the task and closes the activities above
            // it, instead of stacking another HomeActivity on top.
            intent.flags =
                Intent.FLAG_ACTIVITY_REORDER_TO_FRONT or Intent.FLAG_ACTIVITY_CLEAR_TOP
            intent.putExtra("swap_req_recieved", swapRequestPushData)
            activity.startActivity(intent)
        } else if (notification.data!!.type == NotificationType.SWAP_REJECT.keyName)
        {
            val intent = Intent(activity, HomeActivity::class.java)
            intent.flags =
                Intent.FLAG_ACTIVITY_REORDER_TO_FRONT or Intent.FLAG_ACTIVITY_CLEAR_TOP
            activity.startActivity(intent)
        }
        else if(notification.data!!.type == NotificationType.SWAP_ACCEPT.keyName)
        {
            // This branch sets no flags, so HomeActivity is started without clearing the back
            // stack. user_nm is assigned only when userName is non-null.
            val swapAccpectedPushData = Swap()
            swapAccpectedPushData.id = notification.data!!.swap_id?.toLong()!!
            notification.userName?.let { swapAccpectedPushData.user_nm = it }
            val intent = Intent(activity, HomeActivity::class.java)
            intent.putExtra("swap_req_accepted", swapAccpectedPushData)
            activity.startActivity(intent)
        }else if (notification.data!!.type==NotificationType.ALBUM_PUBLISHED.keyName) {
            val intent = Intent(activity, AlbumPreviewActivity::class.java)
            intent.putExtra("album_preview_type", AlbumPreviewType.EDIT)
            // album_id is converted with toInt(). A missing id yields null, and a non-numeric id
            // throws NumberFormatException.
            intent.putExtra("album_id", notification.data!!.album_id?.toInt()  )
            activity.startActivity(intent)
        } else if (notification.data!!.type==NotificationType.ALBUM_REJECTED.keyName) {
            val intent = Intent(activity, HomeActivity::class.java)
            intent.flags =
                Intent.FLAG_ACTIVITY_REORDER_TO_FRONT or Intent.FLAG_ACTIVITY_CLEAR_TOP
            intent.putExtra("rejected_album_id",notification.data!!.album_id?.toInt())
            // The status is passed as the enum constant's name string, "REJECTED", not as the enum
            // itself.
            intent.putExtra("album_status", AlbumStatus.REJECTED.name)
            activity.startActivity(intent)
        }else if (notification.data!!.type==NotificationType.ALBUM_REJECTED_FOR_EVER.keyName) {
            val intent = Intent(activity, HomeActivity::class.java)
            intent.flags =
                Intent.FLAG_ACTIVITY_REORDER_TO_FRONT or Intent.FLAG_ACTIVITY_CLEAR_TOP
            intent.putExtra("album_rejected_for_ever",notification.data!!.album_id?.toInt())
            activity.startActivity(intent)
        }else if (notification.data!!.type==NotificationType.ALBUM_IN_REVIEW.keyName) {
            val intent = Intent(activity, AlbumPreviewActivity::class.java)
            intent.putExtra("album_preview_type", AlbumPreviewType.EDIT)
            intent.putExtra("album_id", notification.data!!.album_id?.toInt()  )
            activity.startActivity(intent)
        }else if (notification.data!!.type==NotificationType.ALBUM_CREATE.keyName) {
            val intent = Intent(activity, HomeActivity::class.java)
            intent.flags =
                Intent.FLAG_ACTIVITY_REORDER_TO_FRONT or Intent.FLAG_ACTIVITY_CLEAR_TOP
            intent.putExtra("album_create",notification.data!!.album_id?.toInt())
            activity.startActivity(intent)
        }else if (notification.data!!.type==NotificationType.ALBUM_EXPIRY.keyName) {
            val intent = Intent(activity, SelectSubscribersActivity::class.java)
            // This boolean extra, like bundle_addmore_subscribers in the next branch, tells
            // SelectSubscribersActivity which flow to open for the same album_id.
            intent.putExtra("bundle_increase_album_duration", true)
            intent.putExtra("album_id", notification.data!!.album_id?.toInt())

            activity.startActivity(intent)
            // The notifications list is closed only when the route starts from it. Back navigation
            // from SelectSubscribersActivity then skips that list.
            if(activity is NotificationsActivity)
                activity.finish()
        }else if(notification.data!!.type==NotificationType.ALBUM_MAX_SUBSCRIBERS.keyName) {
            val intent = Intent(activity, SelectSubscribersActivity::class.java)
            intent.putExtra("bundle_addmore_subscribers", true)
            intent.putExtra("album_id", notification.data!!.album_id?.toInt())
            activity.startActivity(intent)
            if(activity is NotificationsActivity)
                activity.finish()
        }else if(notification.data!!.type==NotificationType.ALBUM_SUBSCRIBE_EXPIRY.keyName) {
            val intent = Intent(activity, AlbumPreviewActivity::class.java)
            intent.putExtra("album_preview_type", AlbumPreviewType.EDIT)
            intent.putExtra("album_id", notification.data!!.album_id?.toInt()  )
            activity.startActivity(intent)
        }else if(notification.data!!.type==NotificationType.CLAIM_COINS.keyName) {
            val intent = Intent(activity, HomeActivity::class.java)
            intent.flags =
                Intent.FLAG_ACTIVITY_REORDER_TO_FRONT or Intent.FLAG_ACTIVITY_CLEAR_TOP
            // The extra's value is the type string itself, "claim_coins", not an id.
            intent.putExtra("claim_coins", notification.data!!.type)
            activity.startActivity(intent)
        }else if(notification.data!!.type==NotificationType.PROMO_CODE.keyName) {
            val code = notification.name
            // The promo code is taken from notification.name and must be non-null because of the
            // !!. It is copied before the activity starts, which is why isPromoCodeCopied is sent
            // as true.
            activity.applicationContext.copyToClipboard(code!!)
            val intent = Intent(activity, ClaimPromoCodeActivity::class.java)
            intent.flags =
                Intent.FLAG_ACTIVITY_REORDER_TO_FRONT or Intent.FLAG_ACTIVITY_CLEAR_TOP
            intent.putExtra("isPromoCodeCopied", true)
            activity.startActivity(intent)
        }
    }
}
