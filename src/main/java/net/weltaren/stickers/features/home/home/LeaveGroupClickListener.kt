/*
 * Debounced click handler that asks for confirmation with the leave-group texts and the group
 * name, then hands the group id to the fragment's deleteGroupApi.
 */
package net.weltaren.stickers.features.home.home

import android.os.SystemClock
import android.view.View
import net.weltaren.stickers.R
import net.weltaren.stickers.utilities.helper.showCustomTransparentDialog

class LeaveGroupClickListener(private val debounceTime: Long,
                              private val fragment: FriendsGroupCreateFragment
) : View.OnClickListener {

    /**
     * Updated only after an accepted click, so the gap is measured from the last dialog shown,
     * e.g. debounce 1000, accepted at 5000, tap at 5600 is dropped.
     */
    private var lastClickTime: Long = 0


    override fun onClick(v: View) {
        if (SystemClock.elapsedRealtime() - lastClickTime < debounceTime) {
            return
        } else {
            showCustomTransparentDialog(
                fragment.getString(R.string.leave_message_group) + " " + "\"" + fragment.groupArgument?.name + "\"" + "?",
                fragment.getString(R.string.leave_group),fragment.requireActivity()
            ) {
              // Only a true callback result with a non-null group id makes the call.
              if(it){
                  fragment.groupArgument?.id?.let { it1 -> fragment.deleteGroupApi(it1) }

              }
            }
        }
        lastClickTime = SystemClock.elapsedRealtime()
    }
}
