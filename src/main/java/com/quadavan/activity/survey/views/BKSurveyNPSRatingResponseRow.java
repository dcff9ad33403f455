/*
 * Builds a 0-to-10 rating row for one survey question: an optional label above a scrolling
 * bordered box that holds two rows of numbered circles, min and max scale captions, an optional
 * free-text field and a skip-reason field. The constructor builds the whole tree through
 * buildRootLayout, but the circles are added only on the first global layout pass, because their
 * size comes from the measured width. A tap on a circle writes the chosen number into the shared
 * SelectableOption, marks the question answered and notifies the callback. refreshSelection and
 * setSkipSurveyVisibility then update the highlighted circle, the border colour and the skip
 * field. The SurveyQuestion and SelectableOption passed in are state that these steps both read
 * and change.
 */
package com.quadavan.activity.survey.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quadavan.BKEngine;
import com.quadavan.BKUIPrefComponents;
import com.quadavan.R;
import com.quadavan.activitymanager.BKActivityTypes;
import com.quadavan.activity.survey.SurveyDimensions;
import com.quadavan.activity.survey.pojos.SelectableOption;
import com.quadavan.activity.survey.pojos.SurveyQuestion;
import com.quadavan.activity.trivia.TriviaUtils;
import com.quadavan.callback.OptionSelectedCallback;
import com.quadavan.custom.fonts.EditTextOpenSansRegular;
import com.quadavan.custom.fonts.TextViewOpenSansRegular;
import com.quadavan.uicomponents.ResponseTextWatcher;
import com.quadavan.utils.ActivityKeyBuilder;
import com.quadavan.utils.BKUtilLogger;

public class BKSurveyNPSRatingResponseRow extends LinearLayout {

    /**
     * Supplies the detractor limit, skip text settings and answered flag; the circle click handler
     * sets answered on it.
     */
    private final SurveyQuestion question;
    private final OptionSelectedCallback callback;
    /**
     * Filled after the first layout with the two circle rows at children 0 and 1 and the caption
     * layout at child 2; refreshSelection relies on that order.
     */
    private LinearLayout optionsLayout;
    /**
     * Holds the selected flag, the chosen value as a float, and the label and scale captions this
     * row shows.
     */
    private SelectableOption response;
    /**
     * Root of the row built by buildRootLayout; setIndex stores the row index as its tag.
     */
    private LinearLayout mainLayout;
    /**
     * Bordered box inside the scroll view; its border is redrawn blue once the question is
     * answered and grey otherwise.
     */
    private LinearLayout contentLayout;
    /**
     * Stays null unless the option has free text.
     */
    private EditText freeTextEdit;
    /**
     * Built during construction by buildSkipText; shown only for low scores when skip text is
     * enabled.
     */
    private EditText skipTextEdit;

    /**
     * The fields are assigned before buildRootLayout runs, because every builder it calls reads
     * response, question or callback.
     */
    public BKSurveyNPSRatingResponseRow(Context context, SurveyQuestion question, SelectableOption response, OptionSelectedCallback callback) {
        super(context);
        this.response = response;
        this.question = question;
        this.callback = callback;
        LinearLayout optionsRow = buildRootLayout();
        addView(optionsRow);
    }

    /**
     * Shows and focuses the skip field when skip text is enabled and the score is at or below the
     * question's detractor limit; otherwise it hides the field and dismisses the keyboard. With a
     * limit of 6, a score of 4 or 6 shows the field and a score of 8 hides it. Any exception
     * thrown here is caught and ignored.
     */
    private void setSkipSurveyVisibility(int progress) {
        try {
            if (skipTextEdit != null) {
                int nDetractors = question.detractorLimit;

                if (question.isSkipTextEnabled() && progress <= nDetractors) {
                    skipTextEdit.setVisibility(VISIBLE);
                    skipTextEdit.requestFocus();
                } else {
                    skipTextEdit.setVisibility(GONE);
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(skipTextEdit.getWindowToken(), 0);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * mainLayout exists once the constructor has run, so this can be called any time after
     * construction.
     */
    public void setIndex(int index) {
        this.mainLayout.setTag(index);
    }

    // The row and its free-text field follow the requested visibility
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // freeTextEdit is created only when hasFreeText() is true.
        if (this.freeTextEdit != null) {
            this.freeTextEdit.setVisibility(visibility);
        }
    }

    /**
     * Builds the skip-reason field, restores any skip text already on the question, and sets its
     * first visibility from the stored value. A stored value of 0 counts as no choice yet and
     * hides the field without checking the detractor limit. Any other value, such as 3, goes
     * through setSkipSurveyVisibility. skipTextEdit is assigned before that call, so the null
     * check there passes.
     */
    private View buildSkipText() {
        SurveyDimensions surveyDimens = new SurveyDimensions(getContext());
        int height = surveyDimens.getEditTextHeight();
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, height);
        int textBoxMargin = (int) TriviaUtils.dpToPx(24, getContext());
        lp.setMargins(textBoxMargin, new SurveyDimensions(getContext()).getEditTextTopMargin(), textBoxMargin, textBoxMargin);
        skipTextEdit = new EditTextOpenSansRegular(getContext());
        skipTextEdit.setBackgroundResource(R.drawable.rounded_corners_edittext);
        skipTextEdit.setTextSize(new SurveyDimensions(getContext()).getEditTextSize());
        skipTextEdit.setId(R.id.SURVEY_FREE_FORM_SKIP_TEXT);
        skipTextEdit.setGravity(Gravity.START | Gravity.TOP);
        skipTextEdit.setCursorVisible(true);
        skipTextEdit.addTextChangedListener(new ResponseTextWatcher(question, null, 3));
        skipTextEdit.setLayoutParams(lp);
        skipTextEdit.setHint(question.getSkipTextHint());
        skipTextEdit.setHintTextColor(Color.parseColor("#B1B1B1"));
        skipTextEdit.setTextColor(Color.parseColor("#717171"));
        skipTextEdit.setPadding(10, 10, 0, 0);
        // Runs after the default styling above, so any settings it applies come last; when no
        // preferences are loaded the defaults stay and the fact is logged.
        if (BKEngine.getInstance().uiPrefComponents != null) {
            BKEngine.getInstance().uiPrefComponents.setPreferencesForEditText(skipTextEdit, BKActivityTypes.ACTIVITY_SURVEY, BKUIPrefComponents.BKActivityEditTextTypes.BKACTIVITY_SURVEY_SKIP_EDIT_TEXT);
        } else {
            BKUtilLogger.showErrorLog("bk_test", "can't apply UI customization : Survey Edit text view");
        }
        String skipText = question.getSkipText();
        if (!TextUtils.isEmpty(skipText)) {
            skipTextEdit.setText(skipText);
        }
        int progress = (int) response.selectedValue;
        if (progress == 0) {
            skipTextEdit.setVisibility(GONE);
        } else {
            setSkipSurveyVisibility(progress);
        }
        return skipTextEdit;
    }

    /**
     * Marks the circle whose tag equals the stored value as selected and clears every other circle
     * in both rows, but only once the option is selected and the question answered. The stored
     * float is truncated, so 7.0 selects the circle tagged "7". It then recolours the content
     * border on API 16 and later, where setBackground exists: blue when answered, grey otherwise.
     */
    private void refreshSelection() {
        if (response.selected && question.isAnswered()) {
            try {
                final int selectedMeter = (int) response.getSelectedValue();
                // Child 0 is the 0 to 5 row and child 1 is the 6 to 10 row. If the layout listener
                // has not added them yet, the null child throws and the catch below logs it.
                LinearLayout RowLayouts = (LinearLayout) optionsLayout.getChildAt(0);
                for (int i = 0; i < RowLayouts.getChildCount(); i++) {
                    TextView child = (TextView) RowLayouts.getChildAt(i);
                    child.setSelected(Integer.parseInt(child.getTag().toString()) == selectedMeter);
                }
                RowLayouts = (LinearLayout) optionsLayout.getChildAt(1);
                for (int i = 0; i < RowLayouts.getChildCount(); i++) {
                    TextView child = (TextView) RowLayouts.getChildAt(i);
                    child.setSelected(Integer.parseInt(child.getTag().toString()) == selectedMeter);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (Build.VERSION.SDK_INT >= 16) {
            contentLayout.setBackground(ActivityKeyBuilder.createBackground(Color.TRANSPARENT, Color.parseColor(question.isAnswered() ? "#50C8FF" : "#E6E6E6"), true, BKActivityTypes.ACTIVITY_SURVEY));
        }
    }

    /**
     * Returns the layout still empty. The listener below fills it with the two circle rows,
     * applies the stored selection and adds the scale captions, then removes itself.
     */
    public View buildOptionsView() {

        BKUtilLogger.showInfoLog("bk_test", "addSeekBar-BKSurveyNPSRatingResponseRow");

        optionsLayout = new LinearLayout(getContext());
        LayoutParams params = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        optionsLayout.setOrientation(VERTICAL);
        optionsLayout.setGravity(Gravity.CENTER);
        optionsLayout.setLayoutParams(params);

        // The option circles are sized from the width, so they are built after the first layout
        optionsLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                // Six circles must fit across the wider row, so each cell gets a sixth of the
                // width, capped at 110 px. A 600 px layout gives 100 px cells; a 900 px layout
                // gives 150, which is capped to 110.
                int permittedWidth = optionsLayout.getWidth() / 6;
                int cellWidth = permittedWidth > 110 ? 110 : permittedWidth;
                // First row
                LinearLayout rowLayout = new LinearLayout(getContext());
                LayoutParams kpis = new LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                rowLayout.setOrientation(HORIZONTAL);
                rowLayout.setGravity(Gravity.CENTER);
                rowLayout.setLayoutParams(kpis);
                optionsLayout.addView(rowLayout);
                // Numbers 0 to 5 make six circles here; the second row holds 6 to 10, five
                // circles, centred under them.
                for (int i = 0; i <= 5; i++) {
                    View tv = createOptionView(i, cellWidth);
                    rowLayout.addView(tv);
                }

                // Second row
                rowLayout = new LinearLayout(getContext());
                kpis = new LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                rowLayout.setOrientation(HORIZONTAL);
                rowLayout.setGravity(Gravity.CENTER);
                rowLayout.setLayoutParams(kpis);
                optionsLayout.addView(rowLayout);
                for (int i = 6; i <= 10; i++) {
                    View tv = createOptionView(i, cellWidth);
                    rowLayout.addView(tv);
                }
                // Runs only now, because the circles it marks did not exist before this pass.
                refreshSelection();

                // The captions sit in a RelativeLayout so the min caption stays at the left edge
                // and the max caption can be pinned to the right. A failure here is logged and
                // leaves the circles in place.
                try {
                    RelativeLayout labels = new RelativeLayout(getContext());
                    LayoutParams lLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    int margin = (int) TriviaUtils.dpToPx(10, getContext());
                    lLp.setMargins(margin, margin, margin, margin);
                    labels.setLayoutParams(lLp);
                    optionsLayout.addView(labels);
                    TextView minLabelView = createScaleLabel(getContext());
                    if (BKEngine.getInstance().uiPrefComponents != null) {
                        BKEngine.getInstance().uiPrefComponents.setPreferencesForTextView(minLabelView, BKActivityTypes.ACTIVITY_SURVEY, BKUIPrefComponents.BKActivityTextViewTypes.BKACTIVITY_NPS_MIN_LABEL_TV);
                    } else {
                        BKUtilLogger.showErrorLog("bk_test", "can't apply UI customization for BKACTIVITY_NPS_MIN_LABEL_TV in survey options row");
                    }
                    // Joins value and label with a dash: a min value of 0 and a label "Poor" give
                    // "0-Poor".
                    String text = String.format("%1$s-%2$s", response.getMinValue(), response.getMinLabel());
                    minLabelView.setText(text);
                    labels.addView(minLabelView);
                    TextView maxLabel = createScaleLabel(getContext());
                    if (BKEngine.getInstance().uiPrefComponents != null) {
                        BKEngine.getInstance().uiPrefComponents.setPreferencesForTextView(maxLabel, BKActivityTypes.ACTIVITY_SURVEY, BKUIPrefComponents.BKActivityTextViewTypes.BKACTIVITY_NPS_MAX_LABEL_TV);
                    } else {
                        BKUtilLogger.showErrorLog("bk_test", "can't apply UI customization for BKACTIVITY_NPS_MAX_LABEL_TV in survey options row");
                    }
                    // createScaleLabel gave this view RelativeLayout parameters, so the cast
                    // holds. The rule is added before addView, which then uses these parameters.
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) maxLabel.getLayoutParams();
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    text = String.format("%1$s-%2$s", response.getMaxValue(), response.getMaxLabel());
                    maxLabel.setText(text);
                    labels.addView(maxLabel);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Removing the listener after the first pass stops later layouts from adding
                // another set of rows and captions each time. removeOnGlobalLayoutListener exists
                // only from API 16, so older versions use the deprecated name.
                if (optionsLayout.getViewTreeObserver().isAlive()) {
                    if (Build.VERSION.SDK_INT >= 16) {
                        optionsLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    } else {
                        optionsLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                    }
                }

            }
        });
        return optionsLayout;
    }



    /**
     * Creates the option's label shown above the rating box; long text ends in an ellipsis.
     */
    public TextView buildLabelView() {
        LayoutParams lp = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.setMargins(15, 5, 15, 10);
        TextView labelView = new TextViewOpenSansRegular(getContext());
        labelView.setTextSize(new SurveyDimensions(getContext()).getTextSize());
        labelView.setLayoutParams(lp);
        labelView.setTypeface(Typeface.DEFAULT);
        labelView.setEllipsize(TextUtils.TruncateAt.END);
        labelView.setTextColor(Color.parseColor("#717171"));
        if (BKEngine.getInstance().uiPrefComponents != null) {
            BKEngine.getInstance().uiPrefComponents.setPreferencesForTextView(labelView, BKActivityTypes.ACTIVITY_SURVEY, BKUIPrefComponents.BKActivityTextViewTypes.BKACTIVITY_OPTION_TV);
        } else {
            BKUtilLogger.showErrorLog("bk_test","Cant apply ui customization : Survey option text view");
        }
        labelView.setText(response.getLabel());
        labelView.setId(R.id.RATING_LABEL);
        return labelView;
    }

    /**
     * Assembles the row from top to bottom: the label only when it is non-empty, then a scroll
     * view holding the bordered content box with the circles, the free-text field when the option
     * has one, and the skip field last. It runs from the constructor and sets mainLayout and
     * contentLayout, which the other methods use.
     */
    public LinearLayout buildRootLayout() {
        Context context = getContext();
        mainLayout = new LinearLayout(context);
        LayoutParams mainLp = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        mainLayout.setOrientation(VERTICAL);
        mainLayout.setGravity(Gravity.CENTER_VERTICAL);
        int padding = SurveyDimensions.getPadding(context);
        mainLayout.setPadding(0, padding, 0, padding);

        String labelText = response.getLabel();
        if (!TextUtils.isEmpty(labelText)) {
            TextView labelView = buildLabelView();
            mainLayout.addView(labelView);
        }
        ScrollView scrollView = new ScrollView(context);
        LayoutParams scroll = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        scrollView.setLayoutParams(scroll);
        mainLayout.addView(scrollView);

        contentLayout = new LinearLayout(context);
        LayoutParams lp = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp.setMargins(padding, padding, padding, padding);
        contentLayout.setOrientation(VERTICAL);
        contentLayout.setGravity(Gravity.CENTER_VERTICAL);
        contentLayout.setPadding(0, padding, 0, padding);
        contentLayout.setLayoutParams(lp);
        scrollView.addView(contentLayout);
        // The border starts grey; refreshSelection and the click handler switch it to blue after
        // an answer. Below API 16 no border is drawn.
        if (Build.VERSION.SDK_INT >= 16)
            contentLayout.setBackground(ActivityKeyBuilder.createBackground(Color.TRANSPARENT, Color.parseColor("#E6E6E6"), true, BKActivityTypes.ACTIVITY_SURVEY));
        View optionsView = buildOptionsView();
        contentLayout.addView(optionsView);
        if (response.hasFreeText()) {
            contentLayout.addView(createFreeTextView());
        }
        contentLayout.addView(buildSkipText());
        mainLayout.setLayoutParams(mainLp);
        mainLayout.setOnClickListener(null);
        contentLayout.setOnClickListener(null);
        return mainLayout;
    }


    /**
     * Gives the caption RelativeLayout parameters with a small side margin. The layout listener
     * depends on that type when it adds the right-align rule.
     */
    private TextView createScaleLabel(Context context) {
        int margin = (int) TriviaUtils.dpToPx(5, getContext());
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = margin;
        lp.rightMargin = margin;

        TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER);
        textView.setLayoutParams(lp);
        return textView;
    }

    /**
     * Builds circle number i inside a cell of cellWidth; the diameter is the cell width minus a
     * margin on each side. If the margin comes to 6 px, a 100 px cell gives an 88 px circle. The
     * number is stored both as the text and as the tag, and refreshSelection and the click handler
     * read the tag back.
     */
    private View createOptionView(int i, int cellWidth) {

        int margin = (int) TriviaUtils.dpToPx(3, getContext());
        int diameter = cellWidth - (2 * margin);
        LayoutParams kpi = new LayoutParams(diameter, diameter);
        kpi.leftMargin = margin;
        kpi.rightMargin = margin;

        TextView textView = new TextView(getContext());
        if (BKEngine.getInstance().uiPrefComponents != null) {
            BKEngine.getInstance().uiPrefComponents.setPreferencesForTextView(textView, BKActivityTypes.ACTIVITY_SURVEY, BKUIPrefComponents.BKActivityTextViewTypes.BKACTIVITY_NPS_OPTION_TV);
        } else {
            BKUtilLogger.showErrorLog("bk_test", "can't apply UI customization for BKACTIVITY_NPS_OPTION_TV in survey options row");
        }
        textView.setGravity(Gravity.CENTER);
        textView.setLayoutParams(kpi);
        textView.setBackgroundResource(R.drawable.nps_circle_selector);
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap records the answer on the shared option and question and notifies the
                // callback. It then stores the tapped number and updates the circles, the skip
                // field and the border. The number is read from the tag, so tapping "8" stores
                // 8.0.
                TextView selectedOption = (TextView) v;

                response.setSelected(true);
                question.setAnswered(true);
                callback.onResponseReceived();
                response.setSelectedValue(Float.parseFloat(selectedOption.getTag().toString()));
                refreshSelection();
                setSkipSurveyVisibility((int) response.selectedValue);
                if (Build.VERSION.SDK_INT >= 16) {
                    contentLayout.setBackground(ActivityKeyBuilder.createBackground(Color.TRANSPARENT, Color.parseColor(question.isAnswered() ? "#50C8FF" : "#E6E6E6"), true, BKActivityTypes.ACTIVITY_SURVEY));
                }

            }
        });
        textView.setTag("" + i);
        textView.setText("" + i);
        return textView;
    }

    /**
     * Builds the optional free-text field and keeps it in freeTextEdit, so setVisibility can show
     * or hide it along with the row. Text changes go to a ResponseTextWatcher on the question.
     */
    private View createFreeTextView() {
        SurveyDimensions surveyDimens = new SurveyDimensions(getContext());
        int height = surveyDimens.getEditTextHeight();
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, height);
        lp.setMargins(5, new SurveyDimensions(getContext()).getEditTextTopMargin(), 5, 10);
        freeTextEdit = new EditTextOpenSansRegular(getContext());
        freeTextEdit.setBackgroundResource(R.drawable.rounded_corners_edittext);
        freeTextEdit.setHint(response.getFreeTextHint());
        freeTextEdit.setTextSize(new SurveyDimensions(getContext()).getEditTextSize());
        freeTextEdit.setId(R.id.SURVEY_FREE_FORM_TEXT);
        freeTextEdit.setGravity(Gravity.START | Gravity.TOP);
        freeTextEdit.setCursorVisible(true);
        freeTextEdit.addTextChangedListener(new ResponseTextWatcher(question, null, 2));
        freeTextEdit.setLayoutParams(lp);
        freeTextEdit.setHintTextColor(Color.parseColor("#B1B1B1"));
        freeTextEdit.setTextColor(Color.parseColor("#717171"));
        freeTextEdit.setPadding(10, 10, 0, 0);
        if (BKEngine.getInstance().uiPrefComponents != null) {
            BKEngine.getInstance().uiPrefComponents.setPreferencesForEditText(freeTextEdit, BKActivityTypes.ACTIVITY_SURVEY, BKUIPrefComponents.BKActivityEditTextTypes.BKACTIVITY_SURVEY_EDIT_TEXT);
        } else {
            BKUtilLogger.showErrorLog("bk_test", "can't apply UI customization : Survey Edit text view");
        }

        return freeTextEdit;
    }


}
