/*
 * Links each view named in the ID table to a field of AddMoreSubscribersBinding; no variables are
 * bound and nothing is computed. The constructor maps the tree, casts the slots into the
 * superclass fields and invalidates, which schedules executeBindings through requestRebind. That
 * pass only resets the dirty flag. hasPendingBindings reads the same flag under the same lock, so
 * it is true from construction until the first pass and again after each invalidateAll.
 */
package net.weltaren.stickers.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import net.weltaren.stickers.R;

public class AddMoreSubscribersBindingImpl extends AddMoreSubscribersBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // sIncludes stays null because there are no included layouts for mapBindings to resolve.
        sIncludes = null;
        // Slot numbers here must match the bindings indexes read in the private constructor. For
        // example, the ID mapped to 14 fills checkOutButton and the ID mapped to 1 fills toolbar.
        // Slot 0 is not listed because mapBindings puts the root there.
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

    public AddMoreSubscribersBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree once and returns 22 slots, one for the root and 21 for the
        // IDs above. Slots with no matching view stay null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private AddMoreSubscribersBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 declares that no observable local fields are tracked. Each argument lands on the
        // parameter at the same position in AddMoreSubscribersBinding's constructor, so rootLayout
        // receives slot 0 and verticalGuide09 receives slot 2. A cast that disagrees with the
        // actual view class throws ClassCastException.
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
        // rootLayout is the root view itself. Its tag is cleared before setRootTag attaches this
        // binding to it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Schedules the first pass, so a newly built binding reports pending work until that pass
        // runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags rather than ORing into them, since 0x1 is the only flag and
                // it means rebind everything.
                mDirtyFlags = 0x1L;
        }
        // The pass is scheduled here, not run immediately.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True between any invalidation and the next executeBindings. The field's initial
            // all-ones value also counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any id is reported as set, and the value is dropped.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local field is registered, so there is nothing to react to, and false requests no
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Resetting the flags is all the binding work; the views keep whatever state the layout or
        // other code gives them.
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
