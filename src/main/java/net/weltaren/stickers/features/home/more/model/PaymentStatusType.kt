/*
 * Gives each order payment status a label taken from the app's string resources. The lookup runs
 * on every read of string instead of being stored in the constant.
 */
package net.weltaren.stickers.features.home.more.model

import net.weltaren.stickers.R
import net.weltaren.stickers.StickersApplication

enum class PaymentStatusType {
    PAID {
        override val string: String
            get() = StickersApplication.mApplication.getString(R.string.order_status_paid)
    },
    UNPAID {
        override val string: String
            get() = StickersApplication.mApplication.getString(R.string.order_status_unpaid)
    },
    REFUNDED {
        override val string: String
            get() = StickersApplication.mApplication.getString(R.string.order_status_refunded)
    },
    SHIPPED {
        override val string: String
            get() = StickersApplication.mApplication.getString(R.string.order_status_shipped)
    },;

    /**
     * Each override reads StickersApplication.mApplication, so that application object must be
     * available whenever a label is read.
     */
    abstract val string: String
}
