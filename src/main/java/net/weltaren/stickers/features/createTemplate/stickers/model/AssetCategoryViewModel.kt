/*
 * Gives screens LiveData streams of asset categories, one for filters and one for frames, each
 * passing the matching category type plus the caller's size and orientation to Repository.
 */
package net.weltaren.stickers.features.createTemplate.stickers.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import java.util.ArrayList

import net.weltaren.stickers.utilities.helper.constants.APIConstants
import net.weltaren.stickers.utilities.network.Repository
import net.weltaren.stickers.utilities.network.Resource

class AssetCategoryViewModel : ViewModel() {
    /**
     * Nothing is cached in this ViewModel; every call returns whatever LiveData Repository
     * produces, so observers should keep the returned instance.
     */
    fun getFiltersCategoryList2(
        size: String,
        orientation: APIConstants.Orientation
    ): LiveData<Resource<ArrayList<AssetCategory>>> {
        return Repository.getAssetCategoriesForMobile(
            APIConstants.AssetCategoryType.FILTER,
            size,
            orientation
        )
    }

    /**
     * Identical to the filter variant except for the FRAME category type.
     */
    fun getFrameCategoryList2(size: String, orientation: APIConstants.Orientation):
            LiveData<Resource<ArrayList<AssetCategory>>> {
        return Repository.getAssetCategoriesForMobile(
            APIConstants.AssetCategoryType.FRAME,
            size,
            orientation
        )
    }
}
