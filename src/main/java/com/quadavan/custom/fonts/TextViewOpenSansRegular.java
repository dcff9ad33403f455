package com.quadavan.custom.fonts;

import android.content.Context;
import android.widget.TextView;

/**
 * Text view in Open Sans Regular, the SDK screens' body font.
 */
public class TextViewOpenSansRegular extends TextView {

    public TextViewOpenSansRegular(Context context) {
        super(context);
        FontCache.apply(this, FontCache.REGULAR);
    }
}
