/*
 * Binds one Pack, held in mTrendingAlbum, to a promo-code album row. The constructor looks up the
 * row's views through mapBindings. setTrendingAlbum stores the Pack and raises a dirty bit, and
 * executeBindings later copies the Pack's thumbnail, album name, genre name and selection flag
 * into the views. Dirty state lives in mDirtyFlags under synchronized(this): bit 0x1 means a new
 * Pack and bit 0x2 means a full invalidation. executeBindings takes and clears the flags in one
 * locked step before it reads the Pack.
 */
package net.weltaren.stickers.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import net.weltaren.stickers.R;

public class PromocodeAlbumItemBindingImpl extends PromocodeAlbumItemBinding  {

    /**
     * There are no included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the ids of views that carry no binding expression to their slots in the bindings array.
     * Slots 0 to 4 belong to the views whose tags the constructor clears.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.hGuide30, 5);
        sViewsWithIds.put(R.id.albumDesc, 6);
        sViewsWithIds.put(R.id.numberOfStickers, 7);
        sViewsWithIds.put(R.id.frame, 8);
    }
    /**
     * Selection marker in slot 3. It has no public field, so this class keeps its own reference to
     * drive its visibility.
     */
    @NonNull
    private final android.widget.ImageView mboundView3;
    /**
     * Starts with every bit set, so the binding counts as pending until invalidateAll in the
     * constructor replaces the value with 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public PromocodeAlbumItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the size of the bindings array, which covers the slots 0 to 8 read in the
        // constructor below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private PromocodeAlbumItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[6]
            , (android.widget.ImageView) bindings[4]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[1]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[2]
            , (android.widget.FrameLayout) bindings[8]
            , (androidx.constraintlayout.widget.Guideline) bindings[5]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[7]
            );
        // Clears the tags that mapBindings used to find these views.
        this.albumCl.setTag(null);
        this.albumImageview.setTag(null);
        this.albumName.setTag(null);
        this.createdByText.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Schedules the first pass, so the row shows the current Pack, or empty values if none is
        // set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x2 alone forces a full rebind because executeBindings
                // tests against the mask 0x3.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any remaining bit, including the initial all-ones value, means a pass is still due.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 26 is accepted. A value of another type under that id fails the cast
        // with ClassCastException, and any other id returns false without touching the binding.
        if (26 == variableId) {
            setTrendingAlbum((net.weltaren.stickers.features.promoCode.data.Pack) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Accepts null. The next pass then clears both texts, passes a null thumbnail to
     * loadAlbumImage and hides the marker.
     */
    public void setTrendingAlbum(@Nullable net.weltaren.stickers.features.promoCode.data.Pack TrendingAlbum) {
        this.mTrendingAlbum = TrendingAlbum;
        synchronized(this) {
            // ORed in, so a pending 0x2 invalidation is kept.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of property 26, then asks for a rebind. The views change only when
        // that pass runs.
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset happen together under the lock, so a flag raised after this point
            // is left set for a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String albumNameTrendingAlbum = null;
        int trendingAlbumSelecetedViewVisibleViewGone = 0;
        boolean trendingAlbumSeleceted = false;
        java.lang.String trendingAlbumGenreName = null;
        net.weltaren.stickers.features.promoCode.data.Pack trendingAlbum = mTrendingAlbum;
        java.lang.String trendingAlbumThumbnail = null;

        // Either a new Pack (0x1) or a full invalidation (0x2) recomputes every value. The Pack is
        // read once here, so all four views below get values from the same object.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null Pack the locals keep their defaults: null strings and false, which
                // becomes GONE.
                if (trendingAlbum != null) {
                    // read trendingAlbum.seleceted
                    trendingAlbumSeleceted = trendingAlbum.isSeleceted();
                    // read trendingAlbum.genreName
                    trendingAlbumGenreName = trendingAlbum.getGenreName();
                    // read trendingAlbum.albumName
                    albumNameTrendingAlbum = trendingAlbum.getAlbumName();
                    // read trendingAlbum.thumbnail
                    trendingAlbumThumbnail = trendingAlbum.getThumbnail();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(trendingAlbumSeleceted) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read trendingAlbum.seleceted ? View.VISIBLE : View.GONE
                trendingAlbumSelecetedViewVisibleViewGone = ((trendingAlbumSeleceted) ? (View.VISIBLE) : (View.GONE));
        }
        // Example: a Pack whose isSeleceted() is true shows mboundView3 as VISIBLE. When it is
        // false the marker is set to GONE and takes no space in the layout.
        if ((dirtyFlags & 0x3L) != 0) {

            net.weltaren.stickers.utilities.extensions.BindingFunctionsKt.loadAlbumImage(this.albumImageview, trendingAlbumThumbnail);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.albumName, albumNameTrendingAlbum);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.createdByText, trendingAlbumGenreName);
            this.mboundView3.setVisibility(trendingAlbumSelecetedViewVisibleViewGone);
        }
    }

    /**
     * The constructor passes a local field count of 0, so there are no observed fields and this
     * always reports no change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
