/*
 * Keeps the album row's name, status text and thumbnail in step with a MyAlbumData value. The
 * constructor maps the row's views into a 15-slot array, hands them to the parent, and calls
 * invalidateAll so the first pass binds everything. setAlbum and setVariable set a dirty bit and
 * request a rebind. executeBindings later reads and clears those bits under a lock and writes to
 * albumName, status and albumImageview. Every other view is only looked up, never written here.
 */
package net.weltaren.stickers.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import net.weltaren.stickers.R;

public class AlbumItemBindingImpl extends AlbumItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots 4 through 14. Slots 0 to 3 belong to the four views that take
        // bound values (root, name, status, image), which are located by tag rather than id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.deleteLl, 4);
        sViewsWithIds.put(R.id.swipedMoreOption, 5);
        sViewsWithIds.put(R.id.selectMoreSubscribersLl, 6);
        sViewsWithIds.put(R.id.albumCl, 7);
        sViewsWithIds.put(R.id.hGuide30, 8);
        sViewsWithIds.put(R.id.hGuide19, 9);
        sViewsWithIds.put(com.panini.mypaninidigitalcollection.R.id.editImageView, 10);
        sViewsWithIds.put(com.panini.mypaninidigitalcollection.R.id.infoImageView, 11);
        sViewsWithIds.put(R.id.numberOfStickers, 12);
        sViewsWithIds.put(R.id.inviteButton, 13);
        sViewsWithIds.put(R.id.permanentRejectionLayout, 14);
    }

    public AlbumItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 is the slot count and must cover the highest index used below, 14.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private AlbumItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view type at that slot. For example, slot 0 is the SwipeLayout
        // root and slot 3 the album image.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.widget.ImageView) bindings[3]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[1]
            , (net.weltaren.stickers.utilities.helper.customviews.SwipeLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.ImageView) bindings[10]
            , (androidx.constraintlayout.widget.Guideline) bindings[9]
            , (androidx.constraintlayout.widget.Guideline) bindings[8]
            , (android.widget.ImageView) bindings[11]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontButton) bindings[13]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[12]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[6]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[2]
            , (android.widget.LinearLayout) bindings[5]
            );
        // Removes the tags used to locate these four views during mapping, leaving getTag free for
        // other code.
        this.albumImageview.setTag(null);
        this.albumName.setTag(null);
        this.albumSwipeLayout.setTag(null);
        this.status.setTag(null);
        // Links the root view to this binding so a later bind call on the same view can find this
        // instance.
        setRootTag(root);
        // Sets bit 0x2 so the first executeBindings writes all three views even if setAlbum is
        // never called. In that case they receive null values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, which also clears bit 0x1. That does no harm, because
                // executeBindings tests both bits together with mask 0x3.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a rebind is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only this id is handled; any other id returns false. A value that is not a MyAlbumData
        // throws ClassCastException.
        if (1 == variableId) {
            setAlbum((net.weltaren.stickers.features.home.albums.model.MyAlbumData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAlbum(@Nullable net.weltaren.stickers.features.home.albums.model.MyAlbumData Album) {
        this.mAlbum = Album;
        synchronized(this) {
            // If an invalidateAll is also pending, the flags become 0x1 | 0x2 = 0x3. Either bit
            // alone triggers the same full write.
            mDirtyFlags |= 0x1L;
        }
        // Uses the same id that setVariable accepts, so listeners and setVariable agree on which
        // property changed.
        notifyPropertyChanged(1);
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
            // Takes a snapshot of the flags and clears them under the same lock the setters use. A
            // setAlbum that lands while binding runs therefore sets a fresh bit and causes another
            // pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String albumNameAlbumName = null;
        java.lang.String statusAndAlbumStatus = null;
        net.weltaren.stickers.features.home.albums.model.MyAlbumData album = mAlbum;
        java.lang.String albumAlbumThumbnail = null;

        // Mask 0x3 covers both flags. For example, right after the constructor dirtyFlags is 0x2,
        // and 0x2 & 0x3 = 0x2, so the album is read.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null album the three locals stay null and are still passed to the
                // adapters below.
                if (album != null) {
                    // read album.name
                    albumNameAlbumName = album.getName();
                    // read album.albumText()
                    statusAndAlbumStatus = album.albumText();
                    // read album.thumbnail
                    albumAlbumThumbnail = album.getThumbnail();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Passes the thumbnail string as is, possibly null.
            net.weltaren.stickers.utilities.extensions.BindingFunctionsKt.loadAlbumImage(this.albumImageview, albumAlbumThumbnail);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.albumName, albumNameAlbumName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.status, statusAndAlbumStatus);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): album
        flag 1 (0x2L): null
      flag mapping end*/
}
