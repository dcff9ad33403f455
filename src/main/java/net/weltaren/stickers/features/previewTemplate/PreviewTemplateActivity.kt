/*
 * Shows a template's pages in a swipeable pager, with previous/next buttons and a page label, and
 * lets the user pick the template. The activity reads the intent extras into the presenter before
 * asking it to build the UI, because setupUI reads the model's name and page count. Button taps go
 * to the presenter, which checks bounds and calls back selectItem. Swipes arrive through
 * onPageSelected, which relabels the page and updates the buttons. The "use" option hands control
 * to the presenter's interactor.
 */
package net.weltaren.stickers.features.previewTemplate

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.viewpager.widget.ViewPager
import kotlinx.android.synthetic.main.activity_preview_template.*
import net.weltaren.stickers.R
import net.weltaren.stickers.features.base.BaseActivity
import net.weltaren.stickers.features.selectTemplate.model.SelectTemplateItemViewModel
import net.weltaren.stickers.utilities.extensions.DrawFromBackTransformer
import net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview
import net.weltaren.stickers.utilities.upshot.UpshotScreenName
import net.weltaren.stickers.utilities.upshot.UpshotTagNames

class PreviewTemplateActivity : BaseActivity(), PreviewTemplateContract.Displaying, ViewPager.OnPageChangeListener {
    override val upshotScreenName: UpshotScreenName
        get() = UpshotScreenName.TemplatePreviewScreen

    override val upshotTagName: UpshotTagNames
        get() = UpshotTagNames.TemplatePreviewTag

    /**
     * Built during field initialisation with this activity, so the presenter's interactor and
     * router exist before onCreate runs.
     */
    var presenter: PreviewTemplateContract.Presenting = PreviewTemplatePresenter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before onViewCreated: setupUI reads the title and page count from the model
        // set here.
        getBundleData()
        presenter.onViewCreated()
    }

    private fun getBundleData(){
        with(intent) {
            val model = getSerializableExtra("pages") as SelectTemplateItemViewModel
            presenter.setPreviewModel(model)
            presenter.viewModel?.let {
                // Replaces the album name on the model that setPreviewModel has just built.
                it.album.name = getStringExtra("album_name").toString()
            }
            presenter.selectedStickerType = getStringExtra("sticker_selection_type").toString()
            presenter.templateId = model.id
        }
    }

    override fun setupUI() {
        // The synthetic view references below are only usable after the layout is set here.
        setContentView(R.layout.activity_preview_template)
        rightOption.visibility = View.VISIBLE
        rightOption.setText(R.string.pagelayout_use_title)
        toolbarTitle.text = presenter.viewModel?.templateName
        back_arrow.setImageResource(R.drawable.back_icon)
        shadowView.visibility = View.VISIBLE
        rightOption.setOnClickListener {
            presenter.useTemplate()
        }
        back_arrow.setOnClickListener {
            onBackPressed()
        }
        templatePreviewPager.addOnPageChangeListener(this)
        templatePreviewPager.setPageTransformer(false, DrawFromBackTransformer())
        templatePreviewPager.adapter = PreviewTemplatePagerAdapter(presenter)
        // The pager starts on page 0, so "previous" starts disabled; with a single page "next" is
        // disabled too.
        manageButton(leftButton, false)
        if (presenter.numberOfItems() == 1){
            manageButton(rightButton, false)
        }
        if (presenter.numberOfItems() > 0){
            pageNumberTv.text = getString(R.string.covername_front)
        }
        leftButton.setOnClickListener {
            presenter.selectPrevious(templatePreviewPager.currentItem)
        }
        rightButton.setOnClickListener {
            presenter.selectNext(templatePreviewPager.currentItem)
        }
    }

    /**
     * The title is written after the pager moves, so on button navigation it replaces the label
     * that onPageSelected writes during that move.
     */
    override fun selectItem(position: Int) {
        templatePreviewPager.currentItem = position
        pageNumberTv.text = presenter.viewModel?.templateImages?.get(position)?.title
    }

    /**
     * Cover pages are labelled by position and inner pages are numbered from 1; with 6 pages, 0 is
     * front, 1 front inside, 2 and 3 are pages 1 and 2, 4 back inside and 5 back. The first
     * matching branch wins, so with 3 pages position 1 is front inside, not back inside.
     */
    override fun onPageSelected(position: Int) {
        pageNumberTv.text = when {
            position == 0 -> getString(R.string.covername_front)
            position == 1 -> getString(R.string.covername_front_inside)
            position == presenter.viewModel?.templateImages?.size?.minus(2) -> getString(R.string.covername_back_inside)
            position == presenter.viewModel?.templateImages?.size?.minus(1) -> getString(R.string.covername_back)
            else -> "${getString(R.string.page_title)} ${position.dec()}"
        }
        // Each button is disabled at its end, for example "next" when position equals count minus
        // 1.
        manageButton(leftButton, position != 0)
        manageButton(rightButton, position != presenter.numberOfItems().dec())
    }

    override fun onPageScrollStateChanged(state: Int) {  }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    /**
     * A disabled button stays visible but faded to 0.1 alpha and ignores taps.
     */
    private fun manageButton(view : View, enable : Boolean){
        view.isEnabled = enable
        view.alpha = if (enable) 1f else 0.1f
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    /**
     * Lets the presenter drop its view, interactor and router references before the activity is
     * torn down.
     */
    override fun onDestroy() {
        presenter.onDestroy()
        super.onDestroy()
    }

}
