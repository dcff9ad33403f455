/*
 * Request detail card binding that finds all sixteen views and hands them to the parent
 * constructor, but writes no values into them. setAlbum only stores the album, and executeBindings
 * only clears the dirty mask. The constructor schedules the first rebind through invalidateAll.
 * After that, hasPendingBindings reports false until invalidateAll runs again.
 */
package net.weltaren.stickers.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.weltaren.stickers.R;

public class RequestDetailPagerItemViewBindingImpl extends RequestDetailPagerItemViewBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // The root is slot 0; these fifteen ids fill slots 1 to 15 of the sixteen-slot array.
        sViewsWithIds.put(R.id.view, 1);
        sViewsWithIds.put(com.panini.mypaninidigitalcollection.R.id.albumName, 2);
        sViewsWithIds.put(R.id.genreTv, 3);
        sViewsWithIds.put(R.id.timerTv, 4);
        sViewsWithIds.put(R.id.timerIv, 5);
        sViewsWithIds.put(R.id.offersCard, 6);
        sViewsWithIds.put(R.id.offerCIV, 7);
        sViewsWithIds.put(R.id.giversRv, 8);
        sViewsWithIds.put(R.id.btwView, 9);
        sViewsWithIds.put(R.id.giversCard, 10);
        sViewsWithIds.put(R.id.gaverCIV, 11);
        sViewsWithIds.put(R.id.offersRv, 12);
        sViewsWithIds.put(R.id.acceptBt, 13);
        sViewsWithIds.put(R.id.rejectBt, 14);
        sViewsWithIds.put(R.id.viewBt, 15);
    }

    public RequestDetailPagerItemViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is the root plus the fifteen id-mapped views; a smaller count would leave no room for
        // slot 15.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private RequestDetailPagerItemViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the parent constructor's parameter order, not slot order: acceptBt
        // comes first from slot 13, albumName second from slot 2, and rootLayout twelfth from slot
        // 0.
        super(bindingComponent, root, 0
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontButton) bindings[13]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[2]
            , (android.view.View) bindings[9]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[11]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[3]
            , (androidx.cardview.widget.CardView) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[7]
            , (androidx.cardview.widget.CardView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontButton) bindings[14]
            , (androidx.cardview.widget.CardView) bindings[0]
            , (android.widget.ImageView) bindings[5]
            , (net.weltaren.stickers.utilities.helper.customviews.CountdownTextView) bindings[4]
            , (android.view.View) bindings[1]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontButton) bindings[15]
            );
        // Only the root carries a tag to clear, since the rest were found by id.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the initial all-ones mask with 0x2, so the binding counts as pending
                // until the next pass.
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
        // Id 1 selects the album; any other id returns false and changes nothing.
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
        // No dirty bit or rebind request follows, so a new album does not by itself cause a pass.
        this.mAlbum = Album;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No expressions exist to apply, so clearing the mask is all this pass does.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
