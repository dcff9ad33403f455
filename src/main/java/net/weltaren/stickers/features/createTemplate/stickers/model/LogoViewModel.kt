/*
 * Pages the logo list through one PagedLiveData backed by Repository.getLogos; loadMore forwards
 * unconditionally, with no check that getLogoList ran first.
 */
package net.weltaren.stickers.features.createTemplate.stickers.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import net.weltaren.stickers.utilities.PagedLiveData
import net.weltaren.stickers.utilities.network.Repository
import net.weltaren.stickers.utilities.network.Resource

class LogoViewModel : ViewModel() {
    private val logoData = PagedLiveData<Resource<ArrayList<Logo>>>()

    fun getLogoList(): LiveData<Resource<ArrayList<Logo>>> {
        return logoData.getData { Repository.getLogos(10, it) }
    }

    internal fun loadMore() {
        logoData.loadMore()
    }
}
