/*
 * Keeps the chosen album's id, name and project flag as observable LiveData, each created lazily
 * on first access.
 */
package net.weltaren.stickers.features.home.swap.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class SwapCreationViewModel : ViewModel() {
val albumId by lazy { MutableLiveData<Int>() }
val albumName by lazy { MutableLiveData<String>() }
val isProjectAlbum by lazy { MutableLiveData<Boolean>() }
}
