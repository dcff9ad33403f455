/*
 * Binds one MyAlbumData to an album grid item. setAlbum stores the album, sets its dirty bit and
 * requests a rebind; executeBindings later reads the name, image and status string and pushes them
 * into three views. The dirty flags hold two bits, one for the album and one for a full rebind,
 * and a pass only touches the views when either bit is set. Views found by ID alone are only held
 * for other code to use.
 */
package net.weltaren.stickers.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import net.weltaren.stickers.R;

public class AlbumGridItemBindingImpl extends AlbumGridItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only views without expressions appear here, in slots 4 to 8. Slots 1 to 3
        // (albumImageview, albumName, statusText) are found by their binding tags, and slot 0 is
        // the root.
        sViewsWithIds.put(net.weltaren.stickers.R.id.imageCardview, 4);
        sViewsWithIds.put(net.weltaren.stickers.R.id.rejectedImageview, 5);
        sViewsWithIds.put(net.weltaren.stickers.R.id.scrimView, 6);
        sViewsWithIds.put(net.weltaren.stickers.R.id.numberOfStickers, 7);
        sViewsWithIds.put(R.id.moreOptions, 8);
    }

    public AlbumGridItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 slots: the root, the three bound views and the five views listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private AlbumGridItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[1]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[2]
            , (androidx.cardview.widget.CardView) bindings[4]
            , (android.widget.ImageView) bindings[8]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[7]
            , (android.widget.ImageView) bindings[5]
            , (android.view.View) bindings[6]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[3]
            );
        // Removes the binding tags used to find slots 0 to 3, which frees those views' tags.
        // setRootTag then attaches this binding to the root.
        this.albumCl.setTag(null);
        this.albumImageview.setTag(null);
        this.albumName.setTag(null);
        this.statusText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the full-rebind flag, so the first pass refreshes all three views
                // even if no album is ever set.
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
        // 1 is the variable id of album
        if (1 == variableId) {
            // A value of another type makes this cast throw ClassCastException. Null passes
            // through and clears the album.
            setAlbum((net.weltaren.stickers.features.home.albums.model.MyAlbumData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAlbum(@Nullable net.weltaren.stickers.features.home.albums.model.MyAlbumData Album) {
        // The field is written before the bit is raised, so the pass the bit triggers reads the
        // new album. Example: with flags at 0 after a pass, setAlbum sets them to 0x1, and 0x1 &
        // 0x3 is nonzero, so the views refresh.
        this.mAlbum = Album;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Announces property id 1 to any registered property listeners before scheduling the pass.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so nothing reaches this method that could trigger a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are read and cleared together under the lock, so an invalidation that arrives
        // during the pass is kept for the next one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // mAlbum is read once, so the whole pass uses one album even if setAlbum runs meanwhile.
        net.weltaren.stickers.features.home.albums.model.MyAlbumData album = mAlbum;
        java.lang.String albumName = null;
        java.lang.String albumImage = null;
        java.lang.String albumAlbumStatusString = null;
        net.weltaren.stickers.features.home.albums.model.AlbumStatus albumAlbumStatus = null;

        // 0x3 covers both the album bit and the full-rebind bit; a pass with neither set changes
        // no view.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null album leaves name, image and status all null, and those nulls are still
                // written to the views.
                if (album != null) {
                    // read album.name
                    albumName = album.getName();
                    // read album.image
                    albumImage = album.getImage();
                    // read album.albumStatus()
                    albumAlbumStatus = album.albumStatus();
                }


                // The status string is read only when albumStatus() returned non-null; otherwise
                // statusText gets null.
                if (albumAlbumStatus != null) {
                    // read album.albumStatus().getString()
                    albumAlbumStatusString = albumAlbumStatus.getString();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // loadAlbumImage receives the image string as it is, null included.
            // TextViewBindingAdapter.setText skips the write when the new text equals the current
            // text.
            net.weltaren.stickers.utilities.extensions.BindingFunctionsKt.loadAlbumImage(this.albumImageview, albumImage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.albumName, albumName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.statusText, albumAlbumStatusString);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): album
        flag 1 (0x2L): null
    flag mapping end*/
}
