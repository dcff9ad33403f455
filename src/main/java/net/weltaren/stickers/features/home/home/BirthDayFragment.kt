/*
 * Shows a blurred, full-screen dialog that cannot be cancelled and collects gender, date of birth
 * and language through spinners, each fronted by a text field that opens its spinner when clicked.
 * Spinner listeners store the choices in the selected* fields and rebuild the day list whenever
 * the year or month changes, so the day spinner only offers real days. The confirm button checks
 * those fields, runs the age check on a full date, and calls submitDetails. submitDetails sends
 * the profile attributes through UserProfileViewModel and, on success, applies the language and
 * opens ChooseAvatarActivity. Skip opens that activity directly without sending anything.
 */
package net.weltaren.stickers.features.home.home

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.RelativeLayout
import android.widget.Spinner
import androidx.lifecycle.ViewModelProviders
import com.google.gson.JsonObject
import fr.tvbarthel.lib.blurdialogfragment.SupportBlurDialogFragment
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale
import net.weltaren.stickers.R
import net.weltaren.stickers.StickersApplication
import net.weltaren.stickers.features.home.userProfile.model.UserProfileViewModel
import net.weltaren.stickers.features.login.ChooseAvatarActivity
import net.weltaren.stickers.utilities.AgeCalculator
import net.weltaren.stickers.utilities.LocaleHelper
import net.weltaren.stickers.utilities.extensions.ResourceObserver
import net.weltaren.stickers.utilities.extensions.clearErrorAndText
import net.weltaren.stickers.utilities.extensions.isNetworkAvailable
import net.weltaren.stickers.utilities.extensions.resizeSpinnerPopUp
import net.weltaren.stickers.utilities.extensions.toast
import net.weltaren.stickers.utilities.helper.showAlert
import net.weltaren.stickers.utilities.helper.constants.APIConstants
import net.weltaren.stickers.utilities.helper.customviews.ProgressDialogHelper
import net.weltaren.stickers.utilities.helper.customviews.ProgressDialogHelping
import net.weltaren.stickers.utilities.helper.fonts.CustomFontButton
import net.weltaren.stickers.utilities.helper.fonts.CustomFontEdittext
import net.weltaren.stickers.features.base.getLifecycleActivity

class BirthDayFragment : SupportBlurDialogFragment() {


    /**
     * 0 means no day has been chosen; the day spinner listener sets it to the picked day number,
     * and both the confirm checks and submitDetails treat 0 as missing.
     */
    var selectedDay = 0
    internal val progressDialogHelper: ProgressDialogHelping = ProgressDialogHelper()
    internal var selectedLangugage: String? = null
    internal lateinit var days_list: Array<String>
    /**
     * Lower bound of the year range, 99 years before the current year; getTheYearList starts one
     * above it, so the oldest year offered is 98 years back.
     */
    internal var MINIMUM_YEAR = Calendar.getInstance().get(Calendar.YEAR) - 99

    internal var MAXIMUM_YEAR = Calendar.getInstance().get(Calendar.YEAR)

    internal lateinit var year_list: Array<String>

    internal lateinit var genderSpinner: Spinner

    internal lateinit var languageSpinner: Spinner

    val displayedValues = arrayOf("YY", "MM", "DD")
    internal lateinit var heightInInchFullArray: Array<String>
    /**
     * currentMonth, currentDay and currentYear are filled from today's date in onCreateView;
     * currentMonth is 0-based like Calendar.MONTH.
     */
    var currentMonth: Int = 0
    var currentDay: Int = 0
    var currentYear: Int = 0
    /**
     * -1 means no month has been chosen. Once set it is 1-based (January is 1), which matches the
     * MM field of the parse pattern and the dob string, but it must be reduced by one before being
     * passed to getListOfDays.
     */
    var selectedMonth = -1
    internal var daysOfMonth = 0
    /**
     * 0 means no year has been chosen; otherwise it holds the year parsed from the year spinner's
     * text.
     */
    var selectedYear: Int = 0
    var selectedMonthName = ""
    /**
     * Empty until the gender spinner reports a selection; the confirm button uses its emptiness to
     * decide whether a date of birth is required.
     */
    var selectedGender = ""

    /**
     * Scoped to this fragment through ViewModelProviders.of(this) and created on first access,
     * which is the first submit.
     */
    private val userProfileViewModel: UserProfileViewModel by lazy {
        ViewModelProviders.of(this).get(UserProfileViewModel::class.java)
    }

    /**
     * Blur settings read by the blur dialog base class: radius 5 here, a down-scale factor of 5
     * and dimming on in the next two overrides.
     */
    override fun getBlurRadius(): Int {
        return 5
    }

    override fun getDownScaleFactor(): Float {
        return 5.0f
    }

    override fun isDimmingEnable(): Boolean {
        return true
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null) {
            // full-screen dialog with a semi-transparent background
            dialog.window!!.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            dialog.window!!.setBackgroundDrawableResource(R.color.tuatara_opacity_50)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Not cancelable, so back presses and outside touches do not close it; the only dismiss
        // calls are in the skip handler and on submit success.
        this.isCancelable = false
        return dialog

    }

    /**
     * Replaced by every getListOfDays call, so it always holds the first day of the last year and
     * month passed there.
     */
    var cal = Calendar.getInstance()

    /**
     * Inflates the layout, builds the year and initial day lists, records today's date, and wires
     * every spinner and button. The day and year adapters are attached last, after all listeners
     * are in place.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_ask_gender_dob, container, false)


        year_list = getTheYearList()
        // cal still holds the current time at this point, so this first list runs from 1 up to
        // today's day of the month.
        days_list = getListOfDays(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH))
        // Today's date, used as the fallback month and year for the day list and as the day cap
        // within the current month.
        val c = Calendar.getInstance()
        val date = Date()
        c.time = date
        currentYear = c.get(Calendar.YEAR)
        currentMonth = c.get(Calendar.MONTH)
        currentDay = c.get(Calendar.DAY_OF_MONTH)
        // getting the spinners
        val daySpinner = view.findViewById<View>(R.id.dDaySpinner) as Spinner
        val monthSpinner = view.findViewById<View>(R.id.dMonthSpinner) as Spinner
        val yearSpinner = view.findViewById<View>(R.id.dyearSpinner) as Spinner
        genderSpinner = view.findViewById<View>(R.id.dGenderSpinner) as Spinner
        languageSpinner = view.findViewById<View>(R.id.dlanguageSpinner) as Spinner

        // getting the text views
        val dayEt = view.findViewById<View>(R.id.dayEt) as CustomFontEdittext
        val monthEt = view.findViewById<View>(R.id.monthEt) as CustomFontEdittext
        val yearEt = view.findViewById<View>(R.id.yearEt) as CustomFontEdittext
        val dGenderEt = view.findViewById<View>(R.id.dGenderEt) as CustomFontEdittext
        val dlanguageEt = view.findViewById<View>(R.id.dlanguageEt) as CustomFontEdittext
        val confirmBt = view.findViewById<View>(R.id.confirmBt) as RelativeLayout

        val skipButton = view.findViewById<View>(R.id.skipButton) as CustomFontButton

        // Leaves for the avatar screen without sending any profile data.
        skipButton.setOnClickListener {
            val intent = Intent(requireActivity(), ChooseAvatarActivity::class.java)
            startActivity(intent)
            dismiss()
        }

        // The two outer branches differ only when no year is picked. With a gender chosen, the
        // date is optional and an empty year submits right away. Without a gender, a year is
        // required and the gender prompt is shown. Once a year is picked, month and then day are
        // required in that order, so only the first missing one is reported.
        confirmBt.setOnClickListener {
            when {

                // Gender chosen: if no year is picked, submitDetails runs and sends no dob.
                selectedGender.isNotEmpty() -> when {
                    selectedYear != 0 -> when {
                        selectedMonth != -1 -> when {
                            selectedDay != 0 -> {
                                // Day 5 and month 3 give "5/3/<year>". Parsing accepts the single
                                // digits against dd/MM and yields the 5th of March of that year.
                                val datestring =
                                    "$selectedDay/$selectedMonth/$selectedYear"
                                val simpleDateFormat =
                                    SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
                                val date = simpleDateFormat.parse(datestring)
                                date?.let {
                                    // A false result only shows the age message, so nothing is
                                    // sent until the date changes.
                                    if (AgeCalculator.isAbove16YearsOld(
                                            date,
                                            context!!
                                        )
                                    ) {
                                        submitDetails()
                                    } else {
                                        toast(getString(R.string.age_checkbox_empty_msg))
                                    }
                                }
                            }
                            else -> toast(getString(R.string.select_day))

                        }
                        else -> toast(getString(R.string.select_month))

                    }
                    else -> submitDetails()
                }

                else -> when {
                    // No gender: the date checks are the same, but a missing year shows the gender
                    // prompt. A submit from this branch still takes gender from the spinner's
                    // current position in submitDetails.
                    selectedYear != 0 -> when {
                        selectedMonth != -1 -> when {
                            selectedDay != 0 -> {
                                val datestring =
                                    "$selectedDay/$selectedMonth/$selectedYear"
                                val simpleDateFormat =
                                    SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
                                val date = simpleDateFormat.parse(datestring)
                                date?.let {
                                    if (AgeCalculator.isAbove16YearsOld(
                                            date,
                                            context!!
                                        )
                                    ) {
                                        submitDetails()
                                    } else {
                                        toast(getString(R.string.age_checkbox_empty_msg))
                                    }
                                }
                            }
                            else -> toast(getString(R.string.select_day))

                        }
                        else -> toast(getString(R.string.select_month))

                    }
                    else -> toast(getString(R.string.select_gender))
                }
            }

        }

        resizeSpinnerPopUp(genderSpinner, 150F)
        resizeSpinnerPopUp(languageSpinner, 150F)
        resizeSpinnerPopUp(monthSpinner, 150F)
        resizeSpinnerPopUp(daySpinner, 150F)
        resizeSpinnerPopUp(yearSpinner, 150F)
        // Each text field only mirrors its spinner: tapping it opens the spinner's drop-down
        // through performClick, and the spinner listener writes the choice back into the field.
        dGenderEt.setOnClickListener {
            genderSpinner.performClick()
        }

        dlanguageEt.setOnClickListener {
            languageSpinner.performClick()
        }

        dayEt.setOnClickListener {
            daySpinner.performClick()
        }

        monthEt.setOnClickListener {
            monthSpinner.performClick()
        }

        yearEt.setOnClickListener {
            yearSpinner.performClick()
        }

        // Stores the item's text in selectedGender for the confirm checks; submitDetails uses the
        // spinner position, not this text.
        genderSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(p0: AdapterView<*>?, p1: View?, p2: Int, p3: Long) {
                clearErrorAndText(dGenderEt)
                dGenderEt.setText(genderSpinner.getItemAtPosition(p2).toString())
                selectedGender = genderSpinner.getItemAtPosition(p2).toString()
            }

            override fun onNothingSelected(p0: AdapterView<*>?) {}

        }

        // Language is optional: it stays null until a pick, and only then is it sent and applied
        // after success.
        languageSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(p0: AdapterView<*>?, p1: View?, p2: Int, p3: Long) {
                clearErrorAndText(dlanguageEt)
                dlanguageEt.setText(languageSpinner.getItemAtPosition(p2).toString())
                selectedLangugage = languageSpinner.getItemAtPosition(p2).toString()
            }

            override fun onNothingSelected(p0: AdapterView<*>?) {}

        }
        // Turns the 0-based position into the 1-based selectedMonth. It rebuilds the day list for
        // that month in the chosen year, or in the current year if none is chosen. For example,
        // position 1 (February) gives 29 days in a leap year and 28 otherwise.
        monthSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, i: Int, l: Long) {
                selectedMonth = i + 1
                if (selectedYear != 0) {
                    days_list = getListOfDays(selectedYear, i, currentDay)
                } else {
                    days_list = getListOfDays(currentYear, i, currentDay)
                }
                clearErrorAndText(monthEt)
                monthEt.setText(monthSpinner.getItemAtPosition(i).toString())
                selectedMonthName = monthSpinner.getItemAtPosition(i).toString()
                val dataAdapterDay = ArrayAdapter(
                    requireContext(), R.layout.support_simple_spinner_dropdown_item,
                    days_list
                )
                // Replacing the adapter swaps the day list, but selectedDay keeps its earlier
                // number until the day listener runs again.
                daySpinner.adapter = dataAdapterDay
            }

            override fun onNothingSelected(adapterView: AdapterView<*>) {

            }
        }
        yearSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, i: Int, l: Long) {
                // Year items are plain numbers from getTheYearList, so toInt cannot fail on them.
                selectedYear = yearSpinner.getItemAtPosition(i).toString().toInt()
                if (selectedMonth != -1) {
                    // selectedMonth is 1-based, the calendar month is 0-based
                    days_list = getListOfDays(selectedYear, selectedMonth - 1, currentDay)
                } else {
                    // No month chosen yet: the day list follows the current month in the chosen
                    // year.
                    days_list = getListOfDays(selectedYear, currentMonth, currentDay)
                }
                clearErrorAndText(yearEt)
                yearEt.setText(yearSpinner.getItemAtPosition(i).toString())
                val dataAdapterDay = ArrayAdapter(
                    requireContext(), R.layout.support_simple_spinner_dropdown_item,
                    days_list
                )
                daySpinner.adapter = dataAdapterDay
            }

            override fun onNothingSelected(adapterView: AdapterView<*>) {

            }
        }

        daySpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, i: Int, l: Long) {
                // Day items are "1" to "n" from getListOfDays, so the parsed number is the day of
                // the month.
                selectedDay = daySpinner.getItemAtPosition(i).toString().toInt()
                clearErrorAndText(dayEt)
                dayEt.setText(daySpinner.getItemAtPosition(i).toString())
            }

            override fun onNothingSelected(adapterView: AdapterView<*>) {

            }
        }


        // Initial day list from the first getListOfDays call above; the month and year listeners
        // replace this adapter later.
        val daySpinnerAdapterDay = ArrayAdapter(
            requireContext(), R.layout.support_simple_spinner_dropdown_item,
            days_list
        )
        daySpinner.adapter = daySpinnerAdapterDay
        val dataAdapter = ArrayAdapter(
            requireContext(), R.layout.support_simple_spinner_dropdown_item,
            year_list
        )
        // Years run oldest first, so the first entry is 98 years back.
        yearSpinner.adapter = dataAdapter
        return view
    }

    /**
     * Requires a network connection; without one it only shows a connection-lost alert. It shows a
     * progress dialog, builds {"attributes": {...}} and observes the result with
     * viewLifecycleOwner, so updates stop once the view is destroyed.
     */
    private fun submitDetails() {
        val activity = requireActivity()
        if (isNetworkAvailable(StickersApplication.mApplication)) {
            progressDialogHelper.showProgressDialog(
                requireContext(),
                ""
            )

            val attributes = JsonObject()
            // Gender is sent as the name of the APIConstants.Gender constant at the spinner's
            // selected position, so the spinner entries must be in the same order as that enum. A
            // position beyond the enum's size throws.
            attributes.addProperty(
                "gender",
                APIConstants.Gender.values()[genderSpinner.selectedItemPosition].name
            )
            // The dob is added only when all three parts are set. It is unpadded year-month-day,
            // so day 5 and month 3 give "<year>-3-5".
            if (selectedYear != 0 && selectedMonth != -1 && selectedDay != 0) {
                attributes.addProperty(
                    "dob",
                    "$selectedYear" + "-" + "$selectedMonth" + "-" + "$selectedDay"
                )

            }
            // The displayed language name is converted to a code by LocaleHelper.getLanguageCode.
            selectedLangugage?.let {
                attributes.addProperty(
                    "language",
                    LocaleHelper.getLanguageCode(it)
                )
            }

            val request = JsonObject()
            request.add("attributes", attributes)

            userProfileViewModel.updateUserProfileDetails(request).observe(
                viewLifecycleOwner,
                ResourceObserver.getObserver {

                    onLoading {
                        // Replaces the blank progress dialog shown before the request with one
                        // that carries the wait text.
                        progressDialogHelper.showProgressDialog(
                            requireContext(),
                            getString(R.string.please_wait)
                        )
                    }

                    onSuccess { successData, _ ->
                        progressDialogHelper.dismissProgressDialog()
                        // The chosen language is applied only when getLifecycleActivity returns an
                        // activity. Then the avatar screen opens and the dialog closes.
                        this@BirthDayFragment.getLifecycleActivity()?.let { activity ->
                            selectedLangugage?.let { lang ->
                                LocaleHelper().setLanguage(
                                    lang,
                                    resources,
                                    activity,
                                    false
                                )
                            }
                        }
                        val intent = Intent(requireActivity(), ChooseAvatarActivity::class.java)
                        startActivity(intent)
                        dismiss()

                    }

                    // After a failure the dialog stays open so the user can retry; an alert
                    // appears only when an error message is present.
                    onFailure { error, _ ->
                        progressDialogHelper.dismissProgressDialog()
                        error?.let {
                            showAlert(
                                requireActivity(),
                                error,
                                positiveButton = getString(R.string.ok_title)
                            )
                        }
                    }

                })
        } else {
            showAlert(activity,
                activity.getString(R.string.connect_lost_message),
                activity.getString(R.string.ok_title),
                activity.getString(R.string.connection_lost),
                null,
                null
            )
        }
    }


    private fun setupPickerValues() {
        /*date of birth*/
        SimpleDateFormat("d").format("UserDataModel.dob");
        SimpleDateFormat("MMM").format("UserDataModel.dob");
        SimpleDateFormat("YYYY").format("UserDataModel.dob")
    }

    /**
     * Builds MAXIMUM_YEAR - MINIMUM_YEAR (99) strings counting up from MINIMUM_YEAR + 1; with
     * current year Y the entries are Y-98 to Y. The second loop overwrites every blank left by the
     * first, so the cast returns only non-null strings.
     */
    fun getTheYearList(): Array<String> {
        val array = arrayOfNulls<String>(MAXIMUM_YEAR - MINIMUM_YEAR)

        for (i in array.indices) {
            array[i] = ""
        }

        var start = MINIMUM_YEAR + 1
        for (i in 0 until MAXIMUM_YEAR - MINIMUM_YEAR) {
            array[i] = start.toString()
            start += 1
        }
        return array as Array<String>
    }

    /**
     * Returns "1" to maxDay for the given 0-based month of the given year. maxDay is the month's
     * length, except in the current month of the current year, where it is the day argument.
     * Callers pass today's day, so on the 12th of the current month the list is "1" to "12".
     */
    private fun getListOfDays(year: Int, month: Int, day: Int): Array<String> {
        cal = GregorianCalendar(year, month, 1)
        var maxDay: Int
        // The month is compared first and the year after, so the same month in another year still
        // gets its full length.
        var calendar = Calendar.getInstance()

        // in the current month only days up to today are offered
        if (calendar.get(Calendar.MONTH) == month) {
            if (Calendar.getInstance().get(Calendar.YEAR) == year) {
                maxDay = day
            } else {
                maxDay = cal.getActualMaximum(Calendar.DAY_OF_MONTH)
            }
        } else {
            maxDay = cal.getActualMaximum(Calendar.DAY_OF_MONTH)
        }

        // Every slot is filled by the counting loop below.
        val array = arrayOfNulls<String>(maxDay)

        for (i in array.indices) {
            array[i] = ""
        }

        var start = 1
        for (i in 0 until maxDay) {
            array[i] = start.toString()
            start += 1
        }

        return array as Array<String>
    }

}
