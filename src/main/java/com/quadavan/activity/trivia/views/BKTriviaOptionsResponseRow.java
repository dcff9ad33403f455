/*
 * Builds one full-width row for a text answer option: a padded block with the option text on the
 * start side and a non-clickable checkbox at the end. As with the image row, the constructor
 * builds every view once through createContainer, createClickableLayout and getOptionsRow, and
 * bindOption fills in text and check state later. The row's state shows through the background of
 * optionLayout: grey while the answer is hidden, and the selected or correct colour from the
 * settings once it is revealed. A tap flips the bound option and passes it to the adapter, which
 * applies the one-selection rule and redraws.
 */
package com.quadavan.activity.trivia.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quadavan.BKEngine;
import com.quadavan.BKUIPrefComponents;
import com.quadavan.R;
import com.quadavan.activity.survey.SurveyDimensions;
import com.quadavan.activity.trivia.pojos.TriviaOption;
import com.quadavan.activity.trivia.pojos.TriviaSettings;
import com.quadavan.activitymanager.BKActivityTypes;
import com.quadavan.custom.fonts.TextViewOpenSansRegular;
import com.quadavan.utils.ActivityKeyBuilder;
import com.quadavan.utils.BKUtilLogger;
import com.quadavan.utils.CheckBoxDrawables;

public class BKTriviaOptionsResponseRow extends LinearLayout {

    private final OptionsResponseAdapter adapter;
    private TextView textView;
    /**
     * Holds the trivia settings, which supply the selection colours and the large-screen flag.
     */
    private final TriviaSettings question;
    private LinearLayout container;
    private CheckBox checkBox;
    private TriviaOption option;
    private final SurveyDimensions config;
    /**
     * The block whose background setSelectionForView replaces to show the row's state.
     */
    private RelativeLayout optionLayout;

    public BKTriviaOptionsResponseRow(Context context, OptionsResponseAdapter adapter, TriviaSettings question) {
        super(context);
        this.adapter = adapter;
        this.question = question;
        config = new SurveyDimensions(context);
        View view = createContainer();
        addView(view);
    }

    // get clicked and unclicked image resource ID
    private StateListDrawable getImageResourceID() {
        return CheckBoxDrawables.getCheckBoxDrawable(getContext(), false, BKActivityTypes.ACTIVITY_TRIVIA);
    }

    /**
     * Used to set selection color as per configuration provided
     */
    @SuppressLint("NewApi") private void setSelectionForView(String hexColor) {
        // setBackground exists only from API 16, so on older devices the row keeps its default
        // background and no state colour appears. The SuppressLint annotation silences the
        // API-level lint check that this runtime guard already covers.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN)
            optionLayout.setBackground(ActivityKeyBuilder.createBackground(0, Color.parseColor(hexColor), true, BKActivityTypes.ACTIVITY_SURVEY));
    }

    /**
     * Method used to create the container for options
     */

    public LinearLayout createContainer() {
        container = new LinearLayout(getContext());
        LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        container.setOrientation(VERTICAL);
        container.setLayoutParams(containerParams);
        LinearLayout clickableArea = createClickableLayout();
        container.addView(clickableArea);
        return container;
    }

    /**
     * Colours are applied in order, so the correct colour overrides the selected one when both
     * flags are set. Grey is used only when neither flag is set. Example: a wrong option the user
     * picked shows the selected colour, while the correct option it was not shows the correct
     * colour.
     */
    public void applySelectionState() {
        boolean selected = false;
        if (option.isSelected()) {
            setSelectionForView(question.getSelectedColor());
            selected = true;
        }
        if (option.isCorrectAnswerShown()) {
            setSelectionForView(question.getCorrectColor());
            selected = true;
        }
        if (!selected) {
            setSelectionForView("#E6E6E6");
        }

    }

    public View getOptionsRow() {
        LinearLayout containerLayout = new LinearLayout(getContext());
        LinearLayout.LayoutParams contaierLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        containerLayout.setOrientation(LinearLayout.VERTICAL);
        containerLayout.setLayoutParams(contaierLayoutParams);
        Resources resources = getResources();
        float density = resources.getDisplayMetrics().density;
        optionLayout = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // One margin from the dimensions config is used on all four sides; the vertical padding is
        // 25 pixels on large screens and 20 otherwise.
        int gap = config.getOptionMargin();
        containerParams.setMargins(gap, gap, gap, gap);
        if (question.isLargeScreen()) {
            optionLayout.setPadding(10, 25, 10, 25);
        } else {
            optionLayout.setPadding(10, 20, 10, 20);
        }
        optionLayout.setLayoutParams(containerParams);
        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        imageParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // End alignment exists from API 17; older devices align the checkbox to the right edge
        // instead.
        if (android.os.Build.VERSION.SDK_INT >= 17) {
            imageParams.addRule(RelativeLayout.ALIGN_PARENT_END);

        } else
            imageParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        imageParams.setMargins(10, 0, 10, 0);
        checkBox = new CheckBox(getContext());
        // The checkbox needs an id so the text view can be placed LEFT_OF it below; without one
        // that rule would have no anchor.
        checkBox.setId(R.id.SURVEY_OPTION_CHECKBOX);
        checkBox.setClickable(false);
        checkBox.setLayoutParams(imageParams);
        checkBox.setGravity(Gravity.CENTER);
        // The checkbox offset is scaled by density and truncated after adding 0.8. Example: offset
        // 7 at density 1.5 gives 10.5 + 0.8 = 11.3, which becomes 11 pixels.
        int padding = (int) (config.getCheckBoxOffset() * density + 0.8f);
        checkBox.setPadding(padding + config.getOptionPadding(), config.getOptionPadding(), config.getOptionPadding(), config.getOptionPadding());
        checkBox.setTextColor(Color.BLACK);
        StateListDrawable imageId = getImageResourceID();
        checkBox.setButtonDrawable(imageId);
        textView = new TextViewOpenSansRegular(getContext());
        RelativeLayout.LayoutParams textViewParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        if (android.os.Build.VERSION.SDK_INT >= 17) {
            textViewParams.addRule(RelativeLayout.ALIGN_PARENT_START);
        } else
            textViewParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // The text spans from the start edge to the checkbox, so long text is cut with an ellipsis
        // instead of running under the checkbox.
        textViewParams.addRule(RelativeLayout.LEFT_OF, checkBox.getId());
        textViewParams.setMargins(10, 0, 10, 0);
        textView.setLayoutParams(textViewParams);
        padding = (int) (config.getCheckBoxOffset() * density + 0.8f);
        textView.setPadding(padding + config.getOptionPadding(), config.getOptionPadding(), config.getOptionPadding(), config.getOptionPadding());
        textView.setTextSize(new SurveyDimensions(getContext()).getTextSize());
        // The font is loaded from the app's assets each time a row is built.
        Typeface typeFace = Typeface.createFromAsset(getContext().getAssets(), "fonts/OpenSans-Regular.ttf");
        textView.setTypeface(typeFace);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTextColor(Color.parseColor("#000000"));
        // UI preferences are applied after the defaults above so they can override size, colour
        // and font. Without them the defaults stay and an error is logged.
        if (BKEngine.getInstance().uiPrefComponents != null)
            BKEngine.getInstance().uiPrefComponents
                    .setPreferencesForTextView(textView, BKActivityTypes.ACTIVITY_TRIVIA, BKUIPrefComponents.BKActivityTextViewTypes.BKACTIVITY_QUESTION_OPTION_TV);
        else
            BKUtilLogger.showErrorLog("bk_test", "Can't apply UI customization : BKACTIVITY_QUESTION_OPTION_TV");
        optionLayout.addView(checkBox);
        optionLayout.addView(textView);
        containerLayout.addView(optionLayout);
        return containerLayout;
    }

    public void setIndex(int index) {
        container.setTag(index);
    }

    public void bindOption(TriviaOption triviaOption) {
        this.option = triviaOption;
        boolean checked = option.isSelected();
        // Only the check state and the text are set here; the background is set separately by the
        // view holder after binding.
        checkBox.setChecked(checked);
        String text = option.text;
        textView.setText(text);
    }

    /**
     * Used while the answer is hidden, so a chosen option is marked only by its checked box and
     * not by colour.
     */
    public void clearSelection() {
        setSelectionForView("#E6E6E6");
    }

    public LinearLayout createClickableLayout() {
        LinearLayout clickableLayout = new LinearLayout(getContext());
        clickableLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams clickableLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        View row = getOptionsRow();
        clickableLayout.addView(row);
        clickableLayout.setLayoutParams(clickableLayoutParams);
        // Taps do nothing once the answer is revealed; otherwise the bound option's selection is
        // flipped, and adapter.selectOption clears the others and redraws every row.
        clickableLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!adapter.getQuestion().isAnswerRevealed()) {
                    BKUtilLogger.showDebugLog("bk_test", " checkbox isChecked after click ==" + !option.isSelected());
                    option.setSelected(!option.isSelected());
                    adapter.selectOption(option);
                }
            }
        });
        return clickableLayout;
    }

}
