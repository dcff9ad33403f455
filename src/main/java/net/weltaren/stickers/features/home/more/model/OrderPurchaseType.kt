/*
 * Gives each kind of order purchase a fixed display label through the abstract string property,
 * which every constant overrides.
 */
package net.weltaren.stickers.features.home.more.model

enum class OrderPurchaseType {
    ALBUM {
        override val string: String
            get() = "Album Purchase"
    },
    ALBUM_USER {
        override val string: String
            get() = "Subscribers Limit"
    },
    ALBUM_DURATION {
        override val string: String
            get() = "Album Duration"
    },
    COINS {
        override val string: String
            get() = ""
    },;

    abstract val string: String
}
