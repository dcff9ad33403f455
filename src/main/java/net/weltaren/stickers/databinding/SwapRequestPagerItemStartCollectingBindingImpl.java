/*
 * Binds the three views of the start-collecting pager item to its parent's fields and accepts a
 * MySubscription as variable id 1. mapBindings fills three slots: the root CardView at 0 and two
 * id-mapped views at 1 and 2. setAlbum only stores the album, and executeBindings only clears the
 * dirty flags, so no view content is taken from the album.
 */
package net.weltaren.stickers.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import net.weltaren.stickers.R;

public class SwapRequestPagerItemStartCollectingBindingImpl extends SwapRequestPagerItemStartCollectingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Ids map to slots 1 and 2; slot 0 is the root and needs no entry.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view, 1);
        sViewsWithIds.put(com.panini.mypaninidigitalcollection.R.id.albumName, 2);
    }

    public SwapRequestPagerItemStartCollectingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 3 covers slots 0 through 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private SwapRequestPagerItemStartCollectingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 goes to albumName, slot 0 to rootLayout and slot 1 to view, in the parent's
        // parameter order.
        super(bindingComponent, root, 0
                , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[2]
                , (androidx.cardview.widget.CardView) bindings[0]
                , (android.view.View) bindings[1]
        );
        // The root is the only view outside sViewsWithIds, so only its tag is cleared before
        // setRootTag links it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets bit 0x2 and queues a pass that only clears it again.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 1 is accepted; any other id returns false and changes nothing.
        if (1 == variableId) {
            setAlbum((net.weltaren.stickers.features.home.mySubscriptions.model.MySubscription) variable);
        } else
        {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setAlbum(@Nullable net.weltaren.stickers.features.home.mySubscriptions.model.MySubscription Album) {
        // Sets no dirty bit and requests no rebind, so storing an album causes no pass.
        this.mAlbum = Album;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Resetting the flags is the entire pass, after which hasPendingBindings returns
            // false.
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
