/*
 * Fills the edit fragment's country spinner from a loaded country list and preselects the user's
 * country. Each country's name is appended to countryStringList in list order, the names are bound
 * through an ArrayAdapter, and the country matched by userCountryId is then located with indexOf;
 * a null list changes nothing.
 */
package net.weltaren.stickers.features.home.settings

import android.widget.ArrayAdapter
import net.weltaren.stickers.R
import net.weltaren.stickers.features.login.model.LocalizedCountry
import net.weltaren.stickers.utilities.helper.customviews.MySpinner

internal class CountriesSuccessHandler(
    private val handler: CountriesResultHandler
) : (ArrayList<LocalizedCountry>?, String?) -> Unit {
    override fun invoke(list: ArrayList<LocalizedCountry>?, message: String?){
        var selectedCountry:LocalizedCountry? = null

        list?.let {
            handler.edit.localizedCountries = it
            handler.edit.localizedCountries!!.let { localizedCountries ->
                localizedCountries.forEach { localizedCountry ->
                    handler.edit.countryStringList.add(localizedCountry!!.name!!)
                    // A userCountryId of 0 skips matching, so no country is preselected; if
                    // several ids match, the last one is kept.
                    if (handler.edit.userCountryId != 0) {
                        if (localizedCountry.id!! == handler.edit.userCountryId) {
                            selectedCountry = localizedCountry
                        }
                    }
                }
            }

            ArrayAdapter(
                handler.edit.requireContext(), R.layout.support_simple_spinner_dropdown_item, handler.edit.countryStringList
            ).also {
                    adapterPos: ArrayAdapter<String> ->
                handler.edit.requireView().findViewById<MySpinner>(R.id.uCountrySpinner).adapter =adapterPos

            }
            if(selectedCountry != null){
                handler.edit.localizedCountries!!.let {
                    // Example: ids [3, 5, 9] with userCountryId 5 give index 1, the row whose name
                    // was appended second, since names were added in this same order.
                    val index =
                        it.indexOf(selectedCountry!!)
                    handler.edit.requireView().findViewById<MySpinner>(R.id.uCountrySpinner).setSelection(index)
                }
            }
        }


    }
}
