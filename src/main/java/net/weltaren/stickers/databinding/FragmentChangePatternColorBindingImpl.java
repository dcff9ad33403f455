/*
 * Binds the fragment_change_pattern_color views, which carry no data expressions. A static
 * id-to-slot table lets mapBindings place ten views in slots 1 to 10, the root fills slot 0, and
 * the constructor casts each slot into the matching base-class field. invalidateAll schedules one
 * pass of executeBindings, which only clears mDirtyFlags, so hasPendingBindings reports false
 * afterwards.
 */
package net.weltaren.stickers.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.panini.mypaninidigitalcollection.R;

public class FragmentChangePatternColorBindingImpl extends FragmentChangePatternColorBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Unqualified ids come from the R class imported above, qualified ones from
        // net.weltaren.stickers.R; slots 1 to 10 must stay unique and below the array size given
        // to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cancelPicker, 1);
        sViewsWithIds.put(net.weltaren.stickers.R.id.headerTv, 2);
        sViewsWithIds.put(R.id.applyButton, 3);
        sViewsWithIds.put(net.weltaren.stickers.R.id.chooseColorTv, 4);
        sViewsWithIds.put(net.weltaren.stickers.R.id.colorsLayout, 5);
        sViewsWithIds.put(R.id.colorsRecyclerView, 6);
        sViewsWithIds.put(net.weltaren.stickers.R.id.changeColorTv, 7);
        sViewsWithIds.put(R.id.colorPickerLayout, 8);
        sViewsWithIds.put(R.id.palletLayout, 9);
        sViewsWithIds.put(net.weltaren.stickers.R.id.previewLayout, 10);
    }

    public FragmentChangePatternColorBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 11 covers slot 0 for the root and slots 1 to 10 from the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentChangePatternColorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow base-constructor order, not slot order: applyButton is slot 3, cancelPicker
        // slot 1 and the RecyclerView slot 6. A new view needs a table slot, a cast here and a
        // base-class field in the same position.
        super(bindingComponent, root, 0
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[3]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[1]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[7]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[4]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[2]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[0]
            );
        // Only the root's tag is cleared here; the other views are matched by id through the
        // table.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The single flag 0x1 stands for the pending first full pass.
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
        // There are no variables: every id returns true and the value is dropped.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // There is nothing to apply, so clearing the flags completes the bind.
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
