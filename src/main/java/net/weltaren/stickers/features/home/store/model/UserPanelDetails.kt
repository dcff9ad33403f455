/*
 * Mutable Serializable holder whose nullable sections start as null, while viewType and time start
 * at zero.
 */
package net.weltaren.stickers.features.home.store.model

import java.io.Serializable

class UserPanelDetails: Serializable {
    var viewType = 0
    var dailyRewards:DailyRewards? =null
    var packs:PackList? =null
    var swapsGot:SwapsDetails? = null
    var time = 0L
    var friendGroupDetails:FriendGroupDetails? =null
}
