/*
 * Lets a subclass page a RecyclerView list while supplying only view types, holders and binding.
 * This class owns the item list, the scroll watcher and the loading mark. The host sets a
 * load-more listener; a forward scroll near the end then sets isLoading and calls onLoadMore, and
 * the host hands the fetched page to addData, which appends it with a range insert and clears the
 * mark. Attach and detach keep recyclerView current, so the watcher can be hooked up after the
 * listener is set and is removed on detach.
 */
package net.weltaren.stickers.features.base

import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import net.weltaren.stickers.utilities.extensions.OnLoadMoreListener

/**
 * Base adapter for lists that load their items page by page.
 *
 * Items are kept in [arrayList], in display order, one row per item. Subclasses supply the view
 * type, view holder creation and binding through [getViewType], [onViewHolderCreate] and
 * [onViewHolderBind].
 *
 * Paging: once a load-more listener is set up, scrolling forward, in the list's [orientation],
 * to within [visibleThreshold] items of the end calls [OnLoadMoreListener.onLoadMore] once and
 * marks the adapter as loading. While it is loading no further calls are made. The loading mark
 * is cleared by [setLoaded], by [resetAdapter], or when [addData] brings a non-empty page; an
 * empty page leaves it set, so a list that has reached its end stops asking for more.
 */
abstract class RecyclerViewPagingAdapter<T> : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The direction the list scrolls in, which decides whether vertical or horizontal scrolling
     * triggers load-more.
     */
    enum class Orientation {
        VERTICAL, HORIZONTAL
    }

    /**
     * The adapter's items. Changes made to it directly must be followed by the matching notify
     * call.
     */
    @JvmField
    val arrayList: ArrayList<T> = ArrayList()

    /**
     * This is the same field that setOrientation writes. It is read on every scroll event, so a
     * change takes effect on the next scroll.
     */
    @JvmField
    var orientation: Orientation = Orientation.VERTICAL

    /**
     * How many items from the end of the list the last visible item may be when load-more fires.
     */
    @JvmField
    var visibleThreshold: Int = 5

    /**
     * Only the scroll watcher sets this mark. addData, setLoaded and resetAdapter clear it, and
     * while it is set no second onLoadMore can fire before a page arrives.
     */
    private var isLoading = false
    private var onLoadMoreListener: OnLoadMoreListener? = null
    /**
     * Kept so that setOnLoadMoreListener can hook the watcher up after the listener is set; null
     * while the adapter is detached.
     */
    private var recyclerView: RecyclerView? = null

    private val loadMoreScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // Backward scrolls and layout passes that report dx and dy of 0 never trigger a load.
            val forward = if (orientation == Orientation.HORIZONTAL) dx > 0 else dy > 0
            if (!forward || isLoading) return
            val listener = onLoadMoreListener ?: return
            val lastVisibleItem = findLastVisibleItemPosition(recyclerView.layoutManager)
            if (lastVisibleItem == RecyclerView.NO_POSITION) return
            // Example: with 20 items, last visible position 15 and threshold 5, the test 20 <= 20
            // holds and the load fires; at position 14 it becomes 20 <= 19 and nothing happens.
            if (itemCount <= lastVisibleItem + visibleThreshold) {
                // The mark is set before the call, so a listener that adds a page synchronously
                // through addData clears it again.
                isLoading = true
                listener.onLoadMore()
            }
        }
    }

    abstract fun getViewType(position: Int): Int

    abstract fun onViewHolderCreate(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder

    abstract fun onViewHolderBind(holder: RecyclerView.ViewHolder, position: Int)

    final override fun getItemViewType(position: Int): Int = getViewType(position)

    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        onViewHolderCreate(parent, viewType)

    final override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
        onViewHolderBind(holder, position)

    override fun getItemCount(): Int = arrayList.size

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        recyclerView.removeOnScrollListener(loadMoreScrollListener)
        // The stored reference is cleared only if it is the RecyclerView being detached; detaching
        // from any other one leaves it alone.
        if (this.recyclerView === recyclerView) this.recyclerView = null
    }

    fun setOrientation(orientation: Orientation) {
        this.orientation = orientation
    }

    /**
     * The same list as [arrayList].
     */
    fun getArrayList(): ArrayList<T> = arrayList

    fun getItem(position: Int): T = arrayList[position]

    /**
     * Appends a page of items and reports through completion whether the list now has items to
     * show (LIST_VIEW) or is empty (EMPTY_VIEW). A null list counts as an empty page. A non-empty
     * page clears the loading mark; an empty one leaves it as it is.
     */
    fun addData(list: List<T>?, completion: ((ViewTypeToShow) -> Unit)?) {
        if (!list.isNullOrEmpty()) {
            appendItems(list)
            isLoading = false
        }
        // The choice looks at the whole list, not the page, so an empty later page still reports
        // LIST_VIEW.
        completion?.invoke(if (arrayList.isEmpty()) ViewTypeToShow.EMPTY_VIEW else ViewTypeToShow.LIST_VIEW)
    }

    /**
     * Appends the items to the end of the list. A null list adds nothing. The loading mark is not
     * touched; [setLoaded] clears it.
     */
    fun addItems(list: List<T>?) {
        if (!list.isNullOrEmpty()) appendItems(list)
    }

    /**
     * Same as [addItems].
     */
    fun addAllItems(list: List<T>?) {
        addItems(list)
    }

    /**
     * Clears the loading mark, so the next scroll to the end asks for another page.
     */
    fun setLoaded() {
        isLoading = false
    }

    /**
     * Sets the listener that is called for the next page, and watches the scrolling of the
     * RecyclerView this adapter is attached to. Before the adapter is attached to one, only the
     * listener is kept; use [setUpLoadMoreListener] to name the RecyclerView.
     */
    fun setOnLoadMoreListener(listener: OnLoadMoreListener) {
        onLoadMoreListener = listener
        recyclerView?.let { watchScrolling(it) }
    }

    /**
     * Sets the listener that is called for the next page and watches recyclerView's scrolling for
     * it. Calling it again replaces the listener; the scroll watcher is added only once per
     * RecyclerView.
     */
    fun setUpLoadMoreListener(recyclerView: RecyclerView, listener: OnLoadMoreListener) {
        onLoadMoreListener = listener
        watchScrolling(recyclerView)
    }

    /**
     * Empties the list and clears the loading mark, ready for a fresh first page.
     */
    open fun resetAdapter() {
        arrayList.clear()
        isLoading = false
        // A full reset needs notifyDataSetChanged, because every position disappears at once.
        notifyDataSetChanged()
    }

    private fun appendItems(list: List<T>) {
        val start = arrayList.size
        arrayList.addAll(list)
        // start is the old size: 10 items plus a page of 5 reports positions 10 to 14 as inserted.
        notifyItemRangeInserted(start, list.size)
    }

    private fun watchScrolling(recyclerView: RecyclerView) {
        // Removing first keeps one watcher per RecyclerView however often this runs; a caller may
        // also have cleared all scroll listeners in between.
        recyclerView.removeOnScrollListener(loadMoreScrollListener)
        recyclerView.addOnScrollListener(loadMoreScrollListener)
    }

    private fun findLastVisibleItemPosition(layoutManager: RecyclerView.LayoutManager?): Int {
        // A staggered grid reports one last position per span, and the largest is used. Any other
        // layout manager gives NO_POSITION, so the watcher never fires for it.
        return when (layoutManager) {
            is LinearLayoutManager -> layoutManager.findLastVisibleItemPosition()
            is StaggeredGridLayoutManager ->
                layoutManager.findLastVisibleItemPositions(null).maxOrNull() ?: RecyclerView.NO_POSITION
            else -> RecyclerView.NO_POSITION
        }
    }

    companion object {
        const val VIEW_TYPE_DEAFULT = 0
    }
}
