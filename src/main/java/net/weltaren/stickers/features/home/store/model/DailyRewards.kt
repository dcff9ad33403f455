/*
 * Reward entry read by Gson, pairing a coin count with a time value, and Serializable so it can be
 * passed whole.
 */
package net.weltaren.stickers.features.home.store.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

import net.weltaren.stickers.R
import net.weltaren.stickers.StickersApplication

data class DailyRewards(
        @SerializedName("coins")
        val coins: Int,
        @SerializedName("time")
        val time: Int
) : Serializable {
    /**
     * Reads the string resource through the application's static instance, which must already be
     * set; for example, 50 coins gives "50 " followed by that text.
     */
    fun coinsInfo() : String = "$coins ${StickersApplication.mApplication.getString(R.string.coines)}"
}
