/* Stand-in for the DiscreteScrollView library (com.yarolegovich:discrete-scrollview, not served by Maven Central): only the members this app calls. */
package com.yarolegovich.discretescrollview.transform;

import android.view.View;

/**
 * Changes how an item of a {@link com.yarolegovich.discretescrollview.DiscreteScrollView} looks
 * depending on where it is.
 */
public interface DiscreteScrollItemTransformer {
    /**
     * @param item     an item view currently laid out
     * @param position the item's distance from the centre of the scroll view, in item sizes:
     *                 0 for the centred item, -1 for one item before it (left or above), 1 for one
     *                 item after it; values beyond +-1 occur for items further away
     */
    void transformItem(View item, float position);
}
