/*
 * Keeps an asset category's name in the row's label. setAssetCategory, or setVariable with id 2,
 * sets dirty bit 0x1 and requests a rebind, and executeBindings copies getName() into
 * assetCategoryName. The image view is resolved by id and handed to the parent but receives no
 * value here. The constructor sets bit 0x2 through invalidateAll, so the label is written once
 * even before any category arrives.
 */
package net.weltaren.stickers.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import net.weltaren.stickers.R;

public class AssetCategoryItemBindingImpl extends AssetCategoryItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the image is found by id, at slot 2. The root (slot 0) and the name label (slot 1)
        // are found by tag, which is why their tags are cleared below.
        sViewsWithIds.put(R.id.assetCategoryImageView, 2);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public AssetCategoryItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private AssetCategoryItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 goes first because the parent constructor takes the image before the label, the
        // reverse of slot order.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[1]
            );
        this.assetCategoryName.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets bit 0x2 so the first pass writes the label even when no category has been set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Id 2 selects the category; other ids return false. A value of another type throws
        // ClassCastException.
        if (2 == variableId) {
            setAssetCategory((net.weltaren.stickers.features.createTemplate.stickers.model.AssetCategory) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAssetCategory(@Nullable net.weltaren.stickers.features.createTemplate.stickers.model.AssetCategory AssetCategory) {
        this.mAssetCategory = AssetCategory;
        synchronized(this) {
            // Either this bit or 0x2 makes the next pass rewrite the label.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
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
            // Reads and clears the flags under the setters' lock, so a change that lands during
            // binding starts another pass.
            mDirtyFlags = 0;
        }
        // Read after the snapshot. A category set after this point raises its own dirty bit and is
        // picked up on the next pass.
        net.weltaren.stickers.features.createTemplate.stickers.model.AssetCategory assetCategory = mAssetCategory;
        java.lang.String assetCategoryName1 = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null category leaves the name null, and the label is still updated with it.
                if (assetCategory != null) {
                    // read assetCategory.name
                    assetCategoryName1 = assetCategory.getName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.assetCategoryName, assetCategoryName1);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): assetCategory
        flag 1 (0x2L): null
      flag mapping end*/
}
