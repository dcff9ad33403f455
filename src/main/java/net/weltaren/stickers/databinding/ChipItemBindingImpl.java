/*
 * Implements the chip binding over a two-slot view array: slot 0 is the root card, found by its
 * binding tag, and slot 1 is the text view, found through its id in sViewsWithIds. The dirty mask
 * uses the same lock pattern as the other bindings, and setVariable accepts ids 13 and 15 for item
 * and login.
 */
package net.weltaren.stickers.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import net.weltaren.stickers.R;

public class ChipItemBindingImpl extends ChipItemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Registers the text view by id at slot 1, so mapBindings finds it without a binding tag;
        // that is why only rootLayout has its tag cleared below.
        sViewsWithIds.put(R.id.text,1);
    }

    /**
     * Every bit is set until invalidateAll replaces the mask with 0x4.
     */
    private long mDirtyFlags = -1L;

    public ChipItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root,

                2 , sIncludes, sViewsWithIds));

    }

    private ChipItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
                                @NonNull Object[] bindings) {
        super(bindingComponent, root, 0
        , (androidx.cardview.widget.CardView) bindings[0]
        , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[1]

        );
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();

    }

    /**
     * Sets the full-refresh bit and requests a rebind; because executeBindings only clears the
     * mask, this just keeps the binding pending until that pass runs.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }


    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (13 == variableId) {

            setItem((String) variable);

        } else if (15 == variableId) {

            setLogin((java.lang.Boolean) variable);

        }

        else {

            variableSet = false;

        }
        return variableSet;
    }


    /**
     * Stores the value for getItem only; no dirty bit is set and no rebind is requested.
     */
    public void setItem(@Nullable String Item) {

        this.mItem = Item;


    }


    /**
     * Stores the value for getLogin only, in the same way as setItem.
     */
    public void setLogin(@Nullable java.lang.Boolean Login) {

        this.mLogin = Login;


    }


    @Override

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {

        return false;

    }

    @Override

    protected void executeBindings() {

        // the layout binds no variables, so only the dirty flags are cleared
        synchronized(this) {

            mDirtyFlags = 0;

        }

    }

}
