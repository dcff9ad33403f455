package com.quadavan.custom.fonts;

import android.content.Context;
import android.widget.EditText;

/**
 * Edit text in Open Sans Regular, the free-text fields of the SDK screens.
 */
public class EditTextOpenSansRegular extends EditText {

    public EditTextOpenSansRegular(Context context) {
        super(context);
        FontCache.apply(this, FontCache.REGULAR);
    }
}
