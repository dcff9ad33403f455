/*
 * Ties the views of a layout to the fields of AddDurationBinding, with no variables or expressions
 * to evaluate. mapBindings collects the views into slots using the static ID table, and the
 * private constructor casts each slot and passes it up to the superclass. After that the dirty
 * flag only records whether a rebind is due. invalidateAll sets the flag and requests a rebind,
 * executeBindings clears it, and hasPendingBindings reports which of the two happened last.
 */
package net.weltaren.stickers.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import net.weltaren.stickers.R;

public class AddDurationBindingImpl extends AddDurationBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each entry maps a view ID to its slot in the bindings array. Slot 0 is kept for the
        // root, so the slots run from 1 to 21. The IDs come from two different R classes, and a
        // view whose ID is absent from the inflated tree leaves its slot null.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(net.weltaren.stickers.R.id.toolbar, 1);
        sViewsWithIds.put(net.weltaren.stickers.R.id.vertical_guide_09, 2);
        sViewsWithIds.put(net.weltaren.stickers.R.id.vertical_guide_017, 3);
        sViewsWithIds.put(com.panini.mypaninidigitalcollection.R.id.albumName, 4);
        sViewsWithIds.put(com.panini.mypaninidigitalcollection.R.id.howManySub_tv, 5);
        sViewsWithIds.put(com.panini.mypaninidigitalcollection.R.id.subscribersSpinner, 6);
        sViewsWithIds.put(com.panini.mypaninidigitalcollection.R.id.subscribersEdittext, 7);
        sViewsWithIds.put(com.panini.mypaninidigitalcollection.R.id.AlbumDurationTextView, 8);
        sViewsWithIds.put(com.panini.mypaninidigitalcollection.R.id.albumDurationSpinner, 9);
        sViewsWithIds.put(com.panini.mypaninidigitalcollection.R.id.albumDurationEditText, 10);
        sViewsWithIds.put(net.weltaren.stickers.R.id.payableAmount, 11);
        sViewsWithIds.put(com.panini.mypaninidigitalcollection.R.id.getPayableAmount, 12);
        sViewsWithIds.put(com.panini.mypaninidigitalcollection.R.id.amountToBePaid, 13);
        sViewsWithIds.put(com.panini.mypaninidigitalcollection.R.id.checkOutButton, 14);
        sViewsWithIds.put(net.weltaren.stickers.R.id.cardview, 15);
        sViewsWithIds.put(com.panini.mypaninidigitalcollection.R.id.constraintLayout, 16);
        sViewsWithIds.put(net.weltaren.stickers.R.id.currentSub, 17);
        sViewsWithIds.put(R.id.noOfSubscribersTv, 18);
        sViewsWithIds.put(com.panini.mypaninidigitalcollection.R.id.noOfSubscribers, 19);
        sViewsWithIds.put(net.weltaren.stickers.R.id.albumDurationTv, 20);
        sViewsWithIds.put(com.panini.mypaninidigitalcollection.R.id.albumDuration, 21);
    }

    public AddDurationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 22 covers the root slot plus the 21 ID slots. The array is filled before the
        // private constructor runs, so every view is ready when the superclass stores it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private AddDurationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable local fields are declared. The arguments follow the superclass
        // constructor's order, not slot order: slot 8 comes first and the root, slot 0, comes
        // seventeenth. Each cast must match the real view class in that slot, or construction
        // throws ClassCastException.
        super(bindingComponent, root, 0
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[8]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[21]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontEdittext) bindings[10]
            , (android.widget.Spinner) bindings[9]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[20]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[4]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[13]
            , (androidx.cardview.widget.CardView) bindings[15]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontButton) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[17]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[12]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[5]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[19]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[18]
            , (android.widget.LinearLayout) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontEdittext) bindings[7]
            , (android.widget.Spinner) bindings[6]
            , (android.view.View) bindings[1]
            , (androidx.constraintlayout.widget.Guideline) bindings[3]
            , (androidx.constraintlayout.widget.Guideline) bindings[2]
            );
        // Clearing the root's tag and then calling setRootTag leaves the root holding this
        // binding, so the binding can later be looked up from that view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Sets flag 0, which the mapping lists as null and which stands for a full rebind. The
        // lock guards the flags because invalidation and executeBindings may run on different
        // threads.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The field starts with every bit set, so a binding counts as pending from construction
        // until the first executeBindings.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for every id and stores nothing, since this binding has no variable to
        // receive a value.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags is the whole pass, because no view here takes a bound value.
        // Afterward hasPendingBindings returns false until the next invalidateAll.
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
