/*
 * Draws and handles the rating row of one option. The constructor fixes the value range, adds one
 * TextView per value with that value as its tag, and refreshes once so a stored rating shows as
 * soon as the row appears. Each tap stores the value and the selected flag in the option, repaints
 * all marks through refresh and then calls the listener, so the listener already sees the updated
 * option.
 */
package com.quadavan.activity.survey.views;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadavan.activity.survey.pojos.SelectableOption;

/**
 * A row of tappable marks rating one option from its min to its max value (1 to 5 when the
 * option gives no range): stars, filled up to the value, or faces from unhappy to happy, the
 * chosen one shown full size. A tap stores the value in the option and tells the listener.
 */
class RatingStripView extends LinearLayout {

    interface Listener {
        void onRated(SelectableOption option, int value);
    }

    private static final String STAR = "\u2605";
    private static final String[] FACES = {"\uD83D\uDE21", "\uD83D\uDE41", "\uD83D\uDE10", "\uD83D\uDE42", "\uD83D\uDE00"};
    private static final int STAR_ON = Color.parseColor("#FFC107");
    private static final int STAR_OFF = Color.parseColor("#D6D6D6");

    private final SelectableOption option;
    private final boolean emoji;
    private final int min;
    private final int max;

    RatingStripView(Context context, final SelectableOption option, boolean emoji, final Listener listener) {
        super(context);
        this.option = option;
        this.emoji = emoji;
        // A range counts only when max exceeds min; equal or inverted values fall back to 1 to 5.
        // For example, min 0 and max 10 give eleven marks.
        boolean ranged = option.getMaxValue() > option.getMinValue();
        this.min = ranged ? option.getMinValue() : 1;
        this.max = ranged ? option.getMaxValue() : 5;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        for (int value = min; value <= max; value++) {
            TextView mark = new TextView(context);
            mark.setGravity(Gravity.CENTER);
            // These text sizes are in sp, Android's default text unit.
            mark.setTextSize(emoji ? 30 : 34);
            mark.setPadding(8, 4, 8, 4);
            mark.setText(emoji ? FACES[faceIndex(value)] : STAR);
            // The tag carries the mark's value, which both the click handler and refresh read.
            mark.setTag(value);
            mark.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int chosen = (Integer) v.getTag();
                    option.setValue(chosen);
                    option.setSelected(true);
                    refresh();
                    listener.onRated(option, chosen);
                }
            });
            addView(mark, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        refresh();
    }

    private int faceIndex(int value) {
        if (max == min) {
            return FACES.length - 1;
        }
        // Spreads the range evenly over the five faces. On 1 to 10, value 4 gives round(3 × 4 / 9)
        // = round(1.33) = 1, and value 10 gives 4, the last face.
        return Math.round((value - min) * (FACES.length - 1f) / (max - min));
    }

    private void refresh() {
        // With no stored value, chosen is min - 1, below every mark, so all stars are off and no
        // face is highlighted. A fractional stored value is truncated by the int cast.
        int chosen = option.hasValue ? (int) option.getValue() : min - 1;
        for (int i = 0; i < getChildCount(); i++) {
            TextView mark = (TextView) getChildAt(i);
            int value = (Integer) mark.getTag();
            if (emoji) {
                // Only the chosen face is fully opaque and scaled up by 1.2; every other face is
                // dimmed to 0.45 alpha.
                boolean on = value == chosen;
                mark.setAlpha(on ? 1f : 0.45f);
                mark.setScaleX(on ? 1.2f : 1f);
                mark.setScaleY(on ? 1.2f : 1f);
            } else {
                // Stars light every mark up to and including the chosen value: a rating of 3 on 1
                // to 5 lights three stars.
                mark.setTextColor(value <= chosen ? STAR_ON : STAR_OFF);
            }
        }
    }
}
