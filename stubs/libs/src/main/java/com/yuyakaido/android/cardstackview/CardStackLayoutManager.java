/* Stand-in for the CardStackView library (com.yuyakaido.android:card-stack-view, not served by Maven Central): only the members this app calls. */
package com.yuyakaido.android.cardstackview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays the adapter's items out as a stack of cards: the item at {@link #getTopPosition()} is the
 * top card, drawn above the next {@code visibleCount - 1} items, each lower card scaled down by the
 * scale interval and shifted by the translation interval towards the {@link StackFrom} side.
 *
 * <p>Swiping: the top card follows the user's drag (RecyclerView scrolling is turned into a card
 * offset, reported through {@link CardStackListener#onCardDragging}). When the finger lifts, the
 * card is swiped away if it was dragged past the swipe threshold (a fraction of the view's width
 * or height) or flung, in one of the allowed {@link Direction}s; otherwise it slides back and
 * {@link CardStackListener#onCardCanceled()} is called. After a swipe the top position moves on by
 * one, then {@link CardStackListener#onCardSwiped} is called.
 *
 * <p>{@code scrollToPosition} and {@code smoothScrollToPosition} on the RecyclerView jump straight
 * to the given top position (no swipe animation); a jump backwards reports
 * {@link CardStackListener#onCardRewound()}.
 */
public class CardStackLayoutManager extends RecyclerView.LayoutManager {

    private static final float MAX_ROTATION_DEGREES = 20f;
    private static final long SWIPE_DURATION_MS = 200;
    private static final long CANCEL_DURATION_MS = 150;

    private final float density;
    private final CardStackListener listener;

    private StackFrom stackFrom = StackFrom.None;
    private int visibleCount = 3;
    private float translationIntervalDp = 8f;
    private float scaleInterval = 0.95f;
    private float swipeThreshold = 0.3f;
    private List<Direction> directions = new ArrayList<>(Direction.HORIZONTAL);
    private boolean canScrollHorizontal = true;
    private boolean canScrollVertical = true;

    private int topPosition = 0;
    private int lastAppearedPosition = RecyclerView.NO_POSITION;

    /** Offset of the top card from its resting place, in pixels. */
    private float dragX;
    private float dragY;
    /** Velocity of the last fling, if the drag ended with one. */
    private int flingVelocityX;
    private int flingVelocityY;

    private ValueAnimator settleAnimator;
    private RecyclerView recyclerView;

    private final RecyclerView.OnFlingListener flingRecorder = new RecyclerView.OnFlingListener() {
        @Override
        public boolean onFling(int velocityX, int velocityY) {
            // Only recorded; the drag is settled when the scroll state turns idle.
            flingVelocityX = velocityX;
            flingVelocityY = velocityY;
            return false;
        }
    };

    public CardStackLayoutManager(Context context, CardStackListener listener) {
        this.density = context.getResources().getDisplayMetrics().density;
        this.listener = listener;
    }

    // ---------------------------------------------------------------------------------------
    // Settings called by the app
    // ---------------------------------------------------------------------------------------

    public void setStackFrom(StackFrom stackFrom) {
        this.stackFrom = stackFrom == null ? StackFrom.None : stackFrom;
        requestLayout();
    }

    /** Number of cards drawn, the top card included (at least 1). */
    public void setVisibleCount(int visibleCount) {
        if (visibleCount < 1) {
            throw new IllegalArgumentException("VisibleCount must be greater than 0.");
        }
        this.visibleCount = visibleCount;
        requestLayout();
    }

    /** Shift of each lower card, in dp, towards the stack-from side. */
    public void setTranslationInterval(float translationInterval) {
        // A negative interval is raised to 0 here, whereas the library's setter throws
        // IllegalArgumentException for a value below 0.
        this.translationIntervalDp = Math.max(0f, translationInterval);
        requestLayout();
    }

    /** Each lower card is drawn at {@code 1 - depth * (1 - scaleInterval)} of full size. */
    public void setScaleInterval(float scaleInterval) {
        // The value is clamped into 0..1 here. The library's setter instead throws
        // IllegalArgumentException for a negative interval rather than raising it to 0.
        this.scaleInterval = Math.max(0f, Math.min(1f, scaleInterval));
        requestLayout();
    }

    /** Fraction of the view's width (sideways) or height (up/down) a card must be dragged. */
    public void setSwipeThreshold(float swipeThreshold) {
        // An out-of-range threshold is clamped into 0..1 here, whereas the library's setter throws
        // IllegalArgumentException for anything outside 0 to 1.
        this.swipeThreshold = Math.max(0f, Math.min(1f, swipeThreshold));
    }

    /** Directions in which a card may be swiped away. */
    public void setDirections(List<Direction> directions) {
        this.directions = directions == null
                ? new ArrayList<Direction>()
                : new ArrayList<>(directions);
    }

    public void setCanScrollHorizontal(boolean canScrollHorizontal) {
        this.canScrollHorizontal = canScrollHorizontal;
    }

    public void setCanScrollVertical(boolean canScrollVertical) {
        this.canScrollVertical = canScrollVertical;
    }

    /**
     * Adapter position of the top card. Equals the item count once every card has been swiped.
     */
    public int getTopPosition() {
        return topPosition;
    }

    // ---------------------------------------------------------------------------------------
    // Layout
    // ---------------------------------------------------------------------------------------

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    @SuppressWarnings("rawtypes")
    public void onAdapterChanged(RecyclerView.Adapter oldAdapter, RecyclerView.Adapter newAdapter) {
        super.onAdapterChanged(oldAdapter, newAdapter);
        stopSettling();
        topPosition = 0;
        lastAppearedPosition = RecyclerView.NO_POSITION;
        dragX = 0f;
        dragY = 0f;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int itemCount = state.getItemCount();
        if (topPosition > itemCount) {
            topPosition = itemCount;
        }
        if (itemCount == 0 || topPosition >= itemCount) {
            return;
        }
        int availableWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int availableHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        int last = Math.min(itemCount, topPosition + visibleCount) - 1;
        // Lower cards are added first, so the top card is drawn last, above the others.
        for (int position = last; position >= topPosition; position--) {
            View view = recycler.getViewForPosition(position);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
            int width = getDecoratedMeasuredWidth(view) + lp.leftMargin + lp.rightMargin;
            int height = getDecoratedMeasuredHeight(view) + lp.topMargin + lp.bottomMargin;
            int left = getPaddingLeft() + (availableWidth - width) / 2;
            int top = getPaddingTop() + (availableHeight - height) / 2;
            layoutDecoratedWithMargins(view, left, top, left + width, top + height);
        }
        applyCardTransforms();
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        if (topPosition < state.getItemCount() && topPosition != lastAppearedPosition) {
            lastAppearedPosition = topPosition;
            if (listener != null) {
                listener.onCardAppeared(findViewByPosition(topPosition), topPosition);
            }
        }
    }

    /** Positions, scales and rotates every laid-out card for the current drag offset. */
    private void applyCardTransforms() {
        float progress = dragRatio();
        float intervalPx = translationIntervalDp * density;
        int width = getWidth();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int depth = getPosition(child) - topPosition;
            if (depth <= 0) {
                child.setTranslationX(dragX);
                child.setTranslationY(dragY);
                child.setScaleX(1f);
                child.setScaleY(1f);
                float rotation = width > 0 ? MAX_ROTATION_DEGREES * dragX / width : 0f;
                child.setRotation(Math.max(-MAX_ROTATION_DEGREES,
                        Math.min(MAX_ROTATION_DEGREES, rotation)));
                continue;
            }
            // Lower cards move up one step as the top card leaves.
            float effectiveDepth = Math.max(0f, depth - progress);
            float scale = Math.max(0f, 1f - effectiveDepth * (1f - scaleInterval));
            float shift = effectiveDepth * intervalPx;
            float tx = 0f;
            float ty = 0f;
            switch (stackFrom) {
                case Top:
                    ty = -shift;
                    break;
                case Bottom:
                    ty = shift;
                    break;
                case Left:
                    tx = -shift;
                    break;
                case Right:
                    tx = shift;
                    break;
                case None:
                default:
                    break;
            }
            child.setTranslationX(tx);
            child.setTranslationY(ty);
            child.setScaleX(scale);
            child.setScaleY(scale);
            child.setRotation(0f);
        }
    }

    // ---------------------------------------------------------------------------------------
    // Dragging and swiping
    // ---------------------------------------------------------------------------------------

    private boolean hasTopCard() {
        return topPosition < getItemCount();
    }

    @Override
    public boolean canScrollHorizontally() {
        return canScrollHorizontal && hasTopCard();
    }

    @Override
    public boolean canScrollVertically() {
        return canScrollVertical && hasTopCard();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (!isUserDragging()) {
            return 0;
        }
        dragX -= dx;
        onDragged();
        return dx;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (!isUserDragging()) {
            return 0;
        }
        dragY -= dy;
        onDragged();
        return dy;
    }

    /**
     * Only the user's finger moves the card; flings and programmatic scrolls consume nothing, so
     * a fling stops at once and the drag is settled when the scroll state turns idle.
     */
    private boolean isUserDragging() {
        return recyclerView != null
                && settleAnimator == null
                && hasTopCard()
                && recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING;
    }

    private void onDragged() {
        applyCardTransforms();
        if (listener != null) {
            listener.onCardDragging(dragDirection(), dragRatio());
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == RecyclerView.SCROLL_STATE_DRAGGING) {
            flingVelocityX = 0;
            flingVelocityY = 0;
        } else if (state == RecyclerView.SCROLL_STATE_IDLE && settleAnimator == null
                && (dragX != 0f || dragY != 0f)) {
            settleDrag();
        }
    }

    /** How far the top card has been dragged: 0 at rest, 1 at a full width or height. */
    private float dragRatio() {
        int width = getWidth();
        int height = getHeight();
        float ratioX = width > 0 ? Math.abs(dragX) / width : 0f;
        float ratioY = height > 0 ? Math.abs(dragY) / height : 0f;
        return Math.min(1f, Math.max(ratioX, ratioY));
    }

    /** Direction of the drag along its stronger axis. */
    private Direction dragDirection() {
        int width = getWidth();
        int height = getHeight();
        float ratioX = width > 0 ? Math.abs(dragX) / width : 0f;
        float ratioY = height > 0 ? Math.abs(dragY) / height : 0f;
        if (ratioX >= ratioY) {
            return dragX < 0 ? Direction.Left : Direction.Right;
        }
        return dragY < 0 ? Direction.Top : Direction.Bottom;
    }

    private boolean flungTowards(Direction direction) {
        int vx = flingVelocityX;
        int vy = flingVelocityY;
        switch (direction) {
            case Left:
                return vx < 0 && Math.abs(vx) >= Math.abs(vy);
            case Right:
                return vx > 0 && Math.abs(vx) >= Math.abs(vy);
            case Top:
                return vy < 0 && Math.abs(vy) > Math.abs(vx);
            case Bottom:
                return vy > 0 && Math.abs(vy) > Math.abs(vx);
            default:
                return false;
        }
    }

    /** Decides, once the finger has lifted, whether the top card goes away or comes back. */
    private void settleDrag() {
        Direction direction = dragDirection();
        boolean swipe = hasTopCard()
                && directions.contains(direction)
                && (dragRatio() >= swipeThreshold || flungTowards(direction));
        flingVelocityX = 0;
        flingVelocityY = 0;
        if (swipe) {
            swipeTopCard(direction);
        } else {
            cancelDrag();
        }
    }

    private void swipeTopCard(final Direction direction) {
        final int swipedPosition = topPosition;
        if (listener != null) {
            listener.onCardDisappeared(findViewByPosition(swipedPosition), swipedPosition);
        }
        float targetX = dragX;
        float targetY = dragY;
        float awayX = Math.max(getWidth(), 1) * 1.5f;
        float awayY = Math.max(getHeight(), 1) * 1.5f;
        switch (direction) {
            case Left:
                targetX = -awayX;
                break;
            case Right:
                targetX = awayX;
                break;
            case Top:
                targetY = -awayY;
                break;
            case Bottom:
                targetY = awayY;
                break;
            default:
                break;
        }
        animateDragTo(targetX, targetY, SWIPE_DURATION_MS, new Runnable() {
            @Override
            public void run() {
                dragX = 0f;
                dragY = 0f;
                topPosition = swipedPosition + 1;
                requestLayout();
                if (listener != null) {
                    listener.onCardSwiped(direction);
                }
            }
        });
    }

    private void cancelDrag() {
        animateDragTo(0f, 0f, CANCEL_DURATION_MS, new Runnable() {
            @Override
            public void run() {
                dragX = 0f;
                dragY = 0f;
                applyCardTransforms();
                if (listener != null) {
                    listener.onCardCanceled();
                }
            }
        });
    }

    /** Moves the drag offset to the target over time, then runs {@code onDone}. */
    private void animateDragTo(float targetX, float targetY, long duration, final Runnable onDone) {
        stopSettling();
        final float startX = dragX;
        final float startY = dragY;
        final float endX = targetX;
        final float endY = targetY;
        final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (Float) animation.getAnimatedValue();
                dragX = startX + (endX - startX) * fraction;
                dragY = startY + (endY - startY) * fraction;
                applyCardTransforms();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (settleAnimator == animator) {
                    settleAnimator = null;
                }
                if (!cancelled) {
                    onDone.run();
                }
            }
        });
        settleAnimator = animator;
        animator.start();
    }

    private void stopSettling() {
        ValueAnimator animator = settleAnimator;
        settleAnimator = null;
        if (animator != null) {
            animator.cancel();
        }
    }

    // ---------------------------------------------------------------------------------------
    // Programmatic positioning
    // ---------------------------------------------------------------------------------------

    @Override
    public void scrollToPosition(int position) {
        jumpTo(position);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
                                       int position) {
        // The library animates the top card off the stack, or back onto it, and reports a forward
        // move through onCardSwiped. This jumps at once instead, so a forward move never calls
        // onCardSwiped or onCardDisappeared.
        jumpTo(position);
    }

    private void jumpTo(int position) {
        if (position < 0 || position > getItemCount()) {
            return;
        }
        stopSettling();
        int old = topPosition;
        topPosition = position;
        dragX = 0f;
        dragY = 0f;
        requestLayout();
        if (position < old && listener != null) {
            listener.onCardRewound();
        }
    }

    // ---------------------------------------------------------------------------------------
    // Attachment
    // ---------------------------------------------------------------------------------------

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerView = view;
        if (view.getOnFlingListener() == null) {
            view.setOnFlingListener(flingRecorder);
        }
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        if (view.getOnFlingListener() == flingRecorder) {
            view.setOnFlingListener(null);
        }
        if (recyclerView == view) {
            recyclerView = null;
        }
    }
}
