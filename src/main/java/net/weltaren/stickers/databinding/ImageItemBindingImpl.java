/*
 * Fills the sticker tile's two text views from a NeedData and keeps them in step with it. The
 * constructor maps the inflated layout into seven slots, passes them to the base class, clears
 * their tags and marks everything dirty. setData or setVariable stores the item and raises a dirty
 * bit, and requestRebind schedules a pass that ends in executeBindings, which takes and clears the
 * bits and writes the texts and the visibility. The bits in mDirtyFlags are the only shared state,
 * and every read or write of them is synchronized on the binding.
 */
package net.weltaren.stickers.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import net.weltaren.stickers.BR;
import net.weltaren.stickers.R;

/**
 * Binds the image_item layout to a NeedData: the sticker number shows the slot ("--" without
 * one), and the duplicate count shows dupCount ("0" without one) and is visible only for a count
 * above 1.
 */
public class ImageItemBindingImpl extends ImageItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, slots 1 and 2 are the views tagged binding_1 (stickerNumber) and
        // binding_2 (duplicateCount), and slots 3 to 6 are views looked up by id.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.imageCardview, 3);
        sViewsWithIds.put(R.id.stickerImage, 4);
        sViewsWithIds.put(R.id.landscapeImageCardview, 5);
        sViewsWithIds.put(R.id.landscapeStickerImage, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ImageItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the slot count: the root, the two tagged text views and the four views mapped by id
        // in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ImageItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observable fields this binding watches, so onFieldChange never
        // has work. The casts follow the slot numbers set in the static block, so a change to that
        // order must be made here too.
        super(bindingComponent, root, 0
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[2]
            , (net.weltaren.stickers.utilities.helper.customviews.AntiAliasedCardView) bindings[3]
            , (net.weltaren.stickers.utilities.helper.customviews.AntiAliasedCardView) bindings[5]
            , (net.weltaren.stickers.utilities.helper.customviews.AntiAliasedImageView) bindings[6]
            , (android.widget.ImageView) bindings[4]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clearing the tags removes the markers that were used to map the bindings.
        this.mboundView0.setTag(null);
        this.duplicateCount.setTag(null);
        this.stickerNumber.setTag(null);
        setRootTag(root);
        // Marks the unset state dirty, so the first pass writes the defaults ("--", "0", hidden)
        // even before any data is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing can drop a pending 0x1 bit without effect, because
                // executeBindings tests the mask 0x3 and treats both bits alike.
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
        // Only the data variable is known here; any other id returns false, so the caller can tell
        // that nothing was applied.
        if (BR.data == variableId) {
            setData((net.weltaren.stickers.features.home.store.model.NeedData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable net.weltaren.stickers.features.home.store.model.NeedData Data) {
        this.mData = Data;
        synchronized(this) {
            // Bit 0x1 marks the data as changed, and the rebind below picks it up.
            mDirtyFlags |= 0x1L;
        }
        // Observers of this binding learn that its data property changed before the views are
        // refreshed.
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is registered (count 0 in the constructor), so no field change ever
        // asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are copied and cleared together under the lock, so a setData that arrives
            // during the pass sets a fresh bit and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        net.weltaren.stickers.features.home.store.model.NeedData data = mData;
        java.lang.Integer dataDupCount = null;
        java.lang.Integer dataSlot = null;
        java.lang.String duplicateCountText = null;
        java.lang.String stickerNumberText = null;
        int duplicateCountVisibility = View.GONE;

        // Either bit rebuilds all three view properties; with no bit set, the views keep what they
        // already show.
        if ((dirtyFlags & 0x3L) != 0) {
            if (data != null) {
                dataDupCount = data.getDupCount();
                dataSlot = data.getSlot();
            }
            // Example: dupCount 2 gives "2" visible; dupCount 1 gives "1" hidden; null gives "0"
            // hidden. A null slot gives "--".
            duplicateCountText = dataDupCount != null ? String.valueOf(safeUnbox(dataDupCount)) : "0";
            duplicateCountVisibility = dataDupCount != null && safeUnbox(dataDupCount) > 1 ? View.VISIBLE : View.GONE;
            stickerNumberText = dataSlot != null ? String.valueOf(safeUnbox(dataSlot)) : "--";

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.duplicateCount, duplicateCountText);
            this.duplicateCount.setVisibility(duplicateCountVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.stickerNumber, stickerNumberText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}
