/*
 * Shows a dialog that asks whether a change applies to only the current page, to all pages, or to
 * pages the user picks, and reports the answer through ApplyClickListener. onViewCreated first
 * reads the arguments bundle into the page count, allowed pages, mode and title, and then builds
 * the page list from them. The radio group sets applyMode and shows or hides that list. Apply and
 * a tap on the root view both dismiss the dialog, then call the listener. The listener must be set
 * with setApplyClickListener beforehand, or those calls are skipped.
 */
package net.weltaren.stickers.features.dialogs

import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.android.synthetic.main.fragment_apply_all_dialog.*
import net.weltaren.stickers.R
import net.weltaren.stickers.features.base.BaseDialogFragment
import net.weltaren.stickers.features.createTemplate.pageHandling.ApplyAllPagesAdapter
import net.weltaren.stickers.utilities.extensions.goneView
import net.weltaren.stickers.utilities.extensions.visibleView
import net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview

class ApplyAllDialogFragment : BaseDialogFragment() {

    private var applyClickListener: ApplyClickListener? = null
    private lateinit var applyAllPagesAdapter: ApplyAllPagesAdapter
    private var noOfPagesInTotal : Int = 0
    private var allowedPages = arrayListOf<Int>()
    private lateinit var mode : PageSelectionMode
    private lateinit var title : String
    /**
     * Stays ONLY_PAGE until the radio group reports a different checked button.
     */
    private var applyMode = ApplyMode.ONLY_PAGE


    interface ApplyClickListener {
        fun onPagesSelectedApplyClick(applyMode: ApplyMode, selectedPositions: Array<Int>)
        fun onApplyCancelled()
    }

    enum class PageSelectionMode {
        STICKER_LAYOUT,
        COLOR_PATTERN,
        PAGE_TEMPLATE
    }

    enum class ApplyMode {
        ONLY_PAGE,
        ALL_PAGES,
        SELECTED_PAGES
    }

    companion object {
        internal fun newInstance(
        ) = ApplyAllDialogFragment()
    }

    fun setApplyClickListener(clickListener: ApplyClickListener) {
        this.applyClickListener = clickListener
    }

    override fun onStart() {
        super.onStart()
        val window = dialog?.window
        // Full width with a transparent window background, so only the inflated layout's own
        // drawing shows.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window?.setBackgroundDrawableResource(android.R.color.transparent)
    }

    override fun onStop() {
        super.onStop()
        // Dismissing here as well as in onDestroy closes the dialog whenever the fragment stops,
        // so it does not remain open after the host goes to the background.
        dismissDialog()
    }

    override fun onDestroy() {
        super.onDestroy()
        dismissDialog()
    }

    internal fun dismissDialog(){
        dialog?.dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_apply_all_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With no arguments, title and mode stay uninitialised, and the next line throws, so
        // callers must always pass the bundle.
        arguments?.let {
            getArguments(it)
        }

        titleTextview.text = title

        view.findViewById<CustomFontTextview>(R.id.applyButton).setOnClickListener(object :
            View.OnClickListener {
            private var lastClickTime: Long = 0
            override fun onClick(v: View) {
                // Ignores any click within 600 ms of the last accepted one. A click that returns
                // here does not update lastClickTime. The first click always passes, because
                // lastClickTime starts at 0.
                if (SystemClock.elapsedRealtime() - lastClickTime < 600) return
                else {
                    // The dialog closes before the listener runs, so the listener receives the
                    // mode and positions as they were at the moment of the tap.
                    dismissDialog()
                    applyClickListener?.onPagesSelectedApplyClick(applyMode, getSelectedPositions())
                }
                lastClickTime = SystemClock.elapsedRealtime()
            }
        })

        pageSelectionRV.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        // Must follow getArguments, because the adapter is built from the page count and allowed
        // pages read there.
        applyAllPagesAdapter = ApplyAllPagesAdapter(noOfPagesInTotal, allowedPages)
        pageSelectionRV.adapter = applyAllPagesAdapter

        view.findViewById<RadioGroup>(R.id.applyAllRadioGroup).setOnCheckedChangeListener { group, checkedId ->
            if (checkedId == onlyThisPageRB.id) {
                applyMode = ApplyMode.ONLY_PAGE
                pageSelectionRV.goneView()

            } else if (checkedId == applyAllPagesRB.id) {
                applyMode = ApplyMode.ALL_PAGES
                pageSelectionRV.goneView()

            } else if (checkedId == onlySelectedPagesRB.id) {
                applyMode = ApplyMode.SELECTED_PAGES
                pageSelectionRV.visibleView()
            }
        }


        // Only taps that no child view consumes reach the root view, and they count as cancelling.
        view.setOnClickListener(object :
            View.OnClickListener {
            private var lastClickTime: Long = 0
            override fun onClick(v: View) {
                if (SystemClock.elapsedRealtime() - lastClickTime < 600) return
                else {
                    dismissDialog()
                    applyClickListener?.onApplyCancelled()
                }
                lastClickTime = SystemClock.elapsedRealtime()
            }
        })
    }
    /**
     * Missing allowed_pages or title throws via !!, and a pageSelectionMode value of another type
     * fails the cast.
     */
    private fun getArguments(bundle: Bundle) {
        bundle.getInt("noOfPagesInTotal").apply { this@ApplyAllDialogFragment.noOfPagesInTotal = this }
        bundle.getIntegerArrayList("allowed_pages")!!.apply { this@ApplyAllDialogFragment.allowedPages = this }
        bundle.getSerializable("pageSelectionMode").apply { this@ApplyAllDialogFragment.mode = this as PageSelectionMode }
        bundle.getString("title")!!.apply { this@ApplyAllDialogFragment.title = this }

        when (mode) {
            PageSelectionMode.STICKER_LAYOUT -> {
                applyAllPagesRB.visibility = View.VISIBLE
            }
            PageSelectionMode.COLOR_PATTERN -> {
                applyAllPagesRB.visibility = when {
                    // For COLOR_PATTERN, the all-pages option appears only when there are exactly
                    // four fewer allowed pages than total pages. For example, 10 total with 6
                    // allowed shows it, while 10 total with 5 allowed hides it.
                    allowedPages.size != noOfPagesInTotal - 4 -> View.GONE
                    else -> View.VISIBLE
                }
            }
            PageSelectionMode.PAGE_TEMPLATE -> {
                applyAllPagesRB.visibility = View.VISIBLE
            }
        }
    }

    /**
     * ALL_PAGES returns allowedPages unchanged. Every other mode, ONLY_PAGE included, returns the
     * indices the adapter flags as true, so pageList [false, true, true] gives [1, 2].
     */
    internal fun getSelectedPositions(): Array<Int> {
        val selectedPositions = mutableListOf<Int>()
        return when(applyMode) {
            ApplyAllDialogFragment.ApplyMode.ALL_PAGES -> {
                this.allowedPages.toTypedArray()
            }
            else -> {
                for (i in 0 until applyAllPagesAdapter.pageList.size) {
                    if (applyAllPagesAdapter.pageList[i])
                        selectedPositions.add(i)
                }
                return selectedPositions.toTypedArray()
            }
        }
    }
}
