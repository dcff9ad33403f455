/*
 * Shows two spinner-backed fields where the user picks a country and a genre filter for
 * recommended albums, then passes those picks to RecommendedAlbumActivity. onCreateView binds the
 * views and click handlers. Each onResume reloads both lists through UserProfileViewModel when the
 * network is available. Each successful load rebuilds that spinner's adapter and then reapplies
 * any position passed in the fragment arguments. The spinner selection listeners store the chosen
 * item and its index, and the confirm button reads those fields and sends them to the activity.
 */
package net.weltaren.stickers.features.home.home

import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import net.weltaren.stickers.R
import net.weltaren.stickers.StickersApplication
import net.weltaren.stickers.features.home.store.model.Genre
import net.weltaren.stickers.features.home.store.model.GenreData
import net.weltaren.stickers.features.home.userProfile.model.UserProfileViewModel
import net.weltaren.stickers.features.login.model.LocalizedCountry
import net.weltaren.stickers.features.recommendedAlbums.RecommendedAlbumActivity
import net.weltaren.stickers.utilities.extensions.ResourceObserver
import net.weltaren.stickers.utilities.extensions.clearErrorAndText
import net.weltaren.stickers.utilities.extensions.isNetworkAvailable
import net.weltaren.stickers.utilities.extensions.toast
import net.weltaren.stickers.utilities.helper.customviews.MySpinner
import net.weltaren.stickers.utilities.helper.customviews.ProgressDialogHelper
import net.weltaren.stickers.utilities.helper.customviews.ProgressDialogHelping
import net.weltaren.stickers.utilities.helper.fonts.CustomFontButton
import net.weltaren.stickers.utilities.helper.fonts.CustomFontEdittext
import net.weltaren.stickers.utilities.helper.showAlert
import net.weltaren.stickers.features.base.lifecycleActivity

class RecommendedFiltersFragment : Fragment() {

    /**
     * The edit texts only display the current choice; tapping one opens the matching spinner.
     */
    var dCountryEt: CustomFontEdittext? = null
    var dGenereEt: CustomFontEdittext? = null
    var dCountrySpinner: MySpinner? = null
    var dGenereSpinner: MySpinner? = null
    private var confirmCountry: RelativeLayout? = null
    var clearBt: CustomFontButton? = null
    /**
     * Indexed by spinner position, so it must stay in the same order as countryStringList.
     */
    var localizedCountries: ArrayList<LocalizedCountry>? = null
    private var countryStringList: ArrayList<String> = arrayListOf()
    private var genereStringList: ArrayList<String> = arrayListOf()
    var genreList: GenreData? = null
    var selectedCountry: LocalizedCountry? = null
    /**
     * Set by the user's spinner selection and sent to the activity, unlike selectedCountryPos,
     * which holds the position read from the arguments.
     */
    var selectedCountryPosition : Int? = null
    var selectedgenre: Genre? = null
    var selectedgenrePosition : Int? = null
    /**
     * Created on first access, which happens in onResume, and scoped to this fragment.
     */
    private val userProfileViewModel: UserProfileViewModel by lazy {
        ViewModelProviders.of(this).get(UserProfileViewModel::class.java)
    }
    private var selectedCountryPos : Int? = null
    private var selectedGenrePos : Int? = null

    private val progressDialogHelper: ProgressDialogHelping = ProgressDialogHelper()


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view = inflater.inflate(R.layout.fragment_filter_country_genre, container, false)
        dCountryEt = view.findViewById(R.id.dCountryEt)
        dGenereEt = view.findViewById(R.id.dGenereEt)
        dCountrySpinner = view.findViewById(R.id.dCountrySpinner)
        dGenereSpinner = view.findViewById(R.id.dGenereSpinner)
        confirmCountry = view.findViewById(R.id.confirmCountry)
        clearBt = view.findViewById(R.id.clearBt)
        // The listeners use !! on the bound views, so the layout must contain every id looked up
        // above.
        setupListeners()
        return view
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so both lists are requested again after the fragment returns to
        // the foreground.
        getCountries()
        getGeneres()

    }


    private fun setupListeners() {
        dCountryEt!!.setOnClickListener {
            dCountrySpinner!!.performClick()
        }
        dGenereEt!!.setOnClickListener {
            dGenereSpinner!!.performClick()
        }


        // Debounce: a tap within 600 ms of the last handled tap is ignored. For example, a tap at
        // 1000 ms then one at 1400 ms gives 400 < 600, so the second is dropped. The time is
        // recorded even when only the toast is shown.
        confirmCountry?.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime = 0L
            private val debounceTime = 600L

            override fun onClick(v: View) {
                if (SystemClock.elapsedRealtime() - lastClickTime < debounceTime) {
                    return
                }

                // Either filter may be missing, so the ids go over as nullable values. The genre
                // position comes before the country position in this call.
                if (selectedCountry == null && selectedgenre == null) {
                    toast(getString(R.string.select_any_filter))
                } else {
                    (lifecycleActivity as RecommendedAlbumActivity).loadRecommendedAlbumListing(
                        selectedCountry?.id,
                        selectedgenre?.id,
                        selectedgenrePosition,
                        selectedCountryPosition
                    )
                }

                lastClickTime = SystemClock.elapsedRealtime()
            }
        })

        // Uses the same 600 ms debounce. This handler does not reset the selected fields here, so
        // a later confirm still sends the earlier picks.
        clearBt?.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime = 0L
            private val debounceTime = 600L

            override fun onClick(v: View) {
                if (SystemClock.elapsedRealtime() - lastClickTime < debounceTime) {
                    return
                }

                (lifecycleActivity as RecommendedAlbumActivity).loadAlbums()

                lastClickTime = SystemClock.elapsedRealtime()
            }
        })


    }

    /**
     * Called only after the country adapter is set, so the stored position refers to the new list.
     * setSelection fires onItemSelected, which fills selectedCountry and the text field.
     */
    fun getBundleDataCountry(){
     val bundle = this.arguments
      if (bundle !=null){
          if (bundle.containsKey("selected_country_pos")){
              selectedCountryPos = bundle.getInt("selected_country_pos")

              dCountrySpinner?.setSelection(selectedCountryPos!!)
          }
      }
    }

    /**
     * Mirrors getBundleDataCountry for the genre spinner, using the key "selected_genre_pos".
     */
    fun getBundleDataGenre(){
        val bundle = this.arguments
        if (bundle !=null){
            if (bundle.containsKey("selected_genre_pos")){
                selectedGenrePos = bundle.getInt("selected_genre_pos")

                dGenereSpinner?.setSelection(selectedGenrePos!!)
            }
        }

    }


    private fun getCountries(){

        // The listener is attached before the adapter. That way, selections made once data
        // arrives, including the bundle restore, update the text and fields. p2 indexes both the
        // adapter and localizedCountries because both come from the same list in the same order.
        dCountrySpinner!!.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(p0: AdapterView<*>?, p1: View?, p2: Int, p3: Long) {
                dCountryEt!!.clearErrorAndText()
                dCountryEt!!.setText(dCountrySpinner!!.getItemAtPosition(p2).toString())
                selectedCountry = localizedCountries!![p2]
                selectedCountryPosition =p2
            }

            override fun onNothingSelected(p0: AdapterView<*>?) {}

        }
        val currentActivity = requireActivity()
        // The network is checked once per call. When offline, an alert is shown and no data is
        // observed, so the spinner keeps its previous adapter, if any.
        if (StickersApplication.mApplication.isNetworkAvailable()){

            userProfileViewModel.getLocalizationCountries().observe(viewLifecycleOwner,
                ResourceObserver.getObserver {

                    onSuccess { countries, _ ->
                        countries?.let {
                            localizedCountries = countries
                            // Rebuilt on every load so spinner positions keep matching localizedCountries
                            countryStringList.clear()
                            it.forEach { country ->
                                countryStringList.add(country.name!!)
                            }
                            val adapter = ArrayAdapter(
                                requireContext(),
                                R.layout.support_simple_spinner_dropdown_item,
                                countryStringList
                            )
                            dCountrySpinner!!.adapter = adapter
                            // Applied after the adapter is replaced, because setSelection needs
                            // the new items.
                            getBundleDataCountry()
                        }
                    }
                })
        }else{
            // The alert is shown with only the OK button text and no callbacks.
            currentActivity.showAlert(
                currentActivity.getString(R.string.connect_lost_message), currentActivity.getString(R.string.ok_title), currentActivity.getString(R.string.connection_lost), null, null)
        }
    }



    private fun getGeneres(){

        dGenereSpinner!!.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(p0: AdapterView<*>?, p1: View?, p2: Int, p3: Long) {
                dGenereEt!!.clearErrorAndText()
                dGenereEt!!.setText(dGenereSpinner!!.getItemAtPosition(p2).toString())
                // The safe calls give null if the genres are not loaded, unlike the country
                // listener, which throws on a null list.
                selectedgenre = genreList?.list?.get(p2)
                selectedgenrePosition =p2
            }

            override fun onNothingSelected(p0: AdapterView<*>?) {}

        }
        val currentActivity = requireActivity()
        if (StickersApplication.mApplication.isNetworkAvailable()){
            userProfileViewModel.genereDetails().observe(viewLifecycleOwner,
                ResourceObserver.getObserver {
                    onSuccess { genreData, _ ->
                        genreData?.let {
                            genreList = genreData
                            // Rebuilt on every load so spinner positions keep matching genreList
                            genereStringList.clear()
                            // Requires a non-null list and non-null genre names, or the load
                            // throws.
                            genreData.list!!.forEach { genre ->
                                genereStringList.add(genre.name!!)
                            }
                            val adapter = ArrayAdapter(
                                requireContext(),
                                R.layout.support_simple_spinner_dropdown_item,
                                genereStringList
                            )
                            dGenereSpinner!!.adapter = adapter
                            // Reapplies the argument position only once the genre adapter holds
                            // the new items.
                            getBundleDataGenre()

                        }
                    }
                })
        }else{
            currentActivity.showAlert(
                currentActivity.getString(R.string.connect_lost_message), currentActivity.getString(R.string.ok_title), currentActivity.getString(R.string.connection_lost), null, null)
        }

    }

}
