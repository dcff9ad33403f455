/*
 * Builds a StateListDrawable with one image for checked, selected or pressed and another for every
 * other state. The images come from the engine's UI preference component when it provides both; in
 * any other case they are drawn in code from the two fixed colours, at 22dp.
 */
package com.quadavan.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

import com.quadavan.BKEngine;
import com.quadavan.BKUIPrefComponents;
import com.quadavan.activitymanager.BKActivityTypes;

/**
 * Selector drawables for the check boxes and radio buttons of activity options. The app's UI
 * preferences may supply both images; otherwise a blue filled mark (checked) and a grey outline
 * (unchecked) are drawn, round for radio buttons and square for check boxes.
 */
public final class CheckBoxDrawables {

    /**
     * The fixed colours of the drawn fallback, filled for checked and used as the outline for
     * unchecked.
     */
    private static final int SELECTED_COLOR = Color.parseColor("#50C8FF");
    private static final int UNSELECTED_COLOR = Color.parseColor("#B4B4B4");
    private static final int SIZE_DP = 22;

    private CheckBoxDrawables() {
    }

    /**
     * @param isCheckBox true for a multiple-choice check box, false for a radio button
     */
    public static StateListDrawable getCheckBoxDrawable(Context context, boolean isCheckBox, BKActivityTypes activityType) {
        // An empty holder that the preference component fills in when one is set; otherwise both
        // images stay absent.
        BKUIPrefComponents.BKUICheckBox images = new BKUIPrefComponents.BKUICheckBox();
        if (BKEngine.getInstance().uiPrefComponents != null) {
            BKEngine.getInstance().uiPrefComponents.setCheckBoxRadioSelectorResource(images, activityType, isCheckBox);
        }
        Drawable selected;
        Drawable unselected;
        // Both images are needed; when only one is supplied, both fall back to the drawn marks.
        if (images.getSelectedCheckBox() != null && images.getUnselectedCheckBox() != null) {
            selected = new BitmapDrawable(context.getResources(), images.getSelectedCheckBox());
            unselected = new BitmapDrawable(context.getResources(), images.getUnselectedCheckBox());
        } else {
            // 22dp rounded to the nearest pixel: at density 2.0 this is 44.5, which becomes 44.
            int size = (int) (SIZE_DP * context.getResources().getDisplayMetrics().density + 0.5f);
            selected = createMark(size, isCheckBox, true);
            unselected = createMark(size, isCheckBox, false);
        }
        StateListDrawable drawable = new StateListDrawable();
        // Checked, selected and pressed all show the selected image, so a press shows it before
        // the click is processed.
        drawable.addState(new int[]{android.R.attr.state_checked}, selected);
        drawable.addState(new int[]{android.R.attr.state_selected}, selected);
        drawable.addState(new int[]{android.R.attr.state_pressed}, selected);
        // The empty state set matches everything and a StateListDrawable uses the first match, so
        // it has to be added last.
        drawable.addState(new int[]{}, unselected);
        return drawable;
    }

    /**
     * The selector for survey options, with the survey's preferences.
     */
    public static StateListDrawable getSurveyCheckBoxDrawable(Context context, boolean isCheckBox) {
        return getCheckBoxDrawable(context, isCheckBox, BKActivityTypes.ACTIVITY_SURVEY);
    }

    private static Drawable createMark(int size, boolean square, boolean checked) {
        GradientDrawable mark = new GradientDrawable();
        mark.setShape(square ? GradientDrawable.RECTANGLE : GradientDrawable.OVAL);
        if (square) {
            // Check boxes get slightly rounded corners, about 7.3px for a 44px mark.
            mark.setCornerRadius(size / 6f);
        }
        mark.setSize(size, size);
        // The stroke is a tenth of the size, but never below 2px: 44px gives 4px, 16px gives 2px.
        int stroke = Math.max(2, size / 10);
        if (checked) {
            mark.setColor(SELECTED_COLOR);
            mark.setStroke(stroke, SELECTED_COLOR);
        } else {
            // The unchecked mark is transparent inside, leaving only the grey outline.
            mark.setColor(Color.TRANSPARENT);
            mark.setStroke(stroke, UNSELECTED_COLOR);
        }
        return mark;
    }
}
