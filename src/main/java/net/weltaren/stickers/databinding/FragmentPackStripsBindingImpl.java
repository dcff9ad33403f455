/*
 * Binds the fragment_pack_strips views, none of which have data expressions. The static table
 * gives mapBindings a slot for each of five view ids, the root takes slot 0, and the constructor
 * casts the six slots into the base-class fields. invalidateAll queues one executeBindings pass
 * whose only work is clearing mDirtyFlags, after which hasPendingBindings returns false.
 */
package net.weltaren.stickers.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.panini.mypaninidigitalcollection.R;

public class FragmentPackStripsBindingImpl extends FragmentPackStripsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots are cancelPicker 1, applyButton 2, selectedColorTextPacket 3,
        // selectedColorView_pack_strips 4 and colorPickerLayout 5. Unqualified ids come from the
        // imported R and the qualified one from net.weltaren.stickers.R.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cancelPicker, 1);
        sViewsWithIds.put(R.id.applyButton, 2);
        sViewsWithIds.put(net.weltaren.stickers.R.id.selectedColorTextPacket, 3);
        sViewsWithIds.put(R.id.selectedColorView_pack_strips, 4);
        sViewsWithIds.put(R.id.colorPickerLayout, 5);
    }

    public FragmentPackStripsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root at 0 plus the five from the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentPackStripsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order matches the base constructor, not the slots: applyButton is slot 2,
        // cancelPicker slot 1, and slot 4 is passed as a plain View.
        super(bindingComponent, root, 0
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[2]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[1]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[0]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[3]
            , (android.view.View) bindings[4]
            );
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag and marks the first pass as pending.
                mDirtyFlags = 0x1L;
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
        // There are no variables: every id is reported as set and the value is ignored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags is the entire bind.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
