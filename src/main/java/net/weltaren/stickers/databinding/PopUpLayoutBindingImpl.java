/*
 * Concrete binding for the pop-up layout. A static table maps the four child view ids to slots 1–4
 * of the bindings array, slot 0 being the root LinearLayout, and the constructor passes those
 * slots to the parent's fields. Nothing in the layout is bound to data, so the dirty-flag cycle
 * only marks a pending rebind and resolves it without touching any view: invalidateAll sets bit
 * 0x1 and executeBindings clears it. setVariable accepts any id without storing it.
 */
package net.weltaren.stickers.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.panini.mypaninidigitalcollection.R;

public class PopUpLayoutBindingImpl extends PopUpLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers here must match the array indexes read in the private constructor: for
        // example, id emailTv goes to slot 3, then to bindings[3], then to the emailTv field.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.profileImageView, 1);
        sViewsWithIds.put(net.weltaren.stickers.R.id.nicknameTv, 2);
        sViewsWithIds.put(net.weltaren.stickers.R.id.emailTv, 3);
        sViewsWithIds.put(net.weltaren.stickers.R.id.messageButton, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public PopUpLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's view tree and fills a 5-element array, the root plus four
        // id-mapped views, which the private constructor then unpacks by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private PopUpLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[2]
            , (android.widget.ImageView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the tag removes the layout marker the inflater left on the root view, so it is
        // not mistaken for an unbound layout later.
        this.mboundView0.setTag(null);
        setRootTag(root);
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
            return mDirtyFlags != 0;
        }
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
            // There are no expressions to evaluate, and clearing the flags makes
            // hasPendingBindings report false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
