/*
 * Builds one selectable text option row for a survey question shown in the images adapter's list.
 * The constructor stores the adapter, question and survey config, then builds the whole view tree
 * once through createContainer, createOptionLayout and getCheckBox. The adapter later rebinds the
 * row with setIndex and updateOption, which push the option's state into the checkbox, label,
 * free-form field and background. A click on the option container flips the option's selection,
 * may reveal the free-form field with the soft keyboard, and reports the changed option through
 * the adapter's onOptionChanged. The views are created before any option exists, so
 * option-dependent state is applied only in updateOption.
 */
package com.quadavan.activity.survey.views.surveywithimage;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quadavan.BKEngine;
import com.quadavan.BKUIPrefComponents;
import com.quadavan.R;
import com.quadavan.activity.survey.SurveyDimensions;
import com.quadavan.activity.survey.SurveyQuestionType;
import com.quadavan.activity.survey.pojos.SelectableOption;
import com.quadavan.activity.survey.pojos.SurveyConfig;
import com.quadavan.activity.survey.pojos.SurveyQuestion;
import com.quadavan.activitymanager.BKActivityTypes;
import com.quadavan.custom.fonts.EditTextOpenSansRegular;
import com.quadavan.custom.fonts.TextViewOpenSansRegular;
import com.quadavan.uicomponents.OptionTextWatcher;
import com.quadavan.utils.ActivityKeyBuilder;
import com.quadavan.utils.BKUtilLogger;
import com.quadavan.utils.CheckBoxDrawables;
import com.quadavan.utils.EditTextUtils;

public class BKSurveyImageOptionsResponseRow extends LinearLayout {

    private final SurveyImagesAdapter callback;
    private final SurveyQuestion question;
    private final SurveyDimensions dimensions;
    private final SurveyConfig survey;

    private TextView optionTextView;
    private CheckBox checkBox;
    /**
     * Null until the first updateOption call; both updateOption and the click handler read it.
     */
    private SelectableOption option;
    private EditText answerEditText;
    private EditText freeFormEditText;
    private LinearLayout rootLayout, contentLayout;

    /**
     * Still null while getCheckBox builds the label, so the label starts empty until updateOption
     * sets the text.
     */
    private String optionText;
    /**
     * Created once in getCheckBox with no option and pointed at each newly bound option by
     * updateOption.
     */
    private OptionTextWatcher textWatcher;

    /**
     * Chooses the checkbox button drawable by question type: the two multiple-selection types get
     * the survey checkbox drawable, and every other type gets the generic checkbox drawable for
     * the survey activity type.
     */
    private StateListDrawable getImageResourceID() {
        StateListDrawable drawable;
        if (question.getType() == SurveyQuestionType.Q_MULTIPLE_SELECTION_WITH_FREE_FORM ||
                question.getType() == SurveyQuestionType.Q_MULTIPLE_SELECTION_WITHOUT_FREE_FORM) {
            drawable = CheckBoxDrawables.getSurveyCheckBoxDrawable(getContext(), true);
        } else {
            drawable = CheckBoxDrawables.getCheckBoxDrawable(getContext(), false,
                    BKActivityTypes.ACTIVITY_SURVEY);
        }
        return drawable;

    }

    public BKSurveyImageOptionsResponseRow(Context context, SurveyImagesAdapter callback, SurveyQuestion question, SurveyConfig survey) {
        super(context);
        this.callback = callback;
        this.question = question;
        this.dimensions = new SurveyDimensions(context);
        this.survey = survey;
        // The fields must be assigned before this call, because building the views reads question,
        // survey and dimensions.
        this.addView(createContainer());
    }

    /**
     * Despite its name, builds the whole row content and returns it. A relative layout holds the
     * label and checkbox, with the hidden free-form field below it and the hidden answer field
     * below that, all inside a vertical main layout. It also assigns the checkBox, optionTextView,
     * freeFormEditText, answerEditText and contentLayout fields that updateOption relies on.
     */
    public View getCheckBox() {

        contentLayout = new LinearLayout(getContext());
        LinearLayout.LayoutParams contentLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Phones use the dimensions' small margin on every side; tablets use a fixed 20 pixels.
        if (!survey.isTablet()) {
            contentLayoutParams.setMargins(dimensions.getSmallMargin(), dimensions.getSmallMargin(), dimensions.getSmallMargin(), dimensions.getSmallMargin());
        } else {
            contentLayoutParams.setMargins(20, 20, 20, 20);
        }
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setLayoutParams(contentLayoutParams);
        LinearLayout mainLayout = new LinearLayout(getContext());
        LinearLayout.LayoutParams mainLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        mainLayout.setOrientation(LinearLayout.VERTICAL);
        mainLayout.setLayoutParams(mainLayoutParams);

        float scaleDensity = getResources().getDisplayMetrics().density;
        RelativeLayout radioLayout = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams radioLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        if (!survey.isTablet()) {
            radioLayoutParams.setMargins(30, 20, 30, 20);
        } else {
            radioLayoutParams.setMargins(40, 25, 40, 25);
        }
        radioLayout.setLayoutParams(radioLayoutParams);

        RelativeLayout.LayoutParams checkBoxParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        checkBoxParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // ALIGN_PARENT_END needs API 17. Older devices fall back to right alignment, so the
        // checkbox sits at the trailing edge either way.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            checkBoxParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        } else {
            checkBoxParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }
        checkBoxParams.setMargins(10, 0, 10, 0);
        checkBox = new CheckBox(getContext());
        //id intialisation
        checkBox.setId(R.id.SURVEY_OPTION_CHECKBOX);
        // Non-clickable so that taps reach the container's click listener, which holds the toggle
        // logic.
        checkBox.setClickable(false);
        checkBox.setLayoutParams(checkBoxParams);
        checkBox.setGravity(Gravity.CENTER);
        // At build time option is still null, so the box starts unchecked; updateOption sets the
        // real state.
        checkBox.setChecked(option == null ? false : option.isSelected());

        // The left padding adds the base size scaled by screen density, truncated after adding
        // 0.8. For example, small padding 8, base size 20 and density 2.0 give 8 + (int) 40.8 = 48
        // pixels.
        checkBox.setPadding((dimensions.getSmallPadding() +
                        (int) ((dimensions.getBaseSize() * scaleDensity) + 0.8f)),
                dimensions.getSmallPadding(), dimensions.getSmallPadding(), dimensions.getSmallPadding());

        checkBox.setTextColor(Color.BLACK);
        checkBox.setButtonDrawable(this.getImageResourceID());

        optionTextView = new TextViewOpenSansRegular(getContext());
        RelativeLayout.LayoutParams optionLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            optionLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
        } else {
            optionLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        }

        // Keeps the label's text from running under the checkbox on the trailing side.
        optionLayoutParams.addRule(RelativeLayout.LEFT_OF, R.id.SURVEY_OPTION_CHECKBOX);

        optionLayoutParams.setMargins(10, 0, 10, 0);
        optionTextView.setLayoutParams(optionLayoutParams);

        optionTextView.setText(optionText);
        optionTextView.setPadding((dimensions.getSmallPadding() +
                        (int) ((dimensions.getBaseSize() * scaleDensity) + 0.8f)),
                dimensions.getSmallPadding(), dimensions.getSmallPadding(), dimensions.getSmallPadding());
        optionTextView.setTextSize(new SurveyDimensions(getContext()).getOptionTextSize());
        // The font is loaded from assets each time a row is built and is applied to the label
        // before any engine preferences.
        Typeface custom_font = Typeface.createFromAsset(getContext().getAssets(), "fonts/OpenSans-Regular.ttf");
        optionTextView.setTypeface(custom_font);
        optionTextView.setEllipsize(TextUtils.TruncateAt.END);
        optionTextView.setGravity(Gravity.CENTER_VERTICAL);
        optionTextView.setTextColor(Color.parseColor("#797979"));
        // Engine UI preferences, when present, are applied after the local defaults above, so they
        // may replace them.
        if(BKEngine.getInstance().uiPrefComponents!=null) {
            BKEngine.getInstance().uiPrefComponents.setPreferencesForTextView(optionTextView,
                    BKActivityTypes.ACTIVITY_SURVEY, BKUIPrefComponents.BKActivityTextViewTypes.BKACTIVITY_OPTION_TV);
        }

        if(BKEngine.getInstance().uiPrefComponents!=null){
            BKEngine.getInstance().uiPrefComponents.setPreferencesForTextView(optionTextView,
                    BKActivityTypes.ACTIVITY_SURVEY, BKUIPrefComponents.BKActivityTextViewTypes.BKACTIVITY_QUESTION_OPTION_TV);

        }else {
            BKUtilLogger.showErrorLog("bk_test","can't apply UI customization");
        }
        radioLayout.addView(checkBox);
        radioLayout.addView(optionTextView);
        // Free Form edit text
        freeFormEditText = createEditText(EditText.GONE, true, null, ViewGroup.LayoutParams.WRAP_CONTENT, 5);
        // Each row keeps a single watcher; updateOption retargets it rather than adding another
        // listener.
        if (textWatcher == null) {
            textWatcher = new OptionTextWatcher(null,
                    null, OptionTextWatcher.OPTION_FREE_FORM);
        }
        freeFormEditText.addTextChangedListener(textWatcher);

        // The answer field is tied to the question rather than the option. It takes the question's
        // answer hint and its height and margin from SurveyDimensions, and it also starts hidden.
        answerEditText = createEditText(EditText.GONE, false, question.getAnswerHint(), new SurveyDimensions(getContext()).getEditTextHeight(),
                new SurveyDimensions(getContext()).getEditTextMargin());
        answerEditText.setPadding(10, 0, 10, 0);
        answerEditText.addTextChangedListener(new OptionTextWatcher(question,
                option, OptionTextWatcher.ANSWER));
        answerEditText.setBackgroundColor(Color.parseColor("#F2F2F2"));
        answerEditText.setTextColor(Color.parseColor("#B8B8B8"));
        //Apply UI Customization for Answer Edit Text
        if(BKEngine.getInstance().uiPrefComponents!=null){
            BKEngine.getInstance().uiPrefComponents.setPreferencesForEditText(answerEditText,
                    BKActivityTypes.ACTIVITY_SURVEY, BKUIPrefComponents.BKActivityEditTextTypes.BKACTIVITY_SURVEY_EDIT_TEXT);

        }else {
            BKUtilLogger.showErrorLog("bk_test","can't apply UI customization : Survey Edit text view");
        }
        //Apply UI Customization Free Edit Text for Options
        if(BKEngine.getInstance().uiPrefComponents!=null){
          BKEngine.getInstance().uiPrefComponents.setPreferencesForEditText(freeFormEditText,
                  BKActivityTypes.ACTIVITY_SURVEY, BKUIPrefComponents.BKActivityEditTextTypes.BKACTIVITY_SURVEY_EDIT_TEXT);

        }else {
            BKUtilLogger.showErrorLog("bk_test","can't apply UI customization : Survey Edit text for options");
        }
        // The label row and free-form field go inside contentLayout, while the answer field sits
        // outside it. As a result, the selection background set in updateOption covers the option
        // and its free-form text but not the answer.
        contentLayout.addView(radioLayout);
        contentLayout.addView(freeFormEditText);
        mainLayout.addView(contentLayout);
        mainLayout.addView(answerEditText);
        return mainLayout;
    }

    /**
     * Tags the root layout with the given index; nothing else in this class uses it.
     */
    public void setIndex(int index) {
        rootLayout.setTag(index);
    }

    /**
     * Binds the row to an option and must run before any click, since the click handler reads
     * option. The watcher is retargeted before the free-form text is replaced, so text-change
     * callbacks fired by that setText refer to the new option.
     */
    public void updateOption(SelectableOption option) {

        this.option = option;
        if (textWatcher != null) {
            textWatcher.setOption(option);
        }
        checkBox.setChecked(this.option.isSelected());
        optionText = option.text;
        optionTextView.setText(optionText);
        // The free-form field shows only when the option is both selected and allows free form.
        // For example, a selected option without free form keeps the field gone.
        freeFormEditText.setVisibility(this.option.isSelected() && this.option.isFreeFormVisible() ?
                EditText.VISIBLE : EditText.GONE);
        freeFormEditText.setText(this.option.getFreeFormText());
        answerEditText.setText(question.getAnswerText());
        // setBackground needs API 16, so earlier devices get no selection background. The fill
        // colour differs between selected and unselected options.
        if (Build.VERSION.SDK_INT >= 16) {
            contentLayout.setBackground(ActivityKeyBuilder.createBackground(0, Color.parseColor(this.option.isSelected() ?
                    "#50C8FF" :
                    "#E6E6E6"), true,
                    BKActivityTypes.ACTIVITY_SURVEY));
        }
    }

    /**
     * Wraps the option layout in a full-width, wrap-content vertical root, which setIndex tags.
     */
    public LinearLayout createContainer() {

        Context context = getContext();
        rootLayout = new LinearLayout(context);
        LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setLayoutParams(layoutparams);
        rootLayout.addView(this.createOptionLayout());
        return rootLayout;

    }

    /**
     * Places the row content in a click target; this listener is the only place the row changes
     * selection.
     */
    public LinearLayout createOptionLayout() {

        LinearLayout optionLayoutContainer = new LinearLayout(getContext());
        optionLayoutContainer.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        optionLayoutContainer.addView(getCheckBox());

        optionLayoutContainer.setLayoutParams(layoutParams);

        optionLayoutContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new state is the inverse of the stored one, and free-form enabling follows
                // it.
                boolean isChecked = !option.isSelected();
                BKUtilLogger.showDebugLog("bk_test"," checkbox isChecked after click =="+isChecked);
                option.setSelected(isChecked);
                option.setFreeFormEnabled(isChecked);
                // On selection with free form allowed, the field is shown, focused and given the
                // soft keyboard. Deselecting does not hide the field here; updateOption hides it
                // the next time it runs.
                if (option.isSelected()) {
                    BKUtilLogger.showDebugLog("bk_test"," checkbox visibility =="+option.isFreeFormVisible());
                    if (option.isFreeFormVisible()) {
                        freeFormEditText.setVisibility(EditText.VISIBLE);
                        freeFormEditText.requestFocus();
                        InputMethodManager imm =
                                (InputMethodManager) getContext().getSystemService(
                                        Context.INPUT_METHOD_SERVICE);
                        if (imm != null) {
                            imm.showSoftInput(freeFormEditText, InputMethodManager.SHOW_IMPLICIT);
                        }
                    }
                }
                // The adapter is notified on every click, after the option has been changed.
                callback.onOptionChanged(option);
            }
        });
        return optionLayoutContainer;
    }

    /**
     * Shared builder for both text fields: full width, the given height, 10-pixel side margins and
     * the given top and bottom margin. Input is capped at 140 characters and text is anchored at
     * the top start. The boolean parameter sets single-line mode.
     */
    private EditText createEditText(int visibility, boolean numberformat, String hint, int height, int topMargin) {

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, height);
        layoutParams.setMargins(10, topMargin, 10, topMargin);
        EditText editText = new EditTextOpenSansRegular(getContext());
        EditTextUtils.setMaxLength(editText, 140);
        editText.setVisibility(visibility);
        editText.setGravity(Gravity.TOP | Gravity.START);
        editText.setTextSize(new SurveyDimensions(getContext()).getEditTextSize());
        editText.setHint(hint);
        editText.setId(R.id.SURVEY_EDIT_VIEW);
        editText.setSingleLine(numberformat);
        editText.setBackgroundResource(R.drawable.rounded_corners_edittext);
        editText.setCursorVisible(true);
        editText.setLayoutParams(layoutParams);
        editText.setHintTextColor(Color.parseColor("#B1B1B1"));
        editText.setTextColor(Color.parseColor("#717171"));
        return editText;
    }
}
