/*
 * Loads the user's profile each time the view is created and shows it through the
 * FragmentUserProfileBinding data binding. Before loading, the view hides the fields that only the
 * edit screen uses. For guest logins it also hides the edit controls, and for other users it sends
 * them to HomeActivity's edit screen. The request shows a progress dialog while loading and
 * dismisses it on both success and failure; without a network connection, no request is made and
 * an alert is shown.
 */
package net.weltaren.stickers.features.home.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import net.weltaren.stickers.R
import net.weltaren.stickers.StickersApplication
import net.weltaren.stickers.databinding.FragmentUserProfileBinding
import net.weltaren.stickers.features.base.BaseFragment
import net.weltaren.stickers.features.base.lifecycleActivity
import net.weltaren.stickers.features.home.home.HomeActivity
import net.weltaren.stickers.features.home.userProfile.model.UserDetails
import net.weltaren.stickers.features.home.userProfile.model.UserProfileViewModel
import net.weltaren.stickers.utilities.extensions.ResourceObserver
import net.weltaren.stickers.utilities.extensions.goneView
import net.weltaren.stickers.utilities.extensions.isNetworkAvailable
import net.weltaren.stickers.utilities.helper.constants.LoginType
import net.weltaren.stickers.utilities.helper.customviews.ProgressDialogHelper
import net.weltaren.stickers.utilities.helper.customviews.ProgressDialogHelping
import net.weltaren.stickers.utilities.helper.showAlert
import net.weltaren.stickers.utilities.network.StickersPreferences
import net.weltaren.stickers.utilities.upshot.UpshotScreenName
import net.weltaren.stickers.utilities.upshot.UpshotTagNames

/**
 * Shows the user's profile read-only: avatar, names, email, country and the album, coin and swap
 * counts. Editing happens on UserProfileFragmentEdit, opened from the edit button or the avatar.
 */
class UserProfileFragment : BaseFragment() {

    /**
     * Screen and tag names that BaseFragment reads through these overrides.
     */
    override val upshotScreenName: UpshotScreenName get() = UpshotScreenName.ProfileScreen
    override val upshotTagName: UpshotTagNames get() = UpshotTagNames.ProfileTag

    /**
     * Scoped to this fragment and first created when getUserDetails observes the profile request.
     */
    private val userProfileViewModel: UserProfileViewModel by lazy {
        ViewModelProviders.of(this).get(UserProfileViewModel::class.java)
    }

    /**
     * Opened in onLoading and dismissed in both onSuccess and onFailure, so no outcome leaves it
     * open.
     */
    private val progressDialogHelper: ProgressDialogHelping = ProgressDialogHelper()
    /**
     * Assigned in onCreateFragmentView; reading it before the view exists throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var userProfileBinding: FragmentUserProfileBinding

    override fun onCreateFragmentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the returned root is attached by the fragment machinery.
        userProfileBinding =
            DataBindingUtil.inflate(inflater, R.layout.fragment_user_profile, container, false)
        return userProfileBinding.root
    }

    override fun onFragmentViewCreated(view: View, savedInstanceState: Bundle?) {
        // The country is only shown here; it is changed on the edit screen, as is the password.
        userProfileBinding.uCountrySpinner.goneView()
        // The field stays visible for the country text but cannot take focus, so the user can't
        // type into it.
        userProfileBinding.uCountryEt.isFocusable = false
        userProfileBinding.resetPasswordTextview.goneView()
        // Guests have no editable profile and no country.
        if (StickersPreferences.loginType == LoginType.GUEST.name) {
            // All three views are hidden only for guest logins, which are recognised by the stored
            // name of LoginType.GUEST.
            userProfileBinding.actionButtonTextView.goneView()
            userProfileBinding.editImageView.goneView()
            userProfileBinding.uCountryDropdownLayout.goneView()
        } else {
            // The button and the avatar icon both open the same edit screen.
            userProfileBinding.actionButtonTextView.setOnClickListener { openEditProfile() }
            userProfileBinding.editImageView.setOnClickListener { openEditProfile() }
        }
        // Runs on every view creation, so returning to this screen reloads the profile.
        getUserDetails()
    }

    /**
     * The host must be a HomeActivity; any other host, or a detached fragment with a null
     * activity, makes this cast throw.
     */
    private fun openEditProfile() {
        (lifecycleActivity as HomeActivity).loadEditUserProfileFragment()
    }

    private fun getUserDetails() {
        // Taken before the network check so the offline alert has an activity to show on.
        val activity = requireActivity()
        if (isNetworkAvailable(StickersApplication.mApplication)) {
            // Observed with this fragment as lifecycle owner, so results stop arriving once the
            // fragment is destroyed.
            userProfileViewModel.getUserProfileDetails().observe(
                this,
                ResourceObserver.getObserver<UserDetails> {
                    onLoading {
                        progressDialogHelper.showProgressDialog(
                            requireActivity(),
                            getString(R.string.please_wait)
                        )
                    }
                    onSuccess { data, _ ->
                        progressDialogHelper.dismissProgressDialog()
                        // The binding fills the profile views from data; a null data clears them.
                        userProfileBinding.user = data
                        // The country goes straight into the EditText, and a null country shows as
                        // empty text.
                        userProfileBinding.uCountryEt.setText(data?.country)
                    }
                    // A failure without a message only dismisses the dialog.
                    onFailure { message, _ ->
                        progressDialogHelper.dismissProgressDialog()
                        message?.let {
                            // Only a failure with a message shows an alert.
                            showAlert(requireActivity(), it, getString(R.string.ok_title))
                        }
                    }
                }
            )
        } else {
            // Offline: only the connection-lost alert is shown, with no request and no progress
            // dialog.
            showAlert(
                activity,
                activity.getString(R.string.connect_lost_message),
                activity.getString(R.string.ok_title),
                activity.getString(R.string.connection_lost),
                null,
                null
            )
        }
    }
}
