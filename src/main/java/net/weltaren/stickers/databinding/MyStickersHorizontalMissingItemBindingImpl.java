/*
 * Fills the missing-sticker item from a MySticker, using its price and its slot number. Calls to
 * setMySticker and invalidateAll set dirty bits under a lock and request a rebind. executeBindings
 * then reads and clears the bits, formats the values that are present, and writes two texts. A
 * missing price or a missing slot is shown as "0".
 */
package net.weltaren.stickers.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import net.weltaren.stickers.R;

public class MyStickersHorizontalMissingItemBindingImpl extends MyStickersHorizontalMissingItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slots 3 to 9 hold the views that are not bound to data. Slot 0 is the root CardView, and
        // slots 1 and 2 are countTv and stickerNumber. Unlike the other horizontal item, albumCl
        // is not the root here.
        sViewsWithIds.put(R.id.albumCl, 3);
        sViewsWithIds.put(R.id.imageCardview, 4);
        sViewsWithIds.put(com.panini.mypaninidigitalcollection.R.id.stickerImageView, 5);
        sViewsWithIds.put(R.id.shadowImage, 6);
        sViewsWithIds.put(R.id.view, 7);
        sViewsWithIds.put(R.id.coinsIv, 8);
        sViewsWithIds.put(R.id.totalBalTv, 9);
    }
    /**
     * 0x1 means the sticker changed and 0x2 means a full refresh. Bits 0x4 to 0x20 are added only
     * to the local copy in executeBindings, to record whether price and slot are null.
     */
    private long mDirtyFlags = -1L;
    /**
     * The root CardView is kept only so that its tag can be cleared, since the base class has no
     * field for it.
     */
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;

    public MyStickersHorizontalMissingItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 slots, 0 to 9, one for each view in the layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private MyStickersHorizontalMissingItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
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
        this.countTv.setTag(null);
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.stickerNumber.setTag(null);
        setRootTag(root);
        // Schedules the first bind, which writes "0" into both texts until a sticker is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags with 0x2, and that alone is enough to make every value be
                // computed again.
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
        // 18 is the id of the sticker variable. Any other id returns false.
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
            // The bit is set under the same lock as the read in executeBindings, so a change made
            // while a bind is running is not dropped.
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
        // Copies the flags and resets them in a single step. Any bits set after this point cause
        // one more rebind.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        net.weltaren.stickers.features.createTemplate.preview.model.MySticker mySticker = mMySticker;
        java.lang.Integer mySticker_price = null;
        java.lang.Integer mySticker_slot = null;
        boolean mySticker_priceNotNull = false;
        boolean mySticker_slotNotNull = false;
        java.lang.String stringValueOfMyStickerPrice = null;
        java.lang.String stringValueOfMyStickerSlot = null;
        java.lang.String countText = null;
        java.lang.String stickerNumberText = null;

        // A null sticker leaves the price and slot null, so both texts become "0".
        if ((dirtyFlags & 0x3L) != 0) {
            if (mySticker != null) {
                // read mySticker.price
                mySticker_price = mySticker.getPrice();
                // read mySticker.slot
                mySticker_slot = mySticker.getSlot();
            }


            // read (mySticker.price) != (null)
            mySticker_priceNotNull = (mySticker_price) != (null);
            // read (mySticker.slot) != (null)
            mySticker_slotNotNull = (mySticker_slot) != (null);
            // 0x8 marks a present price, 0x20 a present slot
            if((dirtyFlags & 0x3L) != 0) {
                if(mySticker_priceNotNull) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(mySticker_slotNotNull) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
        }

        // Runs only when price is not null, so safeUnbox never has to turn null into 0. For
        // example, a price of 150 gives "150".
        if ((dirtyFlags & 0x8L) != 0) {
                // read String.valueOf(safeUnbox(mySticker.price))
                stringValueOfMyStickerPrice = java.lang.String.valueOf(androidx.databinding.ViewDataBinding.safeUnbox(mySticker_price));
        }
        // Runs only when slot is not null. A slot of 7 gives "7".
        if ((dirtyFlags & 0x20L) != 0) {
                // read String.valueOf(safeUnbox(mySticker.slot))
                stringValueOfMyStickerSlot = java.lang.String.valueOf(androidx.databinding.ViewDataBinding.safeUnbox(mySticker_slot));
        }
        if ((dirtyFlags & 0x3L) != 0) {
                countText = mySticker_priceNotNull ? stringValueOfMyStickerPrice : "0";
                // A missing slot shows "0" here, whereas the horizontal sticker item shows "--".
                stickerNumberText = mySticker_slotNotNull ? stringValueOfMyStickerSlot : "0";
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // countTv shows the price rather than a count of stickers.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.countTv, countText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.stickerNumber, stickerNumberText);
        }
    }

}
