/*
 * Shows a Filter in the filter_item row. setFilter records the value and a dirty bit and requests
 * a rebind; executeBindings later copies the filter's name into the label and hands its image
 * string to loadImage for the image view. mDirtyFlags is shared between the setters and
 * executeBindings and is read and written under the instance lock. The constructor collects three
 * views from the layout into an array, wires them into the base class, clears their tags and
 * schedules a first full bind through invalidateAll.
 */
package net.weltaren.stickers.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import net.weltaren.stickers.features.createTemplate.stickers.model.Filter;

public class FilterItemBindingImpl extends FilterItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FilterItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Array size 3: slot 0 holds the ConstraintLayout root, slot 1 the label and slot 2 the
        // image view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FilterItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 observable local fields, which is why onFieldChange has nothing to handle.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[1]
            );
        this.assetCategoryImageView.setTag(null);
        this.assetCategoryName.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs the flags: bit 0x2 alone makes executeBindings rebind
                // both views even if no filter has been set yet.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 9 is the same id setFilter reports through notifyPropertyChanged; any other id
        // returns false so callers can tell the variable was not taken.
        if (9 == variableId) {
            setFilter((Filter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFilter(@Nullable Filter filter) {
        this.mFilter = filter;
        synchronized(this) {
            // OR keeps an earlier pending 0x2 bit, e.g. 0x2 | 0x1 = 0x3 when setFilter runs before
            // the first bind.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of property 9 before scheduling the view update.
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags in one locked step, so a setFilter call during binding sets a
        // new bit and schedules another pass rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String roomImageUri = null;
        java.lang.String categoryName = null;
        // Read once into a local so both views use the same Filter even if mFilter changes during
        // the bind.
        net.weltaren.stickers.features.createTemplate.stickers.model.Filter filter = mFilter;

        // Mask 0x3 covers both the filter bit and the invalidate-all bit: with flags 0x1, 0x2 or
        // 0x3 the values are read, with 0 nothing is done.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null filter leaves both values null, and those nulls are still passed to the
                // views below.
                if (filter != null) {
                    // read filter.name
                    categoryName = filter.getName();
                    // read filter.image
                    roomImageUri = filter.getImage();
                }
        }
        // Runs only when a bit in 0x3 was set, so a second executeBindings call after the flags
        // are cleared leaves the views alone.
        if ((dirtyFlags & 0x3L) != 0) {

            net.weltaren.stickers.utilities.extensions.BindingFunctionsKt.loadImage(this.assetCategoryImageView, roomImageUri);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.assetCategoryName, categoryName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): filter
        flag 1 (0x2L): null
    flag mapping end*/
}
