/* Stand-in for the CardStackView library (com.yuyakaido.android:card-stack-view, not served by Maven Central): only the members this app calls. */
package com.yuyakaido.android.cardstackview;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Direction in which a card is dragged or swiped. */
public enum Direction {
    Left,
    Right,
    Top,
    Bottom;

    /** Left and right. */
    public static final List<Direction> HORIZONTAL =
            Collections.unmodifiableList(Arrays.asList(Left, Right));
    /** Top and bottom. */
    public static final List<Direction> VERTICAL =
            Collections.unmodifiableList(Arrays.asList(Top, Bottom));
    /** All four directions. */
    public static final List<Direction> FREEDOM =
            Collections.unmodifiableList(Arrays.asList(Left, Right, Top, Bottom));
}
