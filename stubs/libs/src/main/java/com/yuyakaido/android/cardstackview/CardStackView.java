/* Stand-in for the CardStackView library (com.yuyakaido.android:card-stack-view, not served by Maven Central): only the members this app calls. */
package com.yuyakaido.android.cardstackview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A {@link RecyclerView} meant to be used with a {@link CardStackLayoutManager}, which lays its
 * items out as a stack of cards. Dragging the top card and swiping it away is handled by the
 * layout manager through the ordinary RecyclerView scrolling.
 */
public class CardStackView extends RecyclerView {

    public CardStackView(Context context) {
        super(context);
        init();
    }

    public CardStackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CardStackView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Any layout manager is accepted here, while the library's view throws
     * IllegalArgumentException unless it is given a CardStackLayoutManager.
     */
    private void init() {
        // Cards move by translation; there is no list edge to glow at.
        setOverScrollMode(OVER_SCROLL_NEVER);
        // The layout manager positions the cards with translations; the default item animator
        // would fight over them.
        setItemAnimator(null);
    }
}
