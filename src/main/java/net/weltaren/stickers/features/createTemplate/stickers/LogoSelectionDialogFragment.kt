/*
 * Shows a dialog where the user picks a logo image for the template element passed in the
 * "svgElement" argument. Logos load through LogoViewModel into a five-column grid, and further
 * pages are requested as the grid scrolls, but only when the network is available. Tapping a logo
 * writes its image into the element's imageURL at once. Apply then passes that same element to the
 * LogoApplying set through setLogoApplying and closes the dialog.
 */
package net.weltaren.stickers.features.createTemplate.stickers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import net.weltaren.stickers.R
import net.weltaren.stickers.StickersApplication
import net.weltaren.stickers.features.base.BaseDialogFragment
import net.weltaren.stickers.features.base.ListVisibleCallback
import net.weltaren.stickers.features.createTemplate.stickers.model.Logo
import net.weltaren.stickers.features.createTemplate.stickers.model.LogoViewModel
import net.weltaren.stickers.utilities.extensions.OnLoadMoreListener
import net.weltaren.stickers.utilities.extensions.ResourceObserver
import net.weltaren.stickers.utilities.extensions.goneView
import net.weltaren.stickers.utilities.extensions.invisibleView
import net.weltaren.stickers.utilities.extensions.isNetworkAvailable
import net.weltaren.stickers.utilities.extensions.toast
import net.weltaren.stickers.utilities.extensions.visibleView
import net.weltaren.stickers.utilities.helper.showAlert
import net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview
import net.weltaren.stickers.utilities.network.templateDetails.Element

class LogoSelectionDialogFragment : BaseDialogFragment() {

    /**
     * Replaced on each successful load with the delivered list, so reading it before the first
     * success throws.
     */
    lateinit var logoList: ArrayList<Logo>

    private lateinit var logoAdapter: LogoAdapter

    /**
     * Lazy and scoped to this fragment, so the first use in getLogos or onLoadMore creates it.
     */
    private val logoViewModel: LogoViewModel by lazy {
        ViewModelProviders.of(this)[LogoViewModel::class.java]
    }

    private lateinit var imageElement: Element

    //Notified with the edited element when Apply is pressed
    private var logoApplying: LogoApplying? = null

    /**
     * Registered on the grid in getLogos, so the adapter calls it to ask the view model for the
     * next page.
     */
    private val logoLoadMoreListener = object : OnLoadMoreListener {
        override fun onLoadMore() {
            logoViewModel.loadMore()
        }
    }

    /**
     * Stretches the dialog to full width with wrapped height; the transparent window background
     * leaves only the layout's own background visible.
     */
    override fun onStart() {
        super.onStart()
        dialog?.apply {
            window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            window?.setBackgroundDrawableResource(android.R.color.transparent)
        }
    }

    fun setLogoApplying(logoApplying: LogoApplying) {
        this.logoApplying = logoApplying
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_logos_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.setOnClickListener { dismissDialog() }
        // A missing argument makes this cast throw, and the selection listener and Apply both need
        // the element.
        imageElement = arguments?.getSerializable("svgElement") as Element
        // Created only after imageElement is set, because its listener writes into that element.
        logoAdapter = LogoAdapter(logoSelectionListener)
        requireView().findViewById<CustomFontTextview>(R.id.applyButton)
            .setOnClickListener {
                // Passes the element as last changed by a logo tap, or unchanged if none was
                // tapped; with no listener set, the dialog just closes.
                logoApplying?.onLogoSelected(imageElement)
                dismissDialog()
            }

        getLogos()
    }


    private fun getLogos() {
        val inFlater = requireView(); val rv = inFlater.findViewById(R.id.logosRecyclerView) as RecyclerView
        rv.layoutManager =
            GridLayoutManager(requireContext(), 5)
        rv.adapter = logoAdapter
        // Clears the adapter before this load adds its data.
        logoAdapter.resetAdapter()
        logoAdapter.setUpLoadMoreListener(rv, logoLoadMoreListener)
        requireActivity().run {
            // When offline, only an alert is shown; no logos load and no retry is scheduled.
            if (isNetworkAvailable(StickersApplication.mApplication)) {
                logoViewModel.getLogoList().observe(this@LogoSelectionDialogFragment, ResourceObserver.getObserver {
                    onLoading {
                        requireView().findViewById<ProgressBar>(R.id.logosProgress).visibleView()
                    }
                    onSuccess { t, _ ->
                        requireView().findViewById<ProgressBar>(R.id.logosProgress).goneView()
                        // Throws if a success arrives with null data.
                        logoList = t!!
                        logoAdapter.addData(logoList, ListVisibleCallback.get {
                            onShowList {
                                requireView().findViewById<RecyclerView>(R.id.logosRecyclerView).visibleView()

                            }
                            onShowEmptyState {
                                // Invisible rather than gone, so the list keeps its space in the
                                // layout when empty.
                                requireView().findViewById<RecyclerView>(R.id.logosRecyclerView).invisibleView()
                            }
                        })

                    }
                    onFailure { s, _ ->
                        requireView().findViewById<ProgressBar>(R.id.logosProgress).goneView()
                        // Only a non-null failure message is toasted.
                        s?.let { toast(it) }
                    }
                })
            } else {
                showAlert(
                    this,
                    getString(R.string.connect_lost_message),
                    getString(R.string.ok_title),
                    getString(R.string.connection_lost),
                    null,
                    null
                )
            }
        }
    }

    private val logoSelectionListener = object : LogoAdapter.LogoSelectionListener {
        override fun onLogoSelected(logo: Logo) {
            // Each tap overwrites the previous choice, so the last tapped logo is the one applied.
            imageElement.properties.imageURL = logo.image
        }

    }

    /**
     * Closes the dialog whenever the fragment stops.
     */
    override fun onStop() {
        super.onStop()
        dismissDialog()
    }

    override fun onDestroy() {
        super.onDestroy()
        dismissDialog()
    }

    private fun dismissDialog() {
        // The null check lets onStop, onDestroy and the click handlers all call this.
        if (dialog != null) dialog?.dismiss()
    }

    /**
     * Receives the edited element when Apply is pressed.
     */
    interface LogoApplying {
        fun onLogoSelected(logoElement: Element)
    }
}
