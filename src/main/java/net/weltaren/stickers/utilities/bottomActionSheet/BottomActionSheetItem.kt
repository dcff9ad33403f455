/*
 * One sheet row: an icon resource, a label and an enabled flag, made Serializable so it can travel
 * in a Bundle.
 */
package net.weltaren.stickers.utilities.bottomActionSheet

import java.io.Serializable

data class BottomActionSheetItem(
    var icon: Int = 0,
    var name: String = "",
    var isEnabled: Boolean = true,
) : Serializable
