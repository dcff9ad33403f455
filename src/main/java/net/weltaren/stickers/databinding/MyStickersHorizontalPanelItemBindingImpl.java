/*
 * Binds a MySticker to the horizontal panel item by writing its duplicate count and slot into two
 * text views. setMySticker and invalidateAll set bits in mDirtyFlags and request a rebind.
 * executeBindings later copies and clears that mask under the object lock, derives display strings
 * from the sticker and pushes them to the views. Only duplicateCount and stickerNumber get values;
 * callers drive the other views themselves.
 */
package net.weltaren.stickers.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import net.weltaren.stickers.R;
import net.weltaren.stickers.features.createTemplate.preview.model.MySticker;
import net.weltaren.stickers.utilities.extensions.BindingFunctionsKt;
import net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview;

public class MyStickersHorizontalPanelItemBindingImpl extends MyStickersHorizontalPanelItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to binding-array slots for views that have an id but no expression; slots 0 to
     * 2 go to the views the layout tags for binding.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.heightView, 3);
        sViewsWithIds.put(R.id.imageCardview, 4);
        sViewsWithIds.put(com.panini.mypaninidigitalcollection.R.id.stickerImageView, 5);
        sViewsWithIds.put(R.id.shadowImage, 6);
        sViewsWithIds.put(R.id.isStickerGluedIcon, 7);
        sViewsWithIds.put(R.id.ungluedStar, 8);
    }

    public MyStickersHorizontalPanelItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private MyStickersHorizontalPanelItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from parameter order: slot 1 is duplicateCount, slot 2 stickerNumber,
        // slot 5 stickerImageView and slot 7 isStickerGluedIcon.
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[0]
            , (CustomFontTextview) bindings[1]
            , (View) bindings[3]
            , (CardView) bindings[4]
            , (CustomFontTextview) bindings[7]
            , (ImageView) bindings[6]
            , (ImageView) bindings[5]
            , (CustomFontTextview) bindings[2]
            , (ImageView) bindings[8]
            );
        this.albumCl.setTag(null);
        this.duplicateCount.setTag(null);
        this.stickerNumber.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting mask with the full-invalidate bit, so the first rebind
        // fills the bound views even before any sticker is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because bit 0x2 on its own makes executeBindings treat
                // everything as changed.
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
        // Only variable id 18, the same id setMySticker notifies, is handled; any other id returns
        // false.
        if (18 == variableId) {
            setMySticker((MySticker) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMySticker(@Nullable MySticker MySticker) {
        this.mMySticker = MySticker;
        synchronized(this) {
            // Bit 0x1 marks a new sticker; it is set under the lock because executeBindings reads
            // and clears the mask under that same lock.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(18);
        // Schedules a rebind instead of binding now, so several calls before the next pass are
        // applied by a single executeBindings.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the mask together means a setter that runs during this pass leaves
        // its bit for the next pass and is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MySticker mySticker = mMySticker;
        Integer mySticker$dupCount = null;
        Integer mySticker$slot = null;
        boolean dupCountNotNull = false;
        boolean slotNotNull = false;
        String dupCountText = null;
        boolean dupCountAboveOne = false;
        String slotText = null;
        boolean duplicateCountVisible = false;
        String duplicateCountString = null;
        String stickerNumberString = null;

        // Mask 0x3 covers both a new sticker and a full invalidation, and only then are the fields
        // read; a null sticker leaves both boxed values null.
        if ((dirtyFlags & 0x3L) != 0) {
            if (mySticker != null) {
                // read mySticker.dupCount
                mySticker$dupCount = mySticker.getDupCount();
                // read mySticker.slot
                mySticker$slot = mySticker.getSlot();
            }

            dupCountNotNull = mySticker$dupCount != null;
            slotNotNull = mySticker$slot != null;
            // Records each conditional's branch as extra local bits: 0x20 and 0x80 when dupCount
            // exists, 0x10 and 0x40 when it is null, and 0x8 or 0x4 for slot.
            if ((dirtyFlags & 0x3L) != 0) {
                if (dupCountNotNull) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (slotNotNull) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
        }
        // 0xa0 is 0x20 | 0x80, so the count is unboxed only when dupCount is non-null.
        if ((dirtyFlags & 0xa0L) != 0) {
            int dupCountValue = ViewDataBinding.safeUnbox(mySticker$dupCount);
            if ((dirtyFlags & 0x80L) != 0) {
                dupCountText = String.valueOf(dupCountValue);
            }
            if ((dirtyFlags & 0x20L) != 0) {
                dupCountAboveOne = dupCountValue > 1;
            }
        }
        if ((dirtyFlags & 0x8L) != 0) {
            slotText = String.valueOf(ViewDataBinding.safeUnbox(mySticker$slot));
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Example: dupCount 3 gives text "3" and visible true, dupCount 1 gives "1" and false,
            // and a null dupCount gives "0" and false; slot 12 gives "12", a null slot "--".
            duplicateCountVisible = dupCountNotNull ? dupCountAboveOne : false;
            duplicateCountString = dupCountNotNull ? dupCountText : "0";
            stickerNumberString = slotNotNull ? slotText : "--";
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // The three updates run together whenever the sticker changed or everything was
            // invalidated; visibility goes to the project's setVisibility helper as a boolean.
            TextViewBindingAdapter.setText(this.duplicateCount, duplicateCountString);
            BindingFunctionsKt.setVisibility(this.duplicateCount, duplicateCountVisible);
            TextViewBindingAdapter.setText(this.stickerNumber, stickerNumberString);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): mySticker
        flag 1 (0x2L): null
        flag 2 (0x4L): mySticker.slot != null ? String.valueOf(mySticker.slot) : "--" (false)
        flag 3 (0x8L): mySticker.slot != null ? String.valueOf(mySticker.slot) : "--" (true)
        flag 4 (0x10L): mySticker.dupCount != null ? mySticker.dupCount > 1 : false (false)
        flag 5 (0x20L): mySticker.dupCount != null ? mySticker.dupCount > 1 : false (true)
        flag 6 (0x40L): mySticker.dupCount != null ? String.valueOf(mySticker.dupCount) : "0" (false)
        flag 7 (0x80L): mySticker.dupCount != null ? String.valueOf(mySticker.dupCount) : "0" (true)
    flag mapping end*/
}
