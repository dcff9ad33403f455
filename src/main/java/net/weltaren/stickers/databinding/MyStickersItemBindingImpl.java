/*
 * Binds a MySticker to my_stickers_item, filling the duplicate count, the sticker number and the
 * sticker image from the sticker. setMySticker or invalidateAll sets dirty bits and requests a
 * rebind. executeBindings then snapshots and clears the mask under the lock, reads dupCount, thumb
 * and slot, and pushes derived values to three views. It matches the horizontal panel item binding
 * except that it also loads the thumb image.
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

public class MyStickersItemBindingImpl extends MyStickersItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the card and shadow views are registered by id; slots 0 to 3 come from views the
        // layout tags for binding.
        sViewsWithIds.put(R.id.imageCardview, 4);
        sViewsWithIds.put(R.id.shadowImage, 5);
    }

    public MyStickersItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots, 0 to 5: four expression-tagged views and the two id-only views above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private MyStickersItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // stickerImageView sits in slot 1 here, because in this layout it carries a binding
        // expression for the thumb.
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[0]
            , (CustomFontTextview) bindings[2]
            , (CardView) bindings[4]
            , (ImageView) bindings[5]
            , (ImageView) bindings[1]
            , (CustomFontTextview) bindings[3]
            );
        this.albumCl.setTag(null);
        this.duplicateCount.setTag(null);
        // stickerImageView is reset too, since here it was found by tag like the text views.
        this.stickerImageView.setTag(null);
        this.stickerNumber.setTag(null);
        setRootTag(root);
        // Sets the mask to 0x2 so the first pass binds every expression even before a sticker is
        // assigned.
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
        // Variable id 18 matches the id notified by setMySticker; any other id reports false.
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
            // Set under the lock that executeBindings uses, so the bit cannot be lost while the
            // mask is being read and cleared.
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
            // Taking and zeroing the mask in one locked step leaves later changes for the next
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MySticker mySticker = mMySticker;
        Integer mySticker$dupCount = null;
        String mySticker$thumb = null;
        Integer mySticker$slot = null;
        boolean dupCountNotNull = false;
        boolean slotNotNull = false;
        String dupCountText = null;
        boolean dupCountAboveOne = false;
        String slotText = null;
        boolean duplicateCountVisible = false;
        String duplicateCountString = null;
        String stickerNumberString = null;

        // A new sticker (0x1) or full invalidation (0x2) triggers the reads; with a null sticker,
        // dupCount, thumb and slot all stay null.
        if ((dirtyFlags & 0x3L) != 0) {
            if (mySticker != null) {
                // read mySticker.dupCount
                mySticker$dupCount = mySticker.getDupCount();
                // read mySticker.thumb
                mySticker$thumb = mySticker.getThumb();
                // read mySticker.slot
                mySticker$slot = mySticker.getSlot();
            }

            dupCountNotNull = mySticker$dupCount != null;
            slotNotNull = mySticker$slot != null;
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
        // Entered only when dupCount is non-null, the 0x20 or 0x80 branch bits.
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
            // Example: dupCount 2 shows "2" and visible true, dupCount 1 shows "1" hidden, null
            // shows "0" hidden; slot 7 shows "7", null shows "--".
            duplicateCountVisible = dupCountNotNull ? dupCountAboveOne : false;
            duplicateCountString = dupCountNotNull ? dupCountText : "0";
            stickerNumberString = slotNotNull ? slotText : "--";
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.duplicateCount, duplicateCountString);
            BindingFunctionsKt.setVisibility(this.duplicateCount, duplicateCountVisible);
            // The thumb goes to the project's loadAlbumImage helper unchanged, including null when
            // there is no sticker.
            BindingFunctionsKt.loadAlbumImage(this.stickerImageView, mySticker$thumb);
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
