/*
 * Builds the Intent that starts the swap flow at one album; its extra keys are the ones
 * getBundleData reads, so album selection is skipped.
 */
@file:JvmName("SwapCreationActivityKt")

package net.weltaren.stickers.features.home.swap.activities

import android.content.Context
import android.content.Intent

fun SwapCreationActivityIntent(albumId: Int, albumName: String, isProjectAlbum: Boolean, context: Context): Intent {
    return Intent(context, SwapCreationActivity::class.java).apply {
        putExtra("album_id", albumId)
        putExtra("album_name", albumName)
        putExtra("isProjectAlbum", isProjectAlbum)
    }
}
