/*
 * Builds the activity_payment binding by walking the inflated view tree once and collecting its
 * views into an array indexed by the slots in sViewsWithIds. The constructor casts each slot to
 * the type the abstract parent expects, clears the root RelativeLayout's tag, stores this binding
 * on the root and marks it dirty. There are no variables or observed fields, so the remaining
 * overrides only keep a single dirty flag in step. invalidateAll sets that flag, executeBindings
 * clears it, and hasPendingBindings reports whether it is nonzero.
 */
package net.weltaren.stickers.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import net.weltaren.stickers.R;

public class ActivityPaymentBindingImpl extends ActivityPaymentBinding {

    /**
     * No included layouts, so mapBindings has nothing extra to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array. Slot 0 is reserved for the root, so
        // the slots run 1 to 15 and the array size passed to mapBindings is 16.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cardview, 1);
        sViewsWithIds.put(R.id.text1, 2);
        sViewsWithIds.put(com.panini.mypaninidigitalcollection.R.id.view1, 3);
        sViewsWithIds.put(R.id.text2, 4);
        sViewsWithIds.put(com.panini.mypaninidigitalcollection.R.id.pagestext, 5);
        sViewsWithIds.put(R.id.text3, 6);
        sViewsWithIds.put(com.panini.mypaninidigitalcollection.R.id.stickersText, 7);
        sViewsWithIds.put(R.id.text4, 8);
        sViewsWithIds.put(com.panini.mypaninidigitalcollection.R.id.subscribersText, 9);
        sViewsWithIds.put(R.id.text5, 10);
        sViewsWithIds.put(com.panini.mypaninidigitalcollection.R.id.durationText, 11);
        sViewsWithIds.put(R.id.view2, 12);
        sViewsWithIds.put(R.id.text6, 13);
        sViewsWithIds.put(com.panini.mypaninidigitalcollection.R.id.amountText, 14);
        sViewsWithIds.put(com.panini.mypaninidigitalcollection.R.id.checkoutButton, 15);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityPaymentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns the filled 16-slot array, which the private constructor reads and
        // casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ActivityPaymentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order: amountText comes first
        // but reads slot 14, and cardview reads slot 1. Changing a slot number in sViewsWithIds
        // without changing it here puts the wrong view in a field or fails the cast. The 0 is the
        // count of observed local fields.
        super(bindingComponent, root, 0
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[14]
            , (androidx.cardview.widget.CardView) bindings[1]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontButton) bindings[15]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[11]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[5]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[7]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[9]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[2]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[4]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[6]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[8]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[10]
            , (net.weltaren.stickers.utilities.helper.fonts.CustomFontTextview) bindings[13]
            , (android.view.View) bindings[3]
            , (android.view.View) bindings[12]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the tag the root layout carried while it was being mapped.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Sets the dirty flag and schedules a rebind, so hasPendingBindings returns true until
        // executeBindings has run.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough because there are no bound expressions; any nonzero value
                // counts as pending.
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
            // Returns true for every id and stores nothing.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a change never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole binding pass; there are no view values to update.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
