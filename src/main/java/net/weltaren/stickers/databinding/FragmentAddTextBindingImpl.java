/*
 * Binds the fragment_add_text views, which carry no data expressions. sViewsWithIds tells
 * mapBindings which array slot each view id fills, and the constructor casts the four slots into
 * the base-class fields. invalidateAll then schedules one pass of executeBindings, whose only
 * effect is to clear mDirtyFlags so hasPendingBindings turns false.
 */
package net.weltaren.stickers.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.panini.mypaninidigitalcollection.R;

public class FragmentAddTextBindingImpl extends FragmentAddTextBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots: cancelTextview 1, applyTextview 2, entry_text 3; slot 0 is taken by the root
        // RelativeLayout cast below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cancelTextview, 1);
        sViewsWithIds.put(R.id.applyTextview, 2);
        sViewsWithIds.put(R.id.entry_text, 3);
    }

    public FragmentAddTextBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 4 is the highest slot, 3, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentAddTextBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the base constructor, not slot order: applyTextview is
        // bindings[2] and cancelTextview bindings[1], so a change to the table above must be
        // matched here.
        super(bindingComponent, root, 0
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[2]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[1]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontEdittext) bindings[3]
            , (android.widget.RelativeLayout) bindings[0]
            );
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag; it marks the first full pass as still pending.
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
        // There are no variables: every id is reported as set and nothing is stored.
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
            // There are no view values to apply, so clearing the flags is the whole bind.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
