/*
 * Callback contract for option clicks, by index and view or by view alone.
 */
package com.quadavan.activity.opinionpoll;

import android.view.View;

public interface OptionClickListener {
    public void onOptionClick(int selectedIndex, View selectedView);
    public void onOptionClick(View view);
}
