/*
 * Shows a full-screen list of either the group swap requests the user sent or those they received,
 * chosen once from the "type" argument and kept in requestType. Each load asks SwapViewModel for
 * the matching list and observes the result with ResourceObserver. A non-empty result fills
 * requestRv through a see-all adapter, while an empty one shows emptyTextTv instead. Row callbacks
 * open a yes/no dialog, and a yes sends a status string through acceptRejectCancel, which then
 * reloads the same list. requestType must be set before any load or reload, because each of them
 * branches on it.
 */
package net.weltaren.stickers.features.home.swap.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.synthetic.main.fragment_friends_groups_see_all.*
import net.weltaren.stickers.R
import net.weltaren.stickers.StickersApplication
import net.weltaren.stickers.features.base.BaseFragment
import net.weltaren.stickers.features.home.home.AdapterRequestReceive
import net.weltaren.stickers.features.home.home.AdapterRequestSeeAllReceive
import net.weltaren.stickers.features.home.home.AdapterRequestSeeAllSent
import net.weltaren.stickers.features.home.home.AdapterRequestSent
import net.weltaren.stickers.features.home.home.Receiver
import net.weltaren.stickers.features.home.home.Sender
import net.weltaren.stickers.features.home.swap.adapter.GroupListAdapter
import net.weltaren.stickers.features.home.swap.model.Swap
import net.weltaren.stickers.features.home.swap.model.SwapViewModel
import net.weltaren.stickers.utilities.extensions.ResourceObserver
import net.weltaren.stickers.utilities.extensions.goneView
import net.weltaren.stickers.utilities.extensions.hideProgress
import net.weltaren.stickers.utilities.extensions.isNetworkAvailable
import net.weltaren.stickers.utilities.extensions.visibleView
import net.weltaren.stickers.utilities.helper.showAlert
import net.weltaren.stickers.utilities.helper.showCustomTransparentDialog
import net.weltaren.stickers.utilities.helper.customviews.CountdownTextViewLifecycleObserver
import net.weltaren.stickers.utilities.helper.customviews.ProgressDialogHelper
import net.weltaren.stickers.utilities.helper.customviews.ProgressDialogHelping
import net.weltaren.stickers.utilities.upshot.UpshotTagNames

class FriendsGroupSeeAllFragment : BaseFragment(), GroupListAdapter.GroupItemClickListener {
    /**
     * Overrides the tag declared by BaseFragment with SwapTag, the same value for every instance
     * of this screen.
     */
    override val upshotTagName: UpshotTagNames get() {
        return UpshotTagNames.SwapTag
    }

    // "sent" or "receive", taken from the "type" argument
    private var requestType: String? = null
    /**
     * Built on first access and scoped to this fragment through ViewModelProviders.of(this), so
     * every load and status change goes through the same view model.
     */
    private val swapViewModel: SwapViewModel by lazy {
        ViewModelProviders.of(this).get(SwapViewModel::class.java)
    }
    /**
     * Public and mutable, so a different ProgressDialogHelping can be assigned in place of the
     * default helper.
     */
    var progressDialogHelper: ProgressDialogHelping = ProgressDialogHelper()

    override fun onCreateFragmentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false, so container only supplies layout parameters and the fragment
        // framework adds the view itself.
        return inflater.inflate(R.layout.fragment_friends_groups_see_all, container, false)
    }

    override fun onFragmentViewCreated(view: View, savedInstanceState: Bundle?) {
        // Read again each time the view is created, before either load below runs.
        requestType=arguments?.getString("type") as String
        // Pull-to-refresh repeats the initial load for the same type; any value other than "sent"
        // or "receive" makes a refresh do nothing.
        swipeRefreshLayout.setOnRefreshListener {
            if (requestType=="sent"){
                getGroupRequestSent()
            }else if (requestType=="receive"){
                getGroupRequestRecived()
            }
        }
        // Initial load; with an unrecognised type the layout stays as inflated and no request is
        // made.
        if (requestType=="sent"){
            getGroupRequestSent()
        }else if (requestType=="receive"){
            getGroupRequestRecived()
        }
    }

    /**
     * Does nothing for a null or empty list, so callers must show the empty state themselves. Each
     * call creates a new layout manager and adapter, so a reload starts again from the top of the
     * list.
     */
    private fun requestReceiveAdapter(groups: List<Receiver>?) {
        if (!groups.isNullOrEmpty()) {
            requestRv.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            requestRv.adapter = AdapterRequestSeeAllReceive(acceptRejectRequestListener, groups)
            emptyTextTv.goneView()
            requestRv.visibleView()
        }
    }

    /**
     * requestId is the id of the whole result, taken from swapResult.id by the caller, and is
     * passed to the adapter together with the fixed flag true.
     */
    private fun requestSentAdapter(groups: List<Sender>?, requestId: Int) {
        if (!groups.isNullOrEmpty()) {
            requestRv.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            requestRv.adapter =
                AdapterRequestSeeAllSent(cancelListener, groups, true, requestId)
            emptyTextTv.goneView()
            requestRv.visibleView()
        }
    }

    /**
     * Builds the prompt from cancel_message_group, a space, the responder's nickname and "?". Only
     * a yes sends "CANCELLED", keyed by sender.id rather than by the groupRequestId argument.
     */
    private val cancelListener = object : AdapterRequestSent.CancelRequestListener {
        override fun cancelRequest(sender: Sender, groupRequestId: Int) {
            val msg =
                getString(R.string.cancel_message_group) + " " + sender.responder.nickName + "?"
            val title = getString(R.string.friend_request)

            showCustomTransparentDialog(msg, title, requireActivity()) { isYes ->
                if (isYes)
                    acceptRejectCancel(sender.id, "CANCELLED")
            }
        }
    }
    /**
     * Accept and reject follow the same confirm-then-send pattern. Accept sends "ACCEPT" and
     * reject sends "REJECTED", both keyed by the receiver row's id, and the prompt names the
     * requester.
     */
    private val acceptRejectRequestListener =
        object : AdapterRequestReceive.AcceptRejectRequestListener {
            override fun acceptReq(sender: Receiver) {
                val msg =
                    getString(R.string.accept_message_group) + " " + sender.requester.nickName + "?"
                val title = getString(R.string.friend_request)

                showCustomTransparentDialog(msg, title, requireActivity()) { isYes ->
                    if (isYes)
                        acceptRejectCancel(sender.id, "ACCEPT")
                }

            }

            override fun reject(sender: Receiver) {
                val msg =
                    getString(R.string.reject_message_request) + " " + sender.requester.nickName + "?"
                val title = getString(R.string.friend_request)
                showCustomTransparentDialog(msg, title, requireActivity()) { isYes ->
                    if (isYes)
                        acceptRejectCancel(sender.id, "REJECTED")
                }

            }
        }

    /**
     * Checks connectivity before calling the view model. While loading it shows a blocking
     * progress dialog. On success it reloads the current list so the changed request disappears or
     * updates, and on failure it only dismisses the dialog and shows the message when one is
     * present.
     */
    private fun acceptRejectCancel(requestId: Int, type: String) {
        val activity = requireActivity()
        if (isNetworkAvailable(StickersApplication.mApplication)) {
            // The Int id is widened to Long for the view model call.
            swapViewModel.acceptRejectCancel(requestId.toLong(), type)
                .observe(this, ResourceObserver.getObserver {

                    onLoading {
                        progressDialogHelper.showProgressDialog(
                            requireContext(),
                            getString(R.string.please_wait)
                        )
                    }
                    onSuccess { swapResult, msg ->
                        progressDialogHelper.dismissProgressDialog()
                        if (requestType=="sent"){
                            getGroupRequestSent()
                        }else if (requestType=="receive"){
                            getGroupRequestRecived()
                        }
                    }

                    onFailure { msg, _ ->
                        progressDialogHelper.dismissProgressDialog()
                        msg?.let { requireActivity().showAlert(msg, getString(R.string.ok_title)) }
                    }

                })
        } else activity.showAlert(
            activity.getString(R.string.connect_lost_message),
            activity.getString(R.string.ok_title),
            activity.getString(R.string.connection_lost),
            null,
            null
        )
    }

    /**
     * Returns at once when the fragment has no activity, so a load started after detaching does
     * nothing. The refresh spinner is turned on before the request, and both outcomes turn it off
     * with hideProgress.
     */
    private fun getGroupRequestSent() {

        val activity = activity ?: return


        if (isNetworkAvailable(StickersApplication.mApplication)) {
            // The ?. skips the call when that view is null.
            iOfferedRecyclerview?.clearOnScrollListeners()
            swipeRefreshLayout?.isRefreshing = true

            swapViewModel.getGroupsRestSent().observe(this, ResourceObserver.getObserver {

                onSuccess { swapResult, msg ->
                    swipeRefreshLayout?.hideProgress()

                    // True when the result is null or its sender list is null or empty. In that
                    // case the list is hidden and the sent-specific empty message is shown.
                    if (swapResult?.sender.isNullOrEmpty()) {
                        emptyTextTv.visibleView()
                        requestRv.goneView()
                        emptyTextTv.text = getString(R.string.you_don_t_have_any_sent_swap_group_requests)
                    } else {
                        // Reaching this branch means swapResult?.sender was non-null, so
                        // swapResult itself is non-null and the !! holds.
                        requestSentAdapter(swapResult?.sender, swapResult!!.id)
                    }
                }

                onFailure { msg, _ ->
                    swipeRefreshLayout?.hideProgress()
                    msg?.let { requireActivity().showAlert(msg, getString(R.string.ok_title)) }
                }

            })
        } else activity.showAlert(
            activity.getString(R.string.connect_lost_message),
            activity.getString(R.string.ok_title),
            activity.getString(R.string.connection_lost),
            null,
            null
        )
    }

    /**
     * Same flow as the sent load, but it does not clear scroll listeners, and its empty state
     * keeps whatever text emptyTextTv already has.
     */
    private fun getGroupRequestRecived() {

        val activity = activity ?: return


        if (isNetworkAvailable(StickersApplication.mApplication)) {
            swipeRefreshLayout?.isRefreshing = true

            swapViewModel.getGroupsRequestReceive().observe(this, ResourceObserver.getObserver {

                onSuccess { swapResult, msg ->
                    swipeRefreshLayout?.hideProgress()
                    // A null result or a null or empty receiver list shows the empty view and
                    // hides requestRv.
                    if (swapResult?.receiver.isNullOrEmpty()) {
                        emptyTextTv.visibleView()
                        requestRv.goneView()
                    } else {
                        requestReceiveAdapter(swapResult?.receiver)
                    }
                }

                onFailure { msg, _ ->
                    swipeRefreshLayout?.hideProgress()
                    msg?.let { requireActivity().showAlert(msg, getString(R.string.ok_title)) }
                }

            })
        } else activity.showAlert(
            activity.getString(R.string.connect_lost_message),
            activity.getString(R.string.ok_title),
            activity.getString(R.string.connection_lost),
            null,
            null
        )
    }

    override fun onStart() {
        super.onStart()

        // Registration happens on every onStart, while deregistration happens only once, in
        // onDestroy.
        CountdownTextViewLifecycleObserver.registerLifecycle(lifecycle)
    }

    override fun onDestroy() {
        super.onDestroy()

        CountdownTextViewLifecycleObserver.deRegisterLifecycle(lifecycle)
    }

    /**
     * Group clicks reported through GroupListAdapter.GroupItemClickListener have no effect on this
     * screen.
     */
    override fun onGroupClick(swap: Swap) {

    }
}
