/*
 * Connects a store pack to a card layout. It holds the views found under the root and records
 * pending changes in a bit mask. On each rebind it copies the pack's image, album name and sticker
 * count into one image view and two text views. setPack sets bit 0x1 and requests a rebind, and
 * invalidateAll resets the mask to 0x2. executeBindings takes and clears the mask under a lock
 * before touching any view, so views change only in that later pass and never directly inside
 * setPack.
 */
package net.weltaren.stickers.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.weltaren.stickers.R;

public class RequestDetailPagerItemFreePackBindingImpl extends RequestDetailPagerItemFreePackBinding  {

    /**
     * No included layouts, so mapBindings has no nested layout to bind.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * These two ids fill slots 4 and 5 of the six-slot bindings array; the constructor clears tags
     * only on views in slots 0 to 3.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.free_iv, 4);
        sViewsWithIds.put(R.id.viewBt, 5);
    }

    public RequestDetailPagerItemFreePackBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Walks the root once and fills a six-slot array; the count must exceed the highest slot
        // index, 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private RequestDetailPagerItemFreePackBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable local fields, which is why onFieldChange can return false; the casts
        // follow the parent constructor's parameter order, so slot 1 comes before slot 4 even
        // though both are image views.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (androidx.cardview.widget.CardView) bindings[0]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[2]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[3]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontButton) bindings[5]
            );
        this.coinsBg.setTag(null);
        this.rootLayout.setTag(null);
        this.seriesName.setTag(null);
        this.stickerCountTv.setTag(null);
        // Tags the root with this binding so a later bind call on the same view finds it instead
        // of building a second one.
        setRootTag(root);
        // Marks everything dirty so the first pass writes the views even if setPack is never
        // called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending 0x1 is dropped; executeBindings still
                // reacts because it tests both bits with 0x3.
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
        // 21 is the pack variable's id; any other id returns false and leaves the binding
        // unchanged.
        if (21 == variableId) {
            setPack((net.weltaren.stickers.features.home.store.model.PackList) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPack(@Nullable net.weltaren.stickers.features.home.store.model.PackList Pack) {
        // The field is written before the lock; only the dirty bit needs the monitor, since
        // executeBindings reads mPack after taking the mask.
        this.mPack = Pack;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Lets observers of this binding's pack property hear about the change before the views
        // are refreshed.
        notifyPropertyChanged(21);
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
            // Copying then clearing inside the lock means a setPack arriving during this pass sets
            // a fresh bit for the next pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String pageCount = null;
        net.weltaren.stickers.features.home.store.model.PackList pack = mPack;
        java.lang.String packImage = null;
        java.lang.String serialsTitle = null;

        // Example: after setPack the mask is 0x1, and 0x1 & 0x3 is nonzero, so the pack is read;
        // with a null pack all three values stay null and are still written below.
        if ((dirtyFlags & 0x3L) != 0) {
                if (pack != null) {
                    // read pack.stickersCount()
                    pageCount = pack.stickersCount();
                    // read pack.getImage()
                    packImage = pack.getImage();
                    // read pack.getAlbumName()
                    serialsTitle = pack.getAlbumName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            net.weltaren.stickers.utilities.extensions.BindingFunctionsKt.loadAlbumImage(this.coinsBg, packImage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.seriesName, serialsTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.stickerCountTv, pageCount);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
