/*
 * Shows a full-screen tutorial dialog that cannot be cancelled. A ViewPager pages through titles
 * and messages taken from string arrays, and each page highlights one tab icon. Setup runs in
 * order: onCreateDialog sets the dialog's flags, onStart sizes the window, and onViewCreated reads
 * the arguments, builds the adapter, and wires the skip button and the page listener. The skip
 * button and onCloseClick both dismiss the dialog. If StickersPreferences.tutorialStatus is true,
 * they first send a profile update and clear that flag locally.
 */
package net.weltaren.stickers.features.dialogs

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import com.google.gson.JsonObject
import net.weltaren.stickers.R
import net.weltaren.stickers.features.home.HomeViewModel
import net.weltaren.stickers.features.tutorial.TutorialPagerAdapter
import net.weltaren.stickers.features.tutorial.tutorialClickListener
import net.weltaren.stickers.utilities.extensions.ResourceObserver
import net.weltaren.stickers.utilities.extensions.invisibleView
import net.weltaren.stickers.utilities.extensions.setUpWithMatchParentAndTransparentBackground
import net.weltaren.stickers.utilities.extensions.visibleView
import net.weltaren.stickers.utilities.helper.constants.Boolean01
import net.weltaren.stickers.utilities.helper.fonts.CustomFontButton
import net.weltaren.stickers.utilities.network.StickersPreferences
import net.weltaren.stickers.features.base.lifecycleActivity

class TutorialDialogFragment : DialogFragment(), tutorialClickListener {

    /**
     * Holds the index of the most recently selected page. It is written only in onPageSelected.
     */
    var previousPage = 0

    /**
     * Scoped to this fragment through ViewModelProviders.of(this), so each dialog instance gets
     * its own view model. The lazy block first runs when updateTutorialStatus is called.
     */
    private val mainViewModel: HomeViewModel by lazy {
        ViewModelProviders.of(this).get(HomeViewModel::class.java)
    }
    /**
     * Both lists read resources, so they must first be accessed while the fragment is attached,
     * which onViewCreated does.
     */
    private val titleList by lazy {
        resources.getStringArray(R.array.tutorial_titles).toList()
    }
    private val messageList by lazy {
        resources.getStringArray(R.array.tutorial_messages).toList()
    }
    /**
     * Becomes true only when the arguments contain "tutorial_button_title". It is then passed to
     * the adapter.
     */
    private var isFromMoreOptions = false
    /**
     * Maps the current page to a video index: page 0 gives 0, page 2 gives 1, and page 3 gives 2.
     * Any other page does nothing. requireView() throws if this runs after the view is destroyed.
     */
    override fun onPlayClick() {
        val tutorialViewPager = requireView().findViewById<ViewPager>(R.id.tutorialViewPager)
        val currentItem = tutorialViewPager.currentItem
        when (currentItem) {
            0 -> {
                showVideoDialogFragment(0)
            }
            2 -> {
                showVideoDialogFragment(1)
            }
            3 -> {
                showVideoDialogFragment(2)
            }

        }

    }

    /**
     * Sends the tutorial_videos entry at currentItem as the "url" argument; for example, index 1
     * sends the second entry. If lifecycleActivity is null, it returns without showing anything.
     */
    private fun showVideoDialogFragment(currentItem: Int) {
        val lv = VideoViewDialogFragment()
        val args = Bundle()
        args.putString(
            "url", resources.getStringArray(R.array.tutorial_videos)[currentItem]
        )
        lv.arguments = args
        lv.show(lifecycleActivity?.supportFragmentManager ?: return, null)

    }

    /**
     * Does the same as the skip button, but has no double-tap guard.
     */
    override fun onCloseClick() {
        if(StickersPreferences.tutorialStatus){
            updateTutorialStatus()
        }
        dismissDialog()

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    /**
     * Both the dialog's flag and the fragment's isCancelable are set to false, so the back key and
     * touches outside the dialog do not close it. Only dismissDialog closes it.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(false)
        isCancelable = false
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, once the dialog exists.
        dialog?.setUpWithMatchParentAndTransparentBackground()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.tutorial_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When the dialog is opened with a custom button title, that title replaces the skip
        // button's text and switches the adapter into its other mode.
        arguments?.let {
            if (it.containsKey("tutorial_button_title")) {
                requireView().findViewById<CustomFontButton>(R.id.skipButton).text =
                    it.getString("tutorial_button_title")
                isFromMoreOptions = true
            }
        }
        // This fragment is passed to the adapter as the click listener.
        requireView().findViewById<ViewPager>(R.id.tutorialViewPager).adapter =
            TutorialPagerAdapter(titleList, messageList, this, isFromMoreOptions)


        requireView().findViewById<CustomFontButton>(R.id.skipButton).setOnClickListener(object :
            View.OnClickListener {


            // Kept per listener instance. It starts at 0, so the first tap passes the 600 ms
            // check.
            private var mLastClickTime: Long = 0

            override fun onClick(v: View) {
                // Ignore repeated clicks within 600 ms
                if (SystemClock.elapsedRealtime() - mLastClickTime < 600) {
                    return
                }
                if (StickersPreferences.tutorialStatus) {
                    updateTutorialStatus()
                }
                dismissDialog()
                // Stored after dismissal. For example, a tap at 10000 ms followed by one at 10400
                // ms gives 400, which is under 600, so the second tap returns early.
                mLastClickTime = SystemClock.elapsedRealtime()
            }

        })

        requireView().findViewById<ViewPager>(R.id.tutorialViewPager).addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            // Each page shows its own tab icon and hides the icons of the pages on either side, so
            // one highlight remains whether the user swipes forward or back. For example, moving
            // from page 2 to page 3 shows createTab and hides swapTab. The skip button is shown
            // for every page and then hidden on page 6.
            override fun onPageSelected(tutorialViewPager: Int) {
                previousPage = tutorialViewPager
                requireView().findViewById<CustomFontButton>(R.id.skipButton).visibleView()
                when (tutorialViewPager) {
                    0 -> {
                        requireView().findViewById<ImageView>(R.id.trendingButton).visibleView()
                        requireView().findViewById<ImageView>(R.id.homeTab).invisibleView()
                    }
                    1 -> {
                        requireView().findViewById<ImageView>(R.id.homeTab).visibleView()
                        requireView().findViewById<ImageView>(R.id.swapTab).invisibleView()
                        requireView().findViewById<ImageView>(R.id.trendingButton).invisibleView()
                    }
                    2 -> {
                        requireView().findViewById<ImageView>(R.id.swapTab).visibleView()
                        requireView().findViewById<ImageView>(R.id.homeTab).invisibleView()
                        requireView().findViewById<ImageView>(R.id.createTab).invisibleView()
                    }
                    3 -> {
                        requireView().findViewById<ImageView>(R.id.createTab).visibleView()
                        requireView().findViewById<ImageView>(R.id.swapTab).invisibleView()
                        requireView().findViewById<ImageView>(R.id.storeTab).invisibleView()
                    }
                    4 -> {
                        requireView().findViewById<ImageView>(R.id.storeTab).visibleView()
                        requireView().findViewById<ImageView>(R.id.createTab).invisibleView()
                        requireView().findViewById<ImageView>(R.id.moreTab).invisibleView()
                    }
                    5 -> {
                        requireView().findViewById<ImageView>(R.id.moreTab).visibleView()
                        requireView().findViewById<ImageView>(R.id.storeTab).invisibleView()
                    }
                    6 -> {
                        requireView().findViewById<ImageView>(R.id.moreTab).invisibleView()
                        requireView().findViewById<CustomFontButton>(R.id.skipButton).invisibleView()
                    }
                }

            }
        })

    }

    override fun onStop() {
        super.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()

    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    override fun onPause() {
        super.onPause()
    }


    /**
     * Does nothing when no dialog exists.
     */
    fun dismissDialog(){
        if (dialog != null) {
            dialog?.dismiss()
        }
    }
    /**
     * Sends {"attributes":{"mobile_tutorial":Boolean01.True.value}} and observes the result with
     * this fragment as the lifecycle owner. A successful result clears the flag.
     */
    private fun updateTutorialStatus() {
        val attributes = JsonObject().apply {
            addProperty("mobile_tutorial", Boolean01.True.value)
        }
        val jsonObject = JsonObject().apply {
            add("attributes", attributes)
        }
        mainViewModel.updateUserProfileDetails(jsonObject).observe(this,
            ResourceObserver.getObserver {
                onSuccess { data, message ->
                    StickersPreferences.saveTutorialStatus(false)
                }
            }
        )
        // Clears the flag right away, whatever the request returns, so the tutorialStatus check in
        // the callers blocks a second request.
        StickersPreferences.saveTutorialStatus(false)
    }
}
