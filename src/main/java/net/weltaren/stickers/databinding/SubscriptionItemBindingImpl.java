/*
 * Binds a MySubscription to a swipeable subscription row. The subscription's name goes into
 * albumName and its image value is loaded into albumImageview. The constructor maps the 14 views
 * of the layout into an array, passes them to SubscriptionItemBinding's constructor, and calls
 * invalidateAll so that a first rebind is pending. Setters mark bits in mDirtyFlags.
 * executeBindings takes those bits under lock and writes to the views only when a bit in mask 0x3
 * is set.
 */
package net.weltaren.stickers.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import net.weltaren.stickers.R;
import net.weltaren.stickers.features.home.mySubscriptions.model.MySubscription;

public class SubscriptionItemBindingImpl extends SubscriptionItemBinding  {

    /**
     * The layout has no included sub-layouts to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Unbound views are placed at slots 3 to 13. Slots 0 to 2 hold the root SwipeLayout,
        // albumName and albumImageview, which mapBindings finds by their tags. albumCl sits at
        // slot 5 here, so it is not a bound view in this layout.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.subscribedAlbumMoreOptionsLabel, 3);
        sViewsWithIds.put(R.id.leaderBoardLabel, 4);
        sViewsWithIds.put(R.id.albumCl, 5);
        sViewsWithIds.put(R.id.hGuide30, 6);
        sViewsWithIds.put(R.id.pieImageBackground, 7);
        sViewsWithIds.put(R.id.pieImage, 8);
        sViewsWithIds.put(R.id.completionPercentageText, 9);
        sViewsWithIds.put(com.panini.mypaninidigitalcollection.R.id.createdByText, 10);
        sViewsWithIds.put(R.id.numberOfStickers, 11);
        sViewsWithIds.put(R.id.unpublishedOverlayLayout, 12);
        sViewsWithIds.put(R.id.album_pdf_download, 13);
    }

    public SubscriptionItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is the array length, one slot for each indexed view from 0 to 13. It must cover the
        // highest slot used in sViewsWithIds, which is 13.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private SubscriptionItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.ImageView) bindings[2]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[1]
            , (android.widget.ImageView) bindings[13]
            , (net.weltaren.stickers.utilities.helper.customviews.SwipeLayout) bindings[0]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[9]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[10]
            , (androidx.constraintlayout.widget.Guideline) bindings[6]
            , (android.widget.LinearLayout) bindings[4]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[11]
            , (android.widget.ProgressBar) bindings[8]
            , (android.widget.ProgressBar) bindings[7]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[12]
            );
        // Tags are cleared only on the three views that mapBindings located by tag: slots 0, 1 and
        // 2.
        this.albumImageview.setTag(null);
        this.albumName.setTag(null);
        this.albumSwipeLayout.setTag(null);
        // Stores this binding on the root so that it can be found again from the row view.
        setRootTag(root);
        // Sets flag 0x2 so that a first rebind happens without any subscription being set. In that
        // pass name and imageurl stay null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR is harmless, because the 0x3 mask treats both flags
                // alike and the subscription is reread at bind time.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set flag, 0x1 or 0x2, means a rebind has not run yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 19 is handled; any other id leaves the binding unchanged and returns
        // false. A wrong object type with id 19 fails at the cast.
        if (19 == variableId) {
            setMySubscription((MySubscription) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMySubscription(@Nullable MySubscription MySubscription) {
        this.mMySubscription = MySubscription;
        synchronized(this) {
            // OR keeps a pending 0x2 from invalidateAll in addition to this flag.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of property 19, then schedules the rebind without running it at once.
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so nothing reaches a case here.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The copy and the reset happen under one lock, so a setter that races with this pass
            // re-marks its bit and causes another rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String name = null;
        net.weltaren.stickers.features.home.mySubscriptions.model.MySubscription mySubscription = mMySubscription;
        java.lang.String imageurl = null;

        // Example: dirtyFlags 0x2 from the constructor gives 0x2 & 0x3 nonzero. The fields are
        // then read only if mMySubscription is non-null; otherwise both stay null.
        if ((dirtyFlags & 0x3L) != 0) {



                if (mySubscription != null) {
                    // read MySubscription.name
                    name = mySubscription.getName();
                    // read MySubscription.image
                    imageurl = mySubscription.getImage();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Both calls run even when the values are null, so clearing the subscription also
            // hands null to the image loader and the name text.
            net.weltaren.stickers.utilities.extensions.BindingFunctionsKt.loadAlbumImage(this.albumImageview, imageurl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.albumName, name);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): mySubscription
        flag 1 (0x2L): null
    flag mapping end*/
}
