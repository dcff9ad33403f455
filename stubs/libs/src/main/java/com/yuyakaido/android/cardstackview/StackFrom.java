/* Stand-in for the CardStackView library (com.yuyakaido.android:card-stack-view, not served by Maven Central): only the members this app calls. */
package com.yuyakaido.android.cardstackview;

/** The side towards which the cards below the top card peek out. */
public enum StackFrom {
    /** Lower cards are only scaled down, not shifted. */
    None,
    /**
     * The library's enum also has corner values such as TopAndLeft.
     */
    Top,
    Bottom,
    Left,
    Right
}
