/*
 * Declares a one-method callback interface whose onLoadMore takes no arguments and returns
 * nothing.
 */
package net.weltaren.stickers.utilities.extensions

interface OnLoadMoreListener {
    fun onLoadMore()
}
