/*
 * Callback invoked with the tapped row's position and its circular image view.
 */
package net.weltaren.stickers.features.createTemplate.patternColor

import de.hdodenhof.circleimageview.CircleImageView

interface SelectColor {

    fun selectColor(position: Int, imageView: CircleImageView)
}
