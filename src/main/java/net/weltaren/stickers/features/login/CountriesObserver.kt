/*
 * Handles the countries load result for SignInActivity. On success with data, it stores the list
 * on the activity and appends each country's name to the activity's string list. It then binds
 * those names to the country spinner through a simple dropdown adapter.
 */
package net.weltaren.stickers.features.login

import android.widget.ArrayAdapter
import net.weltaren.stickers.R
import net.weltaren.stickers.features.login.model.LocalizedCountry
import net.weltaren.stickers.utilities.extensions.ResourceObserver
import net.weltaren.stickers.utilities.helper.customviews.MySpinner

internal class CountriesObserver(private val activity: SignInActivity) : (ResourceObserver<ArrayList<LocalizedCountry>>) -> Unit {
    override fun invoke(observer: ResourceObserver<ArrayList<LocalizedCountry>>) {
        observer.onSuccess { data, _ ->
            data?.let {
                activity.localizedCountries = it
                // Each name is force-unwrapped, so a country with a null name throws here.
                activity.localizedCountries!!.forEach { item ->
                    activity.countryStringList.add(item.name!!)
                }

                val adapter = ArrayAdapter<String>(
                    activity,
                    R.layout.support_simple_spinner_dropdown_item,
                    activity.countryStringList
                )
                activity.findViewById<MySpinner>(R.id.countrySpinner)!!.adapter = adapter
            }
        }
    }
}
