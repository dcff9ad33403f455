/*
 * Shows a blurred, full-screen dialog that cannot be cancelled and that collects a nickname and a
 * country, then saves both through UserProfileViewModel. When the view is created, listeners are
 * wired and the country list is loaded into the spinner. Picking a spinner item stores the
 * LocalizedCountry at the same index. Confirm checks the nickname and the country choice, then
 * posts them. On success it writes the values to FirebasePreferences and calls
 * birthDaySelectionListener.openBirthDay(), so that listener must be assigned before a save can
 * succeed.
 */
package net.weltaren.stickers.features.country

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.lifecycle.ViewModelProviders

import com.google.gson.JsonObject

import fr.tvbarthel.lib.blurdialogfragment.SupportBlurDialogFragment

import java.util.ArrayList

import net.weltaren.stickers.R
import net.weltaren.stickers.StickersApplication
import net.weltaren.stickers.features.BirthDaySelectionListener
import net.weltaren.stickers.features.home.home.BirthDayFragment
import net.weltaren.stickers.features.home.userProfile.model.UserProfileViewModel
import net.weltaren.stickers.features.login.model.LocalizedCountry
import net.weltaren.stickers.utilities.extensions.ResourceObserver
import net.weltaren.stickers.utilities.extensions.clearErrorAndText
import net.weltaren.stickers.utilities.extensions.isNetworkAvailable
import net.weltaren.stickers.utilities.extensions.toast
import net.weltaren.stickers.utilities.extensions.vibrateShakeAndRequestFocus
import net.weltaren.stickers.utilities.helper.showAlert
import net.weltaren.stickers.utilities.helper.customviews.MySpinner
import net.weltaren.stickers.utilities.helper.customviews.ProgressDialogHelper
import net.weltaren.stickers.utilities.helper.customviews.ProgressDialogHelping
import net.weltaren.stickers.utilities.helper.fonts.CustomFontEdittext
import net.weltaren.stickers.utilities.network.FirebasePreferences
import net.weltaren.stickers.utilities.upshot.sendNicknameToUpshot

class AskUserCountryFragment : SupportBlurDialogFragment() {

    // UI
    var dCountryEt: CustomFontEdittext? = null
    /**
     * Its adapter is built from countryStringList, which has the same order as localizedCountries,
     * so a spinner position also indexes the country objects.
     */
    var dCountrySpinner: MySpinner? = null
    private var confirmCountry: RelativeLayout? = null
    private var noteLay: LinearLayout? = null

    // Data / VM
    private var countryStringList = ArrayList<String>()
    /**
     * Stays null until the country request succeeds with a non-null list. onItemSelected indexes
     * it with !!, so it throws if a selection arrives before loading.
     */
    private var localizedCountries: ArrayList<LocalizedCountry>? = null
    /**
     * Null means no country is chosen yet. Saving is blocked while it is null, and a failed save
     * sets it back to null.
     */
    private var selectedCountry: LocalizedCountry? = null
    /**
     * Created on first access and scoped to this fragment, so the country request and the save
     * request share one view model instance.
     */
    private val userProfileViewModel: UserProfileViewModel by lazy {
        ViewModelProviders.of(this).get(UserProfileViewModel::class.java)
    }

    // Helpers: encapsulated progress dialog
    private val progressDialogHelper: ProgressDialogHelping = ProgressDialogHelper()

    /**
     * Reading it before assignment throws UninitializedPropertyAccessException, which happens on a
     * successful save if the host never set it.
     */
    lateinit var birthDaySelectionListener: BirthDaySelectionListener

    // --- Lifecycle ---

    override fun onStart() {
        super.onStart()
        dialog?.apply {
            // Runs after super.onStart(), once the dialog window exists, and stretches it to full
            // screen behind a semi-transparent color.
            window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
            window!!.setBackgroundDrawableResource(R.color.tuatara_opacity_50)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // With this set, the back button and outside taps do not dismiss the dialog.
        isCancelable = false
        return dialog
    }

    // --- Life Cycle Methods
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_ask_user_country, container, false)

        // These views must be bound before setupListeners() and getCountries(), because both
        // dereference them with !!.
        dCountryEt = view.findViewById(R.id.dCountryEt)
        dCountrySpinner = view.findViewById(R.id.dCountrySpinner)
        confirmCountry = view.findViewById(R.id.confirmCountry)
        noteLay = view.findViewById(R.id.noteLay)

        setupListeners()
        getCountries()

        return view
    }

    // --- Setups ---

    private fun setupListeners() {
        // Tapping the text field opens the spinner's list, so the country is chosen from the
        // spinner and not typed.
        dCountryEt!!.setOnClickListener { dCountrySpinner!!.performClick() }

        // Ignores repeated taps within 600 ms
        confirmCountry!!.setOnClickListener(object : View.OnClickListener {
            private var lastClickTime: Long = 0
            override fun onClick(v: View) {
                // The time is stored only after an accepted click. Example: accepted at 1000 ms,
                // then a tap at 1400 ms gives 400 < 600 and is ignored, while a tap at 1700 ms
                // gives 700 and runs.
                if (SystemClock.elapsedRealtime() - lastClickTime < 600) return
                saveCountry()
                lastClickTime = SystemClock.elapsedRealtime()
            }
        })
    }

    private fun showGenderDob() {
        val fragment = BirthDayFragment()
        fragment.show(childFragmentManager, "BirthDayFragment")
    }

    // --- Network / Data loading ---

    private fun getCountries() {
        // The listener is attached before any adapter exists, so selections are handled once the
        // list arrives.
        dCountrySpinner!!.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                dCountryEt!!.clearErrorAndText()
                dCountryEt!!.setText(dCountrySpinner!!.getItemAtPosition(position).toString())
                // This index lookup is correct only because the names were added in the same order
                // as localizedCountries.
                selectedCountry = localizedCountries!![position]
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        val activity: Activity = requireActivity()
        // When offline, only an alert is shown and the spinner stays without an adapter, so no
        // country can be picked.
        if (isNetworkAvailable(StickersApplication.mApplication)) {
            userProfileViewModel.getLocalizationCountries().observe(viewLifecycleOwner,
                ResourceObserver.getObserver {
                    onSuccess { resultObj: ArrayList<LocalizedCountry>?, message: String? ->
                        if (resultObj != null) {
                            localizedCountries = resultObj
                            for (country in localizedCountries!!) {
                                // The !! throws if any country comes back without a name.
                                countryStringList.add(country.name!!)
                            }
                            val spinnerArrayAdapter = ArrayAdapter(requireContext(),
                                R.layout.support_simple_spinner_dropdown_item, countryStringList)
                            dCountrySpinner!!.adapter = spinnerArrayAdapter
                        }
                    }
                })
        } else {
            showAlert(activity, getString(R.string.connect_lost_message), getString(R.string.ok_title),
                activity.getString(R.string.connection_lost), null, null)
        }
    }

    // --- Save flow / Actions ---

    private fun saveCountry() {
        // The nickname field is read from this dialog's own layout on each confirm.
        val nickEditText = requireView().findViewById<View?>(R.id.userNickName) as CustomFontEdittext
        val nickName = nickEditText.text.toString()

        // This is true if the nickname contains at least one ASCII letter anywhere.
        val isAlphabeticValid = nickName.matches(""".*[A-Za-z].*""".toRegex())
        val isDigitValid = nickName.matches(""".*[0-9].*""".toRegex())
        val isAlphabeticAndDigit = nickName.matches("""[A-Za-z0-9]*""".toRegex())
        // This is true only if every character is a letter, a digit, or one of _ @ # .
        val isWithSpecialChar = nickName.matches("^[a-zA-Z0-9_@#.]*$".toRegex())
        val regex = """[a-zA-Z0-9.#@_]]*""".toRegex()
        val isFoundSpcialChar = regex.containsMatchIn(nickName)
        // Lengths 5 to 10 inclusive pass. For example, "abcd" (4) and "abcdefghijk" (11) are
        // rejected here.
        if (5 > nickName.length || 10 < nickName.length) {
            requireView().findViewById<CustomFontEdittext>(R.id.userNickName).error =
                getString(R.string.nickname_length_validation_err_msg)
            requireView().findViewById<CustomFontEdittext>(R.id.userNickName).vibrateShakeAndRequestFocus()
            noteLay?.visibility = View.VISIBLE
        } else if (!isAlphabeticValid && !isDigitValid || !isWithSpecialChar) {
            requireView().findViewById<CustomFontEdittext>(R.id.userNickName).error =
                getString(R.string.alpha_numeric_chars_allowed_err_msg)
            requireView().findViewById<CustomFontEdittext>(R.id.userNickName).vibrateShakeAndRequestFocus()
            noteLay?.visibility = View.VISIBLE
        } else if (selectedCountry == null) {
            dCountryEt!!.error = getString(R.string.alert_country_empty)
            toast(getString(R.string.alert_country_empty))
            dCountryEt!!.vibrateShakeAndRequestFocus()
        } else {

            val activity: Activity = requireActivity()

            if (isNetworkAvailable(StickersApplication.mApplication)) {
                // The country text is cleared before the request, and selectedCountry keeps the
                // choice for the request body.
                dCountryEt?.clearErrorAndText()

                val context = requireContext()
                // A progress dialog with an empty message appears at once, and onLoading later
                // shows it again with the "please wait" text.
                progressDialogHelper.showProgressDialog(context, "")

                // The body has the shape {"attributes": {"country_id": id, "nick_name": name}}.
                val attributes = JsonObject()
                attributes.addProperty("country_id", selectedCountry!!.id)
                attributes.addProperty("nick_name", nickName)
                val jsonObject = JsonObject()
                jsonObject.add("attributes", attributes)
                userProfileViewModel.updateUserNickCountry(jsonObject)
                    .observe(viewLifecycleOwner,
                        ResourceObserver.getObserver {
                            onLoading {
                                val ctx = requireContext()
                                progressDialogHelper.showProgressDialog(ctx, getString(R.string.please_wait))
                            }
                            onSuccess { s: Unit?, message: String? ->
                                progressDialogHelper.dismissProgressDialog()
                                // This stores whatever selectedCountry holds when the response
                                // arrives, together with the nickname that was sent.
                                FirebasePreferences.setUserCountry(selectedCountry!!)
                                sendNicknameToUpshot(nickName)
                                FirebasePreferences.setNicknameStatus(true)
                                FirebasePreferences.setNickName(nickName)
                                // Control passes to the host's listener. This fragment does not
                                // dismiss itself here.
                                birthDaySelectionListener.openBirthDay()
                            }
                            onFailure { s: String?, throwable: Throwable? ->
                                progressDialogHelper.dismissProgressDialog()
                                // Clearing the selection makes the next confirm fail the country
                                // check until a country is picked again.
                                selectedCountry = null
                                // An alert appears only when the failure carries a non-null
                                // message. Otherwise the failure just closes the progress dialog.
                                s?.let { showAlert(requireActivity(), it, getString(R.string.ok_title)) }
                            }
                        })
            } else {
                showAlert(activity, getString(R.string.connect_lost_message), getString(R.string.ok_title),
                    activity.getString(R.string.connection_lost), null, null)
            }
        }
    }
    /**
     * Together with the two overrides below, this sets the SupportBlurDialogFragment background:
     * blur radius 5, dimming on, and the background downscaled by a factor of 5 before blurring.
     */
    override fun getBlurRadius(): Int {
        return 5
    }

    override fun isDimmingEnable(): Boolean {
        return true
    }

    override fun getDownScaleFactor(): Float {
        return 5.toFloat()
    }
}
