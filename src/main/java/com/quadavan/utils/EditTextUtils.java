/*
 * Adds a character limit to an EditText on top of the input filters it already has.
 */
package com.quadavan.utils;

import android.text.InputFilter;
import android.widget.EditText;

/**
 * Helpers for the SDK's free-text inputs.
 */
public final class EditTextUtils {

    private EditTextUtils() {
    }

    /**
     * Limits the text to maxLength characters, keeping the filters already set.
     */
    public static void setMaxLength(EditText editText, int maxLength) {
        // Appending to a copy keeps the earlier filters in their order; calling this twice adds
        // two LengthFilters, and the smaller limit wins.
        InputFilter[] current = editText.getFilters();
        InputFilter[] filters = new InputFilter[current.length + 1];
        System.arraycopy(current, 0, filters, 0, current.length);
        filters[current.length] = new InputFilter.LengthFilter(maxLength);
        editText.setFilters(filters);
    }
}
