/*
 * Shows the grid of templates for the choose-template step. Setup copies the album name and
 * sticker type from the Intent into the presenter's view model, requests the first page, and moves
 * the toolbar pager and progress bar to this step. updateList redraws the grid from
 * viewModel.selectTemplateItems and adds a scroll listener that asks the presenter for more.
 */
package net.weltaren.stickers.features.selectTemplate

import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import java.lang.ref.WeakReference
import kotlinx.android.synthetic.main.activity_select_template.*
import net.weltaren.stickers.R
import net.weltaren.stickers.features.base.BaseActivity
import net.weltaren.stickers.features.toolbarViewpager.ToolbarViewPagerAdapter
import net.weltaren.stickers.utilities.extensions.getProgessValue
import net.weltaren.stickers.utilities.extensions.invisibleView
import net.weltaren.stickers.utilities.extensions.showProgress
import net.weltaren.stickers.utilities.extensions.visibleView
import net.weltaren.stickers.utilities.helper.constants.PageNumber
import net.weltaren.stickers.utilities.helper.preferences.SharedPreferenceHelper
import net.weltaren.stickers.utilities.upshot.UpshotScreenName
import net.weltaren.stickers.utilities.upshot.UpshotTagNames

class SelectTemplateActivity : BaseActivity(), SelectTemplateContract.Displaying, ToolbarViewPagerAdapter.ViewPagerItemClickListener {
    /**
     * Built during construction with this activity as its view; onCreate calls onViewCreated only
     * after super.onCreate has run.
     */
    var presenter: SelectTemplateContract.Presenting = SelectTemplatePresenter(this)
    var adapter: SelectTemplateAdapter? = null
    var loadMore = true
    private lateinit var viewPagerAdapter :ToolbarViewPagerAdapter

    override val upshotScreenName: UpshotScreenName get() {
        return UpshotScreenName.TemplateListScreen
    }
    override val upshotTagName: UpshotTagNames get() {
        return UpshotTagNames.TemplateListTag
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        presenter.onViewCreated()
    }

    override fun setupUI() {
        setContentView(R.layout.activity_select_template)
        // Runs before the first templatesList call, so the view model already holds the album name
        // and sticker type when loading starts.
        getBundleData()
        presenter.templatesList(false)

        viewPagerAdapter=ToolbarViewPagerAdapter(this,PageNumber.CHOOSE_TEMPLATE)
        viewPagerAdapter.initList()
        viewPagerAdapter.setItemClickListener(this@SelectTemplateActivity)
        designviewpager.adapter=viewPagerAdapter
        designviewpager.setCurrentItem(PageNumber.CHOOSE_TEMPLATE,false)
        showProgress(progressbar,progressbar.progress,getProgessValue(PageNumber.CHOOSE_TEMPLATE))
        // Stores the same progress value under CurrentProgressValue in the progress_preferences
        // file.
        SharedPreferenceHelper(WeakReference(this), "progress_preferences").setIntegerPreference("CurrentProgressValue",getProgessValue(PageNumber.CHOOSE_TEMPLATE))
    }

    private fun getBundleData() {
        intent?.let { intent ->
            presenter.viewModel.albumName = intent.getStringExtra("album_name").toString()
            presenter.viewModel.selectedStickerType = intent.getStringExtra("sticker_selection_type").toString()
        }
    }
    override fun onPagerItemClick(position: Int, isBackArrowClicked: Boolean) {
        if (isBackArrowClicked) {
            onBackPressed()
        }
    }
    override fun updateList() {
        // View changes are posted to the main thread, so this can be called from any thread.
        runOnUiThread {
            val noOfColumns = presenter.numberOfItemsInRow()
            val gridLayoutManager = GridLayoutManager(this,noOfColumns)
            // The first call attaches the layout manager and adapter; later calls only tell the
            // adapter its data changed.
            if (adapter == null) {
                templateRecyclerView.layoutManager = gridLayoutManager
                adapter = SelectTemplateAdapter(presenter)
                templateRecyclerView.adapter = adapter
            } else {
                adapter?.notifyDataSetChanged()
            }
            // With zero items the empty message shows and the grid is hidden; with one or more
            // items it is the other way round.
            if(presenter.viewModel.selectTemplateItems.size>0){
                visibleView(templateRecyclerView)
                invisibleView(emptyMsgView)
            }else{
                visibleView(emptyMsgView)
                invisibleView(templateRecyclerView)
            }

            templateRecyclerView.addOnScrollListener(object : EndlessRecyclerViewScrollListener(gridLayoutManager) {
                override fun onLoadMore(page: Int, totalItemsCount: Int) {
                    // Passes true so the presenter treats this as a next-page request rather than
                    // the first load.
                    presenter.templatesList(true)
                }

            })
        }
    }
}
