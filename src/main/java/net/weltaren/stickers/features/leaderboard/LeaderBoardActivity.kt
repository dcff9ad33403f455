/*
 * Shows the leaderboard for one album, with the current user's row in a fixed header above a paged
 * list of the other users. onCreate reads the album id from the intent, builds the list and asks
 * the view model for the data, which it observes through a resource observer that moves through
 * loading, success and failure. On success the first entry of current fills the header, and others
 * goes to the paging adapter. When the shown list is shorter than the server's count, a load-more
 * listener is attached that asks the view model for further pages. The header and each row round,
 * clamp and format completion percentages the same way.
 */
package net.weltaren.stickers.features.leaderboard

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import de.hdodenhof.circleimageview.CircleImageView
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import kotlin.math.roundToInt
import kotlinx.android.synthetic.main.activity_leaderboard.*
import net.weltaren.stickers.R
import net.weltaren.stickers.StickersApplication
import net.weltaren.stickers.features.base.BaseActivityWithJob
import net.weltaren.stickers.features.base.ListVisibleCallback
import net.weltaren.stickers.features.base.RecyclerViewPagingAdapter
import net.weltaren.stickers.features.base.ViewTypeToShow
import net.weltaren.stickers.features.leaderboard.data.Data
import net.weltaren.stickers.features.leaderboard.data.Other
import net.weltaren.stickers.features.leaderboard.model.LeaderBoardViewModel
import net.weltaren.stickers.utilities.extensions.OnLoadMoreListener
import net.weltaren.stickers.utilities.extensions.ResourceObserver
import net.weltaren.stickers.utilities.extensions.goneView
import net.weltaren.stickers.utilities.extensions.invisibleView
import net.weltaren.stickers.utilities.extensions.isNetworkAvailable
import net.weltaren.stickers.utilities.extensions.loadImageInGlide
import net.weltaren.stickers.utilities.extensions.showLoadingDialog
import net.weltaren.stickers.utilities.extensions.visibleView
import net.weltaren.stickers.utilities.helper.showAlert
import net.weltaren.stickers.utilities.helper.customviews.ProgressDialogHelper
import net.weltaren.stickers.utilities.helper.customviews.ProgressDialogHelping
import net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview
import net.weltaren.stickers.utilities.upshot.UpshotScreenName
import net.weltaren.stickers.utilities.upshot.UpshotTagNames

class LeaderBoardActivity : BaseActivityWithJob() {
    /**
     * set model with lazy
     */
    val leaderBoardViewModel: LeaderBoardViewModel by lazy {
        ViewModelProviders.of(this).get(LeaderBoardViewModel::class.java)
    }
    /**
     * Set progress dialog
     */
    var progressDialogHelper: ProgressDialogHelping = ProgressDialogHelper()
    /**
     * Assigned in setupRecyclerViewAndAdapter, which onCreate runs before getLeaderBoardData, so
     * the success callback always finds it set.
     */
    lateinit var leaderBoardAdapter: LeaderBoardRecyclerViewAdapter
    /**
     * Fixed screen and tag values that BaseActivityWithJob requires for this activity.
     */
    override val upshotScreenName: UpshotScreenName get() {
        return UpshotScreenName.LeaderboardScreen
    }

    override val upshotTagName: UpshotTagNames get() {
        return UpshotTagNames.Leaderboard
    }

    /**
     * The order matters: the layout must be set before the toolbar and list views are touched, and
     * the adapter must exist before any data can arrive.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_leaderboard)
        setupToolbarOptions()
        // -1 stands for a missing extra; getLeaderBoardData then makes no request, and the screen
        // stays as the layout defines it.
        val albumId = intent.getIntExtra("album_id", -1)
        setupRecyclerViewAndAdapter()
        getLeaderBoardData(albumId)
    }

    private fun setupRecyclerViewAndAdapter() {
        val layoutManager = LinearLayoutManager(this)
        leaderBoardRecyclerView.layoutManager = layoutManager
        leaderBoardAdapter = LeaderBoardRecyclerViewAdapter()
        leaderBoardRecyclerView.adapter = leaderBoardAdapter
    }

    /**
     * With no network only a connection-lost alert is shown; with the -1 album id nothing happens
     * at all.
     */
    private fun getLeaderBoardData(albumId: Int) {
        if (isNetworkAvailable(StickersApplication.mApplication)) {
            if(albumId != -1){
                // The observer is tied to this activity's lifecycle, so callbacks stop once the
                // activity is destroyed.
                leaderBoardViewModel.getLeaderBoardDetails(albumId).observe(this,
                    ResourceObserver.getObserver<Data>{ onLoading {
                        progressDialogHelper.showLoadingDialog(this@LeaderBoardActivity)
                    }
                        // t and its others list are asserted non-null; when others is empty the
                        // dialog is dismissed but no view is changed.
                        onSuccess { t, s ->
                            progressDialogHelper.dismissProgressDialog()
                            // show items in page
                            if(t!!.others!!.size > 0){
                                if(leaderBoardAdapter.itemCount > 0 ){
                                }
                                no_subscribers_text_view.goneView()
                                leaderBoardRecyclerView.visibleView()
                                if (!t.current.isNullOrEmpty()) {
                                currentUserDetailsView.visibleView()
                                // The current user's row is taken from the first element of
                                // current; an empty or null current list hides the row.
                                currentProfileImageView.loadImageInGlide(t.current!![0].userAvatar, null, R.drawable.user_placeholder)
                                currentUserNickName.text = t.current!![0].userNickName
                                // Builds the header label from the rank string resource followed
                                // by "#" and the rank, so rank 3 gives the resource text then "
                                // #3".
                                val userRank = "${getString(R.string.rank)} #${t.current!![0].rank}"
                                currentUserRank.text = userRank

                                // The rounded value drives the progress bar and the completion
                                // check, while the unrounded value is kept for the text; 99.5
                                // rounds to 100.
                                val userCompletionPercentageIntValue = t.current!![0].percentage?.toDouble()?.roundToInt()
                                val userCompletionPercentageValue = t.current!![0].percentage?.toDouble()

                                // Values above 100 are clamped to 100 so the progress bar never
                                // overflows; a null percentage stays null and the progress bar
                                // below shows 0.
                                val userCompletedAlbum = if(userCompletionPercentageIntValue !=null && userCompletionPercentageIntValue >100) 100  else userCompletionPercentageIntValue

                                // The completion date appears only when the rounded, clamped value
                                // is exactly 100 and updatedAt is set.
                                if(t.current!![0]!=null
                                    && t.current!![0].updatedAt!=null && userCompletedAlbum != null
                                    && userCompletedAlbum == 100){
                                    // The pattern gives month/day/year, then a 12-hour time with
                                    // an AM/PM marker, in the device locale; updatedAt is read as
                                    // epoch milliseconds.
                                    val formatter = SimpleDateFormat("MM/dd/yyyy - hh:mm a", Locale.getDefault())
                                    val date = Date(t.current!![0].updatedAt!!)

                                    userCompletionDateLabel.text = formatter.format(date).toString()
                                }
                                currentUserCompletionProgressBar.progress = userCompletedAlbum ?: 0


                                // BigDecimal rounds to one decimal half-up, so 45.67 is shown as
                                // "45.7 %" and a null percentage as "0.0 %".
                                val bgValue = userCompletionPercentageValue?.let {
                                    BigDecimal(it)
                                        .setScale(1, RoundingMode.HALF_UP)
                                }
                                currentUserCompletionPercentage.text = ("${bgValue?.toDouble() ?: 0.0}" + " %")
                                } else {
                                    // An empty or null current list hides the whole header.
                                    currentUserDetailsView.goneView()
                                }

                                // Keeps the received page in otherUsers; each success replaces the
                                // previous list.
                                otherUsers = t.others as ArrayList<Other>
                                // The adapter reports through the callback whether it ended up
                                // showing rows or an empty state.
                                leaderBoardAdapter.addDataItems(otherUsers,ListVisibleCallback.get {
                                    onShowList {
                                        leaderBoardRecyclerView.visibleView()
                                        // With count 50 and 20 rows held, the listener is attached
                                        // so scrolling can fetch more; once both match, no
                                        // listener is set up, and a null count always attaches it.
                                        val total = t.count
                                        val curr = leaderBoardAdapter.itemCount
                                        if (total == null || total != curr) {
                                            leaderBoardAdapter.setUpLoadMoreListener(leaderBoardRecyclerView,loadMoreListener)
                                        }
                                    }
                                    // When the adapter shows nothing, the list and header are
                                    // hidden but keep their space, and the no-subscribers text
                                    // appears.
                                    onShowEmptyState {
                                        no_subscribers_text_view.visibleView()
                                        leaderBoardRecyclerView.invisibleView()
                                        currentUserDetailsView.invisibleView()
                                    }
                                })
                            }
                        }
                        // s carries the error message; a null message only dismisses the dialog,
                        // with no alert.
                        onFailure { s, t ->
                            progressDialogHelper.dismissProgressDialog()
                            s?.let { error ->
                                this@LeaderBoardActivity.showAlert(error, getString(R.string.ok_title))
                            }
                        }
                    })
            }
        } else {
            //No internet connection found
            this.showAlert(getString(R.string.connect_lost_message), getString(R.string.ok_title), getString(R.string.connection_lost), null, null)
        }
    }

    /**
     * Sets up the shared toolbar for this screen: the back arrow becomes a cross that closes the
     * activity, only the title is shown and the other options are hidden.
     */
    private fun setupToolbarOptions() {
        back_arrow.visibleView()
        back_arrow?.setImageDrawable(getDrawable(R.drawable.ic_cross))
        back_arrow?.setOnClickListener { finish() }
        mypanini.goneView()
        shadowView.visibleView()
        promoCodeImageView.invisibleView()
        rightOption.invisibleView()
        toolbarTitle.visibleView()
        toolbarTitle.text = getString(R.string.leaderboard)
        searchImageview.invisibleView()
    }

    /**
     * Paging adapter with a single row type; each row binds one Other from the base class's
     * arrayList.
     */
    class LeaderBoardRecyclerViewAdapter : RecyclerViewPagingAdapter<Other>() {
        override fun onViewHolderCreate(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val itemView: View = LayoutInflater.from(parent.context).inflate(R.layout.item_leaderboard_list, parent, false)
            return LeaderBoardItemViewHolder(itemView)
        }

        /**
         * The as? cast skips holders of other types, while the item at the position is asserted
         * non-null.
         */
        override fun onViewHolderBind(holder: RecyclerView.ViewHolder, position: Int) {
            (holder as? LeaderBoardItemViewHolder)?.bindData( arrayList[position]!!)
        }

        override fun getViewType(position: Int): Int {
            return VIEW_TYPE_DEAFULT
        }

        /**
         * Passes the page and the visibility callback on to the base addData.
         */
        fun addDataItems(list : ArrayList<Other>, completion: ((ViewTypeToShow) -> Unit)?){
            addData(list,completion)
        }
    }

    // load more listener
    private val loadMoreListener = object : OnLoadMoreListener {
        // Invoked by the adapter's paging once setUpLoadMoreListener has attached it; the network
        // is checked again before each page request.
        override fun onLoadMore() {
            if(isNetworkAvailable(StickersApplication.mApplication)){
                leaderBoardViewModel.loadMore()
            } else {
                //No internet connection found
                showAlert(getString(R.string.connect_lost_message), getString(R.string.ok_title), getString(R.string.connection_lost), null, null)
            }
        }
    }

    /**
     * Holds the others list from the latest successful response.
     */
    var otherUsers = arrayListOf<Other>()

    /**
     * Looks up every row view once when the holder is created, so binding only sets values.
     */
    class LeaderBoardItemViewHolder(view: View): RecyclerView.ViewHolder(view){
        val userRank: CustomFontTextview = view.findViewById(R.id.userRank) as CustomFontTextview
        val userAvatar = view.findViewById(R.id.userProfileImageView) as CircleImageView
        val userNickName = view.findViewById(R.id.userNickName) as CustomFontTextview
        val userCompletionProgressBar : ProgressBar = view.findViewById(R.id.userCompletionProgressBar) as ProgressBar
        val albumCompletionPercentage = view.findViewById(R.id.albumCompletionPercentage) as CustomFontTextview
        val itemBaseLayout :  RelativeLayout = view.findViewById(R.id.itemBaseLayout)
        val completionDateLabel = view.findViewById(R.id.completionDateLabel) as CustomFontTextview
        // Nullable, so the background colouring below is skipped when it is null.
        val context: Context? = view.context
        // Uses the same rounding and clamping to 100 as the header.
        fun bindData(otherUser: Other){
            userRank.text = otherUser.rank.toString()
            userAvatar.loadImageInGlide(otherUser.userAvatar, null, R.drawable.user_placeholder)
            val completedPercentageInt = otherUser.percentage?.toDouble()?.roundToInt()
            val completedPercentage = otherUser.percentage?.toDouble()

            val completed = if(completedPercentageInt !=null && completedPercentageInt >100) 100  else completedPercentageInt

            // Unlike the header, the else branch hides and clears the label, because a recycled
            // row could otherwise keep an earlier user's date.
            if(completed != null && completed == 100 && otherUser.updatedAt!= null){
                val formatter = SimpleDateFormat("MM/dd/yyyy - hh:mm a", Locale.getDefault())
                val date = Date(otherUser.updatedAt!!)

                completionDateLabel.visibleView()
                completionDateLabel.text = formatter.format(date).toString()
            } else {
                completionDateLabel.goneView()
                completionDateLabel.text = ""
            }

            // A null percentage shows as an empty progress bar.
            userCompletionProgressBar.setProgress(completed ?: 0)

            val bgValue = completedPercentage?.let {
                BigDecimal(it)
                    .setScale(1, RoundingMode.HALF_UP)
            }
            albumCompletionPercentage.text = ("${bgValue?.toDouble() ?: 0.0}" + " %")
            userNickName.text = otherUser.userNickName
            if(context!=null){
                // A row is highlighted in picton_blue only when isCurrentUser is 1; every other
                // row is set to white, so recycled rows never keep the highlight.
                if(otherUser.isCurrentUser!=null && otherUser.isCurrentUser == 1){
                    itemBaseLayout.setBackgroundColor(context.resources.getColor(R.color.picton_blue))
                } else {
                    itemBaseLayout.setBackgroundColor(context.resources.getColor(android.R.color.white))
                }
            }
        }
    }
}
