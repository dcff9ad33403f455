/*
 * Carries a loading, success or error state together with optional data, a message and a cause,
 * built through the companion factories.
 */
package net.weltaren.stickers.utilities.network

data class Resource<out T> constructor(val status: Status, val data: T?, val message: String? = null, val throwable: Throwable? = null) {
    companion object {
        /**
         * msg defaults to an empty string here, while error and loading leave message null unless
         * one is passed.
         */
        fun <T> success(data: T?, msg: String? = ""): Resource<T> {
            return Resource(Status.SUCCESS, data, msg)
        }

        fun <T> error(msg: String?, throwable: Throwable? = null, data: T? = null): Resource<T> {
            return Resource(Status.ERROR, data, msg, throwable)
        }

        /** The error with no data, for any Resource type (callers that hold Resource<*>). */
        fun error(msg: String?, throwable: Throwable? = null): Resource<Nothing> = Resource(Status.ERROR, null, msg, throwable)

        /**
         * Data may be passed so cached content can show while loading.
         */
        fun <T> loading(data: T? = null): Resource<T> {
            return Resource(Status.LOADING, data)
        }
    }
}
