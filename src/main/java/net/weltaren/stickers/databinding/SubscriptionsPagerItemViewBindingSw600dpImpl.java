/*
 * Binds one subscription entry to a pager item layout, filling three text views and one image from
 * a MySubscription. mapBindings collects the layout's views into a 13-slot array. The private
 * constructor hands those slots to the parent in a fixed order, then invalidateAll schedules the
 * first pass. Later changes come through setVariable or setAlbum, which mark the instance dirty
 * and request a rebind. executeBindings then reads the stored album once and writes all four
 * views, with mDirtyFlags as the shared state guarded by the instance lock.
 */
package net.weltaren.stickers.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.panini.mypaninidigitalcollection.R;

public class SubscriptionsPagerItemViewBindingSw600dpImpl extends SubscriptionsPagerItemViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Each view id maps to its slot in the bindings array. Slots 5 to 12 are filled from these
        // ids, while slots 0 to 4 are not listed here; they are the five views whose tags the
        // constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.albumImageCardView, 5);
        sViewsWithIds.put(net.weltaren.stickers.R.id.addRelativeLayout, 6);
        sViewsWithIds.put(net.weltaren.stickers.R.id.addAlbumButtonImage, 7);
        sViewsWithIds.put(net.weltaren.stickers.R.id.subscribeNewAlbumsTextView, 8);
        sViewsWithIds.put(net.weltaren.stickers.R.id.albumDetailsRelativeLayout, 9);
        sViewsWithIds.put(net.weltaren.stickers.R.id.lastUpdated, 10);
        sViewsWithIds.put(net.weltaren.stickers.R.id.completionPercentageText, 11);
        sViewsWithIds.put(net.weltaren.stickers.R.id.completionPercentageProgressbar, 12);
    }

    public SubscriptionsPagerItemViewBindingSw600dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 13 covers indices 0 through 12, the highest slot used by sViewsWithIds and by
        // the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private SubscriptionsPagerItemViewBindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast slot must match the parent constructor's parameter order; swapping two entries
        // puts a view in the wrong field or fails the cast at runtime. The 0 tracks no observable
        // fields, which matches onFieldChange always returning false.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[7]
                , (android.widget.RelativeLayout) bindings[6]
                , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[3]
                , (android.widget.RelativeLayout) bindings[9]
                , (android.widget.ImageView) bindings[1]
                , (android.view.View) bindings[5]
                , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[2]
                , (android.widget.ProgressBar) bindings[12]
                , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[11]
                , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[10]
                , (android.view.View) bindings[0]
                , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[4]
                , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[8]
        );
        // The views from slots 0 to 4 have their tags cleared once stored in fields, and
        // setRootTag then links root to this binding.
        this.albumDescription.setTag(null);
        this.albumImage.setTag(null);
        this.albumName.setTag(null);
        this.rootLayout.setTag(null);
        this.stickerCount.setTag(null);
        setRootTag(root);
        // This sets dirty bit 0x2 and requests a rebind, so the views are written even if setAlbum
        // is never called. With no album the text views receive null and the count reads
        // "null/null".
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. executeBindings tests the mask 0x3, so either this bit or
            // setAlbum's 0x1 causes a full write of all four views.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from any setAlbum or invalidateAll call until the next executeBindings resets
            // the flags to zero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 1 is accepted; any other id changes nothing and returns false, so the
        // caller can tell it was not handled.
        if (1 == variableId) {
            setAlbum((net.weltaren.stickers.features.home.mySubscriptions.model.MySubscription) variable);
        } else
        {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setAlbum(@Nullable net.weltaren.stickers.features.home.mySubscriptions.model.MySubscription Album) {
        // Stores the album and sets bit 0x1 so the next pass rewrites the views. It then notifies
        // listeners of property 1 and schedules the rebind.
        this.mAlbum = Album;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags in one locked step, so a setAlbum arriving during the write
        // sets a fresh bit and causes another pass rather than being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String albumCreatedBy = null;
        java.lang.String albumImage = null;
        java.lang.Integer albumStickersCount = null;
        java.lang.Integer albumGluedCount = null;
        java.lang.String albumName = null;
        // Reads mAlbum once into a local so all four values come from the same object within one
        // pass.
        net.weltaren.stickers.features.home.mySubscriptions.model.MySubscription album = mAlbum;
        java.lang.String javaLangStringAlbumGluedCountAlbumStickersCount = null;

        if ((dirtyFlags & 0x3L) != 0) {


            // With a null album every value stays null: the text views get null and loadAlbumImage
            // gets a null image string.
            if (album != null) {
                // read album.createdBy
                albumCreatedBy = album.getCreatedBy();
                // read album.image
                albumImage = album.getImage();
                // read album.stickersCount
                albumStickersCount = album.getStickersCount();
                // read album.gluedCount
                albumGluedCount = album.getGluedCount();
                // read album.name
                albumName = album.getName();
            }

                // read (album.gluedCount) + ("/")
                javaLangStringAlbumGluedCountAlbumStickersCount = ("" + albumGluedCount) + ("/");


                // read ((album.gluedCount) + ("/")) + (album.stickersCount)
                javaLangStringAlbumGluedCountAlbumStickersCount = java.lang.String.valueOf((javaLangStringAlbumGluedCountAlbumStickersCount) + (albumStickersCount));
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // The same 0x3 mask guards reading and writing, so views are only written on a pass
            // that also refreshed the values.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.albumDescription, albumCreatedBy);
            net.weltaren.stickers.utilities.extensions.BindingFunctionsKt.loadAlbumImage(this.albumImage, albumImage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.albumName, albumName);
            // Shows the glued count over the total, for example gluedCount 12 and stickersCount 50
            // give "12/50". A null count prints as "null" because Java string concatenation
            // renders null that way.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.stickerCount, javaLangStringAlbumGluedCountAlbumStickersCount);
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
