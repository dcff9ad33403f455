/*
 * Gson model of a signed-in user's profile and tokens; the server's mobile_tutorial flag decides
 * whether the tutorial is shown.
 */
package net.weltaren.stickers.features.login.model

import com.google.gson.annotations.SerializedName

import net.weltaren.stickers.utilities.helper.constants.Boolean01

/***
 * This model class handles JSON data.
 *
 */
data class LoginData(
    @SerializedName("first_name") val firstName: String = "",
    @SerializedName("last_name") val lastName: String = "",
    @SerializedName("id") val userId: Int = 0,
    @SerializedName("token") val token: String = "",
    @SerializedName("email") val email: String? = null,
    @SerializedName("refreshToken") val refreshToken: String = "",
    @SerializedName("image") val image: String = "",
    @SerializedName("mobile_tutorial") val mobileTutorial: Int = 0
) {
    /**
     * Returns true only when mobile_tutorial equals Boolean01.False's value, so the tutorial shows
     * while the server flag is false and stays hidden otherwise.
     */
    fun shouldShowTutorial(): Boolean = mobileTutorial == Boolean01.False.value
}
