/*
 * Serves the coin store by relaying Repository loads for the bundle list and the balance through
 * MediatorLiveData streams, while purchase and free coin calls pass straight through. Each relay
 * posts every Repository value and detaches its source after the first SUCCESS or ERROR.
 */
package net.weltaren.stickers.features.home.store.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel

import com.android.billingclient.api.Purchase

import net.weltaren.stickers.utilities.network.Repository
import net.weltaren.stickers.utilities.network.Resource
import net.weltaren.stickers.utilities.network.Status
import net.weltaren.stickers.utilities.network.StickersPreferences

class CoinsViewModel: ViewModel() {

    private lateinit var coinsData: MediatorLiveData<Resource<ArrayList<Coin>>>
    private var currentPage: Int = 0


    /**
     * Builds a new mediator on each call, so an earlier returned object gets no more updates.
     * loadMore must follow this call, since coinsData is lateinit.
     */
    fun getCoinsData(): MediatorLiveData<Resource<ArrayList<Coin>>> {
        currentPage = 0
        coinsData = MediatorLiveData<Resource<ArrayList<Coin>>>()
        loadNextData()
        return coinsData
    }

    private fun loadNextData() {
        val data: LiveData<Resource<ArrayList<Coin>>> = Repository.getCoinsData()

        coinsData.addSource(data) {
            if ((it?.status == Status.ERROR) || (it?.status == Status.SUCCESS)) {
                coinsData.removeSource(data)
            }

            coinsData.postValue(it)
        }
    }

    internal fun loadMore() {
        currentPage++
        loadNextData()
    }

    /**
     * Created once per ViewModel, so repeated getLatestCoinBalance calls all post into the one
     * stream that coinBalance exposes.
     */
    private val coinBalanceData: MediatorLiveData<Resource<Int>> by lazy { MediatorLiveData<Resource<Int>>() }

    val coinBalance : LiveData<Resource<Int>>
        get() {
            return coinBalanceData
        }

    fun getLatestCoinBalance() {

        val data: LiveData<Resource<Int>> = Repository.getCoinBalance()

        coinBalanceData.addSource(data) {
            // Saves the balance whenever a value carries data, before the status check, so a
            // loading value that has data is stored too.
            it?.data?.let { coinBalance ->
                StickersPreferences.setCoinBalance(coinBalance)
            }

            if ((it?.status == Status.ERROR) || (it?.status == Status.SUCCESS)) {
                coinBalanceData.removeSource(data)
            }

            coinBalanceData.postValue(it)
        }
    }

    fun buyCoinBundle(coin: Purchase): LiveData<Resource<Unit>> {
        return Repository.buyCoinBundle(coin)
    }

    fun getFreeCoins(): LiveData<Resource<FreeCoinData>> {
        return Repository.getFreeCoins()
    }

    fun claimFreeCoins(): LiveData<Resource<ClaimCoinData>> {
        return Repository.claimFreeCoins()
    }
}
