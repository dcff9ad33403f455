/*
 * Copies each non-null URI string into the activity's imageUri; null leaves it unchanged.
 */
package net.weltaren.stickers.features.createTemplate.stickers

import androidx.lifecycle.Observer

class ImageUriObserver(private val activity: AddStickersActivity) : Observer<String?> {
    override fun onChanged(url: String?) {
        url?.let { uri ->
            activity.imageUri = uri
        }
    }

}
