/* Stand-in for the DiscreteScrollView library (com.yarolegovich:discrete-scrollview, not served by Maven Central): only the members this app calls. */
package com.yarolegovich.discretescrollview;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.yarolegovich.discretescrollview.transform.DiscreteScrollItemTransformer;

import java.util.ArrayList;
import java.util.List;

/**
 * A {@link RecyclerView} that scrolls item by item and keeps one item, the current item, centred.
 *
 * <p>How this stand-in works: a {@link LinearLayoutManager} (horizontal by default) lays the items
 * out in a row or column, a {@link LinearSnapHelper} snaps the item nearest the centre into the
 * centre after every scroll or fling, and an item decoration pads the first and last items so that
 * they too can be centred. After every layout and scroll step the item transformer, if any, is
 * applied to every laid-out item, and registered {@link ScrollStateChangeListener}s are told when
 * a scroll starts, moves and ends on a snapped item.
 */
public class DiscreteScrollView extends RecyclerView {

    /**
     * Told about scrolls between items.
     *
     * @param <T> the adapter's view holder type
     */
    public interface ScrollStateChangeListener<T extends RecyclerView.ViewHolder> {

        /** A scroll begins while {@code currentItemHolder}, at {@code adapterPosition}, is current. */
        void onScrollStart(T currentItemHolder, int adapterPosition);

        /** A scroll has ended with {@code currentItemHolder}, at {@code adapterPosition}, centred. */
        void onScrollEnd(T currentItemHolder, int adapterPosition);

        /**
         * A scroll step happened.
         *
         * @param scrollPosition the current item's distance from the centre in item sizes, clamped
         *                       to [-1, 1]; negative while it moves towards the start (so the next
         *                       item approaches), positive while it moves towards the end
         * @param currentPosition adapter position of the current item
         * @param newPosition     adapter position of the item approaching the centre (the current
         *                        position when there is none)
         * @param currentHolder   holder of the current item, null when it is not laid out
         * @param newCurrent      holder of the approaching item, null when it is not laid out
         */
        void onScroll(float scrollPosition, int currentPosition, int newPosition,
                      T currentHolder, T newCurrent);
    }

    private static final int DEFAULT_ITEM_TRANSITION_TIME_MILLIS = 150;

    private CenteringLayoutManager centeringLayoutManager;
    private PagingSnapHelper snapHelper;
    private final List<ScrollStateChangeListener<?>> scrollStateChangeListeners = new ArrayList<>();
    private DiscreteScrollItemTransformer itemTransformer;
    private int itemTransitionTimeMillis = DEFAULT_ITEM_TRANSITION_TIME_MILLIS;
    private boolean slideOnFling;
    private int offscreenItems;

    /** Adapter position of the current (centred) item, or NO_POSITION. */
    private int currentPosition = NO_POSITION;
    /** True between the onScrollStart and onScrollEnd notifications. */
    private boolean scrollInProgress;
    private int lastScrollState = SCROLL_STATE_IDLE;

    public DiscreteScrollView(Context context) {
        super(context);
        init(context);
    }

    public DiscreteScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DiscreteScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        centeringLayoutManager = new CenteringLayoutManager(context);
        // A later setLayoutManager call replaces this manager, since setLayoutManager is not
        // overridden here; the library instead throws an IllegalArgumentException for any manager
        // but its own.
        setLayoutManager(centeringLayoutManager);
        snapHelper = new PagingSnapHelper();
        snapHelper.attachToRecyclerView(this);
        addItemDecoration(new EdgeCenteringDecoration());
        setHasFixedSize(false);
    }

    // ---------------------------------------------------------------------------------------
    // Settings called by the app
    // ---------------------------------------------------------------------------------------

    /** Time in milliseconds a programmatic or fling scroll takes per item. */
    public void setItemTransitionTimeMillis(int millis) {
        this.itemTransitionTimeMillis = millis;
    }

    public void setOrientation(DSVOrientation orientation) {
        int wanted = orientation == DSVOrientation.VERTICAL
                ? RecyclerView.VERTICAL
                : RecyclerView.HORIZONTAL;
        if (centeringLayoutManager.getOrientation() != wanted) {
            centeringLayoutManager.setOrientation(wanted);
            refreshDecorationsLater();
        }
    }

    public void setItemTransformer(DiscreteScrollItemTransformer transformer) {
        this.itemTransformer = transformer;
        applyItemTransformation();
    }

    /**
     * With {@code true}, a fling can move across several items; with {@code false} (the default) a
     * fling moves at most one item from the current one.
     */
    public void setSlideOnFling(boolean result) {
        this.slideOnFling = result;
    }

    /**
     * Number of items kept laid out beyond each edge of the visible area, so they are ready
     * before they scroll into view.
     */
    public void setOffscreenItems(int items) {
        this.offscreenItems = Math.max(0, items);
        centeringLayoutManager.requestLayout();
    }

    /** Whether the edge glow shows when the user scrolls past the first or last item. */
    public void setOverScrollEnabled(boolean overScrollEnabled) {
        setOverScrollMode(overScrollEnabled ? OVER_SCROLL_ALWAYS : OVER_SCROLL_NEVER);
    }

    public void addScrollStateChangeListener(ScrollStateChangeListener<?> scrollStateChangeListener) {
        if (scrollStateChangeListener != null) {
            scrollStateChangeListeners.add(scrollStateChangeListener);
        }
    }

    @Override
    @SuppressWarnings("rawtypes")
    public void setAdapter(Adapter adapter) {
        Adapter old = getAdapter();
        if (old != null) {
            old.unregisterAdapterDataObserver(decorationRefresher);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(decorationRefresher);
        }
        currentPosition = NO_POSITION;
    }

    // ---------------------------------------------------------------------------------------
    // Scroll tracking
    // ---------------------------------------------------------------------------------------

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        int previous = lastScrollState;
        lastScrollState = state;
        if (centeringLayoutManager == null) {
            return;
        }
        if (state != SCROLL_STATE_IDLE) {
            if (!scrollInProgress) {
                scrollInProgress = true;
                if (currentPosition == NO_POSITION) {
                    currentPosition = findCenterPosition();
                }
                ViewHolder holder = findViewHolderForAdapterPosition(currentPosition);
                if (holder != null) {
                    for (ScrollStateChangeListener<?> listener : new ArrayList<>(scrollStateChangeListeners)) {
                        castListener(listener).onScrollStart(holder, currentPosition);
                    }
                }
            }
            return;
        }

        // IDLE. A drag that stopped off-centre is followed at once by the snap helper's settling
        // scroll, so the scroll only ends once an item is centred or a settling scroll has run.
        View centerView = snapHelper.findSnapView(centeringLayoutManager);
        boolean snapped = centerView == null || isSnapped(centerView);
        if (!scrollInProgress || (!snapped && previous == SCROLL_STATE_DRAGGING)) {
            return;
        }
        scrollInProgress = false;
        if (centerView != null) {
            currentPosition = centeringLayoutManager.getPosition(centerView);
        }
        ViewHolder holder = findViewHolderForAdapterPosition(currentPosition);
        if (holder != null) {
            for (ScrollStateChangeListener<?> listener : new ArrayList<>(scrollStateChangeListeners)) {
                castListener(listener).onScrollEnd(holder, currentPosition);
            }
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (centeringLayoutManager == null) {
            return;
        }
        applyItemTransformation();
        // RecyclerView also calls onScrolled(0, 0) after layouts; only real scrolls are reported.
        if (scrollInProgress && (dx != 0 || dy != 0)) {
            notifyOnScroll();
        }
    }

    private void notifyOnScroll() {
        if (scrollStateChangeListeners.isEmpty() || currentPosition == NO_POSITION) {
            return;
        }
        View currentView = centeringLayoutManager.findViewByPosition(currentPosition);
        if (currentView == null) {
            return;
        }
        float relative = relativePosition(currentView);
        float scrollPosition = Math.max(-1f, Math.min(1f, relative));
        int itemCount = centeringLayoutManager.getItemCount();
        int newPosition = currentPosition;
        if (relative < 0 && currentPosition + 1 < itemCount) {
            newPosition = currentPosition + 1;
        } else if (relative > 0 && currentPosition > 0) {
            newPosition = currentPosition - 1;
        }
        ViewHolder currentHolder = findViewHolderForAdapterPosition(currentPosition);
        ViewHolder newHolder = findViewHolderForAdapterPosition(newPosition);
        for (ScrollStateChangeListener<?> listener : new ArrayList<>(scrollStateChangeListeners)) {
            castListener(listener).onScroll(scrollPosition, currentPosition, newPosition,
                    currentHolder, newHolder);
        }
    }

    @SuppressWarnings("unchecked")
    private static ScrollStateChangeListener<ViewHolder> castListener(ScrollStateChangeListener<?> listener) {
        return (ScrollStateChangeListener<ViewHolder>) listener;
    }

    /** Called after every layout pass of the layout manager. */
    private void onLayoutPassCompleted() {
        int itemCount = centeringLayoutManager.getItemCount();
        if (itemCount == 0) {
            currentPosition = NO_POSITION;
        } else if (getScrollState() == SCROLL_STATE_IDLE || currentPosition == NO_POSITION
                || currentPosition >= itemCount) {
            int center = findCenterPosition();
            if (center != NO_POSITION) {
                currentPosition = center;
            } else if (currentPosition == NO_POSITION || currentPosition >= itemCount) {
                currentPosition = 0;
            }
        }
        applyItemTransformation();
    }

    private int findCenterPosition() {
        View view = snapHelper == null ? null : snapHelper.findSnapView(centeringLayoutManager);
        return view == null ? NO_POSITION : centeringLayoutManager.getPosition(view);
    }

    private boolean isSnapped(View view) {
        int[] distance = snapHelper.calculateDistanceToFinalSnap(centeringLayoutManager, view);
        return distance == null || (Math.abs(distance[0]) <= 1 && Math.abs(distance[1]) <= 1);
    }

    /** Applies the item transformer to every laid-out item. */
    private void applyItemTransformation() {
        if (itemTransformer == null || centeringLayoutManager == null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            itemTransformer.transformItem(child, relativePosition(child));
        }
    }

    /** Distance of the child's centre from this view's centre, in sizes of the child. */
    private float relativePosition(View child) {
        boolean horizontal = centeringLayoutManager.getOrientation() == RecyclerView.HORIZONTAL;
        float parentCenter;
        float childCenter;
        int childSize;
        if (horizontal) {
            parentCenter = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
            childCenter = (child.getLeft() + child.getRight()) / 2f;
            childSize = child.getWidth();
        } else {
            parentCenter = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
            childCenter = (child.getTop() + child.getBottom()) / 2f;
            childSize = child.getHeight();
        }
        if (childSize <= 0) {
            return 0f;
        }
        return (childCenter - parentCenter) / childSize;
    }

    /** Size of the first laid-out item along the scroll axis, or 0 when nothing is laid out. */
    private int currentItemSize() {
        if (getChildCount() == 0) {
            return 0;
        }
        View child = getChildAt(0);
        return centeringLayoutManager.getOrientation() == RecyclerView.HORIZONTAL
                ? child.getWidth()
                : child.getHeight();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        refreshDecorationsLater();
    }

    /**
     * Recomputes the edge padding of the first and last items. Posted, since decorations cannot
     * be invalidated during a layout or scroll.
     */
    private void refreshDecorationsLater() {
        removeCallbacks(invalidateDecorations);
        post(invalidateDecorations);
    }

    private final Runnable invalidateDecorations = new Runnable() {
        @Override
        public void run() {
            if (!isComputingLayout()) {
                invalidateItemDecorations();
            } else {
                post(this);
            }
        }
    };

    /** Any change of the data may change which item is first or last. */
    private final AdapterDataObserver decorationRefresher = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            refreshDecorationsLater();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            refreshDecorationsLater();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            refreshDecorationsLater();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            refreshDecorationsLater();
        }
    };

    // ---------------------------------------------------------------------------------------
    // Helpers: layout manager, snap helper, smooth scroller, decoration
    // ---------------------------------------------------------------------------------------

    /** Linear layout manager that centres smooth-scroll targets and lays out off-screen items. */
    private final class CenteringLayoutManager extends LinearLayoutManager {

        CenteringLayoutManager(Context context) {
            super(context, RecyclerView.HORIZONTAL, false);
        }

        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
                                           int position) {
            CenteringSmoothScroller scroller = new CenteringSmoothScroller(recyclerView.getContext());
            scroller.setTargetPosition(position);
            startSmoothScroll(scroller);
        }

        @Override
        protected void calculateExtraLayoutSpace(RecyclerView.State state, int[] extraLayoutSpace) {
            super.calculateExtraLayoutSpace(state, extraLayoutSpace);
            if (offscreenItems <= 0) {
                return;
            }
            int itemSize = currentItemSize();
            if (itemSize <= 0) {
                itemSize = getOrientation() == RecyclerView.HORIZONTAL ? getWidth() : getHeight();
            }
            long wanted = (long) offscreenItems * Math.max(itemSize, 1);
            int extra = (int) Math.min(wanted, Integer.MAX_VALUE / 4);
            extraLayoutSpace[0] = Math.max(extraLayoutSpace[0], extra);
            extraLayoutSpace[1] = Math.max(extraLayoutSpace[1], extra);
        }

        @Override
        public void onLayoutCompleted(RecyclerView.State state) {
            super.onLayoutCompleted(state);
            onLayoutPassCompleted();
        }
    }

    /** Smooth scroller that centres its target and takes the item transition time per item. */
    private final class CenteringSmoothScroller extends LinearSmoothScroller {

        CenteringSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd,
                                    int snapPreference) {
            return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
        }

        @Override
        protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            int itemSize = currentItemSize();
            if (itemSize <= 0 || itemTransitionTimeMillis <= 0) {
                return super.calculateSpeedPerPixel(displayMetrics);
            }
            return itemTransitionTimeMillis / (float) itemSize;
        }

        @Override
        protected int calculateTimeForDeceleration(int dx) {
            // The whole transition, deceleration included, takes the item transition time.
            return calculateTimeForScrolling(dx);
        }
    }

    /** Snap helper that centres items and, unless sliding on fling, moves one item per fling. */
    private final class PagingSnapHelper extends LinearSnapHelper {

        @Override
        public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX,
                                          int velocityY) {
            int target = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
            if (target == NO_POSITION || slideOnFling) {
                return target;
            }
            int from = currentPosition != NO_POSITION ? currentPosition : findCenterPosition();
            if (from == NO_POSITION) {
                return target;
            }
            if (target > from) {
                return from + 1;
            } else if (target < from) {
                return from - 1;
            }
            return target;
        }

        @Override
        protected RecyclerView.SmoothScroller createScroller(RecyclerView.LayoutManager layoutManager) {
            return new CenteringSmoothScroller(getContext());
        }
    }

    /** Pads the first and last items so that they can be scrolled into the centre. */
    private final class EdgeCenteringDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                   RecyclerView.State state) {
            outRect.set(0, 0, 0, 0);
            LayoutManager lm = parent.getLayoutManager();
            if (!(lm instanceof LinearLayoutManager)) {
                return;
            }
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
            int position = lp.getViewLayoutPosition();
            int count = state.getItemCount();
            if (position != 0 && position != count - 1) {
                return;
            }
            boolean horizontal = ((LinearLayoutManager) lm).getOrientation() == RecyclerView.HORIZONTAL;
            int total = horizontal
                    ? lm.getWidth() - lm.getPaddingLeft() - lm.getPaddingRight()
                    : lm.getHeight() - lm.getPaddingTop() - lm.getPaddingBottom();
            if (total <= 0) {
                return;
            }
            int size = measureItemSize(lm, view, lp, horizontal, total);
            int edge = Math.max(0, (total - size) / 2);
            if (position == 0) {
                if (horizontal) {
                    outRect.left = edge;
                } else {
                    outRect.top = edge;
                }
            }
            if (position == count - 1) {
                if (horizontal) {
                    outRect.right = edge;
                } else {
                    outRect.bottom = edge;
                }
            }
        }

        /** The item's size along the scroll axis, margins included. */
        private int measureItemSize(LayoutManager lm, View view, RecyclerView.LayoutParams lp,
                                    boolean horizontal, int total) {
            int dimension = horizontal ? lp.width : lp.height;
            int margins = horizontal ? lp.leftMargin + lp.rightMargin : lp.topMargin + lp.bottomMargin;
            if (dimension >= 0) {
                return dimension + margins;
            }
            if (dimension == ViewGroup.LayoutParams.MATCH_PARENT) {
                return total;
            }
            int widthSpec = LayoutManager.getChildMeasureSpec(lm.getWidth(), lm.getWidthMode(),
                    lm.getPaddingLeft() + lm.getPaddingRight() + lp.leftMargin + lp.rightMargin,
                    lp.width, horizontal);
            int heightSpec = LayoutManager.getChildMeasureSpec(lm.getHeight(), lm.getHeightMode(),
                    lm.getPaddingTop() + lm.getPaddingBottom() + lp.topMargin + lp.bottomMargin,
                    lp.height, !horizontal);
            view.measure(widthSpec, heightSpec);
            return (horizontal ? view.getMeasuredWidth() : view.getMeasuredHeight()) + margins;
        }
    }
}
