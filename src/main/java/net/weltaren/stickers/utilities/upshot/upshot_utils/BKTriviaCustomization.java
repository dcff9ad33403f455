/*
 * Sets colors for the trivia screens by overriding two hooks of BKCustomization. Each hook first
 * lets the base class apply its own styling. It then overwrites the color only for the component
 * types it lists, and any other type keeps what the base set.
 */
package net.weltaren.stickers.utilities.upshot.upshot_utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.TextView;

import com.quadavan.BKUIPrefComponents;

public class BKTriviaCustomization extends BKCustomization {
    private Typeface mTypeface;
    private Context mContext;

    public BKTriviaCustomization(Context context) {
        mContext = context;
    }

    @Override
    public void customizeBGColor(BKUIPrefComponents.BKBGColors bgColor, BKUIPrefComponents.BKActivityColorTypes colorType) {
        // The base call comes before the switch so the colors below replace the base defaults
        // instead of being replaced by them.
        super.customizeBGColor(bgColor, colorType);
        switch (colorType) {
            case BKACTIVITY_PAGINATION_DEFAULT_COLOR:
            case BKACTIVITY_XAXIS_COLOR:
            case BKACTIVITY_YAXIS_TEXT_COLOR_COLOR:
            case BKACTIVITY_YAXIS_COLOR:
            case BKACTIVITY_XAXIS_TEXT_COLOR_COLOR:
                // Five components share this one literal, so changing it recolors all of them.
                bgColor.setColor(Color.parseColor("#7f7f7f"));
                break;
            case BKACTIVITY_PAGINATION_ANSWERED_COLOR:
                bgColor.setColor(Color.parseColor("#fdc726"));
                break;
            case BKACTIVITY_TRIVIA_HEADER_COLOR:
            case BKACTIVITY_TRIVIA_TITLE_COLOR:
                // The header and title backgrounds share this color.
                bgColor.setColor(Color.parseColor("#50C7FF"));
                break;
            default:
                break;
        }
    }

    @Override
    public void customizeTextView(BKUIPrefComponents.BKActivityTextViewTypes textViewType, TextView textView) {
        // The base styling runs first, and the switch then changes only the text color, so any
        // other attribute the base sets stays in effect.
        super.customizeTextView(textViewType, textView);
        switch (textViewType) {
            case BKACTIVITY_HEADER_TV:
                textView.setTextColor(Color.parseColor("#ffffff"));
                break;
            case BKACTIVITY_SCORE_TV:
                textView.setTextColor(Color.BLACK);
                break;
            case BKACTIVITY_LEADER_BOARD_SCORE_TV:
            case BKACTIVITY_LEADER_BOARD_GRADE_TV:
            case BKACTIVITY_QUESTION_OPTION_TV:
            case BKACTIVITY_LEADER_BOARD_GRADE_VALUE_TV:
            case BKACTIVITY_LEADER_BOARD_SCORE_VALUE_TV:
            case BKACTIVITY_QUESTION_TV:
                // Leaderboard labels and values, questions and options reuse the same color value
                // as the axes in customizeBGColor.
                textView.setTextColor(Color.parseColor("#7f7f7f"));
                break;
            case BKACTIVITY_TRIVIA_DESC_TV:
                // With no break here, this case falls into default, which only breaks, so nothing
                // else runs.
                textView.setTextColor(Color.parseColor("#575757"));
            default:
                break;
        }
    }

}
