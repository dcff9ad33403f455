package com.quadavan.custom.fonts;

import android.content.Context;
import android.widget.Button;

/**
 * Button in Open Sans SemiBold, the square buttons of the SDK screens.
 */
public class ButtonOpenSansSemiBold extends Button {

    public ButtonOpenSansSemiBold(Context context) {
        super(context);
        FontCache.apply(this, FontCache.SEMI_BOLD);
    }
}
