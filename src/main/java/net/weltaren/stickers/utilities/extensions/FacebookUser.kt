/*
 * Gson-mapped user profile whose fields follow the snake_case JSON keys.
 */
package net.weltaren.stickers.utilities.extensions

import com.google.gson.annotations.SerializedName

/**
 * Every parameter defaults to null, so Kotlin also generates a no-arg constructor, and keys absent
 * from the JSON stay null.
 */
data class FacebookUser(
    @SerializedName("name") val name: String? = null,
    @SerializedName("first_name") val firstName: String? = null,
    @SerializedName("last_name") val lastName: String? = null,
    @SerializedName("id") val id: String? = null,
    @SerializedName("email") val email: String? = null
)
