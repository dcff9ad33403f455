/*
 * Merges the page LiveData returned by a caller-supplied loader into one MediatorLiveData. getData
 * resets to page 0 and starts a new run, and loadMore asks the same loader for the next page.
 * loadPage attaches each page as a source that forwards every update and detaches it once its
 * status is SUCCESS or ERROR. run and valueRun tag each emitted value with the run that produced
 * it, so observe can hold back values from runs older than the observer.
 */
package net.weltaren.stickers.utilities

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

import net.weltaren.stickers.utilities.network.Resource
import net.weltaren.stickers.utilities.network.Status

/**
 * A LiveData that receives a list one page at a time. Pages are numbered from 0 and each one is
 * emitted as it arrives, so observers append them rather than receive a merged list.
 */
class PagedLiveData<T : Resource<*>> : MediatorLiveData<T>() {

    private var pageLoader: ((page: Int) -> LiveData<T>)? = null
    private var currentPage = 0
    /**
     * Sources still attached, kept so that getData can detach them all when a new run begins.
     */
    private val pendingPages = mutableListOf<LiveData<T>>()

    /** Counts the [getData] runs; [valueRun] is the run of the page held now. */
    private var run = 0
    private var valueRun = 0

    /**
     * A screen observes again each time it asks for the list: its new observer replaces the ones
     * it had, and gets only pages of runs started since, not the page held from an earlier run
     * (which it has already cleared from its list).
     */
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        removeObservers(owner)
        val since = run
        // Example: run is 2 when observing. A held page from run 1 (valueRun 1) is skipped, while
        // pages of run 2 or later pass.
        super.observe(owner, Observer { page -> if (valueRun >= since) observer.onChanged(page) })
    }

    /**
     * Starts again from page 0 with [pageLoader], which later [loadMore] calls reuse. Pages still
     * loading for the previous loader are dropped. Returns this LiveData.
     */
    fun getData(pageLoader: (page: Int) -> LiveData<T>): LiveData<T> {
        pendingPages.forEach { removeSource(it) }
        pendingPages.clear()
        this.pageLoader = pageLoader
        currentPage = 0
        // Incremented before loadPage so that the first page of the new run is stamped with the
        // new number.
        run++
        loadPage()
        return this
    }

    /**
     * Requests the page after the last one; does nothing before the first [getData].
     */
    fun loadMore() {
        if (pageLoader == null) return
        currentPage++
        loadPage()
    }

    private fun loadPage() {
        val page = pageLoader?.invoke(currentPage) ?: return
        pendingPages.add(page)
        addSource(page) { resource ->
            // A page stays connected until it succeeds or fails.
            if (resource?.status == Status.SUCCESS || resource?.status == Status.ERROR) {
                removeSource(page)
                pendingPages.remove(page)
            }
            // Updates that are not final are forwarded too, each replacing the held value and
            // stamping the current run.
            valueRun = run
            value = resource
        }
    }
}
