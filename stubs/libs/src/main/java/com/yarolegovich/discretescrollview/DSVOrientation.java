/* Stand-in for the DiscreteScrollView library (com.yarolegovich:discrete-scrollview, not served by Maven Central): only the members this app calls. */
package com.yarolegovich.discretescrollview;

/** Scroll direction of a {@link DiscreteScrollView}. */
public enum DSVOrientation {
    HORIZONTAL,
    VERTICAL
}
