/*
 * Concrete binding for the swap-sticker grid item that shows the sticker's duplicate count. The
 * constructor maps six views into an array, fills the parent fields, tags the root with this
 * binding and asks for a full bind. Dirty bit 0x1 marks a new sticker and 0x2 a full rebind;
 * setters and invalidateAll set them under the binding's lock and request a rebind.
 * executeBindings reads and clears the bits in one locked step, then updates the count text if
 * either bit was set.
 */
package net.weltaren.stickers.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import net.weltaren.stickers.R;

@SuppressWarnings("unchecked")
public class SwapStickerItemBindingImpl extends SwapStickerItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root layout and slot 1 the duplicate-count view found by its binding tag,
        // so the id-found views take slots 2 to 5.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.topSpace, 2);
        sViewsWithIds.put(R.id.imageCardview, 3);
        sViewsWithIds.put(R.id.stickerImage, 4);
        sViewsWithIds.put(R.id.stickerSlotNumber, 5);
    }

    public SwapStickerItemBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root, one tagged view and the four id-found views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private SwapStickerItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[1]
            , (net.weltaren.stickers.utilities.helper.customviews.AntiAliasedCardView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (net.weltaren.stickers.utilities.helper.customviews.AntiAliasedImageView) bindings[4]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[5]
            , (android.widget.Space) bindings[2]
            );
        // Removes the binding tags mapBindings relied on to locate these two views.
        this.duplicateCount.setTag(null);
        this.rootCl.setTag(null);
        setRootTag(root);
        // Called after all fields are assigned, so the first bind pass can read every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any earlier bits, including the all-ones start value, with just the
                // full-rebind bit.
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
        // Only id 18 is accepted; any other id returns false so the caller knows this layout has
        // no such variable.
        if (18 == variableId) {
            setMySticker((net.weltaren.stickers.features.createTemplate.preview.model.MySticker) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMySticker(@Nullable net.weltaren.stickers.features.createTemplate.preview.model.MySticker MySticker) {
        this.mMySticker = MySticker;
        synchronized(this) {
            // OR preserves a pending full rebind, so both bits together give 0x3.
            mDirtyFlags |= 0x1L;
        }
        // Fires property-change callbacks registered on this binding before scheduling the rebind.
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The copy is taken and zeroed atomically, so bits set after this point trigger
            // another pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        net.weltaren.stickers.features.createTemplate.preview.model.MySticker mySticker = mMySticker;
        java.lang.Integer mySticker1DupCountGet = null;
        java.lang.String mySticker1DupCountString = null;

        // Either bit in mask 0x3 recomputes the text; safeUnbox maps a null sticker or null count
        // to 0, so 7 becomes "7" and null becomes "0".
        if ((dirtyFlags & 0x3L) != 0) {
            if (mySticker != null) {
                mySticker1DupCountGet = mySticker.getDupCount();
            }
            // read String.valueOf(mySticker.dupCount)
            mySticker1DupCountString = java.lang.String.valueOf(androidx.databinding.ViewDataBinding.safeUnbox(mySticker1DupCountGet));
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Skipped when neither bit was set, so the last text stays in place.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.duplicateCount, mySticker1DupCountString);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): mySticker
        flag 1 (0x2L): null
    flag mapping end*/
}
