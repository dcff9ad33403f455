/*
 * Registers only a success callback on the countries observer, handing it this handler so
 * CountriesSuccessHandler can reach the edit fragment; failures get no callback here.
 */
package net.weltaren.stickers.features.home.settings

import net.weltaren.stickers.features.login.model.LocalizedCountry
import net.weltaren.stickers.utilities.extensions.ResourceObserver

internal class CountriesResultHandler(
    val edit: UserProfileFragmentEdit
) : (ResourceObserver<ArrayList<LocalizedCountry>>) -> Unit {
    override fun invoke(countriesObserver: ResourceObserver<ArrayList<LocalizedCountry>>) {
        countriesObserver.apply {
            onSuccess(CountriesSuccessHandler(this@CountriesResultHandler))
        }
    }
}
