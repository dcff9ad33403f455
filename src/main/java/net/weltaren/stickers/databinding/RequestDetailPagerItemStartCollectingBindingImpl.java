/*
 * Start-collecting card binding that locates four views but writes nothing into them. setAlbum
 * only stores the album without setting a dirty bit or requesting a rebind. executeBindings only
 * clears the mask, so hasPendingBindings turns false after the first pass and stays false.
 */
package net.weltaren.stickers.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.weltaren.stickers.R;

public class RequestDetailPagerItemStartCollectingBindingImpl extends RequestDetailPagerItemStartCollectingBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // The root is slot 0; these three ids fill slots 1 to 3 of the four-slot array.
        sViewsWithIds.put(R.id.imageView4, 1);
        sViewsWithIds.put(R.id.descriptionTv, 2);
        sViewsWithIds.put(R.id.viewBt, 3);
    }

    public RequestDetailPagerItemStartCollectingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private RequestDetailPagerItemStartCollectingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 goes first because the parent constructor takes the description text view before
        // the image view.
        super(bindingComponent, root, 0
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (androidx.cardview.widget.CardView) bindings[0]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontButton) bindings[3]
            );
        // Only the root's tag is cleared here, since the other three views are found by id.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 replaces the initial all-ones mask, so hasPendingBindings reports work until
                // executeBindings runs.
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
        // Variable id 1 selects the album here, unlike id 21 used for a pack in the free-pack
        // binding; unknown ids return false.
        if (1 == variableId) {
            setAlbum((net.weltaren.stickers.features.home.mySubscriptions.model.MySubscription) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAlbum(@Nullable net.weltaren.stickers.features.home.mySubscriptions.model.MySubscription Album) {
        this.mAlbum = Album;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With no expressions to apply, clearing the mask is the whole pass.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
