/*
 * Passes a JSON profile update body to Repository and returns its LiveData result unchanged for
 * the UI to observe.
 */
package net.weltaren.stickers.features.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.google.gson.JsonObject
import net.weltaren.stickers.utilities.network.Repository
import net.weltaren.stickers.utilities.network.Resource

class HomeViewModel : ViewModel() {
    fun updateUserProfileDetails(requestBody: JsonObject): LiveData<Resource<Unit>> =
        Repository.updateUserProfile(requestBody)
}
