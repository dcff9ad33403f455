/*
 * Style overrides for opinion-poll screens. Each override that calls the base implementation does
 * so first, so the settings made here win over the base's for the same property. The submit and
 * survey navigation buttons get dark text, option, question and thank-you text turns gray, graph
 * axes and option separators turn white, and bar and pie graphs get a fixed five-color palette.
 * The skip button shows a close icon, and radio buttons skip the base customization entirely.
 */
package net.weltaren.stickers.utilities.upshot.upshot_utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quadavan.BKUIPrefComponents;
import com.quadavan.utils.BKUtilLogger;

import java.util.List;

import net.weltaren.stickers.R;

public class BKOpinionPollCustomization extends BKCustomization {

    private Typeface mTypeface;
    private Context mContext;

    public BKOpinionPollCustomization(Context context) {
        mContext = context;
    }

    @Override
    public void customizeButton(Button button, BKUIPrefComponents.BKActivityButtonTypes activityButtonTypes) {
        super.customizeButton(button, activityButtonTypes);
        // The three listed button types share one dark text color, and every other type keeps only
        // the base styling.
        switch (activityButtonTypes) {

            case BKACTIVITY_SUBMIT_BUTTON:
            case BKACTIVITY_SURVEY_PREVIOUS_BUTTON:
            case BKACTIVITY_SURVEY_NEXT_BUTTON:
                button.setTextColor(Color.parseColor("#112D38"));
                break;
        }
    }

    @Override
    public void customizeTextView(BKUIPrefComponents.BKActivityTextViewTypes activityTextViewTypes, TextView textView) {
        super.customizeTextView(activityTextViewTypes, textView);

        // All three branches set the same gray, and text view types that are not listed keep the
        // base color.
        switch (activityTextViewTypes) {
            case BKACTIVITY_OPTION_TV:
            case BKACTIVITY_QUESTION_OPTION_TV:
                textView.setTextColor(Color.parseColor("#7f7f7f"));
                break;
            case BKACTIVITY_THANK_YOU_TV:
                textView.setTextColor(Color.parseColor("#7f7f7f"));
                break;
            case BKACTIVITY_QUESTION_TV:
                textView.setTextColor(Color.parseColor("#7f7f7f"));
                break;
        }
    }

    @Override
    public void customizeBGColor(BKUIPrefComponents.BKBGColors kgbgColors, BKUIPrefComponents.BKActivityColorTypes activityColorTypes) {
        super.customizeBGColor(kgbgColors, activityColorTypes);
        // The result is returned by writing into the passed color holder, not by a return value.
        // Only axis and axis-text colors are overridden here, all to white.
        switch (activityColorTypes) {
            case BKACTIVITY_XAXIS_TEXT_COLOR_COLOR:
            case BKACTIVITY_YAXIS_TEXT_COLOR_COLOR:
            case BKACTIVITY_XAXIS_COLOR:
            case BKACTIVITY_YAXIS_COLOR:
                kgbgColors.setColor(Color.WHITE);
                break;
        }
    }

    @Override
    public void customizeRelativeLayout(BKUIPrefComponents.BKActivityRelativeLayoutTypes activityRelativeLayoutTypes, RelativeLayout relativeLayout, boolean isRatingTrue) {
        super.customizeRelativeLayout(activityRelativeLayoutTypes, relativeLayout, isRatingTrue);
        // Background-image layouts are only logged; the layout itself is left as the base made it.
        if (activityRelativeLayoutTypes == BKUIPrefComponents.BKActivityRelativeLayoutTypes.BKACTIVITY_BACKGROUND_IMAGE) {
            BKUtilLogger.showDebugLog("bk_test", "Customization Opinion poll BKACTIVITY_BACKGROUND_IMAGE");
        }
    }

    @Override
    public void customizeForOptionsSeparatorView(View separatorView) {
        super.customizeForOptionsSeparatorView(separatorView);
        // Applied to every separator view, with no type check.
        separatorView.setBackgroundColor(Color.WHITE);
    }

    @Override
    public void customizeForGraphColor(BKUIPrefComponents.BKGraphType bkGraphType, List<Integer> graphColors) {
        super.customizeForGraphColor(bkGraphType, graphColors);
        // Graph types other than bar and pie keep whatever list the base produced.
        switch (bkGraphType) {
            case BKACTIVITY_BAR_GRAPH:
            case BKACTIVITY_PIE_GRAPH:
                // The list is cleared before the colors are added, so bar and pie graphs end with
                // exactly these five colors in this order, whatever the base put there.
                graphColors.clear();
                graphColors.add(Color.parseColor("#0596d1"));
                graphColors.add(Color.parseColor("#ffbb34"));
                graphColors.add(Color.parseColor("#fb4542"));
                graphColors.add(Color.parseColor("#6ac105"));
                graphColors.add(Color.parseColor("#320071"));
                BKUtilLogger.showDebugLog("bk_test", "Customization Trivia Bar Graph");
                break;
        }
    }

    @Override
    public void customizeRadioButton(BKUIPrefComponents.BKUICheckBox kguiCheckBox, boolean isStarRating) {
    }


    @Override
    public void customizeImageButton(ImageButton button, BKUIPrefComponents.BKActivityImageButtonTypes imageButtonTypes) {
        super.customizeImageButton(button, imageButtonTypes);
        // Only the skip button changes, taking the close_button image; other image-button types
        // keep the base styling.
        if (imageButtonTypes == BKUIPrefComponents.BKActivityImageButtonTypes.BKACTIVITY_SKIP_BUTTON) {
            BKUtilLogger.showDebugLog("bk_test", "Customization BKTutorial_skip_BUTTON");
            button.setImageResource(R.drawable.close_button);
        }
    }
}
