/*
 * Fills a recommended album card from the RecommendedData held in mItem. The image goes into
 * albumImage, the trimmed name into albumName and the trimmed genre into the text view kept as
 * mboundView3, and a coming-soon label is shown or hidden. setItem records the change in
 * mDirtyFlags under synchronized(this) and requests a rebind. executeBindings later swaps the
 * flags out, reads the item once and writes every bound view. The views keep their old content
 * until a pass runs, and the constructor's invalidateAll makes sure one pass follows right after
 * the views are mapped.
 */
package net.weltaren.stickers.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.panini.mypaninidigitalcollection.R;

public class RecommendedItemViewBindingImpl extends RecommendedItemViewBinding  {

    /**
     * No included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Lists only the views that carry no binding expression. The views that do have expressions
     * occupy slots 0 to 4.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.albumImageCardView, 5);
        sViewsWithIds.put(net.weltaren.stickers.R.id.albumDetailsRelativeLayout, 6);
        sViewsWithIds.put(net.weltaren.stickers.R.id.subscribeButton, 7);
        sViewsWithIds.put(net.weltaren.stickers.R.id.comingSoonText, 8);
    }
    /**
     * Genre text view in slot 3. It is not exposed as a public field, so it is kept here for
     * executeBindings.
     */
    @NonNull
    private final net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview mboundView3;
    /**
     * All bits set marks a new binding as pending until invalidateAll narrows the flags to 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public RecommendedItemViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: 0 to 4 for the bound views and 5 to 8 for the views listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private RecommendedItemViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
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
        // Tags are cleared only on the bound views. The id-only views keep theirs.
        this.albumImage.setTag(null);
        this.albumName.setTag(null);
        this.comingSoonLabelView.setTag(null);
        this.mboundView3 = (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[3];
        this.mboundView3.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-invalidation bit. It passes the 0x3 test in executeBindings just
                // as a new item does.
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
        // Accepts only variable id 13. A value of another type under that id fails the cast with
        // ClassCastException.
        if (13 == variableId) {
            setItem((net.weltaren.stickers.features.home.store.model.RecommendedData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Null is allowed. The next pass then clears both texts, gives loadAlbumImage a null image and
     * hides the coming-soon label.
     */
    public void setItem(@Nullable net.weltaren.stickers.features.home.store.model.RecommendedData Item) {
        this.mItem = Item;
        synchronized(this) {
            // The OR keeps a pending 0x2 bit set by invalidateAll.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags under one lock means a setItem that arrives during the
            // pass leaves its bit set for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemTrimmedGenre = null;
        java.lang.String itemTrimmedName = null;
        int itemIsComingSoonAlbumViewVisibleViewGone = 0;
        boolean itemIsComingSoonAlbum = false;
        net.weltaren.stickers.features.home.store.model.RecommendedData item = mItem;
        java.lang.String itemImage = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null item leaves all locals at their defaults: null strings and false.
                if (item != null) {
                    // read item.trimmedName()
                    itemTrimmedName = item.trimmedName();
                    // read item.isComingSoonAlbum()
                    itemIsComingSoonAlbum = item.isComingSoonAlbum();
                    // read item.image
                    itemImage = item.getImage();
                    // read item.trimmedGenre()
                    itemTrimmedGenre = item.trimmedGenre();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(itemIsComingSoonAlbum) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read item.isComingSoonAlbum() ? View.VISIBLE : View.GONE
                itemIsComingSoonAlbumViewVisibleViewGone = ((itemIsComingSoonAlbum) ? (View.VISIBLE) : (View.GONE));
        }
        // Example: an item whose isComingSoonAlbum() is true sets comingSoonLabelView to VISIBLE.
        // When it is false the label is set to GONE and takes no space.
        if ((dirtyFlags & 0x3L) != 0) {

            net.weltaren.stickers.utilities.extensions.BindingFunctionsKt.loadAlbumImage(this.albumImage, itemImage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.albumName, itemTrimmedName);
            this.comingSoonLabelView.setVisibility(itemIsComingSoonAlbumViewVisibleViewGone);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, itemTrimmedGenre);
        }
    }

    /**
     * With a local field count of 0 nothing is observed, so this always returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
