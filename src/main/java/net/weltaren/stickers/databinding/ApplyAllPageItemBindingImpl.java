/*
 * Binds one boolean to the checkmark of a page row. When isChecked changes, executeBindings passes
 * it to setVisibility on checkedImage. The page-name label is looked up by id but never written
 * here. Dirty bit 0x1 marks a flag change and 0x2 a full refresh, which the constructor sets
 * through invalidateAll. Both bits are guarded by the instance lock.
 */
package net.weltaren.stickers.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.panini.mypaninidigitalcollection.R;

public class ApplyAllPageItemBindingImpl extends ApplyAllPageItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only pageName is found by id. Slots 0 and 1 (root and checkmark) are located by tag.
        sViewsWithIds.put(R.id.pageName, 2);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ApplyAllPageItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: root at 0, checkmark at 1, page name at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ApplyAllPageItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[2]
            );
        this.checkedImage.setTag(null);
        // The root is kept in a private field because the parent class exposes no field for it.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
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
        if (12 == variableId) {
            // Casts to Boolean and unboxes it. A null argument throws NullPointerException, and a
            // non-Boolean throws ClassCastException.
            setIsChecked((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsChecked(boolean IsChecked) {
        this.mIsChecked = IsChecked;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Uses the same id that setVariable accepts.
        notifyPropertyChanged(12);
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
            mDirtyFlags = 0;
        }
        boolean isCheckedGetIsChecked = false;
        // The flag is read on every pass but is used only when a bit in 0x3 is set.
        isCheckedGetIsChecked = getIsChecked();

        if ((dirtyFlags & 0x3L) != 0) {

            // Passes the raw boolean to setVisibility. On the first pass after construction, with
            // no setIsChecked yet, that value is false.
            net.weltaren.stickers.utilities.extensions.BindingFunctionsKt.setVisibility(this.checkedImage, isCheckedGetIsChecked);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isChecked
        flag 1 (0x2L): null
      flag mapping end*/
}
