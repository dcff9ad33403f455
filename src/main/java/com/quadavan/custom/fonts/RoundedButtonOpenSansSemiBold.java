package com.quadavan.custom.fonts;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

/**
 * Open Sans SemiBold button with rounded corners, used by the "floating button" style of the SDK
 * screens. A background colour set on it is drawn as a rounded rectangle of that colour.
 */
public class RoundedButtonOpenSansSemiBold extends ButtonOpenSansSemiBold {

    private static final float CORNER_RADIUS_DP = 8f;

    public RoundedButtonOpenSansSemiBold(Context context) {
        super(context);
    }

    @Override
    public void setBackgroundColor(int color) {
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.RECTANGLE);
        background.setCornerRadius(CORNER_RADIUS_DP * getResources().getDisplayMetrics().density);
        background.setColor(color);
        setBackground(background);
    }
}
