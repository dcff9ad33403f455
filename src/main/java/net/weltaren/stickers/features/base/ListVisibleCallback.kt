/*
 * Builds a function that, given a ViewTypeToShow, runs either the list handler or the empty-state
 * handler, both registered inside the init block passed to get.
 */
package net.weltaren.stickers.features.base

class ListVisibleCallback {

    /**
     * Defaults to a no-op, so a view type whose handler was never registered does nothing.
     */
    private var showList: () -> Unit = {}
    private var showEmptyState: () -> Unit = {}

    fun onShowList(init: () -> Unit) {
        showList = init
    }

    fun onShowEmptyState(init: () -> Unit) {
        showEmptyState = init
    }

    companion object {
        fun get(init: ListVisibleCallback.() -> Unit): (ViewTypeToShow) -> Unit {
            val callback = ListVisibleCallback()
            callback.init()
            return { viewType: ViewTypeToShow ->
                when (viewType) {
                    ViewTypeToShow.LIST_VIEW -> callback.showList()
                    ViewTypeToShow.EMPTY_VIEW -> callback.showEmptyState()
                }
            }
        }
    }
}
