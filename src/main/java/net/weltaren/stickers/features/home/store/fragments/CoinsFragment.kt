/*
 * Lists coin bundles with their store prices and lets a signed-in user buy one through Play
 * Billing, then confirms the purchase with the server. Setup runs once the view exists: the
 * recycler and adapter first, then the billing client. Each resume and each swipe refresh calls
 * getData, which loads coins from the view model and then passes them through getSkuPrices before
 * they reach the adapter. A buy-now tap stores selectedCoin and launches billing, and the billing
 * callback hands the purchase to startBuyCoins. retryCount is shared by all confirmation attempts.
 */
package net.weltaren.stickers.features.home.store.fragments

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.billingclient.api.Purchase
import jp.wasabeef.recyclerview.animators.SlideInUpAnimator
import kotlinx.android.synthetic.main.fragment_coins.*
import net.weltaren.stickers.R
import net.weltaren.stickers.StickersApplication
import net.weltaren.stickers.features.base.BaseFragment
import net.weltaren.stickers.features.base.ListVisibleCallback
import net.weltaren.stickers.features.home.store.adapter.CoinsAdapter
import net.weltaren.stickers.features.home.store.model.Coin
import net.weltaren.stickers.features.home.store.model.CoinsViewModel
import net.weltaren.stickers.utilities.extensions.LogUtil
import net.weltaren.stickers.utilities.extensions.OnLoadMoreListener
import net.weltaren.stickers.utilities.extensions.ResourceObserver
import net.weltaren.stickers.utilities.extensions.hideProgress
import net.weltaren.stickers.utilities.extensions.invisibleView
import net.weltaren.stickers.utilities.extensions.isNetworkAvailable
import net.weltaren.stickers.utilities.extensions.sendRefreshBroadCast
import net.weltaren.stickers.utilities.extensions.showProgress
import net.weltaren.stickers.utilities.extensions.visibleView
import net.weltaren.stickers.utilities.helper.constants.LoginType
import net.weltaren.stickers.utilities.helper.constants.RefreshTags
import net.weltaren.stickers.utilities.helper.customviews.ProgressDialogHelper
import net.weltaren.stickers.utilities.helper.customviews.ProgressDialogHelping
import net.weltaren.stickers.utilities.helper.showAlert
import net.weltaren.stickers.utilities.helper.showGuestUserAlert
import net.weltaren.stickers.utilities.inAppBilling.InAppBillingHelper
import net.weltaren.stickers.utilities.network.StickersPreferences
import net.weltaren.stickers.utilities.upshot.UpshotBuyInType
import net.weltaren.stickers.utilities.upshot.UpshotClaimFrom
import net.weltaren.stickers.utilities.upshot.UpshotScreenName
import net.weltaren.stickers.utilities.upshot.UpshotStatus
import net.weltaren.stickers.utilities.upshot.UpshotTagNames
import net.weltaren.stickers.utilities.upshot.createCoinsPurchaseEvent
import net.weltaren.stickers.utilities.upshot.postBuyInEvent

class CoinsFragment : BaseFragment() {

    override val upshotScreenName: UpshotScreenName get() {
        return UpshotScreenName.BuyCoinsScreen
    }

    override val upshotTagName: UpshotTagNames get() {
        return UpshotTagNames.BuyCoinsTag
    }

    private lateinit var coinsAdapter: CoinsAdapter

    /**
     * Created on first use and scoped to this fragment, so getData, startBuyCoins and the
     * load-more listener all talk to the same view model instance.
     */
    private val coinsViewModel : CoinsViewModel  by lazy {
        ViewModelProviders.of(this)[CoinsViewModel::class.java]
    }

    /**
     * Set only in onBuyNowClick and read after billing completes, so reading it before any tap
     * would throw; initInAppBilling checks isInitialized for that reason.
     */
    private lateinit var selectedCoin: Coin

    /**
     * Counts failed confirmation attempts across the delayed retries; reset on every resume and
     * after the last failure.
     */
    private var retryCount = 0

    var progressDialogHelper: ProgressDialogHelping = ProgressDialogHelper()

    private val inAppBillingHelper = InAppBillingHelper()

    override fun onCreateFragmentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_coins, container, false)
    }

    override fun onFragmentViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpRecyclerViewAndAdapter()
        initInAppBilling()
        // A pull-to-refresh reruns the full load, which clears the adapter before fetching again.
        swipeRefreshLayout.setOnRefreshListener {
            getData()
        }
    }

    override fun onResume() {
        super.onResume()
        // Each visit to the screen starts with a fresh retry budget, and the list reloads every
        // time the fragment resumes.
        retryCount = 0
        getData()
    }

    private fun initInAppBilling() {
        // Billing results that arrive before the user picked a coin in this fragment are ignored,
        // because the success path needs selectedCoin for its events.
        inAppBillingHelper.initBillingClient(requireActivity()) { isSuccess, purchase ->
            if (isSuccess && this::selectedCoin.isInitialized) {
                startBuyCoins(purchase)
            }
        }
    }

    private fun startBuyCoins(purchase: Purchase?) {
        // A null purchase does nothing: no dialog, no server call and no retry.
        purchase?.let {
            // Observed with the activity as owner, and every retry calls buyCoinBundle again and
            // attaches a new observer to the LiveData it returns.
            coinsViewModel.buyCoinBundle(it).observe(requireActivity(), ResourceObserver.getObserver {
                onLoading {
                    progressDialogHelper.showProgressDialog(requireActivity(), getString(R.string.please_wait))
                }
                onSuccess { data, message ->
                    progressDialogHelper.dismissProgressDialog()
                    sendRefreshBroadCast(RefreshTags.STORE_COINS)
                    // Tells BuyCoinsActivity's caller that the balance changed.
                    requireActivity().setResult(Activity.RESULT_OK)
                    if (message != null) {
                        showAlert(requireActivity(), message, getString(R.string.ok_title), null, null) { }
                    } else {
                        showAlert(requireActivity(), getString(R.string.store_buy_coins_success), getString(R.string.ok_title), null, null) { }
                    }

                    postCoinsPurchaseEvent(UpshotStatus.Success)
                    // Uses the first sku on the purchase and the balance held in preferences at
                    // this moment, alongside the price of the coin the user tapped.
                    postBuyInEvent(it.skus[0]!!, selectedCoin.price!!, "None", UpshotBuyInType.Coins, 0, StickersPreferences.coinBalance)
                }
                onFailure { message, error ->
                    // Retry the purchase confirmation up to 5 times, one second apart
                    if (retryCount < 5) {
                        retryCount += 1
                        // The progress dialog stays up during retries. The attempt count follows
                        // from the check: the first call plus five retries, so the sixth failure,
                        // seen with retryCount at 5, reaches the alert branch.
                        Handler().postDelayed({
                            startBuyCoins(it)
                        }, 1000)
                    } else {
                        retryCount = 0
                        postCoinsPurchaseEvent(UpshotStatus.Failure)
                        progressDialogHelper.dismissProgressDialog()
                        if (message != null) {
                            showAlert(requireActivity(), message, getString(R.string.ok_title))
                        }
                    }

                }
            })
        }
    }

    private fun postCoinsPurchaseEvent( status : UpshotStatus) {
        createCoinsPurchaseEvent(selectedCoin.sku!!, selectedCoin.price!!, selectedCoin.coins!!,
                status, UpshotClaimFrom.Store.name, StickersPreferences.coinBalance )
    }

    private fun getData() {
        // Without a network the list is left as it is and only the connection-lost alert is shown.
        if (isNetworkAvailable(StickersApplication.mApplication)) {
            // The adapter is emptied and old scroll listeners removed first, so a stale load-more
            // listener cannot fire while data reloads. onShowList attaches the listener again.
            coinsAdapter.resetAdapter()
            coinsRecyclerview.clearOnScrollListeners()
            swipeRefreshLayout?.let {
                it.showProgress()
            }
            coinsViewModel.getCoinsData().observe(this, ResourceObserver.getObserver {
                onSuccess { data, message ->
                    swipeRefreshLayout?.let {
                        it.hideProgress()
                    }
                    // Second stage: the server's coin list is only shown after the billing prices
                    // are merged in, so coins without a store price never reach the adapter.
                    getSkuPrices(data).observe(this@CoinsFragment, Observer {skuList ->
                        val wasEmpty = coinsAdapter.itemCount == 0
                        coinsAdapter.addData(skuList, ListVisibleCallback.get {
                            onShowList {
                                emptyMsgView.invisibleView()
                                coinsRecyclerview.visibleView()
                                coinsAdapter.setUpLoadMoreListener(coinsRecyclerview, loadMoreListener)
                                // Scroll back to the top so a refresh does not leave the view
                                // partway down a list that was reset; pages added later keep
                                // the current position.
                                if (wasEmpty) coinsRecyclerview.smoothScrollToPosition(0)
                            }
                            onShowEmptyState {
                                coinsRecyclerview.invisibleView()
                                emptyMsgView.visibleView()
                            }
                        })
                    })
                }
                onFailure { message, error ->
                    swipeRefreshLayout?.let {
                        it.hideProgress()
                    }
                    if (message != null) {
                        showAlert(requireActivity(), message, getString(R.string.ok_title))
                    }
                }
            })
        } else {
            showAlert(requireActivity(), getString(R.string.connect_lost_message),
                    getString(R.string.ok_title), getString(R.string.connection_lost), null, null)
        }

    }

    /**
     * Collects every coin's sku as a string (a null sku becomes the text "null") and asks billing
     * for their details. The result is posted asynchronously through postValue. Coins are kept in
     * their original order, but only those whose sku matches a returned detail. For example, coins
     * A, B and C with details returned for A and C post [A, C], each with amount set to the store
     * price. A null details list posts null.
     */
    fun getSkuPrices(coinsList: ArrayList<Coin>?): LiveData<ArrayList<Coin>> {
        val coinsData = MutableLiveData<ArrayList<Coin>>()
        val skuList: ArrayList<String> = ArrayList()
        coinsList?.forEach {
            skuList.add(it?.sku.toString())
        }

        inAppBillingHelper.getSkuDetails(skuList) { skuDetailsList ->
            skuDetailsList?.let { skuData ->
                val updatedCoins = ArrayList<Coin>()
                coinsList?.forEach { coins ->
                    for (sku in skuData) {
                        // Each coin is compared against every detail, and the break stops at the
                        // first match, so duplicate details add a coin once.
                        if (coins.sku!!.contentEquals(sku.sku)) {
                            // The same Coin objects from the server list are changed in place; no
                            // copy is made.
                            coins.amount = sku.price
                            updatedCoins.add(coins)
                            LogUtil.verbos("sku details", "sku : ${sku.sku} price : ${sku.price}")
                            break
                        } else {
                            LogUtil.verbos("sku details", "sku id not matched")
                        }

                    }
                }
                coinsData.postValue(updatedCoins)
            } ?: coinsData.postValue(null)
        }
        return coinsData
    }

    private fun setUpRecyclerViewAndAdapter() {
        coinsRecyclerview.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        coinsAdapter = CoinsAdapter(selectionListener)
        coinsRecyclerview.adapter = coinsAdapter
        // A tension of 1 makes items overshoot slightly as they slide in.
        val animator = SlideInUpAnimator(OvershootInterpolator(1f))
        coinsRecyclerview.itemAnimator = animator
    }

    //load more products
    private val loadMoreListener = object : OnLoadMoreListener {
        // Loading more is left to the view model; without a network only the connection-lost alert
        // is shown.
        override fun onLoadMore() {
            if (isNetworkAvailable(StickersApplication.mApplication)) {
                coinsViewModel.loadMore()
            } else {
                showAlert(requireActivity(), getString(R.string.connect_lost_message),
                        getString(R.string.ok_title), getString(R.string.connection_lost), null, null)
            }
        }
    }

    //selection listener for buy now click
    private val selectionListener: CoinsAdapter.CoinItemClickListener = object : CoinsAdapter.CoinItemClickListener {
        override fun onBuyNowClick(coin: Coin, position: Int) {
            // Guest logins are stopped here with an alert, so billing is never launched for them
            // and selectedCoin stays unchanged.
            if (StickersPreferences.loginType == LoginType.GUEST.name) {
                showGuestUserAlert(requireActivity())
            } else {
                // Must be assigned before launchBilling, since the billing callback and the
                // purchase events read it once the flow returns.
                selectedCoin = coin
                inAppBillingHelper.launchBilling(coin.sku, requireActivity())
            }
        }
    }

}
