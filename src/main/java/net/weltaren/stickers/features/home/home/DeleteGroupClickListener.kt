/*
 * Debounced click handler that shows a confirmation dialog naming the group and, once the user
 * confirms, passes the group's id to the fragment's deleteGroupApi.
 */
package net.weltaren.stickers.features.home.home

import android.os.SystemClock
import android.view.View
import net.weltaren.stickers.R
import net.weltaren.stickers.utilities.helper.showCustomTransparentDialog

class DeleteGroupClickListener(private val debounceTime: Long,
                               private val fragment: FriendsGroupCreateFragment
) : View.OnClickListener {

    /**
     * Set only when a click gets through, so ignored taps don't push the window back; the first
     * click passes unless uptime is below debounceTime.
     */
    private var lastClickTime: Long = 0


    override fun onClick(v: View) {
        if (SystemClock.elapsedRealtime() - lastClickTime < debounceTime) {
            return
        } else {
            showCustomTransparentDialog(
                fragment.getString(R.string.delete_message_group) + " " + "\"" + fragment.groupArgument?.name + "\"" + "?",
                fragment.getString(R.string.delete_group),fragment.requireActivity()
            ) {
              // Nothing happens on a false result, or when the group or its id is null.
              if(it){
                  fragment.groupArgument?.id?.let { it1 -> fragment.deleteGroupApi(it1) }

              }
            }
        }
        lastClickTime = SystemClock.elapsedRealtime()
    }
}
