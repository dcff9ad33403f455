/*
 * Declares a callback that receives a nullable activity type and an action map.
 */
package net.weltaren.stickers.features.base

import com.quadavan.activitymanager.BKActivityTypes

interface UpshotDeeplinkHandler {
    fun deeplinkCalled(activityTypes: BKActivityTypes?, actionData: Map<String, Any?>?)
}
