package com.quadavan.custom.fonts;

import android.content.Context;
import android.widget.TextView;

/**
 * Text view in Open Sans SemiBold, the SDK screens' title font.
 */
public class TextViewOpenSansSemiBold extends TextView {

    public TextViewOpenSansSemiBold(Context context) {
        super(context);
        FontCache.apply(this, FontCache.SEMI_BOLD);
    }
}
