/*
 * Binds a layout-selection row to a LayoutDataItem. setLayoutItem, or setVariable with id 14,
 * stores the item and marks it dirty. executeBindings then copies the item's selected flag, image
 * and name into the shadow image, cover image and title. Dirty flags guarded by the object's lock
 * carry pending work from the setters to the binding pass.
 */
package net.weltaren.stickers.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import net.weltaren.stickers.R;

public class SelectLayoutItemBindingImpl extends SelectLayoutItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only slot 4, the card, is found by id; slots 0 to 3 are the views whose tags are reset
        // below.
        sViewsWithIds.put(R.id.templateImageCardView, 4);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public SelectLayoutItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root RelativeLayout at 0, the three bound views at 1 to 3, and the card
        // at 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private SelectLayoutItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (androidx.cardview.widget.CardView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        // Kept only here, so its tag can be reset along with the other bound views.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.shadowImage.setTag(null);
        this.templateCoverImageView.setTag(null);
        this.templateName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets 0x2, which falls inside the 0x3 mask, so the first binding pass fills the
                // views even when no item has been set.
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
        // 14 is the only accepted id; a value of another class makes the cast throw
        // ClassCastException.
        if (14 == variableId) {
            setLayoutItem((net.weltaren.stickers.features.selectLayout.model.LayoutDataItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLayoutItem(@Nullable net.weltaren.stickers.features.selectLayout.model.LayoutDataItem LayoutItem) {
        this.mLayoutItem = LayoutItem;
        synchronized(this) {
            // With a refresh already pending, flags go from 0x2 to 0x3, and one pass handles both.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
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
            dirtyFlags = mDirtyFlags;
            // Taking and zeroing the flags under the lock means a setter called during this pass
            // sets a bit for the next pass.
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        net.weltaren.stickers.features.selectLayout.model.LayoutDataItem layoutItem = mLayoutItem;
        java.lang.String layoutItemName = null;
        java.lang.String layoutItemImage = null;
        boolean layoutItemSelected = false;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item, the name and image stay null and selected stays false, so the
                // shadow is driven by false.
                if (layoutItem != null) {
                    // read layoutItem.name
                    layoutItemName = layoutItem.getName();
                    // read layoutItem.image
                    layoutItemImage = layoutItem.getImage();
                    // read layoutItem.selected
                    layoutItemSelected = layoutItem.getSelected();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Visibility follows the selected flag, so only the selected row shows its shadow.
            net.weltaren.stickers.utilities.extensions.BindingFunctionsKt.setVisibility(this.shadowImage, layoutItemSelected);
            net.weltaren.stickers.utilities.extensions.BindingFunctionsKt.loadImage(this.templateCoverImageView, layoutItemImage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.templateName, layoutItemName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layoutItem
        flag 1 (0x2L): null
    flag mapping end*/
}
