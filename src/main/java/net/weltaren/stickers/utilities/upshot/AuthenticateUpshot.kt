/*
 * Authenticates the app with the QuadaVan SDK and provides styling for the SDK's activity screens.
 * authenticateBK builds the account Bundle, registers a global callback that forwards action data
 * to handleUpshotDeepLink, starts initialisation with a callback that reports success or failure,
 * and then schedules a delayed upload of a locale code taken from the device configuration.
 * customUiPreferences is a BKUIPrefComponents whose overrides send each styling request to one of
 * nine customization helpers, chosen by activity type. mContext is used by both the authentication
 * path and the styling helpers.
 */
package net.weltaren.stickers.utilities.upshot

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.TypedValue
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView

import com.quadavan.BKUIPrefComponents
import com.quadavan.QuadaVan
import com.quadavan.activitymanager.BKActivityTypes
import com.quadavan.callback.BKAuthCallback
import com.quadavan.callback.BKUserInfoCallback
import com.quadavan.callback.QuadaVanCallback
import com.quadavan.utils.BKUtilLogger

import net.weltaren.stickers.R
import net.weltaren.stickers.utilities.extensions.LogUtil
import net.weltaren.stickers.utilities.extensions.doIfDebugBuild
import net.weltaren.stickers.utilities.upshot.upshot_utils.BKAdsCustomisation
import net.weltaren.stickers.utilities.upshot.upshot_utils.BKCustomActionsCustomization
import net.weltaren.stickers.utilities.upshot.upshot_utils.BKInAppMessageCustomization
import net.weltaren.stickers.utilities.upshot.upshot_utils.BKOpinionPollCustomization
import net.weltaren.stickers.utilities.upshot.upshot_utils.BKRatingCustomization
import net.weltaren.stickers.utilities.upshot.upshot_utils.BKScreenTipsCustomisation
import net.weltaren.stickers.utilities.upshot.upshot_utils.BKSurveyCustomization
import net.weltaren.stickers.utilities.upshot.upshot_utils.BKTriviaCustomization
import net.weltaren.stickers.utilities.upshot.upshot_utils.BKTutorialCustomization

/**
 * Starts the Upshot (QuadaVan) SDK, reports the outcome through mCallback and supplies the
 * styling used by its activities. mCallback may be null, and then the outcome goes unreported.
 */
class AuthenticateUpshot(private val mContext: Context, private val mCallback: UpshotAuthCallback?) {

    /**
     * Anonymous BKUIPrefComponents subclass. Each override switches on the activity type and
     * passes the view to the matching helper below. None of these when statements has an else, so
     * an activity type without a branch leaves the view untouched here. Because the property's
     * declared type is BKUIPrefComponents, the helper properties can be reached only from inside
     * this object.
     */
    var customUiPreferences: BKUIPrefComponents = object : BKUIPrefComponents() {
        // The nine helpers are created once, when this property is initialised with its
        // AuthenticateUpshot instance, and every later styling call reuses them. Any state they
        // keep therefore lasts across activities. Only the trivia, survey, rating, opinion poll
        // and screen tips helpers receive mContext.
        var triviaCustomization: BKTriviaCustomization = BKTriviaCustomization(mContext)
        var surveyCust: BKSurveyCustomization = BKSurveyCustomization(mContext)
        var ratingCustomization: BKRatingCustomization = BKRatingCustomization(mContext)
        var opinionPollCustomization: BKOpinionPollCustomization = BKOpinionPollCustomization(mContext)
        var customActionsCustomization: BKCustomActionsCustomization = BKCustomActionsCustomization()
        var tutorialCustomization: BKTutorialCustomization = BKTutorialCustomization()
        var inAppMessageCustomization: BKInAppMessageCustomization = BKInAppMessageCustomization()
        var screenTipsCustomisation: BKScreenTipsCustomisation = BKScreenTipsCustomisation(mContext)
        var adsCustomisation: BKAdsCustomisation = BKAdsCustomisation()

        // Text views are styled only for survey, ratings, opinion poll, trivia and tutorial
        // activities. Other types, such as in-app messages, fall through.
        override fun setPreferencesForTextView(textView: TextView, activityType: BKActivityTypes, textViewType: BKActivityTextViewTypes) {
            when (activityType) {
                BKActivityTypes.ACTIVITY_SURVEY -> surveyCust.customizeTextView(textViewType, textView)
                BKActivityTypes.ACTIVITY_RATINGS -> ratingCustomization.customizeTextView(textViewType, textView)
                BKActivityTypes.ACTIVITY_OPINION_POLL -> opinionPollCustomization.customizeTextView(textViewType, textView)
                BKActivityTypes.ACTIVITY_TRIVIA -> triviaCustomization.customizeTextView(textViewType, textView)
                BKActivityTypes.ACTIVITY_TUTORIAL -> tutorialCustomization.customizeTextView(textViewType, textView)
            }
        }

        // Web component image views go to customActionsCustomization. Tutorial, in-app message and
        // ad image views have no branch.
        override fun setPreferencesForImageView(imageView: ImageView, activityType: BKActivityTypes, imageType: BKActivityImageViewType) {
            when (activityType) {
                BKActivityTypes.ACTIVITY_SURVEY -> surveyCust.customizeImageView(imageView, imageType)
                BKActivityTypes.ACTIVITY_RATINGS -> ratingCustomization.customizeImageView(imageView, imageType)
                BKActivityTypes.ACTIVITY_OPINION_POLL -> opinionPollCustomization.customizeImageView(imageView, imageType)
                BKActivityTypes.ACTIVITY_TRIVIA -> triviaCustomization.customizeImageView(imageView, imageType)
                BKActivityTypes.ACTIVITY_WEB_COMPONENT -> customActionsCustomization.customizeImageView(imageView, imageType)
            }
        }

        // Separator views are handled for survey, opinion poll, trivia and tutorial. Ratings has
        // no branch here.
        override fun setPreferencesForOptionsSeparatorView(view: View, activityTypes: BKActivityTypes) {
            when (activityTypes) {
                BKActivityTypes.ACTIVITY_SURVEY -> surveyCust.customizeForOptionsSeparatorView(view)
                BKActivityTypes.ACTIVITY_OPINION_POLL -> opinionPollCustomization.customizeForOptionsSeparatorView(view)
                BKActivityTypes.ACTIVITY_TRIVIA -> triviaCustomization.customizeForOptionsSeparatorView(view)
                BKActivityTypes.ACTIVITY_TUTORIAL -> tutorialCustomization.customizeForOptionsSeparatorView(view)
            }
        }

        // The activity type and isCheckBox are ignored, so check boxes and radio buttons in every
        // activity get the same radio-style pair of images. Both bitmaps are decoded from
        // resources again on each call rather than cached.
        override fun setCheckBoxRadioSelectorResource(checkBox: BKUICheckBox, activityType: BKActivityTypes, isCheckBox: Boolean) {
            val selectedImage = BitmapFactory.decodeResource(mContext.resources, R.drawable.ic_upshot_radio_checked)
            val unSelectedImage = BitmapFactory.decodeResource(mContext.resources, R.drawable.ic_upshot_radio_unchecked)
            checkBox.selectedCheckBox = selectedImage
            checkBox.unselectedCheckBox = unSelectedImage
        }

        // Only survey and ratings are handled. The two bitmap lists are passed to the helper
        // unchanged, so for other activity types they stay as the caller supplied them.
        override fun setRatingSelectorResource(selectedRatingBitmapList: List<Bitmap>, unSelectedRatingBitmapList: List<Bitmap>, activityType: BKActivityTypes, ratingType: BKActivityRatingTypes) {
            when (activityType) {
                BKActivityTypes.ACTIVITY_SURVEY -> surveyCust.customizeRating(selectedRatingBitmapList, unSelectedRatingBitmapList, ratingType)
                BKActivityTypes.ACTIVITY_RATINGS -> ratingCustomization.customizeRating(selectedRatingBitmapList, unSelectedRatingBitmapList, ratingType)
            }
        }

        // fullScreen is passed through so the helper can pick a layout for full-screen versus
        // non-full-screen presentation. Tutorial and web component layouts are not handled.
        override fun setPreferencesForRelativeLayout(relativeLayout: RelativeLayout, activityType: BKActivityTypes, relativeLayoutType: BKActivityRelativeLayoutTypes, fullScreen: Boolean) {
            when (activityType) {
                BKActivityTypes.ACTIVITY_SURVEY -> surveyCust.customizeRelativeLayout(relativeLayoutType, relativeLayout, fullScreen)
                BKActivityTypes.ACTIVITY_TRIVIA -> triviaCustomization.customizeRelativeLayout(relativeLayoutType, relativeLayout, fullScreen)
                BKActivityTypes.ACTIVITY_RATINGS -> ratingCustomization.customizeRelativeLayout(relativeLayoutType, relativeLayout, fullScreen)
                BKActivityTypes.ACTIVITY_OPINION_POLL -> opinionPollCustomization.customizeRelativeLayout(relativeLayoutType, relativeLayout, fullScreen)
            }
        }

        // This is the widest routing in the object, covering nine activity types. Every helper
        // except tutorial-less styling paths receives image buttons here, including the ads and
        // screen tips helpers, which appear in no other override.
        override fun setPreferencesForImageButton(button: ImageButton, activityType: BKActivityTypes, buttonType: BKActivityImageButtonTypes) {
            when (activityType) {
                BKActivityTypes.ACTIVITY_TRIVIA -> triviaCustomization.customizeImageButton(button, buttonType)
                BKActivityTypes.ACTIVITY_WEB_COMPONENT -> customActionsCustomization.customizeImageButton(button, buttonType)
                BKActivityTypes.ACTIVITY_TUTORIAL -> tutorialCustomization.customizeImageButton(button, buttonType)
                BKActivityTypes.ACTIVITY_IN_APP_MESSAGE -> inAppMessageCustomization.customizeImageButton(button, buttonType)
                BKActivityTypes.ACTIVITY_SCREEN_TIPS -> screenTipsCustomisation.customizeImageButton(button, buttonType)
                BKActivityTypes.ACTIVITY_RATINGS -> ratingCustomization.customizeImageButton(button, buttonType)
                BKActivityTypes.ACTIVITY_FULLSCREEN_AD -> adsCustomisation.customizeImageButton(button, buttonType)
                BKActivityTypes.ACTIVITY_SURVEY -> surveyCust.customizeImageButton(button, buttonType)
                BKActivityTypes.ACTIVITY_OPINION_POLL -> opinionPollCustomization.customizeImageButton(button, buttonType)
            }
        }

        override fun setPreferencesForButton(button: Button, activityType: BKActivityTypes, buttonType: BKActivityButtonTypes) {
            // Every button gets black text, whatever its activity or type. This runs before the
            // type checks below, so no branch can skip it.
            button.setTextColor(Color.BLACK)
            // The submit button keeps the SDK's text size; every other button gets text_size_6.
            // getDimension returns pixels, so the size is applied with the pixel unit.
            if (buttonType !== BKActivityButtonTypes.BKACTIVITY_SUBMIT_BUTTON) {
                button.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.resources.getDimension(R.dimen.text_size_6))
            }

            // Backgrounds are chosen by button type alone, never by activity. Seven types share
            // the filled background, the survey previous button gets the bordered one, and the
            // trivia previous button gets a right-rounded white one. Any other button type keeps
            // the background it already had.
            when (buttonType) {
                BKActivityButtonTypes.BKACTIVITY_TRIVIA_PREVIOUS_BUTTON -> button.background = mContext.getDrawable(R.drawable.white_background_with_right_rounded_corners)
                BKActivityButtonTypes.BKACTIVITY_RATING_NO_BUTTON,
                BKActivityButtonTypes.BKACTIVITY_RATING_YES_BUTTON,
                BKActivityButtonTypes.BKACTIVITY_SURVEY_CONTINUE_BUTTON,
                BKActivityButtonTypes.BKACTIVITY_SURVEY_NEXT_BUTTON,
                BKActivityButtonTypes.BKACTIVITY_TRIVIA_CONTINUE_BUTTON,
                BKActivityButtonTypes.BKACTIVITY_SUBMIT_BUTTON,
                BKActivityButtonTypes.BKACTIVITY_TRIVIA_NEXT_BUTTON -> {
                    button.background = mContext.getDrawable(R.drawable.upshot_filled_button_bg)
                    BKUtilLogger.showDebugLog("bk_test", "Customization Survey BKACTIVITY_SURVEY_CONTINUE_BUTTON")
                }

                BKActivityButtonTypes.BKACTIVITY_SURVEY_PREVIOUS_BUTTON -> button.background = mContext.getDrawable(R.drawable.upshot_border_button_bg)
            }
        }

        // Background colours are delegated for survey, ratings, opinion poll and trivia. The
        // BKBGColors object is passed to the helper, which may change it.
        override fun setPreferencesForUIColor(color: BKBGColors, activityType: BKActivityTypes, colorType: BKActivityColorTypes) {
            when (activityType) {
                BKActivityTypes.ACTIVITY_SURVEY -> surveyCust.customizeBGColor(color, colorType)
                BKActivityTypes.ACTIVITY_RATINGS -> ratingCustomization.customizeBGColor(color, colorType)
                BKActivityTypes.ACTIVITY_OPINION_POLL -> opinionPollCustomization.customizeBGColor(color, colorType)
                BKActivityTypes.ACTIVITY_TRIVIA -> triviaCustomization.customizeBGColor(color, colorType)
            }
        }

        // Colours are appended to the caller's list, never replacing it, so existing entries stay
        // first. For example, an empty list becomes RED, BLACK, BLUE, GREEN, CYAN, and a list
        // holding one colour grows to six. Graph types other than bar and pie are left alone.
        override fun setPreferencesForGraphColor(graphType: BKGraphType, colors: MutableList<Int>, activityType: BKActivityTypes) {
            when (activityType) {
                BKActivityTypes.ACTIVITY_OPINION_POLL -> {
                    if (graphType === BKGraphType.BKACTIVITY_BAR_GRAPH || graphType === BKGraphType.BKACTIVITY_PIE_GRAPH) {
                        colors.add(Color.RED)
                        colors.add(Color.BLACK)
                        colors.add(Color.BLUE)
                        colors.add(Color.GREEN)
                        colors.add(Color.CYAN)
                        opinionPollCustomization.customizeForGraphColor(graphType, colors)
                        // For opinion polls, the same list object is then also passed to the
                        // trivia helper. That helper sees any changes the opinion poll helper made
                        // in the previous call.
                        triviaCustomization.customizeForGraphColor(graphType, colors)
                    }
                }

                // For trivia, the same five colours are appended, but only the trivia helper is
                // called.
                BKActivityTypes.ACTIVITY_TRIVIA -> {
                    if (graphType === BKGraphType.BKACTIVITY_BAR_GRAPH || graphType === BKGraphType.BKACTIVITY_PIE_GRAPH) {
                        colors.add(Color.RED)
                        colors.add(Color.BLACK)
                        colors.add(Color.BLUE)
                        colors.add(Color.GREEN)
                        colors.add(Color.CYAN)
                        triviaCustomization.customizeForGraphColor(graphType, colors)
                    }
                }
            }
        }

        // Every path returns 0, so each view for every activity type is placed at zero percent
        // from the bottom. The branches only give a place where per-type values could be returned.
        override fun getPositionPercentageFromBottom(bkActivityType: BKActivityTypes, viewType: BKViewType): Int {
            when (bkActivityType) {
                BKActivityTypes.ACTIVITY_TUTORIAL -> when (viewType) {
                    BKViewType.BKACTIVITY_PAGINATION_VIEW -> return 0
                    BKViewType.BKACTIVITY_BUTTON_SECTION_VIEW -> return 0
                }
                BKActivityTypes.ACTIVITY_IN_APP_MESSAGE, BKActivityTypes.ACTIVITY_OPINION_POLL, BKActivityTypes.ACTIVITY_TRIVIA -> {}
                BKActivityTypes.ACTIVITY_SCREEN_TIPS, BKActivityTypes.ACTIVITY_RATINGS, BKActivityTypes.ACTIVITY_SURVEY, BKActivityTypes.ACTIVITY_WEB_COMPONENT -> {}
            }
            return 0
        }

        // Seek bars are styled only in survey and ratings activities.
        override fun setPreferencesForSeekBar(seekBar: SeekBar, activityTypes: BKActivityTypes, bkActivitySeekBarTypes: BKActivitySeekBarTypes) {
            when (activityTypes) {
                BKActivityTypes.ACTIVITY_SURVEY -> surveyCust.customizeSeekBar(bkActivitySeekBarTypes, seekBar)
                BKActivityTypes.ACTIVITY_RATINGS -> ratingCustomization.customizeSeekBar(bkActivitySeekBarTypes, seekBar)
            }
        }

        // Edit texts are styled only in ratings and survey activities.
        override fun setPreferencesForEditText(editText: EditText, activityType: BKActivityTypes, editTextTypes: BKActivityEditTextTypes) {
            when (activityType) {
                BKActivityTypes.ACTIVITY_RATINGS -> ratingCustomization.customizeEditText(editTextTypes, editText)
                BKActivityTypes.ACTIVITY_SURVEY -> surveyCust.customizeEditText(editTextTypes, editText)
            }
        }

        // Only trivia linear layouts are customised. All other types return without change.
        override fun setPreferencesForLinearLayout(linearLayout: LinearLayout, activityType: BKActivityTypes, linearLayoutTypes: BKActivityLinearLayoutTypes) {
            when (activityType) {
                BKActivityTypes.ACTIVITY_TRIVIA -> triviaCustomization.customizeForLinearLayout(linearLayout, linearLayoutTypes)
            }
        }
    }

    /**
     * Handler() is created without a Looper argument, so this method must run on a thread that has
     * one, usually the main thread; otherwise the Handler constructor throws. Calling this method
     * again registers the callback, starts initialisation and schedules a locale upload again each
     * time.
     */
    fun authenticateBK() {
        LogUtil.info("Brand", "initQuadaVan-----1")
        val accountInfo = Bundle()
        accountInfo.putString("bkApplicationID", "YOUR_BK_APPLICATION_ID")
        accountInfo.putString("bkApplicationOwnerID", "YOUR_BK_APPLICATION_OWNER_ID")
        accountInfo.putBoolean("bkFetchLocation", true)
        accountInfo.putBoolean("bkStorageAppMemory", false)
        accountInfo.putBoolean("bkExceptionHandler", true)
        // The debug logger flag is added only in debug builds. In other builds the key is absent
        // from the Bundle.
        doIfDebugBuild {
            accountInfo.putBoolean("bkDebugLogger", true)
        }

        // The global callback is registered before initialiseQuadaVan so that action callbacks
        // raised during or right after initialisation already reach handleUpshotDeepLink.
        setUpshotGlobalCallBack()

        //set app credentials
        QuadaVan.initialiseQuadaVan(mContext, accountInfo, object : BKAuthCallback {
            // Success reports true to mCallback.
            override fun onAuthenticationSuccess() {
                BKUtilLogger.devV("BK authenticated success")
                mCallback?.onBKAuthneticationDone(true)
            }

            // Failure reports false. The error message goes only to the logs and is not passed to
            // mCallback.
            override fun onAuthenticationError(errorMsg: String) {
                BKUtilLogger.devV("BK authenticated failed ; $errorMsg")
                mCallback?.onBKAuthneticationDone(false)
                BKUtilLogger.showErrorLog("bk_test", "Auth quadavan $errorMsg")
            }
        })

        // The locale upload runs on the calling thread's looper 2000 ms after this call. It does
        // not wait for either authentication callback, so it can run before authentication has
        // finished.
        Handler().postDelayed({
            sendLocaleCodeToUpshot()
        }, 2000)
    }

    private fun setUpshotGlobalCallBack() {
        // Of all these overrides, only the action callback does any work; every other event is
        // received and ignored.
        QuadaVan.getBKInstance().setQuadavanCallback(object : QuadaVanCallback {
            override fun onActivityCreated(acType: BKActivityTypes?) {}
            override fun quadaVanActivityPerformedActionWithParams(acType: BKActivityTypes?, actionData: MutableMap<String, Any>?) {
                // actionData is forced non-null, so a null map from the SDK throws a
                // NullPointerException instead of reaching handleUpshotDeepLink. Every action,
                // from any activity type, goes to the same handler along with mContext.
                handleUpshotDeepLink(mContext, actionData!!)
            }

            override fun getBannerView(sectionView: View?, activityName: String?) {}
            override fun onAuthenticationSuccess() {}
            override fun onAuthenticationError(errorMsg: String?) {}
            override fun userStateCompletion(success: Boolean) {}
            override fun onActivityDestroyed(acType: BKActivityTypes?) {}
            override fun onErrorOccurred(errorCode: Int) {}
            override fun onUserInfoUploaded(isSuccess: Boolean) {}
            override fun onActivityError(errorCode: Int) {}
            override fun onBadgesAvailable(badges: HashMap<String, List<HashMap<String, Any>>>?) {}
            override fun onMessagesAvailable(messages: List<HashMap<String, Any>>?) {}
        })
    }


    /**
     * The locale comes from mContext's resource configuration, not from the JVM default locale, so
     * a per-context configuration override takes effect here.
     */
    private fun sendLocaleCodeToUpshot() {
        val dataBundle = Bundle()
        // From API 24 the first entry of the locale list is used, which is the user's top
        // preference. Earlier versions have only the single configuration locale.
        val locale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mContext.resources.configuration.locales.get(0)
        } else {
            mContext.resources.configuration.locale
        }

        // toLanguageTag gives a BCP 47 tag with hyphens, for example fr-CA, and
        // getUpshotLocaleCode turns that into the SDK's underscore form.
        val systemLocale = locale.toLanguageTag()

        dataBundle.putString("localeCode", getUpshotLocaleCode(systemLocale))
        // The upload result is ignored, so a failed upload is neither retried nor reported.
        QuadaVan.getBKInstance().setUserInfoBundle(dataBundle, object: BKUserInfoCallback {
            override fun onUserInfoUploaded(isSuccess: Boolean) {}
        })
    }

    /**
     * Only the first two characters of the tag are matched, so the region is dropped. For example,
     * fr-CA becomes fr_FR and en-GB becomes en_US. Any unlisted language, such as pt-BR, and an
     * empty string both fall back to en_US.
     */
    private fun getUpshotLocaleCode(systemLocale: String): String {
        return when {
            systemLocale.startsWith("en") -> "en_US"
            systemLocale.startsWith("es") -> "es_ES"
            systemLocale.startsWith("fr") -> "fr_FR"
            systemLocale.startsWith("de") -> "de_DE"
            systemLocale.startsWith("it") -> "it_IT"
            systemLocale.startsWith("nl") -> "nl_NL"
            else -> "en_US"
        }
    }

    companion object
}
