/*
 * Debounced save handler for the group form. It reads the FriendsSearchSuggestion on each chip and
 * requires a group name and at least one chip. An existing group gets its changes sent to
 * updateToServer; a new one goes to createFriends.
 */
package net.weltaren.stickers.features.home.home

import android.os.SystemClock
import android.view.View
import net.weltaren.stickers.R
import net.weltaren.stickers.utilities.extensions.getAllChips
import net.weltaren.stickers.utilities.extensions.vibrateShakeAndRequestFocus

class SaveGroupClickListener(private val debounceTime: Long,
                             private val fragment: FriendsGroupCreateFragment
) : View.OnClickListener {

    private var lastClickTime: Long = 0

    override fun onClick(v: View) {
        if (SystemClock.elapsedRealtime() - lastClickTime < debounceTime) {
            return
        } else {

            // Every chip tag must be a FriendsSearchSuggestion or the cast throws.
            val chipList = accessTagChipGroup(fragment).getAllChips()
            val userList= mutableListOf<FriendsSearchSuggestion>()
            chipList.forEach {
                userList.add(it.tag as FriendsSearchSuggestion    )
            }


            // The name is checked before the chips, so an empty name reports only its own error.
            if(fragment.groupNameEt?.text.toString().length>0){
                if(chipList.isEmpty()){
                    fragment.editText?.error = fragment.getString(R.string.add_friends)
                    fragment.editText?.vibrateShakeAndRequestFocus()
                }
                else{
                    if (fragment.groupArgument!=null){
                        // These are set differences by FriendsSearchSuggestion equality, e.g.
                        // loaded {A,B} and chips {B,C} remove {A} and add {C}.
                        val userDetailsToRemoveFinal = fragment.groupUserDataFromApi.subtract(userList)
                        val userDetailsToAddFinal = userList.subtract(fragment.groupUserDataFromApi)
                        fragment.updateToServer(userDetailsToRemoveFinal,userDetailsToAddFinal)

                    }
                    else{
                        fragment.createFriends(chipList)
                    }

                }
            }
            else{
                fragment.groupNameEt?.error=fragment.getString(R.string.group_name_cannot_be_empty)
                fragment.groupNameEt?.vibrateShakeAndRequestFocus()
            }

        }
        lastClickTime = SystemClock.elapsedRealtime()
    }




}
