/*
 * One clickable row for a poll option: a bordered box with the option text at the start and a
 * check box at the end. A click marks the poll answered and asks the adapter to select this row's
 * index, which it reads from the tag that setIndex stored. The adapter then calls
 * setOptionSelected on each row. That sets the check box, the option's selected flag and
 * clickHandled, and recolours the box: blue when checked, grey otherwise. The whole tree is built
 * in the constructor, so the check box and root layout exist before the adapter calls setIndex or
 * setOption.
 */
package com.quadavan.activity.opinionpoll.Views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quadavan.BKEngine;
import com.quadavan.BKUIPrefComponents;
import com.quadavan.R;
import com.quadavan.activity.opinionpoll.OpinionOptionsAdapter;
import com.quadavan.activity.opinionpoll.pojos.OpinionOption;
import com.quadavan.activity.opinionpoll.pojos.OpinionPoll;
import com.quadavan.activity.survey.SurveyDimensions;
import com.quadavan.activitymanager.BKActivityTypes;
import com.quadavan.custom.fonts.TextViewOpenSansRegular;
import com.quadavan.utils.ActivityKeyBuilder;
import com.quadavan.utils.BKUtilLogger;
import com.quadavan.utils.CheckBoxDrawables;

public class BKOpinionOptionsListRow extends LinearLayout {
    private final SurveyDimensions styles;
    private LinearLayout rootLayout = null;
    private CheckBox checkBox = null;
    private LinearLayout checkBoxLayout;
    private OpinionOptionsAdapter adapter = null;
    private OpinionOption option = null;
    private String optionText = null;
    private OpinionPoll poll = null;
    // true while this row is the selected option, so further clicks are ignored
    private boolean clickHandled = false;

    public BKOpinionOptionsListRow(Context context, OpinionPoll surveyDetails, boolean last, OpinionOptionsAdapter
            adapter, OpinionOption option) {
        super(context);
        this.adapter = adapter;
        this.poll = surveyDetails;
        this.option = option;
        this.optionText = option.getText();
        // Supplies the margins, padding, spacing and text sizes used while building the row.
        this.styles = new SurveyDimensions(context);
        addView(createRootView());
    }

    /**
     * Needs setIndex to have run first; without a tag the Integer unboxing throws
     * NullPointerException. The adapter calls setIndex in every getView.
     */
    private void onRowClicked() {
        if (!clickHandled) {
            poll.setAnswered(true);
            adapter.setSelectedIndex((Integer) rootLayout.getTag());
        }
    }

    /**
     * Colour follows the check box state; below API 16 the background is left as first set.
     */
    private void updateBackground() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            this.checkBoxLayout.setBackground(ActivityKeyBuilder.createBackground(0, Color.parseColor(this.checkBox
                    .isChecked() ? "#50C8FF" : "#E6E6E6"), true, BKActivityTypes.ACTIVITY_OPINION_POLL));
        }
    }

    public LinearLayout createRootView() {
        rootLayout = new LinearLayout(getContext());
        LinearLayout.LayoutParams layParam1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setLayoutParams(layParam1);
        rootLayout.addView(createOptionLayout());
        return rootLayout;
    }

    /**
     * Builds the whole option box, not just the check box, and stores the outer box in the
     * checkBoxLayout field. From the RelativeLayout below on, the local of the same name shadows
     * that field and holds the inner layout.
     */
    public View getCheckBox() {
        checkBoxLayout = new LinearLayout(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.setMargins(0, styles.getOptionMargin(), 0, styles.getOptionMargin());
        this.checkBoxLayout.setOrientation(LinearLayout.VERTICAL);
        this.checkBoxLayout.setLayoutParams(layoutParams);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            this.checkBoxLayout.setBackground(ActivityKeyBuilder.createBackground(0, Color.parseColor("#E6E6E6"), true,
                    BKActivityTypes.ACTIVITY_OPINION_POLL));
        }
        float scale = getResources().getDisplayMetrics().density;
        RelativeLayout checkBoxLayout = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        if (!this.poll.isCompact()) {
            // Raw pixel margins; compact polls get the wider ones.
            parms.setMargins(30, 20, 30, 20);
        } else {
            parms.setMargins(40, 25, 40, 25);
        }
        checkBoxLayout.setLayoutParams(parms);

        int noLabelId = R.id.SURVEY_OPTION_CHECKBOX;
        RelativeLayout.LayoutParams checkBoxParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams
                .WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // ALIGN_PARENT_END, available from API 17, follows right-to-left layouts; older versions
        // always pin the check box to the right.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            checkBoxParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        } else {
            checkBoxParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }
        checkBox = new CheckBox(getContext());
        checkBox.setId(noLabelId);
        // Not clickable, so taps reach the options layout's click listener instead of toggling the
        // box on their own.
        checkBox.setClickable(false);
        checkBox.setTextSize(new SurveyDimensions(getContext()).getCheckBoxTextSize());
        checkBox.setTextColor(Color.parseColor("#797979"));
        checkBox.setGravity(Gravity.CENTER);
        checkBox.setChecked(option.isSelected());
        // Adds spacing times density plus 0.8, truncated, to the end padding; for example, 10 ×
        // 1.5 + 0.8 = 15.8 gives 15.
        checkBox.setPadding(styles.getPadding(), styles.getPadding(), styles.getPadding() + (int) (styles
                .getCheckBoxSpacing() * scale + 0.8f), styles.getPadding());
        checkBox.setLayoutParams(checkBoxParams);
        checkBox.setButtonDrawable(CheckBoxDrawables.getCheckBoxDrawable(getContext(), false, BKActivityTypes
                .ACTIVITY_OPINION_POLL));

        // Option Text Label
        TextView optionLabel = new TextViewOpenSansRegular(getContext());
        RelativeLayout.LayoutParams optionLabelParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Placing the label left of the check box lets the text fill the width the check box
        // leaves.
        optionLabelParams.addRule(RelativeLayout.LEFT_OF, checkBox.getId());
        optionLabel.setLayoutParams(optionLabelParams);
        optionLabel.setText(optionText);
        optionLabel.setPadding(styles.getPadding() + (int) ((styles.getCheckBoxSpacing() * scale) + 0.8f), styles
                .getPadding(), styles.getPadding(), styles.getPadding());
        optionLabel.setTextSize(new SurveyDimensions(getContext()).getOptionTextSize());

        optionLabel.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/OpenSans-Regular.ttf"));
        // Long option texts wrap to at most three lines and end with an ellipsis.
        optionLabel.setMaxLines(3);
        optionLabel.setEllipsize(TextUtils.TruncateAt.END);
        optionLabel.setGravity(Gravity.CENTER_VERTICAL);
        optionLabel.setTextColor(Color.parseColor("#393535"));
        // Question-option preferences are applied first, then option-text preferences to the same
        // label; only the first step logs when no preferences are present.
        if (BKEngine.getInstance().uiPrefComponents != null) {
            BKEngine.getInstance().uiPrefComponents.setPreferencesForTextView(optionLabel, BKActivityTypes
                    .ACTIVITY_OPINION_POLL, BKUIPrefComponents.BKActivityTextViewTypes
                    .BKACTIVITY_QUESTION_OPTION_TV);
        } else {
            BKUtilLogger.showErrorLog("bk_test", "can't apply UI customization : Opinion Poll question option text " +
                    "view");
        }
        if (BKEngine.getInstance().uiPrefComponents != null) {
            BKEngine.getInstance().uiPrefComponents.setPreferencesForTextView(optionLabel, BKActivityTypes
                    .ACTIVITY_OPINION_POLL, BKUIPrefComponents.BKActivityTextViewTypes.BKACTIVITY_OPTION_TV);
        }
        checkBoxLayout.addView(checkBox);
        checkBoxLayout.addView(optionLabel);
        this.checkBoxLayout.addView(checkBoxLayout);
        return this.checkBoxLayout;
    }

    /**
     * The adapter's position for this row, read back by onRowClicked.
     */
    public void setIndex(int index) {
        this.rootLayout.setTag(index);
    }

    public LinearLayout createOptionLayout() {
        LinearLayout optionsLayout = new LinearLayout(this.getContext());
        LinearLayout.LayoutParams layParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        optionsLayout.setOrientation(LinearLayout.VERTICAL);
        optionsLayout.setLayoutParams(layParam);
        // The listener sits on the whole option area, so a tap anywhere in the box counts as
        // selecting it.
        optionsLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                onRowClicked();

            }
        });
        optionsLayout.addView(this.getCheckBox());
        return optionsLayout;
    }

    /**
     * Called by the adapter each time the row is bound; the check state comes from the option's
     * own selected flag.
     */
    public void setOption(OpinionOption option) {
        this.option = option;
        this.checkBox.setChecked(option.isSelected());
        this.optionText = this.option.getText();
        updateBackground();
    }

    /**
     * Writes the state into the option as well, so the model keeps the selection. clickHandled
     * then makes further clicks on a selected row do nothing until it is deselected.
     */
    public void setOptionSelected(boolean selected) {
        if (selected) {
            this.checkBox.setChecked(true);
            this.option.setSelected(true);
            this.clickHandled = true;
        } else {
            this.checkBox.setChecked(false);
            this.option.setSelected(false);
            this.clickHandled = false;
        }
        updateBackground();
    }
}
