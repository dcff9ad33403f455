/*
 * Implements the trending album item binding: it maps the layout's views into a sixteen-slot
 * array, keeps a dirty-flag word, and copies text and image values from the bound TrendingAlbum
 * into four views when a rebind runs. setTrendingAlbum and invalidateAll set bits in mDirtyFlags
 * and request a rebind; executeBindings later snapshots and clears those bits under the object's
 * lock and, if bit 0 or bit 1 was set, reads the album's description, thumbnail, genre name and
 * name. A null album leaves all four values null, which clears the texts and passes null to the
 * image loader. The other views are only exposed and never written here.
 */
package net.weltaren.stickers.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import net.weltaren.stickers.R;

public class TrendingAlbumItemBindingImpl extends TrendingAlbumItemBinding  {

    /**
     * Null because the layout has no included layouts to map.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots in the bindings array; slots 0 to 4 are not listed, and those are
     * exactly the views whose tags the constructor clears.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.hGuide30, 5);
        sViewsWithIds.put(R.id.comingSoonTimerLayout, 6);
        sViewsWithIds.put(R.id.timerDay, 7);
        sViewsWithIds.put(R.id.timerHour, 8);
        sViewsWithIds.put(R.id.timerMin, 9);
        sViewsWithIds.put(R.id.timerSec, 10);
        sViewsWithIds.put(R.id.numberOfStickers, 11);
        sViewsWithIds.put(R.id.moreImageView, 12);
        sViewsWithIds.put(R.id.subscribeButton, 13);
        sViewsWithIds.put(R.id.comingSoonLabelView, 14);
        sViewsWithIds.put(R.id.comingSoonText, 15);
    }

    public TrendingAlbumItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is the length of the bindings array, slots 0 through 15, matching the highest slot
        // put in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private TrendingAlbumItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observable local fields, which is why onFieldChange has nothing to
        // react to; slot 0 is the root ConstraintLayout.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[1]
            , (android.widget.FrameLayout) bindings[14]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[15]
            , (android.widget.FrameLayout) bindings[6]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[3]
            , (androidx.constraintlayout.widget.Guideline) bindings[5]
            , (android.widget.ImageView) bindings[12]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[11]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontButton) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            );
        // The five views reset here are the slots 0 to 4 that have no entry in sViewsWithIds.
        this.albumCl.setTag(null);
        this.albumDesc.setTag(null);
        this.albumImageview.setTag(null);
        this.albumName.setTag(null);
        this.createdByText.setTag(null);
        // Records this binding on the root view so that a later bind call on the same view can
        // find it.
        setRootTag(root);
        // Marks everything dirty so the first executeBindings fills the views even if
        // setTrendingAlbum is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x2 is the invalidate-all bit, and it alone is enough
                // because executeBindings tests the mask 0x3.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit, including the initial all-ones value, counts as a pending rebind.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 26 is the same id that setTrendingAlbum announces through notifyPropertyChanged; any
        // other id returns false so callers can tell the variable does not belong to this layout.
        if (26 == variableId) {
            // The cast throws ClassCastException if variable is not a TrendingAlbum; null passes
            // through.
            setTrendingAlbum((net.weltaren.stickers.features.home.trendingAlbums.model.TrendingAlbum) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTrendingAlbum(@Nullable net.weltaren.stickers.features.home.trendingAlbums.model.TrendingAlbum TrendingAlbum) {
        // Stored before the flag is set so the rebind that follows reads the new album.
        this.mTrendingAlbum = TrendingAlbum;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells property listeners that variable 26 changed before the rebind is scheduled.
        notifyPropertyChanged(26);
        // requestRebind schedules executeBindings rather than running it, so several sets before
        // the next pass collapse into one update.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so changes inside the TrendingAlbum object do not
        // trigger a rebind; only setTrendingAlbum or invalidateAll does.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing under the lock means flags set while the views are being updated
        // survive for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String trendingAlbumDesc = null;
        java.lang.String trendingAlbumGenereName = null;
        java.lang.String trendingAlbumThumbnail = null;
        java.lang.String trendingAlbumName = null;
        // Read once into a local so the whole pass uses one album even if setTrendingAlbum runs
        // meanwhile.
        net.weltaren.stickers.features.home.trendingAlbums.model.TrendingAlbum trendingAlbum = mTrendingAlbum;

        // 0x3 covers the album bit and the invalidate-all bit; after the constructor the flags are
        // 0x2, and 0x2 & 0x3 = 2, so the block runs.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null album the four strings stay null.
                if (trendingAlbum != null) {
                    // read trendingAlbum.desc
                    trendingAlbumDesc = trendingAlbum.getDesc();
                    // read trendingAlbum.thumbnail
                    trendingAlbumThumbnail = trendingAlbum.getThumbnail();
                    // read trendingAlbum.genereName
                    trendingAlbumGenereName = trendingAlbum.getGenereName();
                    // read trendingAlbum.name
                    trendingAlbumName = trendingAlbum.getName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Same mask as above, so the views are written exactly when the values were read;
            // createdByText receives the genre name.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.albumDesc, trendingAlbumDesc);
            // loadAlbumImage receives the thumbnail string, which is null when no album is bound.
            net.weltaren.stickers.utilities.extensions.BindingFunctionsKt.loadAlbumImage(this.albumImageview, trendingAlbumThumbnail);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.albumName, trendingAlbumName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.createdByText, trendingAlbumGenereName);
        }
    }

    /**
     * Starts with every bit set, so the binding reports pending work even before the constructor's
     * invalidateAll narrows it to 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): trendingAlbum
        flag 1 (0x2L): null
    flag mapping end*/
}
