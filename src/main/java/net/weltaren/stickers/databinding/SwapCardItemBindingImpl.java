/*
 * Connects the swap_card_item layout's views to the fields of its abstract parent and accepts a
 * Swap variable. mapBindings fills a 16-slot array: slots 1 to 15 come from the id table, and slot
 * 0 holds the root ConstraintLayout. The private constructor casts each slot into the parent's
 * parameter order. The swap is only stored; executeBindings writes to no view and just clears the
 * dirty flags, which are read and written under the instance lock.
 */
package net.weltaren.stickers.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import net.weltaren.stickers.R;

public class SwapCardItemBindingImpl extends SwapCardItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Ids map to slots 1 through 15. Slot 0 belongs to the root view, which is why it has no
        // entry here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cardBackground, 1);
        sViewsWithIds.put(com.panini.mypaninidigitalcollection.R.id.albumName, 2);
        sViewsWithIds.put(R.id.createdBy, 3);
        sViewsWithIds.put(R.id.stickerImageview, 4);
        sViewsWithIds.put(R.id.barrier1, 5);
        sViewsWithIds.put(com.panini.mypaninidigitalcollection.R.id.userImageview, 6);
        sViewsWithIds.put(com.panini.mypaninidigitalcollection.R.id.userName, 7);
        sViewsWithIds.put(R.id.greenBlock, 8);
        sViewsWithIds.put(R.id.stickerCount, 9);
        sViewsWithIds.put(R.id.timerLayout, 10);
        sViewsWithIds.put(R.id.clockIcon, 11);
        sViewsWithIds.put(com.panini.mypaninidigitalcollection.R.id.timerTextview, 12);
        sViewsWithIds.put(R.id.shadow, 13);
        sViewsWithIds.put(R.id.stateIcon, 14);
        sViewsWithIds.put(R.id.statusText, 15);
    }

    public SwapCardItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 16 covers slots 0 through 15.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    private SwapCardItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order here must line up with the parent constructor's parameters. For example, slot
        // 2 becomes albumName, slot 0 becomes rootCl and slot 12 becomes timerTextview.
        super(bindingComponent, root, 0
                , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[2]
                , (androidx.constraintlayout.widget.Barrier) bindings[5]
                , (android.view.View) bindings[1]
                , (android.widget.ImageView) bindings[11]
                , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[3]
                , (android.view.View) bindings[8]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (android.widget.ImageView) bindings[13]
                , (android.widget.ImageView) bindings[14]
                , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[15]
                , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[9]
                , (android.widget.ImageView) bindings[4]
                , (android.widget.LinearLayout) bindings[10]
                , (net.weltaren.stickers.utilities.helper.customviews.CountdownTextView) bindings[12]
                , (de.hdodenhof.circleimageview.CircleImageView) bindings[6]
                , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[7]
        );
        // Only the root has its tag cleared, as it is the one view not taken from sViewsWithIds;
        // setRootTag then links root to this binding.
        this.rootCl.setTag(null);
        setRootTag(root);
        // Sets bit 0x2 and schedules a pass; because executeBindings only resets flags, that pass
        // changes no view.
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
        // Variable id 25 is the only one accepted; others return false and leave mSwap untouched.
        if (25 == variableId) {
            setSwap((net.weltaren.stickers.features.home.swap.model.Swap) variable);
        } else
        {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setSwap(@Nullable net.weltaren.stickers.features.home.swap.model.Swap Swap) {
        // Sets no dirty bit and schedules no pass, and no view here reads the field, so the value
        // is visible through getSwap.
        this.mSwap = Swap;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flags is all a pass does, so hasPendingBindings returns false
            // afterward.
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
