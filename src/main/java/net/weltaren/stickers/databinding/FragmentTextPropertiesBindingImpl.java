/*
 * Concrete binding for the text properties layout. sViewsWithIds assigns slots 1 to 11 to the
 * views with ids, mapBindings fills a twelve-slot array in one traversal, and the constructor
 * casts each slot to its field. Unlike the other layouts here, the root view is itself a field,
 * rootLayout, taken from slot 0. No variables are declared, so the dirty flag only records whether
 * a rebind is pending.
 */
package net.weltaren.stickers.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.panini.mypaninidigitalcollection.R;

public class FragmentTextPropertiesBindingImpl extends FragmentTextPropertiesBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cancelPicker, 1);
        sViewsWithIds.put(R.id.applyButton, 2);
        sViewsWithIds.put(androidx.room.R.id.action_text, 3);
        sViewsWithIds.put(R.id.tabs, 4);
        sViewsWithIds.put(R.id.fontLayout, 5);
        sViewsWithIds.put(R.id.alignmentLayout, 6);
        sViewsWithIds.put(R.id.colorLayout, 7);
        sViewsWithIds.put(net.weltaren.stickers.R.id.selectedColorTextLayout, 8);
        sViewsWithIds.put(net.weltaren.stickers.R.id.selectedColorText, 9);
        sViewsWithIds.put(R.id.selectedColorView, 10);
        sViewsWithIds.put(R.id.colorPickerLayout, 11);
    }

    public FragmentTextPropertiesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 covers slot 0 for the root plus the eleven ids registered above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentTextPropertiesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot numbers here must agree with sViewsWithIds. For example, applyButton is read from
        // bindings[2], the slot its id received, and rootLayout from bindings[0], the root.
        super(bindingComponent, root, 0
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontEdittext) bindings[3]
            , (android.widget.LinearLayout) bindings[6]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[2]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[1]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[0]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[9]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.view.View) bindings[10]
            , (com.google.android.material.tabs.TabLayout) bindings[4]
            );
        // rootLayout is the root, so this clears the root's inflation tag before setRootTag stores
        // this binding on it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Leaves a rebind pending, so the first executeBindings call runs and clears the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A nonzero value covers both the all-ones starting value and the 1 set by
            // invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only the flag is reset; with no variables there is nothing to write into the views.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
