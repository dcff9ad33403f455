/*
 * Builds the activity_select_layout binding by mapping the inflated tree into a five-slot array,
 * casting the slots into the parent's fields and marking the binding dirty. Its variable and
 * field-change hooks do nothing beyond returning fixed results. The only state is a dirty flag,
 * which invalidateAll sets, executeBindings clears and hasPendingBindings reads under the same
 * lock.
 */
package net.weltaren.stickers.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import net.weltaren.stickers.R;

public class ActivitySelectLayoutBindingImpl extends ActivitySelectLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 4 hold description, layoutRecyclerView, emptyMsgView and filterActionButton.
        // Slot 0 is the root, which gives the array size 5 passed to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.description, 1);
        sViewsWithIds.put(com.panini.mypaninidigitalcollection.R.id.layoutRecyclerView, 2);
        sViewsWithIds.put(com.panini.mypaninidigitalcollection.R.id.emptyMsgView, 3);
        sViewsWithIds.put(com.panini.mypaninidigitalcollection.R.id.filterActionButton, 4);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivitySelectLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivitySelectLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Parameter order follows the parent constructor, not slot order. emptyMsgView is slot 3
        // but comes second, and layoutRecyclerView is slot 2 but comes last.
        super(bindingComponent, root, 0
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[1]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[3]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the root layout's tag once it has been mapped.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules a rebind right after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit suffices since nothing is bound; any nonzero value means a rebind is
                // pending.
                mDirtyFlags = 0x1L;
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
            // Accepts any id and value without storing anything.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resetting the flag ends the rebind; no view values are set.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
