/*
 * Fills a sticker tile from one MySticker: the sticker's price becomes the countTv text and its
 * slot the stickerNumber text, each reading "0" when the value is null. The root here is a
 * CardView kept in a private field, while albumCl is an inner view found by id. setMySticker sets
 * bit 0x1 and invalidateAll bit 0x2 in mDirtyFlags, each asking for a rebind, and executeBindings
 * claims the bits under the lock and writes both labels. No visibility is changed.
 */
package net.weltaren.stickers.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.weltaren.stickers.R;

public class MyStickersVerticalMissingItem2BindingImpl extends MyStickersVerticalMissingItem2Binding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.albumCl, 3);
        sViewsWithIds.put(R.id.imageCardview, 4);
        sViewsWithIds.put(com.panini.mypaninidigitalcollection.R.id.stickerImageView, 5);
        sViewsWithIds.put(R.id.shadowImage, 6);
        sViewsWithIds.put(R.id.view, 7);
        sViewsWithIds.put(R.id.coinsIv, 8);
        sViewsWithIds.put(R.id.totalBalTv, 9);
    }
    @NonNull
    private final androidx.cardview.widget.CardView rootCardView;

    public MyStickersVerticalMissingItem2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots, indices 0 to 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private MyStickersVerticalMissingItem2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the parent constructor order, so albumCl comes from slot 3 and countTv from
        // slot 1.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.ImageView) bindings[8]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[1]
            , (androidx.cardview.widget.CardView) bindings[4]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[2]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[9]
            , (android.view.View) bindings[7]
            );
        // The binding tags only served mapBindings; clearing them frees each view's tag, and
        // setRootTag then ties the root to this binding.
        this.countTv.setTag(null);
        this.rootCardView = (androidx.cardview.widget.CardView) bindings[0];
        this.rootCardView.setTag(null);
        this.stickerNumber.setTag(null);
        setRootTag(root);
        // The first pass writes both labels even if no sticker is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 also discards the all-ones start value.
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
        // Id 18 matches the one setMySticker notifies; any other id is rejected with false.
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
            // OR preserves a pending 0x2.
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
            // Reading and zeroing in one synchronized block hands each pending bit to exactly one
            // bind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        net.weltaren.stickers.features.createTemplate.preview.model.MySticker mySticker = mMySticker;
        java.lang.Integer stickerPrice = null;
        java.lang.Integer stickerSlot = null;
        boolean priceNotNull = false;
        boolean slotNotNull = false;
        java.lang.String priceString = null;
        java.lang.String slotString = null;
        java.lang.String countTvText = null;
        java.lang.String stickerNumberText = null;

        // With a null sticker, price and slot stay null and both labels fall back to "0".
        if ((dirtyFlags & 0x3L) != 0) {
                if (mySticker != null) {
                    stickerPrice = mySticker.getPrice();
                    stickerSlot = mySticker.getSlot();
                }
                priceNotNull = stickerPrice != null;
                slotNotNull = stickerSlot != null;
            // 0x8: price present, 0x4: price missing
            if (priceNotNull) {
                    // 0x8 requests the price text and 0x20 the slot text; these bits live only in
                    // this local copy.
                    dirtyFlags |= 0x8L;
            }
            else {
                    dirtyFlags |= 0x4L;
            }
            // 0x20: slot present, 0x10: slot missing
            if (slotNotNull) {
                dirtyFlags |= 0x20L;
            }
            else {
                dirtyFlags |= 0x10L;
            }
        }
        if ((dirtyFlags & 0x8L) != 0) {
                // Reached only for a non-null price; price 25 becomes "25".
                priceString = String.valueOf(safeUnbox(stickerPrice));
        }
        if ((dirtyFlags & 0x20L) != 0) {
                slotString = String.valueOf(safeUnbox(stickerSlot));
        }
        if ((dirtyFlags & 0x3L) != 0) {
                // A missing slot shows "0" here, not "--". Example: price null, slot 7 gives
                // countTv "0" and stickerNumber "7".
                countTvText = priceNotNull ? priceString : "0";
                stickerNumberText = slotNotNull ? slotString : "0";

                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.countTv, countTvText);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.stickerNumber, stickerNumberText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
