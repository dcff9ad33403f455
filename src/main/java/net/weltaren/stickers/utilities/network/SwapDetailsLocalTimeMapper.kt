/*
 * Wraps Repository.convertToLocalTime as an androidx Function from a Resource of SwapDetailsData
 * to a LiveData of it; being an object, it has a single, stateless instance.
 */
package net.weltaren.stickers.utilities.network

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData

import net.weltaren.stickers.features.home.swap.model.SwapDetailsData

object SwapDetailsLocalTimeMapper:Function<Resource<SwapDetailsData>, LiveData<Resource<SwapDetailsData>>> {

    override fun apply(resource: Resource<SwapDetailsData>): LiveData<Resource<SwapDetailsData>> {
        return Repository.convertToLocalTime(resource)
    }

}
