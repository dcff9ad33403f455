/*
 * Serves filters for one category through a single PagedLiveData, asking Repository for ten at a
 * time and remembering the category so loadMore keeps fetching from it.
 */
package net.weltaren.stickers.features.createTemplate.stickers.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import java.util.ArrayList

import net.weltaren.stickers.utilities.PagedLiveData
import net.weltaren.stickers.utilities.network.Repository
import net.weltaren.stickers.utilities.network.Resource

class FilterViewModel : ViewModel() {
    /**
     * The loader lambda reads this field when it runs, so a later getFilters call sends every
     * further load to the new category.
     */
    private lateinit var previousCategoryId: String
    private val filterData = PagedLiveData<Resource<ArrayList<Filter>>>()

    fun getFilters(categoryId: String): LiveData<Resource<ArrayList<Filter>>> {
        previousCategoryId = categoryId
        return filterData.getData {
            // The first argument is 10; it is whatever value PagedLiveData passes when it invokes
            // the loader.
            Repository.getFilters(10, it, previousCategoryId)
        }
    }

    internal fun loadMore() {
        // Nothing to page until a category has been requested
        if (!this::previousCategoryId.isInitialized) return
        filterData.loadMore()
    }
}
