/*
 * Holds the push and sound settings that Gson maps from the JSON fields.
 */
package net.weltaren.stickers.features.home.more.model

import com.google.gson.annotations.SerializedName

data class Settings(

        @SerializedName("is_push_enabled")
        var isPushEnabled: Int? = null,

        @SerializedName("is_sound_enabled")
        var isSoundEnabled: Int? = null

)
