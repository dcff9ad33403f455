/*
 * Builds one slider row for a single option of a survey question and writes the user's rating back
 * into that option and the question. A bordered container holds an optional label, a floating
 * value label, and a SeekBar whose progress 0..(max-min) maps to the values min..max. The same
 * container also holds the min/max captions and a skip text field that starts hidden. A free-form
 * field sits below the container when the option enables it. Dragging moves the value label and
 * recolours the border, and releasing the thumb calls recordResponse, which updates the option and
 * question, notifies the callback and shows or hides the skip field. A saved nonzero value is
 * restored once after the first layout, and bindOption reuses the same views for another option.
 */
package com.quadavan.activity.survey.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.quadavan.BKEngine;
import com.quadavan.BKUIPrefComponents;
import com.quadavan.R;
import com.quadavan.activitymanager.BKActivityTypes;
import com.quadavan.activity.survey.SurveyDimensions;
import com.quadavan.activity.survey.pojos.SelectableOption;
import com.quadavan.activity.survey.pojos.SurveyQuestion;
import com.quadavan.callback.OptionSelectedCallback;
import com.quadavan.custom.fonts.EditTextOpenSansRegular;
import com.quadavan.custom.fonts.TextViewOpenSansRegular;
import com.quadavan.activity.trivia.TriviaUtils;
import com.quadavan.uicomponents.InputTextWatcher;
import com.quadavan.utils.ActivityKeyBuilder;
import com.quadavan.utils.BKUtilLogger;

public class BKSurveySliderResponseRow extends LinearLayout {

    private final SurveyQuestion question;
    /**
     * Bordered inner layout holding every part except the free-form field; applyBackground
     * recolours its border.
     */
    private LinearLayout container;
    /**
     * Replaced by setOption and bindOption. The listeners read this field each time they fire, so
     * they always use the newest option.
     */
    private SelectableOption option;
    private LinearLayout rootLayout;
    /**
     * Shows the current value and is moved along the slider with setX. It is created by
     * createSelectedPositionView before the seek bar, so it exists by the time any slider listener
     * runs.
     */
    private TextView selectedPositionView;
    private final OptionSelectedCallback callback;
    /**
     * freeFormEditText stays null unless the option enables free form; skipEditText is assigned
     * while the root layout is built.
     */
    private EditText freeFormEditText, skipEditText;

    /**
     * The whole view tree is built here from the given option, so the option must be non-null;
     * createRootLayout reads its bounds, labels and free-form flag.
     */
    public BKSurveySliderResponseRow(Context context, final SurveyQuestion question, final SelectableOption option, final OptionSelectedCallback callback) {
        super(context);
        this.option = option;
        this.question = question;
        this.callback = callback;
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        LinearLayout root = createRootLayout();
        addView(root);
    }

    private View createSelectedPositionView() {
        // The value label gets its own RelativeLayout wrapper, so its setX offset is measured from
        // that wrapper's left edge rather than from the container.
        RelativeLayout rvLayout = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        selectedPositionView = new TextViewOpenSansRegular(getContext());
        selectedPositionView.setId(R.id.SLIDER_SELECTED_POSITION);
        selectedPositionView.setLayoutParams(params);
        // Starts at the minimum value, matching slider progress 0.
        selectedPositionView.setText(String.valueOf(option.getMinValue()));
        selectedPositionView.setTextColor(Color.parseColor("#A3A3A3"));
        selectedPositionView.setPadding(5, 0, 5, 0);
        // Text preferences run after the local colour and padding, so they can override them;
        // without preferences the defaults stay and an error is logged.
        if (BKEngine.getInstance().uiPrefComponents != null) {
            BKEngine.getInstance().uiPrefComponents.setPreferencesForTextView(selectedPositionView, BKActivityTypes.ACTIVITY_SURVEY, BKUIPrefComponents.BKActivityTextViewTypes.BKACTIVITY_SLIDE_TEXT_TV);
        } else {
            BKUtilLogger.showErrorLog("bk_test", "can't apply UI customization : Survey slider text view");
        }
        rvLayout.addView(selectedPositionView);
        rvLayout.setOnClickListener(null);
        return rvLayout;
    }

    private View createSkipEditText() {
        SurveyDimensions helper = new SurveyDimensions(getContext());
        LinearLayout.LayoutParams rtParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, helper.getEditTextHeight());
        // 24 dp is converted to pixels for the side and bottom margins, while the top margin comes
        // from SurveyDimensions.
        int dimensVal = (int) TriviaUtils.dpToPixels(24, getContext());
        int dimensValueVer = helper.getEditTextMarginTop();
        rtParams.setMargins(dimensVal, dimensValueVer, dimensVal, dimensVal);
        skipEditText = new EditTextOpenSansRegular(getContext());
        skipEditText.setBackgroundResource(R.drawable.rounded_corners_edittext);
        skipEditText.setTextSize(helper.getSmallTextSize());
        skipEditText.setId(R.id.SURVEY_FREE_FORM_SKIP_TEXT);
        skipEditText.setGravity(Gravity.START | Gravity.TOP);
        skipEditText.setCursorVisible(true);
        skipEditText.addTextChangedListener(new InputTextWatcher(question, null, 3));
        skipEditText.setLayoutParams(rtParams);
        skipEditText.setHint(question.getHint());
        skipEditText.setHintTextColor(Color.parseColor("#B1B1B1"));
        skipEditText.setTextColor(Color.parseColor("#717171"));
        skipEditText.setPadding(10,10,0,0);
        if (BKEngine.getInstance().uiPrefComponents != null) {
            BKEngine.getInstance().uiPrefComponents.setPreferencesForEditText(skipEditText, BKActivityTypes.ACTIVITY_SURVEY, BKUIPrefComponents.BKActivityEditTextTypes.BKACTIVITY_SURVEY_SKIP_EDIT_TEXT);
        } else {
            BKUtilLogger.showErrorLog("bk_test", "can't apply UI customization : Survey Edit text view");
        }
        // Restores skip text saved earlier on the question. TextUtils.isEmpty also covers null, so
        // a missing or empty value leaves the hint showing.
        String skipText = question.getFreeFormText();
        if (!TextUtils.isEmpty(skipText)) {
            skipEditText.setText(skipText);
        }
        // Takes the value of the first selected option, cast to int; 0 means no option is
        // selected.
        int positiveResponse = 0;
        for (SelectableOption selectableOption : question.getOptions()) {
            if (selectableOption.isSelected()) {
                positiveResponse = (int) selectableOption.getValue();
                break;
            }
        }

        if (positiveResponse == 0) {
            skipEditText.setVisibility(GONE);
        } else {
            setSkipSurveyVisibility(positiveResponse);
        }
        skipEditText.setVisibility(GONE);
        return skipEditText;
    }

    /**
     * Switches the border to the highlight colour. This is called on every progress change and on
     * restore, and only on API 16 and up, where View.setBackground exists.
     */
    private void applyBackground() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            container.setBackground(ActivityKeyBuilder.createRoundedBackground(Color.TRANSPARENT, Color.parseColor("#50C8FF"), true, BKActivityTypes.ACTIVITY_SURVEY));
        }
    }

    /**
     * Shows and focuses the skip field when skipping is enabled and the value is at or below
     * question.skipLimit. For example, with a limit of 3, a value of 2 shows it, while a value of
     * 4 hides it and dismisses the soft keyboard. Nothing happens while skipEditText is still
     * null, and any exception thrown here is swallowed.
     */
    private void setSkipSurveyVisibility(int positiveResponse) {

        try {
            if (skipEditText != null) {
                if (question.isSkipEnabled() && positiveResponse <= question.skipLimit) {
                    skipEditText.setVisibility(VISIBLE);
                    skipEditText.requestFocus();
                } else {
                    skipEditText.setVisibility(GONE);
                    InputMethodManager inputManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(skipEditText.getWindowToken(), 0);
                }
            }
        } catch (Exception exp) {

        }
    }

    public View createSeekBar() {
        BKUtilLogger.showInfoLog("bk_test", "addSeekBar-BKSurveyRatingResponseRow");
        final SeekBar rtOptionSlider = new SeekBar(getContext());
        rtOptionSlider.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Progress runs from 0 to max-min and is shifted by min when read. For example, min 1 and
        // max 10 give a maximum progress of 9, so progress 4 means the value 5.
        rtOptionSlider.setMax(option.getMaxValue() - option.getMinValue());
        rtOptionSlider.setId(R.id.RATING_SLIDER);
        rtOptionSlider.setMinimumHeight(2);
        // The theme-aware getDrawable overload exists from API 21; older releases use the
        // one-argument form.
        if (Build.VERSION.SDK_INT >= 21) {

            rtOptionSlider.setProgressDrawable(this.getResources().getDrawable(R.drawable.slider_progress, getContext().getTheme()));
            Drawable drawable = this.getResources().getDrawable(R.drawable.slider_control, getContext().getTheme());
            rtOptionSlider.setThumb(drawable);
            int drawableWidth = drawable.getIntrinsicWidth();
            // Padding each side by the thumb's width keeps the thumb drawn inside the bar at both
            // ends of the range.
            rtOptionSlider.setPadding(drawableWidth, 0, drawableWidth, 0);
        } else {
            rtOptionSlider.setProgressDrawable(this.getResources().getDrawable(R.drawable.slider_progress));
            Drawable drawable = this.getResources().getDrawable(R.drawable.slider_control);
            rtOptionSlider.setThumb(drawable);
            int drawableWidth = drawable.getIntrinsicWidth();
            rtOptionSlider.setPadding(drawableWidth, 0, drawableWidth, 0);
        }
        if (BKEngine.getInstance().uiPrefComponents != null) {
            BKEngine.getInstance().uiPrefComponents.setPreferencesForSeekBar(rtOptionSlider, BKActivityTypes.ACTIVITY_SURVEY, BKUIPrefComponents.BKActivitySeekBarTypes.BKACTIVITY_SEEKBAR);
        }
        // Restores a previously saved rating once the slider has been laid out
        rtOptionSlider.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // A saved value of 0 counts as no rating, so nothing is restored. For example, a
                // saved 7 with min 1 sets progress 6, records 7 again through recordResponse and
                // moves the label over the thumb.
                int savedRating = (int) option.getValue();
                int progress = savedRating - option.getMinValue();
                if (savedRating != 0) {
                    rtOptionSlider.setProgress(progress);
                    recordResponse(savedRating);
                    // Keeps the value label above the slider thumb
                    selectedPositionView.setX((rtOptionSlider.getWidth() - 88) * ((progress * 1.0f) / rtOptionSlider.getMax()) - selectedPositionView.getWidth() / 2 + 44.0f);
                    applyBackground();
                }
                // The listener removes itself after the first layout pass, so the restore runs
                // only once. removeOnGlobalLayoutListener exists from API 16; older releases use
                // the earlier method name.
                if (rtOptionSlider.getViewTreeObserver().isAlive()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        rtOptionSlider.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        rtOptionSlider.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                }
            }
        });
        rtOptionSlider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Holds the last value computed by onProgressChanged. It starts at the option's
            // minimum as read when the listener is created, so a touch released before any
            // progress change records that minimum.
            int currentValue = option.getMinValue();

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // This also fires when setProgress changes progress from code, so restores and
                // bindOption move the label and recolour the border too.
                currentValue = option.getMinValue() + progress;
                selectedPositionView.setText(String.valueOf(currentValue));
                // Places the label over the thumb. With a bar width of 488, max 9, progress 3 and
                // label width 20, x = 400 * 3/9 - 10 + 44 ≈ 167.3. getWidth()/2 uses integer
                // division.
                selectedPositionView.setX((seekBar.getWidth() - 88) * ((progress * 1.0f) / seekBar.getMax()) - selectedPositionView.getWidth() / 2 + 44.0f);
                applyBackground();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                BKUtilLogger.showErrorLog("bk", "Slider rating value::" + currentValue);
                recordResponse(currentValue);
            }
        });
        rtOptionSlider.setOnClickListener(null);
        return rtOptionSlider;
    }

    public LinearLayout createRootLayout() {
        Context context = getContext();
        rootLayout = new LinearLayout(context);
        LayoutParams rootParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setGravity(Gravity.CENTER_VERTICAL);
        container = new LinearLayout(context);
        LayoutParams containerParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The fixed margins and padding set the gap between the bordered box and the row edges.
        containerParams.setMargins(20, 20, 20, 20);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setGravity(Gravity.CENTER_VERTICAL);
        container.setPadding(0, 5, 0, 5);
        container.setLayoutParams(containerParams);
        rootLayout.addView(container);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // Starts with the grey border; applyBackground later switches it to the highlight
            // colour once a value is set or changed.
            container.setBackground(ActivityKeyBuilder.createRoundedBackground(Color.TRANSPARENT, Color.parseColor("#E6E6E6"), true, BKActivityTypes.ACTIVITY_SURVEY));
        }
        // The label view is created only when the option has a label. bindOption depends on this
        // when it looks the label up by id.
        if (!TextUtils.isEmpty(option.getLabel()))
            container.addView(createQuestionLabel());
        container.addView(createSelectedPositionView());
        // The seek bar is added after the value label, so the label sits directly above the bar it
        // tracks.
        container.addView(createSeekBar());
        container.addView(createMinMaxLabels());
        // The free-form field goes into rootLayout below the bordered container, not inside it.
        if (option.isFreeFormEnabled()) {
            rootLayout.addView(createFreeFormText());
        }
        // Added last inside the container. Until this runs, skipEditText is null and
        // setSkipSurveyVisibility does nothing.
        container.addView(createSkipEditText());
        rootLayout.setLayoutParams(rootParams);
        rootLayout.setOnClickListener(null);
        container.setOnClickListener(null);
        return rootLayout;
    }

    public void setIndex(int optionIndex) {
        // Stores the adapter position as the root layout's tag; nothing in this class reads the
        // tag back.
        rootLayout.setTag(optionIndex);
    }

    /**
     * Only replaces the field, so views already built keep the old option's labels and bounds. The
     * listeners use the new option from their next event.
     */
    public void setOption(final SelectableOption option) {
        this.option = option;
    }

    /**
     * Visibility is applied to the row and passed on to the free-form field.
     * freeFormEditText is null when free form is off.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (freeFormEditText != null) {
            freeFormEditText.setVisibility(visibility);
        }
    }

    /**
     * Both value labels span the full width, so start and end gravity put them at opposite ends of
     * the same line. Each caption is placed below its value with RelativeLayout.BELOW and that
     * value's id.
     */
    private View createMinMaxLabels() {
        RelativeLayout rvOptionMinMaxLayout = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams rtParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        TextView minPosition = new TextViewOpenSansRegular(getContext());
        minPosition.setText(String.valueOf(option.getMinValue()));
        minPosition.setGravity(Gravity.START);
        minPosition.setId(R.id.SLIDER_MIN_POSITION);
        minPosition.setPadding(20, 0, 0, 0);
        minPosition.setLayoutParams(rtParams);
        minPosition.setTextColor(Color.parseColor("#A3A3A3"));
        if (BKEngine.getInstance().uiPrefComponents != null) {
            BKEngine.getInstance().uiPrefComponents.setPreferencesForTextView(minPosition, BKActivityTypes.ACTIVITY_SURVEY, BKUIPrefComponents.BKActivityTextViewTypes.BKACTIVITY_SLIDE_MIN_TV);
        } else {
            BKUtilLogger.showErrorLog("bk_test", "can't apply UI customization for minPosition in survey options row");
        }
        rvOptionMinMaxLayout.addView(minPosition);
        // A fresh LayoutParams is created for each view, because the BELOW rules must not be
        // shared with the views already added.
        rtParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        TextView minLabelTv = new TextViewOpenSansRegular(getContext());
        minLabelTv.setText(option.getMinLabel());
        minLabelTv.setTextSize(12);
        minLabelTv.setGravity(Gravity.START);
        minLabelTv.setId(R.id.SLIDER_MIN_LABEL);
        minLabelTv.setPadding(20, 0, 0, 0);
        rtParams.addRule(RelativeLayout.BELOW, R.id.SLIDER_MIN_POSITION);
        minLabelTv.setLayoutParams(rtParams);
        minLabelTv.setTextColor(Color.parseColor("#A3A3A3"));
        if (BKEngine.getInstance().uiPrefComponents != null) {
            BKEngine.getInstance().uiPrefComponents.setPreferencesForTextView(minLabelTv, BKActivityTypes.ACTIVITY_SURVEY, BKUIPrefComponents.BKActivityTextViewTypes.BKACTIVITY_SLIDE_MIN_LABEL_TV);
        } else {
            BKUtilLogger.showErrorLog("bk_test", "can't apply UI customization for minLabelTv in survey options row");
        }
        rvOptionMinMaxLayout.addView(minLabelTv);
        rtParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        TextView maxPosition = new TextViewOpenSansRegular(getContext());
        maxPosition.setText(String.valueOf(option.getMaxValue()));
        maxPosition.setId(R.id.SLIDER_MAX_POSITION);
        maxPosition.setGravity(Gravity.END);
        maxPosition.setPadding(0, 0, 20, 0);
        maxPosition.setLayoutParams(rtParams);
        maxPosition.setTextColor(Color.parseColor("#A3A3A3"));
        if (BKEngine.getInstance().uiPrefComponents != null) {
            BKEngine.getInstance().uiPrefComponents.setPreferencesForTextView(maxPosition, BKActivityTypes.ACTIVITY_SURVEY, BKUIPrefComponents.BKActivityTextViewTypes.BKACTIVITY_SLIDE_MAX_TV);
        } else {
            BKUtilLogger.showErrorLog("bk_test", "can't apply UI customization for maxPosition in survey options row");
        }
        rvOptionMinMaxLayout.addView(maxPosition);
        rtParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        TextView maxLabelTv = new TextViewOpenSansRegular(getContext());
        maxLabelTv.setText(option.getMaxLabel());
        maxLabelTv.setId(R.id.SLIDER_MAX_LABEL);
        maxLabelTv.setTextSize(12);
        maxLabelTv.setGravity(Gravity.END);
        maxLabelTv.setPadding(0, 0, 20, 0);
        rtParams.addRule(RelativeLayout.BELOW, R.id.SLIDER_MAX_POSITION);
        maxLabelTv.setLayoutParams(rtParams);
        maxLabelTv.setTextColor(Color.parseColor("#A3A3A3"));
        if (BKEngine.getInstance().uiPrefComponents != null) {
            BKEngine.getInstance().uiPrefComponents.setPreferencesForTextView(maxLabelTv, BKActivityTypes.ACTIVITY_SURVEY, BKUIPrefComponents.BKActivityTextViewTypes.BKACTIVITY_SLIDE_MAX_LABEL_TV);
        } else {
            BKUtilLogger.showErrorLog("bk_test", "can't apply UI customization for maxLabelTv in survey options row");
        }
        rvOptionMinMaxLayout.addView(maxLabelTv);
        rvOptionMinMaxLayout.setOnClickListener(null);
        return rvOptionMinMaxLayout;
    }

    public TextView createQuestionLabel() {
        LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tvParams.setMargins(15, 5, 15, 10);
        TextViewOpenSansRegular bkTextViewLabel = new TextViewOpenSansRegular(getContext());
        // The label text size comes from SurveyDimensions, and long labels are cut off at the end.
        bkTextViewLabel.setTextSize(new SurveyDimensions(getContext()).getSmallTextSize());
        bkTextViewLabel.setLayoutParams(tvParams);
        bkTextViewLabel.setEllipsize(TextUtils.TruncateAt.END);
        bkTextViewLabel.setTypeface(Typeface.DEFAULT);
        bkTextViewLabel.setTextColor(Color.parseColor("#797979"));
        if (BKEngine.getInstance().uiPrefComponents != null) {
            BKEngine.getInstance().uiPrefComponents.setPreferencesForTextView(bkTextViewLabel,
                    BKActivityTypes.ACTIVITY_SURVEY, BKUIPrefComponents.BKActivityTextViewTypes.BKACTIVITY_OPTION_TV);
        }
        bkTextViewLabel.setText(option.getLabel());
        // bindOption finds this view by this id to refresh the label text when the row is reused.
        bkTextViewLabel.setId(R.id.RATING_SLIDER_LABEL);
        return bkTextViewLabel;
    }

    /**
     * Writes the value into the option, then marks the option and question answered when the value
     * is at least the minimum, and unanswered otherwise. The callback is called in both cases. For
     * example, min 1 and value 0 clears the selection. The skip field is updated last, using the
     * same value.
     */
    private void recordResponse(int currentValue) {
        selectedPositionView.setText(String.valueOf(currentValue));
        option.setValue(currentValue);
        if (currentValue >= option.getMinValue()) {
            option.setSelected(true);
            question.setAnswered(true);
            callback.onResponseReceived();
        } else {
            question.setAnswered(false);
            option.setSelected(false);
            callback.onResponseReceived();
        }
        setSkipSurveyVisibility(currentValue);
    }

    private View createFreeFormText() {
        SurveyDimensions helper = new SurveyDimensions(getContext());
        LinearLayout.LayoutParams rtParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, helper.getEditTextHeight());
        int dimensValueHor = 5;
        int dimensValueVer = helper.getEditTextMarginTop();
        // The horizontal margins stay at 5 because this field sits in rootLayout, outside the
        // container's own 20-pixel margins.
        rtParams.setMargins(dimensValueHor, dimensValueVer, dimensValueHor, 10);
        freeFormEditText = new EditTextOpenSansRegular(getContext());
        freeFormEditText.setBackgroundResource(R.drawable.rounded_corners_edittext);
        freeFormEditText.setHint(option.getFreeFormHint());
        freeFormEditText.setTextSize(helper.getSmallTextSize());
        freeFormEditText.setGravity(Gravity.START | Gravity.TOP);
        freeFormEditText.setCursorVisible(true);
        // bindOption looks the field up by this id to restore the saved free-form text.
        freeFormEditText.setId(R.id.SURVEY_FREE_FORM_TEXT);
        freeFormEditText.addTextChangedListener(new InputTextWatcher(question, null, 2));
        freeFormEditText.setLayoutParams(rtParams);
        freeFormEditText.setHintTextColor(Color.parseColor("#B1B1B1"));
        freeFormEditText.setTextColor(Color.parseColor("#717171"));
        freeFormEditText.setPadding(10,10,0,0);
        if (BKEngine.getInstance().uiPrefComponents != null) {
            BKEngine.getInstance().uiPrefComponents.setPreferencesForEditText(freeFormEditText, BKActivityTypes.ACTIVITY_SURVEY, BKUIPrefComponents.BKActivityEditTextTypes.BKACTIVITY_SURVEY_EDIT_TEXT);
        } else {
            BKUtilLogger.showErrorLog("bk_test", "can't apply UI customization : Survey Edit text view");
        }
        return freeFormEditText;
    }


    /**
     * Points the row at another option and refreshes the slider progress, label and free-form text
     * by looking views up by id. Each lookup returns early when its view is missing, so a row
     * built without a label view stops before the free-form text is updated. The slider's max is
     * not reset, so it keeps the range of the option the row was built with. The free-form text is
     * written only when non-empty, and getFreeFormText must not return null. For example, with min
     * 1 and a stored value of 6, the progress becomes 5.
     */
    public void bindOption(final SelectableOption option) {
        this.option = option;
        View ratingView = findViewById(R.id.RATING_SLIDER);
        if (ratingView == null) return;
        if (ratingView instanceof SeekBar) {
            int progress = (int) this.option.getValue() - this.option.getMinValue();
            ((SeekBar) ratingView).setProgress(progress);
        }
        View labelTv = findViewById(R.id.RATING_SLIDER_LABEL);
        if (labelTv == null) return;
        if (labelTv instanceof TextView) {
            ((TextView) labelTv).setText(this.option.getLabel());
        }
        View freeFormEditText = findViewById(R.id.SURVEY_FREE_FORM_TEXT);
        if (freeFormEditText == null) return;
        if (freeFormEditText instanceof EditText && !this.option.getFreeFormText().isEmpty()) {
            ((EditText) freeFormEditText).setText(this.option.getFreeFormText());
        }
    }
}
