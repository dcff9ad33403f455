/*
 * Passes settings reads and updates straight through to the shared Repository, keeping no state of
 * its own.
 */
package net.weltaren.stickers.features.home.more.model

import androidx.lifecycle.ViewModel
import com.google.gson.JsonObject
import net.weltaren.stickers.utilities.network.Repository

class MoreViewModel:ViewModel() {

    fun getSettings() = Repository.getSettings()
    fun updateSettings(requestBody: JsonObject) = Repository.updateSettings(requestBody)
}
