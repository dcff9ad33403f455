/*
 * Implements the recommended-item binding: views are located into a nine-slot array, a dirty-flag
 * word tracks what needs refreshing, and executeBindings copies the image, trimmed name, trimmed
 * genre and coming-soon visibility from the bound TrendingAlbum into four views. setItem and
 * invalidateAll mark bits and request a rebind; executeBindings snapshots and clears the bits
 * under the lock, then writes the views when bit 0 or 1 was set. With no item bound, the texts and
 * the image loader receive null and the coming-soon label is hidden with View.GONE.
 */
package net.weltaren.stickers.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.panini.mypaninidigitalcollection.R;

public class TrendingRecommendedItemViewBindingImpl extends TrendingRecommendedItemViewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.albumImageCardView, 5);
        sViewsWithIds.put(net.weltaren.stickers.R.id.albumDetailsRelativeLayout, 6);
        sViewsWithIds.put(net.weltaren.stickers.R.id.subscribeButton, 7);
        sViewsWithIds.put(net.weltaren.stickers.R.id.comingSoonText, 8);
    }
    /**
     * Slot 3 has no public field in the base class, so it is kept here to receive the trimmed
     * genre text.
     */
    @NonNull
    private final net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview mboundView3;

    public TrendingRecommendedItemViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 slots cover indices 0 to 8, the highest being comingSoonText at 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private TrendingRecommendedItemViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is rootLayout, the root view; slots 1 to 4 are the views without an id entry, and
        // they are the ones whose tags are cleared below.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.ImageView) bindings[1]
            , (androidx.cardview.widget.CardView) bindings[5]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[2]
            , (android.widget.FrameLayout) bindings[4]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontButton) bindings[7]
            );
        this.albumImage.setTag(null);
        this.albumName.setTag(null);
        this.comingSoonLabelView.setTag(null);
        // Assigned after super returns because the base constructor has no parameter for this
        // view.
        this.mboundView3 = (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[3];
        this.mboundView3.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Ensures the first pass fills the views even if setItem is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidate-all bit; the 0x3 mask in executeBindings treats it like an
                // item change.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The initial all-ones value also counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 13 matches the id setItem passes to notifyPropertyChanged; other ids leave the binding
        // unchanged and return false.
        if (13 == variableId) {
            // Throws ClassCastException for a non-TrendingAlbum value; null is accepted.
            setItem((net.weltaren.stickers.features.home.trendingAlbums.model.TrendingAlbum) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable net.weltaren.stickers.features.home.trendingAlbums.model.TrendingAlbum Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners hear about variable 13 before the rebind is queued.
        notifyPropertyChanged(13);
        // Only schedules executeBindings, so repeated calls before it runs produce one update.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so a change to isComingSoonAlbum on the same TrendingAlbum object is
        // not shown until setItem or invalidateAll runs.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset under the lock, so bits set during the update stay for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults apply when Item is null: false leads to a GONE label.
        boolean ItemisComingSoonAlbum = false;
        java.lang.String ItemImage = null;
        java.lang.String ItemTrimmedGenre = null;
        int ItemIsComingSoonAlbumViewVISIBLEViewGONE = 0;
        java.lang.String ItemTrimmedName = null;
        // One read of mItem so the whole pass sees a single item.
        net.weltaren.stickers.features.home.trendingAlbums.model.TrendingAlbum Item = mItem;

        if ((dirtyFlags & 0x3L) != 0) {



                if (Item != null) {
                    // read Item.trimmedName
                    ItemTrimmedName = Item.trimmedName();
                    // read Item.isComingSoonAlbum
                    ItemisComingSoonAlbum = Item.isComingSoonAlbum();
                    // read Item.image
                    ItemImage = Item.getImage();
                    // read Item.trimmedGenre
                    ItemTrimmedGenre = Item.trimmedGenre();
                }
            // Records in the local flags which side of the visibility choice applies: 0x8 for a
            // coming-soon album, 0x4 otherwise.
            if((dirtyFlags & 0x3L) != 0) {
                if(ItemisComingSoonAlbum) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
                // read Item.isComingSoonAlbum ? View.VISIBLE : View.GONE
                ItemIsComingSoonAlbumViewVISIBLEViewGONE = ((ItemisComingSoonAlbum) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // loadAlbumImage receives the image string, which is null when no item is bound.
            net.weltaren.stickers.utilities.extensions.BindingFunctionsKt.loadAlbumImage(this.albumImage, ItemImage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.albumName, ItemTrimmedName);
            // The label is the only view whose visibility changes here; comingSoonText itself is
            // never written by this class.
            this.comingSoonLabelView.setVisibility(ItemIsComingSoonAlbumViewVISIBLEViewGONE);
            // mboundView3 shows trimmedGenre rather than the raw genre.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, ItemTrimmedGenre);
        }
    }
    /**
     * All ones at first, so hasPendingBindings is true from the start; the constructor's
     * invalidateAll then sets it to 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): Item
        flag 1 (0x2L): null
        flag 2 (0x4L): Item.isComingSoonAlbum ? View.VISIBLE : View.GONE
        flag 3 (0x8L): Item.isComingSoonAlbum ? View.VISIBLE : View.GONE
    flag mapping end*/
}
