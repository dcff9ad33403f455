/*
 * Lets the user pick a page background from a template's preview list and returns the choice to
 * the calling screen. onCreate wires the toolbar, a two-column grid adapter and pull-to-refresh,
 * then loads the template through the view model if the intent carries a template_id. A successful
 * load stores the schema pages and passes a trimmed preview list to the adapter. The adapter
 * reports taps through chooseTemplate, which maps the tapped position to a schema page. Apply
 * needs a selected page, then runs an apply-to-pages dialog and a confirmation alert before it
 * sets the result and finishes.
 */
package net.weltaren.stickers.features.createTemplate.chooseTemplate

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import kotlinx.android.synthetic.main.activity_choose_page_background.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.weltaren.stickers.R
import net.weltaren.stickers.StickersApplication
import net.weltaren.stickers.features.base.BaseActivityWithJob
import net.weltaren.stickers.features.base.ListVisibleCallback
import net.weltaren.stickers.features.createTemplate.chooseTemplate.adapter.ChooseTemplatesAdapter
import net.weltaren.stickers.features.dialogs.ApplyAllDialogFragment
import net.weltaren.stickers.utilities.extensions.ResourceObserver
import net.weltaren.stickers.utilities.extensions.debugToast
import net.weltaren.stickers.utilities.extensions.hideProgress
import net.weltaren.stickers.utilities.extensions.invisibleView
import net.weltaren.stickers.utilities.extensions.isNetworkAvailable
import net.weltaren.stickers.utilities.extensions.showLoadingDialog
import net.weltaren.stickers.utilities.extensions.showProgress
import net.weltaren.stickers.utilities.extensions.visibleView
import net.weltaren.stickers.utilities.helper.openApplyToAllPagesDialog
import net.weltaren.stickers.utilities.helper.showAlert
import net.weltaren.stickers.utilities.helper.customviews.ProgressDialogHelper
import net.weltaren.stickers.utilities.helper.customviews.ProgressDialogHelping
import net.weltaren.stickers.utilities.network.templateDetails.Cover
import net.weltaren.stickers.utilities.upshot.UpshotAlbumType
import net.weltaren.stickers.utilities.upshot.UpshotScreenName
import net.weltaren.stickers.utilities.upshot.createChooseBackgroundEvent

class ChoosePageBackgroundActivity : BaseActivityWithJob(),
    ChooseTemplatesAdapter.ChooseTemplateCallBack {
    /**
     * Created on first access and scoped to this activity through ViewModelProviders.
     */
    private val chooseTemplateViewModel: ChooseTemplatesViewModel by lazy {
        ViewModelProviders.of(this).get(ChooseTemplatesViewModel::class.java)
    }

    lateinit var chooseTemplateAdapter: ChooseTemplatesAdapter

    /**
     * Shows the blocking loading dialog while the template request runs; success and failure both
     * dismiss it.
     */
    var progressDialogHelper: ProgressDialogHelping = ProgressDialogHelper()

    /**
     * Stays -1 when the intent has no template_id, and then no load starts from onCreate.
     */
    private var templateId = -1

    /**
     * Set only after a successful load, so taps that come before it leave selectedPage unset.
     */
    lateinit var pages: ArrayList<Cover>
    /**
     * Unset until the user taps an item; the Apply button checks this before opening any dialog.
     */
    lateinit var selectedPage: Cover
    /**
     * Passed to the apply-to-pages dialog with allowedPages; getBundleData defaults the count to 8
     * when the extra is missing.
     */
    private var albumPagesCount = 0
    private var allowedPages = ArrayList<Int>()

    override val upshotScreenName: UpshotScreenName get() = UpshotScreenName.ChoosePageBackgroundScreen

    /**
     * These two values are used only in the analytics event sent after the user confirms.
     */
    var selectedAlbumName: String? = null
    var selectedAlbumID: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_choose_page_background)
        setUpToolbar()
        setUpRecyclerViewAndAdapter()
        // A refresh runs the full load again, which clears the adapter first.
        swipeRefreshLayout.setOnRefreshListener { getTemplates() }
        // Intent data is read last because getTemplates uses the adapter and the refresh layout
        // set up above.
        getBundleData()
    }


    private fun setUpRecyclerViewAndAdapter() {
        templateRecyclerView.layoutManager = GridLayoutManager(this, 2)
        chooseTemplateAdapter = ChooseTemplatesAdapter(this)
        templateRecyclerView.adapter = chooseTemplateAdapter
    }

    private fun setUpToolbar() {
        toolbarTitle.text = getString(R.string.change_page_background)
        rightOption.text = getString(R.string.apply_title)
        rightOption.visibleView()

        back_arrow.setOnClickListener {
            finish()
        }

        rightOption.setOnClickListener {
            // Without a tapped item there is nothing to return, so the user gets an alert instead
            // of the dialog.
            if (::selectedPage.isInitialized) {
                showApplyDialog()
            }else{
                showAlert(this@ChoosePageBackgroundActivity, getString(R.string.select_a_template_alert_message), getString(R.string.ok_title))
            }
        }

        shadowView.visibility = View.VISIBLE
    }

    private fun getBundleData() {
        if (intent.hasExtra("template_id")) {
            templateId = intent.getIntExtra("template_id", -1)
            // Upper bound of page numbers the apply dialog can offer.
            albumPagesCount = intent.getIntExtra("noOfPagesInTotal", 8)
            allowedPages = intent.getIntegerArrayListExtra("allowed_pages") as ArrayList<Int>
            selectedAlbumName = intent.getStringExtra("album_name")
            selectedAlbumID = intent.getIntExtra("album_id", -1)
            getTemplates()
        }
    }

    private fun getTemplates() {
        // Offline, nothing is reset or requested; the current list stays and a connection-lost
        // alert appears.
        if (isNetworkAvailable(StickersApplication.mApplication)) {
            // Clearing before the new request keeps a refresh from appending to the old items.
            chooseTemplateAdapter.resetAdapter()
            swipeRefreshLayout?.let {
                showProgress(it)
            }

            chooseTemplateViewModel.getTemplates(templateId).observe(this, ResourceObserver.getObserver {
                onLoading {
                    progressDialogHelper.showLoadingDialog(this@ChoosePageBackgroundActivity)
                }
                onSuccess { t, s ->
                    progressDialogHelper.dismissProgressDialog()
                    // Runs in the activity's coroutine scope and hides the refresh spinner 300 ms
                    // after success, on the main dispatcher.
                    launch {
                        delay(300)
                        withContext(Dispatchers.Main) {
                            swipeRefreshLayout?.let {
                                hideProgress(it)
                            }
                        }
                    }
                    // pages is stored even when preview_schema is null; in that case the adapter
                    // stays empty after the reset.
                    t?.let { allTemplates ->
                       pages = allTemplates.schema.pages
                        // With 10 preview entries, subList(2, 8) keeps entries 2 to 7, so adapter
                        // position 0 is preview index 2.
                        allTemplates.preview_schema?.let {
                            // Clears any highlighted item left over from the earlier list.
                            chooseTemplateAdapter.previousSelection = -1
                            // The first two and the last two preview entries are not offered as backgrounds
                            chooseTemplateAdapter.addData(
                                list = ArrayList(
                                    it.subList(2, it.size - 2)
                                ),
                                completion = ListVisibleCallback.get {
                                    // The adapter picks this branch or the empty-state branch
                                    // below, depending on what it received.
                                    onShowList { templateRecyclerView.visibleView();emptyMsgView.invisibleView()}
                                    onShowEmptyState { templateRecyclerView.invisibleView();emptyMsgView.visibleView() }
                                }
                            )
                        }
                    }
                }
                // An error alert is shown only when the failure carries a non-null message.
                onFailure { message, error ->
                    progressDialogHelper.dismissProgressDialog()
                    message?.let {
                        showAlert(this@ChoosePageBackgroundActivity, it, getString(R.string.ok_title))
                    }
                }
            })
        } else {
            showAlert(
                this,
                getString(R.string.connect_lost_message), getString(R.string.ok_title),
                getString(R.string.connection_lost),
                null,
                null
            )
        }
    }

    /**
     * A mode and page list come back from the dialog; a null applyMode means nothing was chosen,
     * and the activity stays open.
     */
    private fun showApplyDialog() {
        openApplyToAllPagesDialog(
            getString(R.string.page_background),
            albumPagesCount,
            ApplyAllDialogFragment.PageSelectionMode.PAGE_TEMPLATE,
            supportFragmentManager,
            allowedPages
        ) { applyMode, selectedPages ->
            applyMode?.let {
                // A second confirmation, because applying the background clears what is already on
                // the chosen pages.
                showAlert(this@ChoosePageBackgroundActivity,
                    getString(R.string.clear_template_alert),
                    getString(R.string.ok_title),
                    getString(R.string.change_page_background),
                    getString(R.string.cancel_title)
                ) { okPressed: Boolean ->
                    if (okPressed) {
                        // The result reuses the activity's own launching intent, so its original
                        // extras go back to the caller too.
                        intent.putExtra("album_page", selectedPage)
                        intent.putExtra("apply_mode", applyMode)
                        intent.putExtra("selected_pages", selectedPages)
                        debugToast("SelectedPages : $selectedPages")
                        setResult(RESULT_OK, intent)

                        // The event records the chosen page id, the album and how many pages were
                        // picked, and it is sent just before the activity closes.
                        createChooseBackgroundEvent( selectedPage.id, selectedAlbumName!!, selectedPages!!.size, selectedAlbumID!!, UpshotAlbumType.C2C.name )
                        finish()
                    }
                }
            }
        }
    }


    /**
     * Tapping adapter position 0 selects pages[2], in line with the preview entries skipped when
     * the list was built.
     */
    override fun chooseTemplate(position: Int){
        if (::pages.isInitialized) {
            // Adapter positions start after the first two pages of the schema
            selectedPage = pages[position + 2]
        }
    }



}
