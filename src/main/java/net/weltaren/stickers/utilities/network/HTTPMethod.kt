/*
 * Names the three HTTP verbs PUT, POST and GET as constants.
 */
package net.weltaren.stickers.utilities.network

enum class HTTPMethod {
    PUT, POST, GET
}
