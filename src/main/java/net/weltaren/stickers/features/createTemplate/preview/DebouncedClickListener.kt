/*
 * Ignores clicks that arrive sooner than debounceTime after the previous handled click. Otherwise
 * it either opens the missing-stickers screen for a result or passes the click on to the
 * activity's back-arrow handling.
 */
package net.weltaren.stickers.features.createTemplate.preview

import android.content.Intent
import android.os.SystemClock
import android.view.View
import android.widget.ImageView
import java.io.Serializable
import net.weltaren.stickers.R

/** Click listener with debounce to prevent multiple clicks */
class DebouncedClickListener(private val debounceTime: Long, private val activity: AlbumPreviewActivity) : View.OnClickListener {
    private var lastClickTime: Long = 0
    
    override fun onClick(v: View) {
        val currentTime = SystemClock.elapsedRealtime()
        // With debounceTime 500, a handled click at 1000 and a new one at 1300 give 300 < 500, so
        // the new click is dropped and lastClickTime stays unchanged.
        if (currentTime - lastClickTime < debounceTime) return
        
        if (v.id == R.id.missingStickersButton) {
            val intent = Intent(activity, MissingStickersActivity::class.java).apply {
                putExtra("album_id", activity.album.id)
                putExtra("album_name", activity.album.name)
                putExtra("PACK_META_ID", activity.previewPackData.pack?.id as Serializable?)
                putExtra(
                    "isProjectAlbum",
                    activity.album.isProjectAlbum
                )
            }

            activity.startActivityForResult(
                intent,
                117
            )
        } else {
        // Handle back button click
        activity.onClick(activity.findViewById<ImageView>(R.id.back_arrow))
        }
        // The time is stamped after the action runs, so the debounce window starts when handling
        // finishes.
        lastClickTime = SystemClock.elapsedRealtime()
    }
}
