package net.weltaren.stickers.utilities.helper.constants

/**
 * used for login
 * */
enum class LoginType{
    EMAIL,
    GOOGLE,
    FACEBOOK,
    GUEST
}
