/*
 * Shows the user's notifications in a paged list with swipe-to-refresh, tap-to-read, per-item
 * delete and a clear-all action. onCreate sets up the toolbar, listeners and adapter, then
 * getNotifications fetches the first page from NotificationsViewModel. The adapter's callback then
 * chooses between the list and an empty-state layout, and attaches the load-more listener only for
 * the list. Each server action is observed as a LiveData resource whose loading, success and
 * failure callbacks drive the progress dialog, the adapter and alerts. A tapped row's position is
 * kept in refreshItemPosition so onResume can mark it read after the user returns.
 */
package net.weltaren.stickers.features.home.notifications

import android.os.Bundle
import android.view.animation.OvershootInterpolator
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import jp.wasabeef.recyclerview.animators.SlideInUpAnimator
import kotlinx.android.synthetic.main.activity_notifications.*
import net.weltaren.stickers.R
import net.weltaren.stickers.StickersApplication
import net.weltaren.stickers.features.base.BaseActivity
import net.weltaren.stickers.features.base.ListVisibleCallback
import net.weltaren.stickers.utilities.extensions.LogUtil
import net.weltaren.stickers.utilities.extensions.OnLoadMoreListener
import net.weltaren.stickers.utilities.extensions.ResourceObserver
import net.weltaren.stickers.utilities.extensions.goneView
import net.weltaren.stickers.utilities.extensions.invisibleView
import net.weltaren.stickers.utilities.extensions.isNetworkAvailable
import net.weltaren.stickers.utilities.extensions.visibleView
import net.weltaren.stickers.utilities.helper.customviews.ProgressDialogHelper
import net.weltaren.stickers.utilities.helper.customviews.ProgressDialogHelping
import net.weltaren.stickers.utilities.helper.launchNotificationIntent
import net.weltaren.stickers.utilities.helper.showAlert
import net.weltaren.stickers.utilities.upshot.UpshotScreenName
import net.weltaren.stickers.utilities.upshot.UpshotTagNames

class NotificationsActivity : BaseActivity() {

    lateinit var notificationAdapter: NotificationAdapter
    /**
     * Assigned only in the adapter's show-list callback, so it stays uninitialized while the empty
     * state is shown.
     */
    private lateinit var notificationList: ArrayList<Notifications>

    /**
     * Created on first access through ViewModelProviders, so it is scoped to this activity and
     * survives configuration changes.
     */
    private val notificationViewModel: NotificationsViewModel by lazy {
        ViewModelProviders.of(this).get(NotificationsViewModel::class.java)
    }

    var progressDialogHelper: ProgressDialogHelping
    /**
     * -1 means no tapped row is waiting to be marked read; any value from 0 up is a pending
     * adapter position.
     */
    var refreshItemPosition = -1

    /**
     * Runs at construction, so the dialog helper exists before any observer callback can show or
     * dismiss it.
     */
    init {
        progressDialogHelper = ProgressDialogHelper()
    }

    override val upshotScreenName get() = UpshotScreenName.NotificationsScreen

    override val upshotTagName get() = UpshotTagNames.NotificationsTag

    override fun onResume() {
        super.onResume()
        // For example, after tapping the row at position 3 and coming back, changeReadState(3)
        // runs once and the field returns to -1, so later resumes do nothing. onCreate has set the
        // adapter before the first onResume.
        if (refreshItemPosition>-1){
            notificationAdapter.changeReadState(refreshItemPosition)
            refreshItemPosition=-1
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notifications)

        setUpToolBar()
        setUpListeners()
        // Must run before getNotifications, which resets and fills notificationAdapter.
        setUpRecyclerViewAndAdapter()
        getNotifications()
    }

    /**
     * Property initializers run at construction, before onCreate, so this listener already exists
     * when setUpRecyclerViewAndAdapter hands it to the adapter.
     */
    private val selectionListener = object : NotificationAdapter.NotificationItemClickListener {
        override fun onNotificationClick(notification: Notifications, position: Int) {
            notificationViewModel.updateReadStatus(notification.id).observe(
                this@NotificationsActivity,
                ResourceObserver.getObserver {
                    // Marks the row read once the server confirms; a failure leaves the row as it
                    // was.
                    onSuccess { _, _ ->
                        notificationAdapter.changeReadState(position)
                    }
                    onFailure { _, _ ->
                    }
                }
            )
            // Recorded before launching so onResume can update this row when the user comes back
            // from the opened screen.
            refreshItemPosition=position
            LogUtil.error("on click notification", notification.title + "--id " + notification.id)
            launchNotificationIntent(notification, this@NotificationsActivity)
        }

        override fun onNotificationDelete(notification: Notifications, position: Int) {
            // Without a connection no request is made and the row stays; only the connection-lost
            // alert appears.
            if (isNetworkAvailable(StickersApplication.mApplication)) {
                notificationViewModel.deleteNotification(notification.id).observe(
                    this@NotificationsActivity,
                    ResourceObserver.getObserver {
                        onLoading {
                            progressDialogHelper.showProgressDialog(
                                this@NotificationsActivity, getString(R.string.please_wait)
                            )
                        }

                        onSuccess { _, _ ->
                            progressDialogHelper.dismissProgressDialog()
                            // Removes by the position captured when delete was tapped, not by
                            // notification id.
                            notificationAdapter.removeItem(position)
                        }

                        onFailure { message, _ ->
                            progressDialogHelper.dismissProgressDialog()
                            message?.let {
                                // The alert appears only when the failure carries a message;
                                // otherwise the dialog just closes.
                                showAlert(this@NotificationsActivity, it, getString(R.string.ok_title))
                            }
                        }
                    }
                )
            } else {
                showAlert(this@NotificationsActivity, getString(R.string.connect_lost_message),
                    getString(R.string.ok_title),
                    getString(R.string.connection_lost))
            }
        }
    }

    private fun setUpRecyclerViewAndAdapter() {
        notificationsRecyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        notificationAdapter = NotificationAdapter(selectionListener)

        notificationsRecyclerView.adapter = notificationAdapter
        // Inserted and removed rows slide up with a slight overshoot (tension 1), including the
        // removeItem after a delete.
        notificationsRecyclerView.itemAnimator = SlideInUpAnimator(OvershootInterpolator(1f))
    }

    private fun getNotifications() {
        if (isNetworkAvailable(StickersApplication.mApplication)) {
            // Dropping old scroll listeners and resetting the adapter before each fetch keeps a
            // refresh from stacking a second load-more listener or mixing old rows with the new
            // first page.
            notificationsRecyclerView.clearOnScrollListeners()
            notificationAdapter.resetAdapter()
            // Both the success and failure callbacks below set this back to false.
            swipeToRefreshLayout.isRefreshing = true
            notificationViewModel.getNotifications().observe(
                this,
                ResourceObserver.getObserver {

                    onSuccess { data, _ ->
                        progressDialogHelper.dismissProgressDialog()
                        swipeToRefreshLayout.isRefreshing = false
                        data?.let {
                            // The adapter takes the fetched list and calls back either onShowList
                            // or onShowEmptyState, so it decides whether the list, clear-all
                            // button or empty layout is shown.
                            notificationAdapter.addData(
                                it, ListVisibleCallback.get {
                                    onShowList {
                                        this@NotificationsActivity.notificationList = it
                                        notificationsRecyclerView.visibleView()
                                        clearAllButton.visibleView()
                                        noNotificationLayout.goneView()
                                        // Paging is attached only when there are rows; the empty
                                        // state gets no scroll listener.
                                        notificationAdapter.setUpLoadMoreListener(notificationsRecyclerView, loadMoreListener)
                                    }

                                    onShowEmptyState {
                                        notificationsRecyclerView.goneView()
                                        clearAllButton.goneView()
                                        noNotificationLayout.visibleView()
                                    }
                                })
                        }
                    }

                    onFailure { message, _ ->
                        progressDialogHelper.dismissProgressDialog()
                        swipeToRefreshLayout.isRefreshing = false
                        message?.let {
                            showAlert(this@NotificationsActivity, it, getString(R.string.ok_title))
                        }
                    }
                }
            )
        } else {
            // Also stops a spinner that a swipe gesture has already started.
            swipeToRefreshLayout.isRefreshing = false
            showAlert(this, getString(R.string.connect_lost_message), getString(R.string.ok_title),
                getString(R.string.connection_lost))
        }
    }

    /*
     * This listener will be called when user will reach at bottom of recycler view
     */
    private val loadMoreListener = object : OnLoadMoreListener {
        // Only asks the view model for the next page; nothing is observed here, so any new rows do
        // not arrive through this listener.
        override fun onLoadMore() {
            if (isNetworkAvailable(StickersApplication.mApplication)) {
                notificationViewModel.loadMore()
            } else {
                showAlert(this@NotificationsActivity, getString(R.string.connect_lost_message),
                    getString(R.string.ok_title),
                    getString(R.string.connection_lost))
            }
        }
    }

    private fun setUpToolBar() {
        toolbarTitle.text = getString(R.string.notifications)
        // The back arrow shows a cross icon and closes the activity.
        back_arrow.setImageDrawable(getDrawable(R.drawable.ic_cross))
        back_arrow.setOnClickListener { finish() }
        shadowView.visibleView()
        rightOption.invisibleView()
    }

    private fun setUpListeners() {
        clearAllButton.setOnClickListener {
            clearAllNotifications()
        }
        swipeToRefreshLayout.setOnRefreshListener {
            // getNotifications resets the adapter when online; when offline it keeps the list and
            // stops the refresh spinner.
            getNotifications()
        }
        // Takes the same reload path as the swipe gesture.
        refreshButton.setOnClickListener {
            getNotifications()
        }
    }

    private fun clearAllNotifications() {
        notificationViewModel.clearAllNotifications().observe(
            this,
            ResourceObserver.getObserver {
                // The dialog stays up until the success or failure callback dismisses it.
                onLoading {
                    progressDialogHelper.showProgressDialog(this@NotificationsActivity, getString(R.string.please_wait))
                }
                onSuccess { _, _ ->
                    progressDialogHelper.dismissProgressDialog()
                    // Refetches from the first page instead of clearing rows locally, so the list
                    // or empty state matches what the server now returns.
                    getNotifications()
                }
                onFailure { message, _ ->
                    progressDialogHelper.dismissProgressDialog()
                    message?.let {
                        showAlert(this@NotificationsActivity, it, getString(R.string.ok_title))
                    }
                }
            }
        )
    }
}
