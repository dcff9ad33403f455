/*
 * Binds one MySticker to a sticker tile: the sticker's duplicate count and slot number become the
 * text of two labels, and the duplicate label is shown only when the count is above zero.
 * Construction maps the inflated views into an array, hands them to the parent binding, clears
 * their binding tags and marks everything dirty. setMySticker stores the model, sets bit 0x1 in
 * mDirtyFlags and asks for a rebind, while invalidateAll sets bit 0x2. executeBindings later takes
 * and clears those flags under the object lock and pushes fresh values to the views, so every
 * write to mDirtyFlags goes through a synchronized block.
 */
package net.weltaren.stickers.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.weltaren.stickers.R;

public class MyStickersVerticalItem2BindingImpl extends MyStickersVerticalItem2Binding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.imageCardview, 3);
        sViewsWithIds.put(com.panini.mypaninidigitalcollection.R.id.stickerImageView, 4);
        sViewsWithIds.put(R.id.shadowImage, 5);
        sViewsWithIds.put(R.id.isStickerGluedIcon, 6);
        sViewsWithIds.put(R.id.ungluedStar, 7);
        sViewsWithIds.put(R.id.probabilitIv, 8);
    }

    public MyStickersVerticalItem2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots cover indices 0 to 8, one per view handed to the parent constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private MyStickersVerticalItem2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed local fields, which is why onFieldChange never has a
        // change to report.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[1]
            , (androidx.cardview.widget.CardView) bindings[3]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[6]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[2]
            , (android.widget.ImageView) bindings[7]
            );
        // The binding tags only served mapBindings, so clearing them frees each view's tag;
        // setRootTag then links the root view to this binding.
        this.albumCl.setTag(null);
        this.duplicateCount.setTag(null);
        this.stickerNumber.setTag(null);
        setRootTag(root);
        // Forces a first full bind so the labels are filled even before any sticker is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing also drops the all-ones start value; any nonzero
                // flag is enough for executeBindings to recompute every label.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the 0x1 from setMySticker, means a bind is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 18 is the same id setMySticker passes to notifyPropertyChanged; any other id is ignored
        // and false is returned.
        if (18 == variableId) {
            setMySticker((net.weltaren.stickers.features.createTemplate.preview.model.MySticker) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMySticker(@Nullable net.weltaren.stickers.features.createTemplate.preview.model.MySticker MySticker) {
        this.mMySticker = MySticker;
        synchronized(this) {
            // OR keeps a pending 0x2 from invalidateAll instead of overwriting it.
            mDirtyFlags |= 0x1L;
        }
        // Listeners are notified before the rebind is requested, and the views only change once
        // executeBindings runs.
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
            // Copying and zeroing under the lock means a sticker set during this bind raises a new
            // flag and triggers another pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        net.weltaren.stickers.features.createTemplate.preview.model.MySticker mySticker = mMySticker;
        java.lang.Integer stickerDupCount = null;
        java.lang.Integer stickerSlot = null;
        boolean dupCountNotNull = false;
        boolean slotNotNull = false;
        java.lang.String dupCountString = null;
        boolean dupCountPositive = false;
        java.lang.String slotString = null;
        java.lang.String duplicateCountText = null;
        java.lang.String stickerNumberText = null;
        boolean duplicateCountVisible = false;

        // 0x3 covers both a new sticker and a full invalidate; a null sticker leaves both values
        // null and so takes the missing branches.
        if ((dirtyFlags & 0x3L) != 0) {
                if (mySticker != null) {
                    stickerDupCount = mySticker.getDupCount();
                    stickerSlot = mySticker.getSlot();
                }
                dupCountNotNull = stickerDupCount != null;
                slotNotNull = stickerSlot != null;
            // 0x8/0x80: dupCount present, 0x4/0x40: dupCount missing
            if (dupCountNotNull) {
                    // These extra bits exist only in the local copy and select which derived
                    // values below are computed.
                    dirtyFlags |= 0x8L | 0x80L;
            }
            else {
                    dirtyFlags |= 0x4L | 0x40L;
            }
            // 0x20: slot present, 0x10: slot missing
            if (slotNotNull) {
                dirtyFlags |= 0x20L;
            }
            else {
                dirtyFlags |= 0x10L;
            }
        }
        if ((dirtyFlags & 0x88L) != 0) {
                // Reached only when 0x8 or 0x80 was set, so the count is non-null here. Example:
                // dupCount 3 gives text "3" and dupCountPositive true; dupCount 0 gives "0" and
                // false.
                int dupCountValue = safeUnbox(stickerDupCount);
                if ((dirtyFlags & 0x80L) != 0) {
                    dupCountString = String.valueOf(dupCountValue);
                }
                if ((dirtyFlags & 0x8L) != 0) {
                    dupCountPositive = dupCountValue > 0;
                }
        }
        if ((dirtyFlags & 0x20L) != 0) {
                slotString = String.valueOf(safeUnbox(stickerSlot));
        }
        if ((dirtyFlags & 0x3L) != 0) {
                // Worked through: a null sticker yields "0", a hidden count label and "--" as
                // number; dupCount 2 with slot 14 yields "2", shown, and "14".
                duplicateCountText = dupCountNotNull ? dupCountString : "0";
                stickerNumberText = slotNotNull ? slotString : "--";
                duplicateCountVisible = dupCountNotNull ? dupCountPositive : false;

                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.duplicateCount, duplicateCountText);
                // Visibility is set on the same label right after its text, through the project's
                // binding helper.
                net.weltaren.stickers.utilities.extensions.BindingFunctionsKt.setVisibility(this.duplicateCount, duplicateCountVisible);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.stickerNumber, stickerNumberText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
