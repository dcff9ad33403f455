/*
 * Fills the horizontal sticker item from a MySticker, using its duplicate count and its slot
 * number. setMySticker and invalidateAll record dirty bits under a lock and request a rebind.
 * executeBindings later reads and clears those bits, works out which derived values it needs, and
 * writes two texts and one visibility. The duplicate count is shown only when it is greater than
 * one. A missing slot is shown as "--", and a missing count is shown as "0".
 */
package net.weltaren.stickers.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import net.weltaren.stickers.R;

public class MyStickersHorizontalItemBindingImpl extends MyStickersHorizontalItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Gives slots 3 to 9 to the views that are not bound to data. Slots 0 to 2 are the root
        // ConstraintLayout, duplicateCount and stickerNumber, which are found through their tags.
        sViewsWithIds.put(R.id.heightView, 3);
        sViewsWithIds.put(R.id.imageCardview, 4);
        sViewsWithIds.put(com.panini.mypaninidigitalcollection.R.id.stickerImageView, 5);
        sViewsWithIds.put(R.id.shadowImage, 6);
        sViewsWithIds.put(R.id.isStickerGluedIcon, 7);
        sViewsWithIds.put(R.id.ungluedStar, 8);
        sViewsWithIds.put(R.id.probabilitIv, 9);
    }
    /**
     * 0x1 means the sticker changed and 0x2 means a full refresh. executeBindings adds bits from
     * 0x4 to 0x80 only to its local copy, to record whether dupCount and slot are null. The
     * starting value of -1 makes the binding count as pending before invalidateAll runs.
     */
    private long mDirtyFlags = -1L;

    public MyStickersHorizontalItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 slots, 0 to 9, one for each view in the layout, including the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private MyStickersHorizontalItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[1]
            , (android.view.View) bindings[3]
            , (androidx.cardview.widget.CardView) bindings[4]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[7]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[2]
            , (android.widget.ImageView) bindings[8]
            );
        // albumCl is the root view here, so clearing its tag also clears the root's layout tag
        // before setRootTag stores the binding on it.
        this.albumCl.setTag(null);
        this.duplicateCount.setTag(null);
        this.stickerNumber.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags with 0x2 only. That still satisfies every 0x3 check, so all
                // values are computed again.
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
        // 18 is the id of the sticker variable. Other ids are refused by returning false.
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
            // Set under the lock shared with executeBindings, so a change made while a bind is
            // running is picked up by the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied into a local and the shared field is cleared, so the null-case bits
        // added below never reach the shared state.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        net.weltaren.stickers.features.createTemplate.preview.model.MySticker mySticker = mMySticker;
        java.lang.Integer mySticker_dupCount = null;
        java.lang.Integer mySticker_slot = null;
        boolean mySticker_dupCountNotNull = false;
        boolean mySticker_slotNotNull = false;
        boolean mySticker_dupCountMoreThanOne = false;
        java.lang.String stringValueOfMyStickerDupCount = null;
        java.lang.String stringValueOfMyStickerSlot = null;
        boolean duplicateCountVisible = false;
        java.lang.String duplicateCountText = null;
        java.lang.String stickerNumberText = null;

        // When mySticker is null, both dupCount and slot stay null. The texts then fall back to
        // "0" and "--", and duplicateCount is hidden.
        if ((dirtyFlags & 0x3L) != 0) {
            if (mySticker != null) {
                // read mySticker.dupCount
                mySticker_dupCount = mySticker.getDupCount();
                // read mySticker.slot
                mySticker_slot = mySticker.getSlot();
            }


            // read (mySticker.dupCount) != (null)
            mySticker_dupCountNotNull = (mySticker_dupCount) != (null);
            // read (mySticker.slot) != (null)
            mySticker_slotNotNull = (mySticker_slot) != (null);
            // 0x20/0x80 mark a present dupCount, 0x8 a present slot
            if((dirtyFlags & 0x3L) != 0) {
                // The checks below this block read only 0x20, 0x80 and 0x8, so those are the bits
                // that decide whether the numbers are formatted.
                if(mySticker_dupCountNotNull) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(mySticker_slotNotNull) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
        }

        // 0xa0 is 0x80 plus 0x20, both set only when dupCount is not null. The safeUnbox below
        // therefore always gets a real number, and null never turns into 0 here.
        if ((dirtyFlags & 0xa0L) != 0) {

                // read safeUnbox(mySticker.dupCount)
                int mySticker_dupCountInt = androidx.databinding.ViewDataBinding.safeUnbox(mySticker_dupCount);
                if ((dirtyFlags & 0x80L) != 0) {
                    // read String.valueOf(safeUnbox(mySticker.dupCount))
                    stringValueOfMyStickerDupCount = java.lang.String.valueOf(mySticker_dupCountInt);
                }
                // Example: a dupCount of 3 makes the text "3" and the flag true. A count of 1
                // makes the text "1" and the flag false, so the view is hidden.
                if ((dirtyFlags & 0x20L) != 0) {
                    // read safeUnbox(mySticker.dupCount) > 1
                    mySticker_dupCountMoreThanOne = mySticker_dupCountInt > 1;
                }
        }
        // Runs only when slot is not null. A slot of 12 becomes the text "12".
        if ((dirtyFlags & 0x8L) != 0) {
                // read String.valueOf(safeUnbox(mySticker.slot))
                stringValueOfMyStickerSlot = java.lang.String.valueOf(androidx.databinding.ViewDataBinding.safeUnbox(mySticker_slot));
        }

        if ((dirtyFlags & 0x3L) != 0) {
                // The view is hidden when the count is null or no more than 1, even though the
                // text still gets "0" or the number.
                duplicateCountVisible = mySticker_dupCountNotNull ? mySticker_dupCountMoreThanOne : false;
                duplicateCountText = mySticker_dupCountNotNull ? stringValueOfMyStickerDupCount : "0";
                stickerNumberText = mySticker_slotNotNull ? stringValueOfMyStickerSlot : "--";
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The text is set before the visibility, but both happen in the same pass, so the user
            // never sees the new text in a view that should be hidden.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.duplicateCount, duplicateCountText);
            net.weltaren.stickers.utilities.extensions.BindingFunctionsKt.setVisibility(this.duplicateCount, duplicateCountVisible);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.stickerNumber, stickerNumberText);
        }
    }

}
