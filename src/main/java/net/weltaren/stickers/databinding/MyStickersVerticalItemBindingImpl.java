/*
 * Fills a sticker tile from one MySticker: the slot number goes to stickerNumber and the duplicate
 * count to duplicateCount, which is shown only when the count exceeds one. The constructor maps
 * eight views into an array, passes them to MyStickersVerticalItemBinding, clears their tags and
 * marks all bindings dirty. setMySticker and invalidateAll record work as bits 0x1 and 0x2 in
 * mDirtyFlags and request a rebind; executeBindings takes and clears those bits under the lock,
 * then writes the texts and visibility. Bits above 0x2 only ever live in the local copy inside
 * executeBindings.
 */
package net.weltaren.stickers.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.weltaren.stickers.R;

public class MyStickersVerticalItemBindingImpl extends MyStickersVerticalItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 3 to 7 come from view ids; slots 0, 1 and 2 are the root and the two bound labels,
     * located by binding tags.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.imageCardview, 3);
        sViewsWithIds.put(com.panini.mypaninidigitalcollection.R.id.stickerImageView, 4);
        sViewsWithIds.put(R.id.shadowImage, 5);
        sViewsWithIds.put(R.id.isStickerGluedIcon, 6);
        sViewsWithIds.put(R.id.ungluedStar, 7);
    }

    public MyStickersVerticalItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots, indices 0 to 7, one per view the parent keeps.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private MyStickersVerticalItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order follows the parent constructor: root, duplicateCount, imageCardview,
        // isStickerGluedIcon, shadowImage, stickerImageView, stickerNumber, ungluedStar; the 0
        // means no observable fields are watched.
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
        // Only the three views with bindings carried tags; clearing them frees those tags, and
        // setRootTag lets the root later resolve to this binding.
        this.albumCl.setTag(null);
        this.duplicateCount.setTag(null);
        this.stickerNumber.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value makes executeBindings rebind all three view properties, so a
                // plain 0x2 is enough.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, including one raised after a bind has started.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 18 is accepted; other ids return false and change nothing.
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
            // OR keeps any pending invalidate bit.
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
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and zeroing together means a later setMySticker starts a fresh cycle and none
            // of its bits are dropped.
            mDirtyFlags = 0;
        }
        net.weltaren.stickers.features.createTemplate.preview.model.MySticker mySticker = mMySticker;
        java.lang.Integer stickerDupCount = null;
        java.lang.Integer stickerSlot = null;
        boolean dupCountNotNull = false;
        boolean slotNotNull = false;
        java.lang.String dupCountString = null;
        boolean dupCountAboveOne = false;
        java.lang.String slotString = null;
        java.lang.String duplicateCountText = null;
        java.lang.String stickerNumberText = null;
        boolean duplicateCountVisible = false;

        // Both reads are skipped when the sticker is null, so both values stay null and fall to
        // defaults.
        if ((dirtyFlags & 0x3L) != 0) {
                if (mySticker != null) {
                    stickerDupCount = mySticker.getDupCount();
                    stickerSlot = mySticker.getSlot();
                }
                dupCountNotNull = stickerDupCount != null;
                slotNotNull = stickerSlot != null;
            // 0x20/0x80: dupCount present, 0x10/0x40: dupCount missing
            if (dupCountNotNull) {
                    // Here 0x20 selects the above-one test and 0x80 the text conversion; 0x8 and
                    // 0x4 below carry the slot.
                    dirtyFlags |= 0x20L | 0x80L;
            }
            else {
                    dirtyFlags |= 0x10L | 0x40L;
            }
            // 0x8: slot present, 0x4: slot missing
            if (slotNotNull) {
                dirtyFlags |= 0x8L;
            }
            else {
                dirtyFlags |= 0x4L;
            }
        }
        // 0xa0 is 0x20 | 0x80, so the count is unboxed only when it is non-null.
        if ((dirtyFlags & 0xa0L) != 0) {
                int dupCountValue = safeUnbox(stickerDupCount);
                if ((dirtyFlags & 0x80L) != 0) {
                    dupCountString = String.valueOf(dupCountValue);
                }
                if ((dirtyFlags & 0x20L) != 0) {
                    // Example: count 1 gives text "1" but keeps the label hidden; count 2 shows
                    // "2".
                    dupCountAboveOne = dupCountValue > 1;
                }
        }
        if ((dirtyFlags & 0x8L) != 0) {
                slotString = String.valueOf(safeUnbox(stickerSlot));
        }
        if ((dirtyFlags & 0x3L) != 0) {
                // A null count hides the label and sets its text to "0"; a null slot reads "--".
                duplicateCountVisible = dupCountNotNull ? dupCountAboveOne : false;
                duplicateCountText = dupCountNotNull ? dupCountString : "0";
                stickerNumberText = slotNotNull ? slotString : "--";

                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.duplicateCount, duplicateCountText);
                // Text is written before visibility, so a hidden label still holds the current
                // count.
                net.weltaren.stickers.utilities.extensions.BindingFunctionsKt.setVisibility(this.duplicateCount, duplicateCountVisible);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.stickerNumber, stickerNumberText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
