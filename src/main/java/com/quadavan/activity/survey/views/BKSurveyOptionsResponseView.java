/*
 * Builds a choice question page and keeps its rows in step with the option objects. createLayout
 * makes one row per option, tags each row with its option and records it in rows, then refreshRows
 * paints every row from its option's state. A tap on a row goes to onOptionTapped, which updates
 * the options and the question's answered flag, marks the question changed, repaints all rows and
 * then tells the callback. The rows hold no selection state of their own; they are always redrawn
 * from the options.
 */
package com.quadavan.activity.survey.views;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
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
import com.quadavan.activity.survey.pojos.SurveyData;
import com.quadavan.activity.survey.pojos.SurveyQuestion;
import com.quadavan.activitymanager.BKActivityTypes;
import com.quadavan.callback.OptionSelectedCallback;
import com.quadavan.custom.fonts.EditTextOpenSansRegular;
import com.quadavan.custom.fonts.TextViewOpenSansRegular;
import com.quadavan.uicomponents.OptionTextWatcher;
import com.quadavan.utils.ActivityKeyBuilder;
import com.quadavan.utils.CheckBoxDrawables;
import com.quadavan.utils.EditTextUtils;

import java.util.ArrayList;

/**
 * The page of a single or multiple choice question: one row per option, with a check box at its
 * end. A single choice question keeps one option selected; a multiple choice one toggles each.
 * An option that asks for a free-form text shows a text field while it is selected.
 */
public class BKSurveyOptionsResponseView extends BKBaseSurveyView {

    /**
     * refreshRows uses these two border colours to outline selected and unselected rows.
     */
    private static final int SELECTED_BORDER = Color.parseColor("#50C8FF");
    private static final int DEFAULT_BORDER = Color.parseColor("#E6E6E6");

    private final SurveyQuestion question;
    private final OptionSelectedCallback callback;
    private final SurveyData surveyData;
    /**
     * This is decided once, when the page is built; a null question type means single choice.
     */
    private final boolean multiple;
    /**
     * createLayout fills this list in option order. refreshRows walks it, so it must hold every
     * row before the first refresh.
     */
    private final ArrayList<View> rows = new ArrayList<>();

    public BKSurveyOptionsResponseView(Context context, SurveyQuestion question, OptionSelectedCallback callback,
                                       SurveyData surveyData) {
        super(context);
        this.question = question;
        this.callback = callback;
        this.surveyData = surveyData;
        SurveyQuestionType type = question.getQuestionType();
        this.multiple = type != null && type.isMultipleSelection();
        // The fields above are assigned before this call because createLayout and the row builders
        // read them.
        questionLayout = createLayout();
        container.addView(questionLayout);
        addView(ratingRow);
    }

    private LinearLayout createLayout() {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(VERTICAL);
        layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        layout.addView(createQuestionText(question));
        ArrayList<SelectableOption> options = question.getOptions();
        // Null options give a page that shows only the heading.
        if (options != null) {
            for (SelectableOption option : options) {
                View row = createOptionRow(option);
                rows.add(row);
                layout.addView(row);
            }
        }
        refreshRows();
        return layout;
    }

    private View createOptionRow(final SelectableOption option) {
        Context context = getContext();
        SurveyDimensions dimensions = new SurveyDimensions(context);
        int margin = dimensions.getOptionMargin();
        int padding = dimensions.getOptionPadding();

        LinearLayout row = new LinearLayout(context);
        row.setOrientation(VERTICAL);
        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The horizontal margins are four times the vertical margin; on a tablet they are replaced
        // by the dimensions' horizontal padding.
        rowParams.setMargins(margin * 4, margin, margin * 4, margin);
        if (surveyData != null && surveyData.isTablet()) {
            rowParams.setMargins(dimensions.getHorizontalPadding(), margin, dimensions.getHorizontalPadding(), margin);
        }
        row.setLayoutParams(rowParams);
        // The tag links the row back to its option, which refreshRows reads to paint the row.
        row.setTag(option);

        RelativeLayout line = new RelativeLayout(context);
        line.setPadding(padding * 2, padding * 2, padding * 2, padding * 2);

        CheckBox checkBox = new CheckBox(context);
        checkBox.setId(R.id.SURVEY_OPTION_CHECKBOX);
        // The check box is not clickable, so taps reach the row's listener, and only refreshRows
        // changes its state.
        checkBox.setClickable(false);
        // Multiple choice uses the survey check box drawable; single choice uses the generic check
        // box drawable for surveys.
        checkBox.setButtonDrawable(multiple ? CheckBoxDrawables.getSurveyCheckBoxDrawable(context, true)
                : CheckBoxDrawables.getCheckBoxDrawable(context, false, BKActivityTypes.ACTIVITY_SURVEY));
        RelativeLayout.LayoutParams boxParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        boxParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        boxParams.addRule(RelativeLayout.CENTER_VERTICAL);
        line.addView(checkBox, boxParams);

        TextView text = new TextViewOpenSansRegular(context);
        text.setTextSize(dimensions.getOptionTextSize());
        text.setTextColor(Color.parseColor("#797979"));
        text.setGravity(Gravity.CENTER_VERTICAL);
        text.setEllipsize(TextUtils.TruncateAt.END);
        if (BKEngine.getInstance().uiPrefComponents != null) {
            BKEngine.getInstance().uiPrefComponents.setPreferencesForTextView(text, BKActivityTypes.ACTIVITY_SURVEY,
                    BKUIPrefComponents.BKActivityTextViewTypes.BKACTIVITY_OPTION_TV);
        }
        text.setText(option.text);
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The text fills the space up to the start of the check box, so a long label does not run
        // under it.
        textParams.addRule(RelativeLayout.START_OF, R.id.SURVEY_OPTION_CHECKBOX);
        textParams.addRule(RelativeLayout.CENTER_VERTICAL);
        line.addView(text, textParams);
        row.addView(line);

        // The field is created only if isFreeFormEnabled is true when the row is built;
        // refreshRows then shows or hides it.
        if (option.isFreeFormEnabled()) {
            EditText freeForm = new EditTextOpenSansRegular(context);
            freeForm.setId(R.id.SURVEY_FREE_FORM_TEXT);
            // Free-form input is capped at 140 characters.
            EditTextUtils.setMaxLength(freeForm, 140);
            freeForm.setBackgroundResource(R.drawable.rounded_corners_edittext);
            freeForm.setTextSize(dimensions.getEditTextSize());
            freeForm.setGravity(Gravity.START | Gravity.TOP);
            freeForm.setHint(option.getFreeFormHint());
            freeForm.setHintTextColor(Color.parseColor("#B1B1B1"));
            freeForm.setTextColor(Color.parseColor("#717171"));
            freeForm.setPadding(10, 10, 10, 10);
            // The text is set before the watcher is attached, so restoring saved text is not
            // reported again.
            freeForm.setText(option.getFreeFormText());
            freeForm.addTextChangedListener(new OptionTextWatcher(question, option, OptionTextWatcher.OPTION_FREE_FORM));
            if (BKEngine.getInstance().uiPrefComponents != null) {
                BKEngine.getInstance().uiPrefComponents.setPreferencesForEditText(freeForm, BKActivityTypes.ACTIVITY_SURVEY,
                        BKUIPrefComponents.BKActivityEditTextTypes.BKACTIVITY_SURVEY_EDIT_TEXT);
            }
            LinearLayout.LayoutParams freeFormParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    dimensions.getEditTextHeight());
            freeFormParams.setMargins(padding, 0, padding, padding);
            row.addView(freeForm, freeFormParams);
        }

        row.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onOptionTapped(option);
            }
        });
        return row;
    }

    private void onOptionTapped(SelectableOption tapped) {
        // In single choice the tapped option always ends up selected, so tapping the chosen option
        // again keeps it. In multiple choice each tap toggles the option.
        boolean selected = multiple ? !tapped.isSelected() : true;
        if (!multiple) {
            // Single choice first clears every option and its free-form flag, so only the tapped
            // option is left selected once it is set below.
            for (SelectableOption option : question.getOptions()) {
                option.setSelected(false);
                option.setFreeFormEnabled(false);
            }
        }
        tapped.setSelected(selected);
        tapped.setFreeFormEnabled(selected);
        // The question counts as answered while at least one option is selected; untoggling the
        // last selected option in multiple choice makes it unanswered again.
        boolean anySelected = false;
        for (SelectableOption option : question.getOptions()) {
            anySelected |= option.isSelected();
        }
        question.setAnswered(anySelected);
        markChanged(question);
        // The rows are repainted before the callback runs, so the views already show the new state
        // when it does.
        refreshRows();
        callback.onResponseReceived();
    }

    private void refreshRows() {
        for (View row : rows) {
            SelectableOption option = (SelectableOption) row.getTag();
            ((CheckBox) row.findViewById(R.id.SURVEY_OPTION_CHECKBOX)).setChecked(option.isSelected());
            row.setBackground(ActivityKeyBuilder.createBackground(Color.TRANSPARENT,
                    option.isSelected() ? SELECTED_BORDER : DEFAULT_BORDER, true, BKActivityTypes.ACTIVITY_SURVEY));
            View freeForm = row.findViewById(R.id.SURVEY_FREE_FORM_TEXT);
            if (freeForm != null) {
                // GONE hides the field and also frees its space, so the row shrinks back to a
                // single line.
                freeForm.setVisibility(option.isFreeFormVisible() ? VISIBLE : GONE);
            }
        }
    }
}
