/* Stand-in for the CardStackView library (com.yuyakaido.android:card-stack-view, not served by Maven Central): only the members this app calls. */
package com.yuyakaido.android.cardstackview;

import android.view.View;

/** Told about what happens to the top card of a {@link CardStackLayoutManager}. */
public interface CardStackListener {

    /** The top card is being dragged; {@code ratio} runs from 0 (resting) to 1 (swipe certain). */
    void onCardDragging(Direction direction, float ratio);

    /** The top card was swiped away in {@code direction}. */
    void onCardSwiped(Direction direction);

    /** The stack went back to an earlier card. */
    void onCardRewound();

    /** A drag ended short of the swipe threshold and the card went back. */
    void onCardCanceled();

    /** The card at {@code position} became the top card. */
    void onCardAppeared(View view, int position);

    /** The card at {@code position} stops being the top card (it is being swiped away). */
    void onCardDisappeared(View view, int position);
}
