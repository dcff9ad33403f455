package net.weltaren.stickers.features.createTemplate.preview

import android.content.Intent
import android.os.SystemClock
import android.view.View
import java.io.Serializable

// =====================
// Debounced Click Listener
// =====================
class DebouncedClickListener(
    private val debounceTime: Long,
    private val activity: AlbumPreviewActivity
) : View.OnClickListener {
    private var lastClickTime: Long = 0

    override fun onClick(v: View) {
        // Elapsed-realtime is monotonic, so clock changes cannot reopen the window; with
        // lastClickTime 0 the first click always passes once uptime exceeds debounceTime.
        if (SystemClock.elapsedRealtime() - lastClickTime < debounceTime) return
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
        // Stamped only after launching, so a rejected click never extends the debounce window.
        lastClickTime = SystemClock.elapsedRealtime()
    }
}
