/*
 * Thin ViewModel that keeps no state of its own. Both methods pass their arguments straight to
 * Repository and return its LiveData of Resource without holding a reference. Results therefore
 * reach callers only through the LiveData each call returns, which they must observe.
 */
package net.weltaren.stickers.features.promoCode.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import net.weltaren.stickers.features.promoCode.data.Data
import net.weltaren.stickers.features.promoCode.data.PromoCodeCheckData
import net.weltaren.stickers.utilities.network.Repository
import net.weltaren.stickers.utilities.network.Resource

class PromoCodeViewModel: ViewModel() {

    fun claimPromoCode(promoCodeString:String, from:Boolean=false,albumId:Int?=null,reward_type:String): LiveData<Resource<Data>> =
        Repository.claimPromoCode(promoCodeString,from,albumId,reward_type)

    fun checkPromoCodeType(promoCodeString: String, from:Boolean=false): LiveData<Resource<PromoCodeCheckData>> = Repository.checkPromoCodeType(promoCodeString,from)

}
