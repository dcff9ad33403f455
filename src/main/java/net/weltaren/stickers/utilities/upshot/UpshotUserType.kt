/*
 * Two kinds of user as enum constants: Owner and Subscriber.
 */
package net.weltaren.stickers.utilities.upshot

enum class UpshotUserType {
    Owner, Subscriber
}
