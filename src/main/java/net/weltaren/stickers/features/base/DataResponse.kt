/*
 * Contract for responses whose payload retrieveData returns, possibly null.
 */
package net.weltaren.stickers.features.base

interface DataResponse<T> {
    fun retrieveData(): T?
}
