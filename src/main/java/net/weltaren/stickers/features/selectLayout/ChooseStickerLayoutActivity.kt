/*
 * Fetches sticker page layouts for one sticker size, shows them in a two-column grid, and returns
 * the chosen layout to the activity that launched it. onCreate reads the page count and sticker
 * size from the intent, builds the toolbar and grid, then observes the view model's layout list,
 * filling the adapter or showing an empty message. A tap on a layout arrives through selectPage
 * and is stored, and the toolbar's right button then fetches that layout's details, checks it has
 * stickers and opens a page-selection dialog. After the user confirms, the layout, the apply mode
 * and the chosen pages go back through setResult and the activity finishes. Network availability
 * is checked before each request, and a connection-lost alert is shown instead when there is no
 * network.
 */
package net.weltaren.stickers.features.selectLayout

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import java.io.Serializable
import jp.wasabeef.recyclerview.animators.SlideInUpAnimator
import kotlinx.android.synthetic.main.activity_select_layout.*
import net.weltaren.stickers.R
import net.weltaren.stickers.StickersApplication
import net.weltaren.stickers.features.base.BaseActivity
import net.weltaren.stickers.features.base.ListVisibleCallback
import net.weltaren.stickers.features.dialogs.ApplyAllDialogFragment
import net.weltaren.stickers.features.dialogs.FiltersDialogFragment
import net.weltaren.stickers.features.selectLayout.model.LayoutDataItem
import net.weltaren.stickers.features.selectLayout.model.SelectLayoutViewModel
import net.weltaren.stickers.utilities.extensions.OnLoadMoreListener
import net.weltaren.stickers.utilities.extensions.ResourceObserver
import net.weltaren.stickers.utilities.extensions.goneView
import net.weltaren.stickers.utilities.extensions.invisibleView
import net.weltaren.stickers.utilities.extensions.showLoadingDialog
import net.weltaren.stickers.utilities.extensions.visibleView
import net.weltaren.stickers.utilities.extensions.isNetworkAvailable
import net.weltaren.stickers.utilities.extensions.toast
import net.weltaren.stickers.utilities.helper.showAlert
import net.weltaren.stickers.utilities.helper.openApplyToAllPagesDialog
import net.weltaren.stickers.utilities.helper.constants.Orientation
import net.weltaren.stickers.utilities.helper.constants.StickerType
import net.weltaren.stickers.utilities.helper.customviews.ProgressDialogHelper
import net.weltaren.stickers.utilities.helper.customviews.ProgressDialogHelping
import net.weltaren.stickers.utilities.upshot.UpshotScreenName

class ChooseStickerLayoutActivity : BaseActivity(),
        FiltersDialogFragment.FilterApplyClickListener,
        PageLayoutSelectListener {

    /**
     * Stays 0 unless the intent carries album_pages_count, and with 0 the locked-page loop in
     * showApplyDialog adds nothing.
     */
    private var albumPagesCount: Int = 0
    private lateinit var selectLayoutAdapter: SelectLayoutAdapter
    /**
     * Written only by selectPage, so it is null until the user taps a layout, and the right button
     * then shows the choose-layout alert.
     */
    private var selectedDataItem: LayoutDataItem? = null
    internal val selectLayoutViewModel: SelectLayoutViewModel by lazy {
        ViewModelProviders.of(this).get(SelectLayoutViewModel::class.java)
    }
    /**
     * Replaced as a whole by each successful list result rather than appended to.
     */
    internal var dataItems: ArrayList<LayoutDataItem> = ArrayList()
    private var selectedStickerSize: String = ""
    var progressDialogHelper: ProgressDialogHelping = ProgressDialogHelper()

    /**
     * Asks the view model for the next page when online, otherwise shows the connection-lost
     * alert, and it is attached to the grid only once a non-empty list is shown.
     */
    internal val loadMoreListener = object : OnLoadMoreListener {
        override fun onLoadMore() {

            if (isNetworkAvailable(StickersApplication.mApplication)) {
                selectLayoutViewModel.loadMore()
            } else {
                showAlert(this@ChooseStickerLayoutActivity,
                        this@ChooseStickerLayoutActivity.getString(R.string.connect_lost_message),
                        getString(R.string.ok_title),
                        this@ChooseStickerLayoutActivity.getString(R.string.connection_lost), null, null)
            }
        }
    }

    /**
     * Tells the base activity which UpshotScreenName value stands for this screen.
     */
    override val upshotScreenName: UpshotScreenName get() {
        return UpshotScreenName.ChooseStickerLayoutScreen
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_layout)

        // Both extras are read only when album_pages_count is present, and since the key exists,
        // the default of 8 is used only if its value is not an Int.
        if (intent?.hasExtra("album_pages_count") == true) {
            albumPagesCount = intent.getIntExtra("album_pages_count", 8)
            // Calling toString on the nullable result turns a missing sticker_size into the text
            // "null" rather than leaving the empty string.
            selectedStickerSize = intent?.getStringExtra("sticker_size").toString()
        }
        // Both setups must run before the request below, because its success callback uses the
        // lateinit adapter, which throws if it is not yet assigned.
        setUpToolbar()
        setUpRecyclerViewAndAdapter()

        if (isNetworkAvailable(StickersApplication.mApplication)) {
            // The dialog is shown before observing, and both success and failure dismiss it, even
            // when the data is null.
            progressDialogHelper.showLoadingDialog(this)
            selectLayoutViewModel.getPageLayouts(selectedStickerSize).observe(
                    this,
                    ResourceObserver.getObserver {
                        onSuccess { data, message ->
                            progressDialogHelper.dismissProgressDialog()
                            data?.let {
                                // The received list becomes dataItems and goes to the adapter,
                                // whose callback then chooses between the list and the empty
                                // state.
                                dataItems = it as ArrayList<LayoutDataItem>
                                selectLayoutAdapter.addData(dataItems, ListVisibleCallback.get {
                                    onShowList {
                                        layoutRecyclerView.visibleView()
                                        emptyMsgView.goneView()
                                        // Paging is wired only when there is a list to show, so an
                                        // empty first result never triggers loadMore.
                                        selectLayoutAdapter.setUpLoadMoreListener(layoutRecyclerView, loadMoreListener)
                                    }
                                    onShowEmptyState {
                                        emptyMsgView.visibleView()
                                        layoutRecyclerView.invisibleView()
                                    }
                                })
                            }
                        }

                        // A failure with no message only dismisses the dialog, with no alert.
                        onFailure { errorMessage, errorCode ->
                            progressDialogHelper.dismissProgressDialog()
                            errorMessage?.let {
                                showAlert(this@ChooseStickerLayoutActivity, it,
                                        getString(R.string.ok_title))
                            }
                        }
                    }
            )
        } else {
            showAlert(this@ChooseStickerLayoutActivity,
                    this@ChooseStickerLayoutActivity.getString(R.string.connect_lost_message),
                    getString(R.string.ok_title),
                    this@ChooseStickerLayoutActivity.getString(R.string.connection_lost), null, null)
        }

        // A new dialog is made on each click, and it reports back through this activity's
        // onFilterApplyClick.
        filterActionButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val filtersDialog = FiltersDialogFragment.newInstance()
                filtersDialog.setItemClickListener(this@ChooseStickerLayoutActivity)
                filtersDialog.show(supportFragmentManager, null)
            }
        })

        // This replaces the done title set in setUpToolbar, so it has to run after that call.
        rightOption.setText(getString(R.string.pagelayout_use_title))
        rightOption.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {

                val activity = this@ChooseStickerLayoutActivity

                selectedDataItem?.let {
                    if (isNetworkAvailable(StickersApplication.mApplication)) {
                        // Unlike the list request, this one shows its loading dialog from the
                        // observer's onLoading state.
                        selectLayoutViewModel.getPageLayoutDetails(it.id).observe(
                                this@ChooseStickerLayoutActivity,
                                ResourceObserver.getObserver {
                                    onLoading {
                                        progressDialogHelper.showLoadingDialog(activity)
                                    }
                                    onSuccess { data, message ->
                                        progressDialogHelper.dismissProgressDialog()
                                        data?.let {
                                            // A layout is accepted only if its schema has non-null
                                            // stickers, otherwise a toast is shown and the screen
                                            // stays open.
                                            if (data.schema.stickers != null) {
                                                showApplyDialog(it)
                                            } else {
                                                toast(getString(R.string.not_a_valid_layout))
                                            }
                                        }
                                    }
                                    onFailure { errorMessage, errorCode ->
                                        progressDialogHelper.dismissProgressDialog()
                                        errorMessage?.let {
                                            showAlert(activity, it,
                                                    activity.getString(R.string.ok_title))
                                        }
                                    }
                                }
                        )
                    } else {
                        showAlert(activity, activity.getString(R.string.connect_lost_message),
                                activity.getString(R.string.ok_title), activity.getString(R.string.connection_lost), null, null)
                    }

                } ?: showAlert(this@ChooseStickerLayoutActivity,
                        getString(R.string.please_choose_layout),
                        getString(R.string.ok_title))
            }
        })

    }

    /**
     * Works out which pages to lock, opens the apply-to-pages dialog, and after a second
     * confirming alert sends the layout back as the result.
     */
    internal fun showApplyDialog(dataItem: LayoutDataItem) {
        // The first two and the last two pages are left out
        val pagesToBeLocked: ArrayList<Int> = ArrayList()
        // With 8 pages, i runs from 2 until 6, so pages 2, 3, 4 and 5 are locked and 0, 1, 6 and 7
        // are not, while with 4 pages or fewer the range is empty and nothing is locked.
        for (i in 2 until albumPagesCount - 2)
            pagesToBeLocked.add(i)

        openApplyToAllPagesDialog(getString(R.string.apply_type_sticker_layout), albumPagesCount, ApplyAllDialogFragment.PageSelectionMode.STICKER_LAYOUT, supportFragmentManager, pagesToBeLocked) { applyThemeCode, selectedPagePos ->
            applyThemeCode?.let {
                // Nothing happens when the dialog returns a null apply code, and otherwise the
                // user must confirm that the existing sticker layout will be cleared.
                showAlert(
                        this@ChooseStickerLayoutActivity,
                        getString(R.string.clear_sticker_layout_alert),
                        getString(R.string.ok_title), null, getString(R.string.cancel_title)) { didConfirm ->
                    if (didConfirm) {
                        // The caller reads the keys layout_item, apply_mode and selected_pages,
                        // and each cast picks the Serializable overload of putExtra, so it throws
                        // if a value does not implement Serializable.
                        val data = Intent()
                        data.putExtra("layout_item", dataItem as Serializable)
                        data.putExtra("apply_mode", applyThemeCode as Serializable)
                        data.putExtra("selected_pages", selectedPagePos as Serializable)
                        // If the user cancels the alert, no result is set and the screen stays
                        // open for another choice.
                        setResult(Activity.RESULT_OK, data)
                        finish()
                    }
                }
            }
        }
    }

    private fun setUpRecyclerViewAndAdapter() {
        // The grid has two columns.
        layoutRecyclerView.layoutManager = GridLayoutManager(this, 2)
        selectLayoutAdapter = SelectLayoutAdapter(this)
        layoutRecyclerView.adapter = selectLayoutAdapter
        // Newly added items slide up into place with a linear interpolation.
        layoutRecyclerView.itemAnimator = SlideInUpAnimator(LinearInterpolator())
    }

    private fun setUpToolbar() {
        toolbarTitle.text = getString(R.string.pagelayout_list_title)
        rightOption.text = getString(R.string.done_button_title)

        // Finishing here without setResult leaves the caller with Android's default canceled
        // result.
        back_arrow.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
        shadowView.visibility = View.VISIBLE
    }

    /**
     * Only the latest tap is kept, and nothing is fetched until the right button is pressed.
     */
    override fun selectPage(layoutDataItem: LayoutDataItem) {
        selectedDataItem = layoutDataItem
    }

    override fun onFilterApplyClick(stickerType: StickerType, orientation: Orientation, puzzleType: String) {

    }

}
