/*
 * Gson fills each property from the JSON key named in its SerializedName: nested album, daily
 * rewards, packs, received swaps and friends group request objects, plus a count of active swaps.
 */
package net.weltaren.stickers.features.home.store.model

import com.google.gson.annotations.SerializedName

data class WhatsHappeningData(

    @SerializedName("album")
    val album: Album,

    @SerializedName("daily_rewards")
    val dailyRewards: DailyRewards,

    @SerializedName("packs")
    val packs: Packs,

    @SerializedName("swaps_got")
    val swapsGot: SwapsGot,

    @SerializedName("friends_grp_req_got")
    val friends_grp_req_got: FriendGroup,

    @SerializedName("all_active_swaps_count")
    val allActiveSwapsCount: Int

)
