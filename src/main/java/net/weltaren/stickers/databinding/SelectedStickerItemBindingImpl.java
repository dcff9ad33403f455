/*
 * Wraps a selected-sticker cell so that its fifteen views can be reached as fields. Apart from
 * clearing the root's tag, nothing in this class sets anything on those views. setSticker, called
 * directly or through setVariable with id 24, only stores the sticker, and executeBindings only
 * clears the dirty flags. Any content the cell shows is therefore set on the public view fields
 * from outside this class.
 */
package net.weltaren.stickers.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import net.weltaren.stickers.R;

public class SelectedStickerItemBindingImpl extends SelectedStickerItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 to 14 are found by id; slot 0 is the root ConstraintLayout, the only view whose
        // tag is reset.
        sViewsWithIds.put(R.id.heightView, 1);
        sViewsWithIds.put(R.id.imageCardview, 2);
        sViewsWithIds.put(R.id.stickerImage, 3);
        sViewsWithIds.put(R.id.landscapeImageCardview, 4);
        sViewsWithIds.put(R.id.landscapeStickerImage, 5);
        sViewsWithIds.put(R.id.verticalSpace, 6);
        sViewsWithIds.put(R.id.horizontalSpace, 7);
        sViewsWithIds.put(R.id.verticalSpaceForLandscape, 8);
        sViewsWithIds.put(R.id.horizontalSpaceForLandscape, 9);
        sViewsWithIds.put(R.id.unSelectCard, 10);
        sViewsWithIds.put(R.id.unSelectCardHorizontal, 11);
        sViewsWithIds.put(R.id.stickerSlotNumber, 12);
        sViewsWithIds.put(R.id.barrier1, 13);
        sViewsWithIds.put(R.id.barrier2, 14);
    }

    public SelectedStickerItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Fifteen slots, 0 to 14, one for each view passed to the superclass.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private SelectedStickerItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Barrier) bindings[13]
            , (androidx.constraintlayout.widget.Barrier) bindings[14]
            , (android.view.View) bindings[1]
            , (android.widget.Space) bindings[7]
            , (android.widget.Space) bindings[9]
            , (net.weltaren.stickers.utilities.helper.customviews.AntiAliasedCardView) bindings[2]
            , (net.weltaren.stickers.utilities.helper.customviews.AntiAliasedCardView) bindings[4]
            , (net.weltaren.stickers.utilities.helper.customviews.AntiAliasedImageView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[3]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[12]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[10]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[11]
            , (android.widget.Space) bindings[6]
            , (android.widget.Space) bindings[8]
            );
        this.rootCl.setTag(null);
        setRootTag(root);
        // Leaves 0x2 set, so hasPendingBindings returns true until the first executeBindings call
        // zeros the flags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Only id 24 is accepted, and it is routed to setSticker; any other id returns false.
        if (24 == variableId) {
            setSticker((net.weltaren.stickers.features.createTemplate.preview.model.MySticker) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSticker(@Nullable net.weltaren.stickers.features.createTemplate.preview.model.MySticker Sticker) {
        // No dirty bit is set and no rebind is requested, so storing a sticker changes nothing on
        // screen and leaves hasPendingBindings as it was.
        this.mSticker = Sticker;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Zeroing the flags is the only effect, which makes hasPendingBindings false
            // afterwards.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
