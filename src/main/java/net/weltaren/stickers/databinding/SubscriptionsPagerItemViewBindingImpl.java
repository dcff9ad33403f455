/*
 * Binds a MySubscription album to one pager page. It fills the name, the image, a description
 * taken from the album's createdBy value, and a glued-over-total sticker count. The constructor
 * resolves 13 views, keeps them in SubscriptionsPagerItemViewBinding's fields, and marks a first
 * rebind. setAlbum records flag 0x1 and requests a rebind. executeBindings later takes and clears
 * the flags under lock and writes all four views when a bit in mask 0x3 is set. R here is imported
 * from a different package than net.weltaren.stickers.R, and only albumImageCardView's id comes
 * from it.
 */
package net.weltaren.stickers.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.panini.mypaninidigitalcollection.R;

import net.weltaren.stickers.features.home.mySubscriptions.model.MySubscription;

public class SubscriptionsPagerItemViewBindingImpl extends SubscriptionsPagerItemViewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Unbound views go to slots 5 to 12. Slots 0 to 4 are the root and the four bound views:
        // albumImage, albumName, albumDescription and stickerCount, which mapBindings finds by
        // their tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.albumImageCardView, 5);
        sViewsWithIds.put(net.weltaren.stickers.R.id.addRelativeLayout, 6);
        sViewsWithIds.put(net.weltaren.stickers.R.id.addAlbumButtonImage, 7);
        sViewsWithIds.put(net.weltaren.stickers.R.id.subscribeNewAlbumsTextView, 8);
        sViewsWithIds.put(net.weltaren.stickers.R.id.albumDetailsRelativeLayout, 9);
        sViewsWithIds.put(net.weltaren.stickers.R.id.lastUpdated, 10);
        sViewsWithIds.put(net.weltaren.stickers.R.id.completionPercentageText, 11);
        sViewsWithIds.put(net.weltaren.stickers.R.id.completionPercentageProgressbar, 12);
    }

    public SubscriptionsPagerItemViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the array length for slots 0 to 12; it must exceed the highest slot listed in
        // sViewsWithIds, which is 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private SubscriptionsPagerItemViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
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
        // Clears the tags on the five tag-located views, slots 0 to 4, after mapBindings has used
        // them.
        this.albumDescription.setTag(null);
        this.albumImage.setTag(null);
        this.albumName.setTag(null);
        this.rootLayout.setTag(null);
        this.stickerCount.setTag(null);
        // Stores this binding on the root so that it can be found again from the page view.
        setRootTag(root);
        // Sets flag 0x2 so that the first pass binds even without an album. That pass shows null
        // text and passes null to the image loader.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment replaces any pending 0x1. Nothing is lost, because 0x2 passes the
                // same 0x3 mask and mAlbum is reread at bind time.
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
        // Variable id 1 is the only one handled, and it matches the id that setAlbum announces.
        // Other ids return false and change nothing.
        if (1 == variableId) {
            setAlbum((MySubscription) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAlbum(@Nullable MySubscription Album) {
        this.mAlbum = Album;
        synchronized(this) {
            // OR keeps the 0x2 flag if the initial rebind has not run yet.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so this never reacts and always returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and resetting the flags in one lock means a setAlbum that arrives during this
            // pass re-marks 0x1 and schedules another rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String name = null;
        java.lang.String gluedCountSlash = null;
        // gluedCount is typed Object, so the count text below uses its toString form.
        java.lang.Object gluedCount = null;
        // This local shares its name with the stickerCount view field, so the view is reached
        // through this.stickerCount below.
        java.lang.String stickerCount = null;
        java.lang.Integer stickersCount = null;
        net.weltaren.stickers.features.home.mySubscriptions.model.MySubscription album = mAlbum;
        java.lang.String imageurl = null;
        java.lang.String description = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null album every value stays null, but the count string is still built
                // below.
                if (album != null) {
                    // read Album.name
                    name = album.getName();
                    // read Album.gluedCount
                    gluedCount = album.getGluedCount();
                    // read Album.stickersCount
                    stickersCount = album.getStickersCount();
                    // read Album.image
                    imageurl = album.getImage();
                    // read Album.createdBy
                    description = album.getCreatedBy();
                }


                // read (Album.gluedCount) + (string_forward_slash)
                gluedCountSlash = (gluedCount) + ("/");
                // read ((Album.gluedCount) + (string_forward_slash)) + (Album.stickersCount)
                stickerCount = java.lang.String.valueOf((gluedCountSlash) + (stickersCount));
            }
        if ((dirtyFlags & 0x3L) != 0) {

            // albumDescription shows the album's createdBy value, not a separate description
            // field.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.albumDescription, description);
            net.weltaren.stickers.utilities.extensions.BindingFunctionsKt.loadAlbumImage(this.albumImage, imageurl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.albumName, name);
            // this.stickerCount is the text view; the unqualified stickerCount is the local count
            // string built above.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.stickerCount, stickerCount);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): album
        flag 1 (0x2L): null
    flag mapping end*/
}
