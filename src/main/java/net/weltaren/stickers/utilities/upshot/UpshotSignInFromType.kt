/*
 * Lists the three sign-in routes as enum constants.
 */
package net.weltaren.stickers.utilities.upshot

enum class UpshotSignInFromType {
    Google, Facebook, SignIn
}
