@file:JvmName("BottomActionSheetKt")

package net.weltaren.stickers.utilities.bottomActionSheet

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

fun openBottomSheet(
    activity: AppCompatActivity,
    actionSheetItems: ArrayList<BottomActionSheetItem>,
    alertItemClickListener: BottomAlertItemClickListener,
    title: String? = null
) {
    val alert = BottomSheetAlert()
    val bundle = Bundle()
    bundle.putSerializable("alert_items", actionSheetItems)
    // The title key is set only when a title is given. Its presence alone decides whether the
    // sheet shows a title.
    title?.let { bundle.putSerializable("alert_title", it) }
    alert.arguments = bundle
    // The listener lives only on this fragment instance, not in the bundle, so a fragment rebuilt
    // from its arguments has no listener set and closes.
    alert.setAlertItemClickListener(alertItemClickListener)
    alert.show(
        activity.supportFragmentManager,
        "Bottom Options"
    )
}
