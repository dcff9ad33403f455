/*
 * Handles the loading, success and failure states of a group-details request for
 * FriendsGroupCreateFragment, showing a progress dialog that either outcome dismisses. On success
 * it fills the image and name fields and turns pending requests and members into
 * FriendsSearchSuggestion entries. It keeps that list in groupUserDataFromApi and adds one chip
 * per entry.
 */
package net.weltaren.stickers.features.home.home

import net.weltaren.stickers.R
import net.weltaren.stickers.utilities.extensions.ResourceObserver
import net.weltaren.stickers.utilities.extensions.addChip
import net.weltaren.stickers.utilities.extensions.loadUserImageCircle
import net.weltaren.stickers.utilities.helper.showAlert

internal class ParticularGroupDetailsObserver(
    private val fragment: FriendsGroupCreateFragment,
    private val id: Long
) : (ResourceObserver<GroupUsersData>) -> Unit {
    override fun invoke(observer: ResourceObserver<GroupUsersData>) {

        observer.onLoading { fragment.progressDialogHelper.showProgressDialog(fragment.requireContext(),fragment.getString(
            R.string.please_wait)) }
        observer.onSuccess { data, _ ->
            fragment.progressDialogHelper.dismissProgressDialog()
            val groupListDataToFriendSearchList = mutableListOf<FriendsSearchSuggestion>()
            if (data != null) {
                fragment.updatedImageUrl =  data.image
                fragment.getProfileImageView().loadUserImageCircle(fragment.updatedImageUrl)
                fragment.groupNameEt?.setText(data.name)
            }
            // Needs groupArgument and groupListArgument set, as !! throws otherwise. Pending
            // requests appear only for the group's creator, with the receiver as id.
            if ((fragment.groupArgument!!.createdBy==fragment.groupListArgument!!.currentUser)&&data!=null){
                data.requests?.forEach {
                    groupListDataToFriendSearchList.add(
                        FriendsSearchSuggestion(
                            email= it.responder.email ?: "",
                            firstName = it.responder.firstName,
                            id = it.receiver,
                            lastName = it.responder.lastName,
                            nickName = it.responder.nickName,
                            userName = it.responder.firstName + " " + it.responder.lastName,
                            image = it.responder.image,
                            "pending",
                            false

                        )
                    )
                }
            }



            if (data != null) {
                // The last flag is true for every member when the viewer isn't the creator; for
                // the creator only their own entry, e.g. creator 7 with members 7 and 9 gives
                // true, false.
                data.users?.forEach {
                    groupListDataToFriendSearchList.add(
                        FriendsSearchSuggestion(
                            email= it.email ?: "",
                            firstName = it.firstName,
                            id = it.id,
                            lastName = it.lastName,
                            nickName = it.nickName,
                            userName = it.firstName + " " + it.lastName,
                            image = it.image ?: "",
                            "friend",
                            if(fragment.groupArgument!!.createdBy!=fragment.groupListArgument!!.currentUser){
                                true
                            }
                            else{
                                it.id==fragment.groupListArgument!!.currentUser
                            }

                        )
                    )
                }
            }
            // SaveGroupClickListener later subtracts this from the chip tags to find removed and
            // added users.
            fragment.groupUserDataFromApi = groupListDataToFriendSearchList
            // Pending entries come first, then members; chip clicks are ignored.
            for (controder in groupListDataToFriendSearchList) {
                accessTagChipGroup(fragment).addChip(
                    controder,
                    FriendsChipSuggestionNoOp
                )
            }

        }


        // A null message only dismisses the progress dialog.
        observer.onFailure { message, _ ->
            fragment.progressDialogHelper.dismissProgressDialog()
            if (message != null) {
                showAlert(fragment.requireActivity(), message, fragment.getString(R.string.ok_title))
            }

        }
    }


}
