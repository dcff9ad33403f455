/*
 * Renders one sticker row from a MySticker: dupCount drives the duplicate badge's text and
 * visibility, and slot drives the sticker number text. setMySticker and invalidateAll set bits in
 * mDirtyFlags and call requestRebind. executeBindings later takes and clears those bits under the
 * lock, derives display strings, and writes them to the views. mapBindings fills an array in which
 * slots 0 to 2 hold the root and the two bound text views, and slots 3 to 7 come from the id
 * table. The tags of the bound views are cleared once they have been found.
 */
package net.weltaren.stickers.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import net.weltaren.stickers.R;
import net.weltaren.stickers.features.createTemplate.preview.model.MySticker;

public class MyStickersVerticalPanelItemBindingImpl extends MyStickersVerticalPanelItemBinding  {

    /**
     * No included layouts are declared, so sIncludes stays null.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. The constructor reads slots 3 to 7
        // from here to fill the non-bound fields.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageCardview, 3);
        sViewsWithIds.put(R.id.stickerImageView, 4);
        sViewsWithIds.put(R.id.shadowImage, 5);
        sViewsWithIds.put(R.id.isStickerGluedIcon, 6);
        sViewsWithIds.put(R.id.ungluedStar, 7);
    }

    public MyStickersVerticalPanelItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 8 covers slots 0 through 7: three tagged views plus five id-mapped
        // views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private MyStickersVerticalPanelItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The array indexes line up with the table above, for example slot 3 is imageCardview and
        // slot 7 is ungluedStar.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[1]
            , (androidx.cardview.widget.CardView) bindings[3]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[2]
            , (android.widget.ImageView) bindings[7]
            );
        // Clears the markers that mapBindings used to locate these views, so the views carry no
        // tag afterward.
        this.albumCl.setTag(null);
        this.duplicateCount.setTag(null);
        this.stickerNumber.setTag(null);
        // Records this binding on the root, so a later bind on the same view can find it.
        setRootTag(root);
        // Schedules the first bind even if no sticker is ever set, so the views show "0" hidden
        // and "--" instead of their layout defaults.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns the flags rather than ORing them. Bit 0x2 alone is enough because every
                // view update in executeBindings tests the 0x3 mask.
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
        // Only variable id 18 is accepted. Any other id leaves the binding unchanged and returns
        // false.
        if (18 == variableId) {
            setMySticker((net.weltaren.stickers.features.createTemplate.preview.model.MySticker) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMySticker(@Nullable MySticker MySticker) {
        // The field is written before the dirty bit is set, so the next executeBindings reads the
        // new sticker.
        this.mMySticker = MySticker;
        synchronized(this) {
            // ORing keeps any bits that are already pending, such as 0x2 from invalidateAll.
            mDirtyFlags |= 0x1L;
        }
        // Notifies property observers with the same id that setVariable accepts.
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is never a field change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing the flags under the lock means a setMySticker that arrives
            // during this pass sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MySticker mySticker = mMySticker;
        java.lang.Integer mySticker$DupCount = null;
        java.lang.Integer mySticker$Slot = null;
        boolean myStickerDupCountGt1 = false;
        java.lang.String myStickerDupCountValueOfSafeUnboxMyStickerDupCount = null;
        java.lang.String myStickerSlotValueOfSafeUnboxMyStickerSlot = null;
        boolean myStickerDupCountJavaLangObjectNull = false;
        boolean myStickerSlotJavaLangObjectNull = false;
        boolean duplicateCountVisible = false;
        java.lang.String duplicateCountText = null;
        java.lang.String stickerNumberText = null;

        // Mask 0x3 is true after either setMySticker or invalidateAll.
        if ((dirtyFlags & 0x3L) != 0) {

                // A null sticker leaves both values null, which leads to the "0" and "--"
                // placeholders below.
                if (mySticker != null) {
                    // read mySticker.dupCount
                    mySticker$DupCount = mySticker.getDupCount();
                    // read mySticker.slot
                    mySticker$Slot = mySticker.getSlot();
                }

            // read mySticker.dupCount != null
            myStickerDupCountJavaLangObjectNull = (mySticker$DupCount) != (null);
            // read mySticker.slot != null
            myStickerSlotJavaLangObjectNull = (mySticker$Slot) != (null);
            // A non-null dupCount adds 0x20 and 0x80, so the greater-than-1 test and the string
            // conversion both run. A null dupCount adds 0x10 and 0x40 and skips them.
            if((dirtyFlags & 0x3L) != 0) {
                if(myStickerDupCountJavaLangObjectNull) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                // Bit 0x8 requests the slot string only when slot is present. Otherwise 0x4 marks
                // the placeholder case.
                if(myStickerSlotJavaLangObjectNull) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
        }

        // 0xa0 is 0x20|0x80, so dupCount is unboxed only when it is non-null. safeUnbox would
        // still give 0 for null.
        if ((dirtyFlags & 0xa0L) != 0) {

                // read safeUnbox(mySticker.dupCount)
                int safeUnboxMyStickerDupCount = androidx.databinding.ViewDataBinding.safeUnbox(mySticker$DupCount);

            if ((dirtyFlags & 0x80L) != 0) {
                    // read String.valueOf(safeUnbox(mySticker.dupCount))
                    myStickerDupCountValueOfSafeUnboxMyStickerDupCount = String.valueOf(safeUnboxMyStickerDupCount);
            }
            if ((dirtyFlags & 0x20L) != 0) {
                    // read safeUnbox(mySticker.dupCount) > 1
                    myStickerDupCountGt1 = (safeUnboxMyStickerDupCount) > (1);
            }
        }
        if ((dirtyFlags & 0x8L) != 0) {
                // read String.valueOf(safeUnbox(mySticker.slot))
                myStickerSlotValueOfSafeUnboxMyStickerSlot = java.lang.String.valueOf(androidx.databinding.ViewDataBinding.safeUnbox(mySticker$Slot));
        }

        if ((dirtyFlags & 0x3L) != 0) {
                // Example: dupCount 3 gives text "3" and a visible badge. dupCount 1 gives text
                // "1" but hidden. A null dupCount gives "0" and hidden.
                duplicateCountVisible = myStickerDupCountJavaLangObjectNull ? myStickerDupCountGt1 : false;
                duplicateCountText = myStickerDupCountJavaLangObjectNull ? myStickerDupCountValueOfSafeUnboxMyStickerDupCount : "0";
                // Example: slot 7 becomes "7", and a null slot or null sticker becomes "--".
                stickerNumberText = myStickerSlotJavaLangObjectNull ? myStickerSlotValueOfSafeUnboxMyStickerSlot : "--";
        }
        // All three view updates run together whenever the sticker changed or the binding was
        // invalidated.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.duplicateCount, duplicateCountText);
            net.weltaren.stickers.utilities.extensions.BindingFunctionsKt.setVisibility(this.duplicateCount, duplicateCountVisible);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.stickerNumber, stickerNumberText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): mySticker
        flag 1 (0x2L): null
        flag 2 (0x4L): mySticker.slot == null
        flag 3 (0x8L): mySticker.slot != null
        flag 4 (0x10L): mySticker.dupCount == null (visibility)
        flag 5 (0x20L): mySticker.dupCount != null (visibility)
        flag 6 (0x40L): mySticker.dupCount == null (text)
        flag 7 (0x80L): mySticker.dupCount != null (text)
    flag mapping end*/
}
