/*
 * Shows one review comment in a full-screen dialog and lets the user mark it resolved with a
 * network request. onViewCreated reads either a serialized Element that carries a review or a bare
 * ReviewItem from the arguments, shows the comment text, and wires the back and resolve buttons.
 * When the request succeeds, the listener registered through setListener is told about the element
 * (if one was passed) and then the review, and the dialog closes. If no listener was set, a
 * successful request only closes the dialog.
 */
package net.weltaren.stickers.features.createTemplate.pageHandling

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import net.weltaren.stickers.R
import net.weltaren.stickers.StickersApplication
import net.weltaren.stickers.features.createTemplate.pageHandling.model.ReviewItem
import net.weltaren.stickers.utilities.extensions.ResourceObserver
import net.weltaren.stickers.utilities.extensions.isNetworkAvailable
import net.weltaren.stickers.utilities.extensions.setUpWithMatchParentAndTransparentBackground
import net.weltaren.stickers.utilities.extensions.showLoadingDialog
import net.weltaren.stickers.utilities.helper.customviews.ProgressDialogHelper
import net.weltaren.stickers.utilities.helper.customviews.ProgressDialogHelping
import net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview
import net.weltaren.stickers.utilities.helper.showAlert
import net.weltaren.stickers.utilities.network.Repository
import net.weltaren.stickers.utilities.network.templateDetails.Element

class ReviewCommentsFragment : DialogFragment() {

    /**
     * Both overloads are called from the success handler, with the element overload first and only
     * when an element was passed.
     */
    public interface ResolveCommentsClickListener {
        public fun resolveComment(review: ReviewItem)
        public fun resolveComment(element: Element)
    }

    private lateinit var review: ReviewItem
    private var reviewClickListener: ResolveCommentsClickListener? = null
    /**
     * Initialized only on the "svgElement" path, which is why the success handler checks
     * isInitialized before using it.
     */
    private lateinit var element: Element
    /**
     * Shows the loading indicator while the resolve request runs and hides it on either outcome.
     */
    var progressDialogHelper: ProgressDialogHelping = ProgressDialogHelper()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    fun setListener(resolveCommentsClickListener: ResolveCommentsClickListener) {
        this.reviewClickListener = resolveCommentsClickListener
    }

    override fun onActivityCreated(arg0: Bundle?) {
        super.onActivityCreated(arg0)
        // Runs after onCreateDialog, which is why the dialog and its window can be dereferenced
        // here.
        dialog!!.window!!.attributes.windowAnimations = R.style.DialogAnimation
    }

    override fun onStart() {
        super.onStart()
        dialog?.setUpWithMatchParentAndTransparentBackground()
    }

    override fun onStop() {
        super.onStop()
        // Dismissing on stop means the dialog also closes when the app goes to the background.
        this.dismissDialog()
    }

    override fun onDestroy() {
        super.onDestroy()
        this.dismissDialog()
    }

    fun dismissDialog() {
        dialog?.dismiss()
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_review_comment, container, false)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // With cancelling and outside touches disabled, the dialog closes only through the back
        // arrow, a successful resolve, or the lifecycle dismissals.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

     val toolbarTitle = requireView().findViewById<CustomFontTextview>(R.id.toolbarTitle)
          toolbarTitle.text = getString(R.string.resolvecomments_title_comments)

        val rightOption = requireView().findViewById<CustomFontTextview>(R.id.rightOption)
        rightOption.text = getString(R.string.right_navigationbar_button_resolve)

        val backArrow = requireView().findViewById<ImageView>(R.id.back_arrow)

        // Taps less than 600 ms after the last accepted one are ignored. For example, taps at 1000
        // ms and 1400 ms: the second gives 400 < 600, so it returns early.
        backArrow.setOnClickListener (object : View.OnClickListener  {
            private var lastClickTime: Long = 0
            override fun onClick(v: View) {
                if (SystemClock.elapsedRealtime() - lastClickTime < 600) {
                    return
                }
                dismissDialog()
                lastClickTime = SystemClock.elapsedRealtime()
            }
        })

        val shadowView = requireView().findViewById<View>(R.id.shadowView)
        shadowView.visibility = View.VISIBLE

        // With no arguments, the comment text stays empty and the resolve button gets no click
        // handler.
        val bundle = this.arguments
        if (bundle != null) {
            if (bundle.containsKey("svgElement")) {
                this.element = bundle.getSerializable("svgElement") as Element
                // The element's review must be non-null, or the !! throws here.
                this.review = this.element.review!!
            } else if (bundle.containsKey("reviewItem")) {
                this.review = bundle.getSerializable("reviewItem") as ReviewItem
            }

            val commentDescription = requireView().findViewById<CustomFontTextview>(R.id.commentDescription)
            commentDescription.text = this.review.comment

            val rightOptionResolve = requireView().findViewById<CustomFontTextview>(R.id.rightOption)
            rightOptionResolve.setOnClickListener(object : View.OnClickListener  {
                private var lastClickTime: Long = 0
                override fun onClick(v: View) {
                    if (SystemClock.elapsedRealtime() - lastClickTime < 600) {
                        return
                    }
                    // Debounced the same way as the back arrow, so a double tap cannot start two
                    // resolve requests.
                    resolveComment(review)
                    lastClickTime = SystemClock.elapsedRealtime()
                }
            })
        }

    }

    private fun resolveComment(review: ReviewItem) {
        // Captured here so the failure callback can still build an alert after the request
        // returns.
        val activity: Activity = requireActivity()
        if (isNetworkAvailable(StickersApplication.mApplication)) {
            progressDialogHelper.showLoadingDialog(requireContext())
           // The activity is the lifecycle owner, so this observer follows the activity's
           // lifecycle, not this fragment's. The review id is sent as a string.
           Repository.resolveReview(review.id.toString()).observe(requireActivity(), ResourceObserver.getObserver {
               onSuccess {data, id ->
                   progressDialogHelper.dismissProgressDialog()
                   // The element is only set when the fragment was opened for an SVG element
                   if(this@ReviewCommentsFragment::element.isInitialized) {
                       // The element is reported before the review, so listeners receive the two
                       // calls in that order.
                       reviewClickListener?.resolveComment(element)
                   }
                   reviewClickListener?.resolveComment(review)
                   dismissDialog()
               }
               onFailure {msg,  code ->
                   progressDialogHelper.dismissProgressDialog()
                   // A null failure message shows no alert; only the loading indicator is hidden.
                   msg?.let {
                       showAlert(activity, it, activity.getString(R.string.ok_title))
                   }
               }
           })
        }
        else {
                // When offline, no request is made; a connection-lost alert with a title and an OK
                // button is shown instead.
                val message = activity.getString(R.string.connect_lost_message)
                val okButton = activity.getString(R.string.ok_title)
                showAlert(activity, message, okButton, activity.getString(R.string.connection_lost), null, null)
        }
    }
}
