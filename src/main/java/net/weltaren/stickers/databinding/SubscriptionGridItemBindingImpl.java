/*
 * Binds a MySubscription to a grid-cell layout. The constructor resolves the cell's views into an
 * array once and keeps them. On each rebind the subscription's name goes into albumName and its
 * image value goes to albumImageview through loadAlbumImage. setMySubscription and invalidateAll
 * only set bits in mDirtyFlags and request a rebind. executeBindings later copies and clears those
 * bits under the instance lock, and writes to the views only when a bit in mask 0x3 is set.
 */
package net.weltaren.stickers.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import net.weltaren.stickers.R;
import net.weltaren.stickers.features.home.mySubscriptions.model.MySubscription;

public class SubscriptionGridItemBindingImpl extends SubscriptionGridItemBinding  {

    /**
     * The layout has no included sub-layouts, so mapBindings receives null here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views with no binding expression are placed at fixed slots 3 to 10 of the bindings array
        // by their ids. Slots 0 to 2 are the root and the two bound views, which mapBindings finds
        // by their layout tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.imageCardview, 3);
        sViewsWithIds.put(R.id.scrimView, 4);
        sViewsWithIds.put(com.panini.mypaninidigitalcollection.R.id.createdByText, 5);
        sViewsWithIds.put(R.id.moreOptions, 6);
        sViewsWithIds.put(R.id.pieImageBackground, 7);
        sViewsWithIds.put(R.id.pieImage, 8);
        sViewsWithIds.put(R.id.completionPercentageText, 9);
        sViewsWithIds.put(R.id.bottomSpace, 10);
    }

    public SubscriptionGridItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 11 is the array length, one slot for each indexed view from 0 to 10. The private
        // constructor casts each slot to its view type, so a slot holding the wrong view type
        // fails here with a ClassCastException.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private SubscriptionGridItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[1]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[2]
            , (android.widget.Space) bindings[10]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[9]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[5]
            , (androidx.cardview.widget.CardView) bindings[3]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ProgressBar) bindings[8]
            , (android.widget.ProgressBar) bindings[7]
            , (android.view.View) bindings[4]
            );
        // Tags on the bound views are cleared after mapBindings has used them to locate the views.
        this.albumCl.setTag(null);
        this.albumImageview.setTag(null);
        this.albumName.setTag(null);
        // Stores this binding on the root view so that it can be looked up again from that view.
        setRootTag(root);
        // Sets flag 0x2 so the first executeBindings pushes values even if setMySubscription is
        // never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment replaces any pending 0x1 bit. That is harmless because 0x2 alone
                // passes the 0x3 mask, and the subscription is reread from mMySubscription.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 19 is the only id accepted here, and it is the same id that setMySubscription announces.
        // Any other id returns false and nothing changes. A non-MySubscription object with id 19
        // throws ClassCastException at the cast.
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
            // OR keeps any bit that is already pending, such as 0x2 from invalidateAll.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The read and the reset happen in one locked step. A setter that runs after this
            // snapshot sets its bit again and triggers another pass, so its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String name = null;
        net.weltaren.stickers.features.home.mySubscriptions.model.MySubscription mySubscription = mMySubscription;
        java.lang.String imageurl = null;

        // Example: after only setMySubscription, dirtyFlags is 0x1, and 0x1 & 0x3 is nonzero, so
        // both values are read. With a null subscription, name and imageurl stay null, and both
        // views receive null.
        if ((dirtyFlags & 0x3L) != 0) {



                if (mySubscription != null) {
                    // read MySubscription.name
                    name = mySubscription.getName();
                    // read MySubscription.image
                    imageurl = mySubscription.getImage();
                }
            }
        if ((dirtyFlags & 0x3L) != 0) {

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
